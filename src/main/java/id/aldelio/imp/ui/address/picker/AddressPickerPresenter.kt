/*
 * Drives the address picker screen: it asks its interactor for pages of addresses, watches the
 * interactor's list pool, and pushes the rows or errors to the view contract. Loading starts in
 * the constructor, so the Context passed in must also be a LifecycleOwner or the observer cast
 * fails. Paging relies on page and lastPage, and lastPage only arrives through
 * addressloadedcallback. Selecting an address copies it into the cart database before returning
 * it.
 */
package id.aldelio.imp.ui.address.picker

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.CartDao
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.Room.cartimp.selectedAddress
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel

class AddressPickerPresenter (val mCtx: Context, val vc : AddressPickerViewContract) :AddressPickerPresenterContract {

    /**
     * page is the last page requested; lastPage stays 0 until addressloadedcallback reports the
     * real count.
     */
    var page = 1;
    var lastPage = 0;
    val interactor : AddressPickerInteractorContract = AddressPickerInteractor(mCtx, this)

    private val impcart: CartImpDao = CartImpRoomdb.getDatabase(mCtx).getCartDao();
    private val grosircart: CartDao = CartRoomDatabase.getDatabase(mCtx).getCartDao();



    var retries = 0;
    var hasStarted = false

    lateinit var defaultItem : MaData
    override fun reloadData() {
        hasStarted = true;
        // Elvis binds tighter than <=, so only a null or empty pool shows the full loading view; a
        // refresh over existing rows does not.
        if (interactor.getListpool().value?.size ?: 0 <= 0){
            vc.showContentLoading()
        }
        interactor.getAddressList(1)
        page = 1
    }

    override fun loadMore() {
        // Example: with lastPage 3 after page 1, two calls fetch pages 2 and 3, and later calls do
        // nothing.
        if (lastPage != page) {
            page++
            interactor.getAddressList(page)
        }
    }

    override fun onErrorState(title: String, message: String, code: String) {
        vc.showErrorDialog(title, message, code)
    }

    override fun addMainAddress(model: MaDataViewModel) {
        interactor.addMainAddress(model)
    }

    /**
     * Declared after the fields, so page, retries and hasStarted already hold their values when
     * reloadData runs here.
     */
    init {
        reloadData()
        interactor.getListpool().observe(mCtx as LifecycleOwner,{
            if (it.size > 0){
                vc.hideContentLoading()
                vc.hideLoading()
                vc.loadAddressData(interactor.getListpool().value as ArrayList<MaDataViewModel>)

                defaultItem = interactor.getListpool().value?.get(0) as MaData
            }else{
                // reloadData in the constructor has already set hasStarted, so an empty result is
                // retried twice and a third empty result shows the error dialog; this class never
                // resets retries.
                if (retries < 2 && hasStarted){
                    retries++
                    reloadData()
                }else{
                    vc.hideContentLoading()
                    vc.showErrorDialog(mCtx.getString(R.string.error_msg_response_error_title), mCtx.getString(R.string.error_msg_response_error), "500")
                }
            }
        })
    }

    override fun selectItem(position: Int) {
        interactor.setSelected(position)
    }

    override fun getSelectedItem(): MaData {
        val selected = interactor.getSelectedItem()

        val impCartDao = CartImpRoomdb.getDatabase(mCtx).getCartDao();
        val model = selectedAddress()
        model.name = selected.receivedBy
        model.email = selected.email
        model.phone = selected.phoneNumber
        // The fax field receives the phone number.
        model.fax = selected.phoneNumber
        model.street = selected.street
        model.postalCode = selected.postalCode
        model.city = selected.cityName
        model.province = selected.provinceName
        model.district = selected.districtName
        model.village = selected.villageName
        model.addressId = selected.id

        impCartDao.selectAddress(model)


        // Reads the interactor's selection a second time instead of returning selected.
        return interactor.getSelectedItem()
    }

    override fun addressloadedcallback(page: Int, lastPage: Int) {
        this.lastPage = lastPage;
        vc.addressLoadedCallback()
    }

    override fun addressApproved() {
        vc.result()
    }

    override fun addressDisapproved(id: Int) {
        vc.showAddAddressDialog(id)
    }

    override fun addressValidate(id: Int) {
        interactor.validateAddress(null, id)
    }

    override fun preselectData(data: MaData) {
        interactor.setPreselected(data.id)
    }

    /**
     * Loads every row from both cart databases only to compare their counts with zero.
     */
    override fun isAllCartEmpty(): Boolean {
        return impcart.getAll().size == 0 && grosircart.getAll().size == 0
    }

}
