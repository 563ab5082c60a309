package id.aldelio.imp.ui.address.form

import com.dorvomex.mart.model.APIModel.Request.olshop.AddressRequestModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

import id.aldelio.imp.api.response.merchantAddressList.MaData

interface AddressFormPresenter{

    fun initDataWhenEmpty()
    fun initData(data: MaData)
    /**
     * id goes into the submitted MaData. region supplies the village, district and city codes.
     */
    fun submitData(id: Int, region: AddressRequestModel)

    fun onSubmitCallback(br: BaseResponseModelv2)
    fun onDeleteCallback()
    fun deleteAddress(id: Int)

    fun onErrorState(title: String, message :String, code: Int)
}
