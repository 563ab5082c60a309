/*
 * Declares no members, so implementing it requires nothing of a class.
 */
package id.aldelio.imp.ui.activity.supplier

interface SupplierListDbPresenter {

}
