/*
 * Operations the presenter calls on its interactor to load cart data, validate it and relay
 * errors.
 */
package id.aldelio.imp.ui.cart

import id.aldelio.imp.api.request.cartValidate.ValidateCartRequest

interface CartInteractorContract {
    fun loadCartData()
    fun validateCartData(req: ValidateCartRequest)
    fun onErrorState(title: String, message: String, code: String)
}
