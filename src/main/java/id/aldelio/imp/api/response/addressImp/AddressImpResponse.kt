/*
 * Base response whose data is a list of id and name pairs, both nullable.
 */
package id.aldelio.imp.api.response.addressImp

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

class AddressImpResponse : BaseResponseModelv2(){
    var data: List<NameID>? = null

    class NameID(){
        var id: Long? = null
        var name: String? = null
    }
}
