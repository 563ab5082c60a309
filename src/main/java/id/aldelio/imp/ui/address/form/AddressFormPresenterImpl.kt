/*
 * Moves address data between the form screen and the interactor. initData fills input positions 1
 * to 6 from a saved address, and submitData reads the same positions back into a new MaData before
 * sending it, so both depend on one fixed position-to-field order. Server results come back
 * through onSubmitCallback, onDeleteCallback and onErrorState, which forward them to the screen.
 */
package id.aldelio.imp.ui.address.form

import android.content.Context

import com.dorvomex.mart.model.APIModel.Request.olshop.AddressRequestModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.presenter.sessionManager.SessionManager

import id.aldelio.imp.api.response.merchantAddressList.MaData

class AddressFormPresenterImpl(
    val mContext: Context,
    val vc: AddressFormActivity) : AddressFormPresenter{

    /**
     * Passing this lets the interactor call back into this presenter when its requests finish.
     */
    val interactor : AddressFormInteractor = AddressFormInteractorImpl(mContext, this)
    override fun initDataWhenEmpty() {
        vc.initHsv()
    }

    override fun initData(data: MaData){
        vc.inputableSetContent(1,data.alias)
        vc.inputableSetContent(2,data.receivedBy)
        vc.inputableSetContent(3,data.phoneNumber)
        vc.inputableSetContent(4,data.email)
        vc.inputableSetContent(5,data.street)
        vc.inputableSetContent(6,data.postalCode)
        vc.initHsv()
    }

    /**
     * The numeric code is shown as text, so 500 becomes "500".
     */
    override fun onErrorState(title: String, message: String, code: Int) {
        vc.showErrorDialog(title, message, code.toString())
    }

    override fun submitData(id: Int, region: AddressRequestModel) {
        val data = MaData()

        data.id = id
        data.alias = vc.getInputableItem(1).text.toString()
        data.receivedBy = vc.getInputableItem(2).text.toString()
        data.phoneNumber = vc.getInputableItem(3).text.toString()
        data.email = vc.getInputableItem(4).text.toString()
        data.street = vc.getInputableItem(5).text.toString()
        data.villageCode = region.villageId
        data.districtCode = region.districtId
        data.cityCode = region.cityId
        data.postalCode = vc.getInputableItem(6).text.toString()
        // The merchant id comes from the session, not from the form.
        data.mid = SessionManager.getMID()
        data.villageCode = region.villageId
        interactor.submitForm(data)
    }

    override fun onSubmitCallback(br: BaseResponseModelv2) {

        vc.onSubmitComplete()
    }

    override fun deleteAddress(id: Int) {
        interactor.deleteAddress(id)
    }

    override fun onDeleteCallback







            () {
        vc.onDeleteComplete()
    }
}
