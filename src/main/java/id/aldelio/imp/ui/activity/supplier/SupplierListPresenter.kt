/*
 * Declares the presenter operations a supplier screen calls: loading merchant addresses, saving
 * one, fetching supplier lists by village code, and checking or registering suppliers by id.
 */
package id.aldelio.imp.ui.activity.supplier

import id.aldelio.imp.api.response.merchantAddressList.MaData

interface SupplierListPresenter {
    fun getAddress(page: Int, limit: Int)
    fun saveOasisAddress(address: MaData)
    fun getSupplierListMitra(villageCode: Long)
    fun getSupplierListDistributor(villageCode: Long)
    fun checkEligible(address: MaData)
    fun getSupplierImp()
    fun checkSupplierMitra(supplierId: Int?)
    fun registerSupplierMitra(supplierId: Int?)
    fun checkSupplierDistributor(supplierId: Int?)
    fun registerSupplierDistributor(supplierId: Int?)
}
