/*
 * Declares what the address picker view may ask of its presenter, such as loading, paging,
 * selecting and validating addresses and checking the carts, plus callbacks that report loaded
 * pages and validation outcomes.
 */
package id.aldelio.imp.ui.address.picker

import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel

interface AddressPickerPresenterContract {
    fun reloadData()
    fun loadMore()
    fun onErrorState(title : String, message: String, code: String)
    fun addMainAddress(model: MaDataViewModel)
    fun selectItem(position: Int)
    fun getSelectedItem(): MaData

    fun addressloadedcallback(page: Int, lastPage: Int)
    fun addressApproved()
    fun addressDisapproved(id : Int)
    fun addressValidate(id : Int)
    fun preselectData(data: MaData)

    fun isAllCartEmpty(): Boolean
}
