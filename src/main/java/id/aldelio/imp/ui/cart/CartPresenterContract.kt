/*
 * Actions the cart screen calls on its presenter, plus callbacks CartInteractor uses to report
 * validation results: success, price change, stock change, dialog and error.
 */
package id.aldelio.imp.ui.cart

import id.aldelio.imp.api.response.cartValidate.ValidateCartResponse

interface CartPresenterContract {
    fun getData()
    fun callValidate()
    fun onErrorState(title: String, message: String, code: String)
    fun triggerErrorDialog()
    fun occuredChanges(model: ValidateCartResponse)
    fun onPriceChange(model: ValidateCartResponse)
    fun onValidateSuccessCallback(response: ValidateCartResponse)
    fun onRequestTotalValUpdate()
    fun toggleAllItemCheckbox(state: Boolean)
    fun deleteAllChecked()
    fun deleteOutOfStockItem(productIds: List<String>)
}
