/*
 * Lists what the supplier list screen must do: set up its widgets, manage the shipping address,
 * and show or hide mitra, distributor and IMP suppliers. It also opens confirmation dialogs and
 * reports the check and register results for suppliers. SupplierListPresenterImpl calls the
 * display, not-found and result methods from its callbacks.
 */
package id.aldelio.imp.ui.activity.supplier

import com.dorvomex.mart.model.APIModel.Response.imp.supplier.SupplierImpData

import id.aldelio.imp.api.response.merchantAddressList.MaData

interface SupplierListView {
    fun initView()
    fun initRecyclerview()
    fun selectAddress()
    fun validateShippingAddress(isShowDialog: Boolean): Boolean
    fun updateAddressDialog()
    fun displayAddress(address: MaData)
    fun displaySuppliers()
    fun getAddressFailed()
    fun getSupplierListMitra()
    fun showAllButtonMitra()
    fun displaySupplierMitra(supplierList: List<SupplierImpData>)
    fun supplierMitraSelected(item: SupplierImpData, position: Int)
    fun supplierMitraNotFound()
    fun onSupplierMitraFailed()
    fun getSupplierListDistributor()
    fun showAllButtonDistributor()
    fun displaySupplierDistributor(supplierList: List<SupplierImpData>)
    fun supplierDistributorSelected(item: SupplierImpData, position: Int)
    fun supplierDistributorNotFound()
    /**
     * Besides the screen's own use, the presenter calls this again when a failed IMP lookup
     * returns a code that DataUtil accepts for retry.
     */
    fun getSupplierImp()
    fun displaySupplierImp(supplierImpData: SupplierImpData)
    fun supplierImpNotFound()
    fun hideSupplierImp()
    fun supplierImpNotFoundDialog()
    /**
     * The screen receives the work to run as a function value; both dialog methods follow this
     * pattern.
     */
    fun deleteCartDialog(func: () -> Unit)
    fun mainAddressIncompleteDialog(func: () -> Unit)
    fun callCheckSupplierMitra(supplierId: Int?)
    /**
     * registered carries isRegistered from the response data of the supplier check.
     */
    fun onCheckSupplierMitraSuccess(registered: Boolean)
    fun onCheckSupplierMitraFailed()
    fun callRegisterSupplierMitra(supplierId: Int?)
    fun onRegisterSupplierMitraSuccess()
    fun onRegisterSupplierMitraFailed()
    fun callCheckSupplierDistributor(supplierId: Int?)
    fun onCheckSupplierDistributorSuccess(registered: Boolean)
    fun onCheckSupplierDistributorFailed()
    fun callRegisterSupplierDistributor(supplierId: Int?)
    fun onRegisterSupplierDistributorSuccess()
    fun onRegisterSupplierDistributorFailed()
}
