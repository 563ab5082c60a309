/*
 * Screen contract that ProductPresenterImpl drives, calling productFailed, productNotFound,
 * displayProduct and displayProductSort with results. The remaining members are entry points the
 * implementing screen defines for itself.
 */
package id.aldelio.imp.ui.activity.supplier

import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductImp
import com.dorvomex.mart.model.APIModel.Response.imp.product.ProductSort

interface ProductView {
    fun initView()
    fun initData()
    fun initRecyclerview()

    fun getProductList()
    fun getLookupSortProduct()

    fun productFailed()
    fun productNotFound()
    fun displayProduct(productList: List<ProductImp>)
    fun displayProductSort(productSort: List<ProductSort>)
    fun productSelected(item: ProductImp, position: Int)
}
