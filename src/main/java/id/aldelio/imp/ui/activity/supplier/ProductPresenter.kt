/*
 * Requests the presenter accepts from the product screen: sort options and one filtered page of
 * products.
 */
package id.aldelio.imp.ui.activity.supplier

interface ProductPresenter {
    fun getLookupSortProductList()
    fun getProductList(supplierCode: String?, sortBy: String?, search: String?, barcode: String?, page: Int?, limit: Int?)
}
