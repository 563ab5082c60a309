/*
 * Lists the screen operations the address picker presenter drives: loading indicators, showing the
 * fetched list, error and add-address dialogs, and signals that loading or selection finished.
 */
package id.aldelio.imp.ui.address.picker

import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel

interface AddressPickerViewContract {
    fun showContentLoading()
    fun hideContentLoading()
    fun loadAddressData(list : ArrayList<MaDataViewModel>?)
    fun mainAddressIncompleteDialog(function: () -> Unit)
    fun showErrorDialog(title : String, message: String, code: String)
    fun addressLoadedCallback()
    fun result()
    fun showAddAddressDialog(id : Int)
    fun deleteCartDialog()

    fun showLoading()
    fun hideLoading()
}
