/*
 * Jackson-mapped response listing sources of fund as SourceOfFund entries nested under data; every
 * level ignores unknown JSON keys, so extra server fields don't break parsing.
 */
package id.aldelio.imp.api.response.payment

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class MerchantSofResponse : BaseResponseModelv2() {
    var data: Data? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Data {
        var sourceOfFund: MutableList<SourceOfFund>? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class SourceOfFund {
        var fundName: String? = null
        var fundType: String? = null
        var fundLogo: String? = null
        var accountNumber: String? = null
        /**
         * A whole-number balance, which is null when the server omits it.
         */
        var fundBalance: Int? =null
    }
}
