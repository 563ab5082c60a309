/*
 * Sits between the cart screen `vc` and CartInteractor, working on the cart Room DAO.
 * `callValidate` shows loading and builds a ValidateCartRequest from the selected address and
 * vendor, the session login name and every checked item with its unit rows. It then hands that
 * request to the interactor. The interactor reports back through the success, price-change,
 * stock-change, dialog and error methods here, which update the database and refresh the adapter
 * and total. Loading is hidden in `onValidateSuccessCallback` and `triggerErrorDialog`, while
 * `onErrorState` only shows the error dialog.
 */
package id.aldelio.imp.ui.cart

import android.content.Context

import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.presenter.sessionManager.SessionManager

import id.aldelio.imp.api.request.cartValidate.ValidateCartRequest
import id.aldelio.imp.api.request.cartValidate.addressData
import id.aldelio.imp.api.request.cartValidate.customerData
import id.aldelio.imp.api.request.cartValidate.orderData
import id.aldelio.imp.api.request.cartValidate.orderItemData
import id.aldelio.imp.api.response.cartValidate.ValidateCartResponse
import id.aldelio.imp.api.response.cartValidate.uomData

import java.util.UUID

class CartPresenter(ctx: Context, viewContract: CartActivityContract) : CartPresenterContract {
    val mCtx: Context = ctx
    val vc: CartActivityContract = viewContract
    val cartDb: CartImpDao = CartImpRoomdb.getDatabase(ctx).cartDao
    /**
     * The interactor is given `this`, so all validation results come back to this presenter.
     */
    var interactor : CartInteractor = CartInteractor(ctx,this)

    override fun getData() {
        cartDb.getAll()
    }

    override fun toggleAllItemCheckbox(state: Boolean){
        cartDb.updateCheckedItemAll(state)
        vc.updateAdapter()
    }

    override fun deleteAllChecked() {
        cartDb.deleteItemInChecked()
        vc.updateAdapter()
    }

    override fun deleteOutOfStockItem(productIds: List<String>) {
        for (id in productIds){
            cartDb.deleteItembyProductCode(id)
            cartDb.deleteItemUombyProductCode(id)
        }
        vc.updateAdapter()
    }

    override fun callValidate() {
        this.vc.showLoading()
        var req = ValidateCartRequest()
        // Customer fields are copied one by one from the DAO's selected address; the address id
        // goes in as partnerKey.
        var cd = customerData()
        cd?.name = cartDb.selectedAddress.name
        cd?.email = cartDb.selectedAddress.email
        cd?.phone = cartDb.selectedAddress.phone
        cd?.fax = cartDb.selectedAddress.fax

        var ad = addressData()
        ad?.street = cartDb.selectedAddress.street
        ad?.postalCode = cartDb.selectedAddress.postalCode
        ad?.city = cartDb.selectedAddress.city
        ad?.province = cartDb.selectedAddress.province
        ad?.district = cartDb.selectedAddress.district
        ad?.village = cartDb.selectedAddress.village
        ad?.partnerKey = cartDb.selectedAddress.addressId.toString()
        // With no selected vendor, kelCode is sent as an empty string, and so is locationCode
        // below.
        ad?.kelCode = cartDb.selectedVendor?.kelCode ?: ""

        cd?.address = ad
        cd?.merchantName = SessionManager.getPrefLogin().name

        var checkedItems = cartDb.allCheckedItems

        // Each checked item becomes one orderData, with one orderItemData per unit row stored for
        // its product id.
        for (i in checkedItems) {
            var od = orderData()
            od?.priceId = i.priceId
            od?.productId = i.productId

            for(u in cartDb.getUomById(od?.productId?:"")){
                var oi = orderItemData()
                oi?.uom = u.uom
                oi?.order = u.uomId
                oi?.qty = u.qty
                od?.item?.add(oi)
            }
            req.order.add(od)
        }

        req.customer = cd
        // Reuses the stored tempID when filler data exists; otherwise a new random UUID is
        // generated on every call.
        req.tempID = cartDb.fillerData?.tempID ?: UUID.randomUUID().toString()
        req.locationCode = cartDb.selectedVendor?.locationCode ?: ""

        interactor.validateCartData(req)
    }

    override fun onErrorState(title: String, message: String, code: String) {
        vc.showErrorDialog(title, message,code)
    }

    override fun occuredChanges(model: ValidateCartResponse) {
        // Only items flagged with updated stock are recalculated. The total and adapter are
        // refreshed afterwards, then updateTemp runs.
        for (i in model.data!!.orderItems) {
            if (i.hasUpdatedStock) stockCounter(i.stock, i.product!!.id, i.item)
        }

        vc.updateTotalValue(cartDb.total)
        vc.updateAdapter()
        cartDb.updateTemp()
    }

    override fun onPriceChange(model: ValidateCartResponse) {
        for (i in model.data!!.orderItems) {
            for (u in i.item) {
                // Every unit of every item gets the new price, and its old price is set to convert
                // × oldAmount. Example: convert 12 and oldAmount 1500 give 18000.
                cartDb.updatePriceByProductIdandConvert(i.product?.id?: "", u.convert, u.price)

                cartDb.updateOldPriceByProductIdandConvert( i.product?.id?: "" , u.convert, u.convert*i.oldAmount)
            }
        }
        vc.updateTotalValue(cartDb.total)
        vc.updateAdapter()
    }

    override fun onValidateSuccessCallback(response: ValidateCartResponse) {
        this.vc.hideLoading()
        this.vc.onValidateSuccess(response.data?.orderReffNo?:"",response.data?.totalAmount?:0.0)
    }

    override fun onRequestTotalValUpdate() {
         vc.updateTotalValue(cartDb.total)
    }

    override fun triggerErrorDialog() {
        this.vc.hideLoading()
        this.vc.onValidateFailed()
    }

    // Splits the stock into the largest unit and the remainder in the smaller unit
    private fun stockCounter(st: Int, productid: String, data: ArrayList<uomData>) {
        var maxO = 0
        var prefConv = uomData()
        var big = uomData()
        var small = uomData()

        // The first unit seeds small, big and maxO. A larger convert becomes big; any other unit
        // resets big to the first unit and becomes small. Example: converts [1, 12] or [12, 1]
        // both end with small = 1, big = 12, maxO = 12.
        for (d in data) {
            if (maxO == 0) {
                maxO = d.convert
                prefConv = d
                small = prefConv
                big = prefConv
            } else if (d.convert > maxO) {
                maxO = d.convert
                big = d
            } else {
                maxO = prefConv.convert
                big = prefConv
                small = d
            }
        }

        // With maxO 12 and stock 30, left is 6 small units and amountBig is 2 big units.
        var left = st.mod(maxO)
        var amountBig = st / maxO
        cartDb.updateCartStockVal(left, productid, small.code)
        cartDb.updateCartStockVal(amountBig, productid, big.code)

        // When both counts are zero, as with stock 0, the item is unchecked so it drops out of the
        // next validation.
        if (left + amountBig == 0) {
            cartDb.uncheckItem(productid)
        }
    }
}
