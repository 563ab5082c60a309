/*
 * Adds a nullable MaData payload to the shared base response model; it stays null when absent.
 */
package id.aldelio.imp.api.response.merchantAddressMod

import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

import id.aldelio.imp.api.response.merchantAddressList.MaData

class MerchantAddressModResponse : BaseResponseModelv2() {
    var data: MaData? = null
}
