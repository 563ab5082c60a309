package id.aldelio.imp.ui.activity.supplier

interface ProductPresenter {
    fun getLookupSortProductList()
    /**
     * Named arguments given through this interface use these names, not the ones in the
     * implementation.
     */
    fun getProductList(supplierCode: String?, productSortId: String?, search: String?, barcode: String?, page: Int?, limit: Int?)
}
