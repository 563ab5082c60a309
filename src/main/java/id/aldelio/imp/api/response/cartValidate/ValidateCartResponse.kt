/*
 * Cart-validation response on the shared base response; its data holds the validated order, or
 * null when absent.
 */
package id.aldelio.imp.api.response.cartValidate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

@JsonIgnoreProperties(ignoreUnknown = true)
class ValidateCartResponse : BaseResponseModelv2() {
    var data: localData? = null
}
