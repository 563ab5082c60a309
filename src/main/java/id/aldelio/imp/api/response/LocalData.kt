/*
 * Jackson-bound wrapper holding an address list; unknown JSON keys are skipped during binding.
 */
package id.aldelio.imp.api.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import id.aldelio.imp.api.response.merchantAddressList.MaData

@JsonIgnoreProperties(ignoreUnknown = true)
class LocalData {
    var address: ArrayList<MaData>? = null
}
