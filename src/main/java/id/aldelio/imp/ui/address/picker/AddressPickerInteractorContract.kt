/*
 * Declares what the address picker presenter can ask of its interactor: loading pages of
 * addresses, reading them as LiveData, validating one address and tracking the selection.
 */
package id.aldelio.imp.ui.address.picker

import androidx.lifecycle.LiveData
import id.aldelio.imp.api.response.merchantAddressList.MaData
import id.aldelio.imp.ui.address.picker.vm.MaDataViewModel

interface AddressPickerInteractorContract {
    fun getListpool() : LiveData<ArrayList<MaDataViewModel>>
    fun getAddressList()
    fun getAddressList(page: Int)
    fun validateAddress(model : MaDataViewModel?, id : Int)
    fun addMainAddress(model : MaDataViewModel)
    fun setSelected(position: Int)
    fun setPreselected(id: Int)
    fun getSelectedItem() : MaData
}
