/*
 * Implements the member-less SupplierListDbPresenter, so it holds no state and has no behaviour.
 */
package id.aldelio.imp.ui.activity.supplier

class SupplierListDbPresenterimpl : SupplierListDbPresenter {
}
