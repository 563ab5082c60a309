/*
 * Sends a cart validation request through ImpApi and turns the server reply into calls on the
 * presenter `p`. A missing body or a network failure goes straight to `p.onErrorState`. Otherwise
 * `ResponseProcessor.initIterate` picks the success, failed or unknown branch. On success the
 * order items are checked for stock updates and for prices that differ from the stored per-piece
 * price. If nothing changed, the total is stored and success is reported; if anything changed, the
 * error dialog comes first, followed by the price and/or stock handlers. The Room DAO read and
 * written here is the same cart database the presenter uses.
 */
package id.aldelio.imp.ui.cart

import android.content.Context

import com.dorvomex.mart.R
import com.dorvomex.mart.Room.cartimp.CartImpDao
import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.Room.cartimp.totprice
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2

import id.aldelio.imp.api.ImpApi
import id.aldelio.imp.api.request.cartValidate.ValidateCartRequest
import id.aldelio.imp.api.response.cartValidate.ValidateCartResponse
import id.aldelio.imp.api.util.ResponseProcessor
import id.aldelio.imp.api.util.V2Responantor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartInteractor(mCtx: Context, val p: CartPresenterContract) : CartInteractorContract {
    val cartDb: CartImpDao = CartImpRoomdb.getDatabase(mCtx).cartDao
    var impApi: ImpApi = ImpApi(mCtx)
    val lcCtx: Context = mCtx

    override fun loadCartData() {
        cartDb.getAll()
    }

    override fun validateCartData(req: ValidateCartRequest) {
        impApi.validateCartItems(req, object : Callback<ValidateCartResponse> {
            override fun onFailure(call: Call<ValidateCartResponse>, t: Throwable) {
                // Any transport failure is reported with the fixed code "500" and the generic
                // error strings, whatever the Throwable was.
                p.onErrorState(lcCtx.getString(R.string.error_msg_response_error_title), lcCtx.getString(R.string.error_msg_response_error), "500")
            }

            override fun onResponse(call: Call<ValidateCartResponse>, response: Response<ValidateCartResponse>) {
                // Without a body there is no meta or data to read, so the HTTP status code becomes
                // the error code and processing stops here.
                if (response.body() == null) {
                    p.onErrorState(lcCtx.getString(R.string.error_msg_response_error_title), lcCtx.getString(R.string.error_msg_response_error), response.code().toString())
                    return
                }
                // Meta is read before dispatch so the failed and unknown branches can show its
                // title and message.
                val meta = response.body()!!.meta
                ResponseProcessor.initIterate(response.body() as BaseResponseModelv2, object : V2Responantor {
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        if(response.body() != null){
                            var hasChanged = false
                            var priceChanged = false
                            var stockErrored = false
                            // Each item can set several flags. A stock update marks both
                            // hasChanged and stockErrored, so one pass decides every handler
                            // called below.
                            for (od in response.body()!!.data!!.orderItems) {
                                if (od.hasUpdatedStock) {
                                    hasChanged = true
                                    stockErrored = true
                                }
                                // Prices are compared only for items with a positive oldAmount.
                                // Example: oldAmount 0 skips the check even if amount differs. A
                                // missing product id looks up the stored price under "".
                                if (od.oldAmount > 0) {
                                    if (od.amount != cartDb.getPerPcsPricebyProductId(od.product?.id ?: "")) {
                                        priceChanged = true
                                        hasChanged = true
                                    }
                                }
                            }
                            // The total row is always written with id 0, using the server
                            // totalAmount, or 0.0 when data is null.
                            if (!hasChanged) {
                                var totalPrice = totprice()
                                totalPrice.id = 0
                                totalPrice.totprice = response.body()!!.data?.totalAmount ?: 0.0
                                cartDb.insertTotPrice(totalPrice)
                                p.onValidateSuccessCallback(response.body()!!)
                            } else {
                                // The dialog is triggered before the change handlers run. When
                                // both prices and stock changed, onPriceChange runs first and
                                // occuredChanges second.
                                p.triggerErrorDialog()
                                if (priceChanged) {
                                    p.onPriceChange(response.body()!!)
                                }
                                if (stockErrored) {
                                    p.occuredChanges(response.body()!!)
                                }
                            }
                        }else{
                            this@CartInteractor.p.onErrorState("Response Tidak ditemukan","",extensionCode)
                        }
                    }

                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        p.onErrorState(meta!!.title!!, meta!!.message!!,extensionCode)
                    }

                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        p.onErrorState(meta!!.title!!, meta!!.message!!,extensionCode)
                    }

                })
            }

        })
    }

    /**
     * Forwards straight to the presenter with the same title, message and code.
     */
    override fun onErrorState(title: String, message: String, code: String) {
        p.onErrorState(title, message,code)
    }
}
