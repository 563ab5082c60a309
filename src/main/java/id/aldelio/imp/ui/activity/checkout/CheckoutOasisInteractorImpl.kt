/*
 * Wraps five checkout network calls and turns each response into calls on the matching
 * CheckoutOasisInteractor listener. Shipping cost, price check and payment go through OasisAPI
 * with an ApiCallback, and only a numeric meta code of 200 counts as success. Direct debit and SOF
 * balance are classified instead by ResponseProcessor from the string meta code, through a
 * V2Responantor. The Context given at construction is passed into every API call. No other state
 * is held, each method returns at once, and results arrive only through callbacks.
 */
package id.aldelio.imp.ui.activity.checkout

import android.content.Context

import com.dorvomex.mart.api.OasisAPI
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModelv2
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckingPriceResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCostShipmentResponse
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.DataUtil

import id.aldelio.oasis.ui.activity.checkout.CheckoutOasisInteractor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckoutOasisInteractorImpl (val mContext: Context): CheckoutOasisInteractor {
    override fun callShippingCost(request: GrosirCostShipmentRequest, listener: CheckoutOasisInteractor.OnCallShippingCostListener){
        OasisAPI.opGrosirShipmentDetailMitra(mContext, request, object : ApiCallback<GrosirCostShipmentResponse?>() {
            override fun onResponseSuccess(body: GrosirCostShipmentResponse?) {
                // Success needs a body, a meta block and meta code 200 together; a code of 201 or
                // a missing meta both go to the failed callback.
                if (body != null && body.meta != null && body.meta!!.code == 200) {
                    listener.onCallShippingCostSuccess(body)
                } else {
                    // The message is null when the body or its meta was absent, so the listener
                    // must accept a null message.
                    listener.onCallShippingCostFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener.onCallShippingCostErrorThrowable(throwable)
            }
        })
    }

    /**
     * Applies the same 200-only rule as the shipping call to the price-check response.
     */
    override fun callCheckPrice(request: GrosirPostingRequest, listener: CheckoutOasisInteractor.OnCallCheckPriceListener){
        OasisAPI.checkingPrice(mContext, request, object : ApiCallback<CheckingPriceResponse?>() {
            override fun onResponseSuccess(body: CheckingPriceResponse?) {
                if (body != null && body.meta != null && body.meta!!.code == 200) {
                    listener.onCallCheckPriceSuccess(body)
                } else {
                    listener.onCallCheckPriceFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener.onCallCheckPriceErrorThrowable(throwable)
            }
        })
    }

    /**
     * Posts the order with the same request type as the price check, and only meta code 200
     * reports success.
     */
    override fun callPayment(request: GrosirPostingRequest, listener: CheckoutOasisInteractor.OnCallPaymentListener){
        OasisAPI.opGrosirPosting(mContext, request, object : ApiCallback<BogasariPaymentResponseModel?>() {
            override fun onResponseSuccess(body: BogasariPaymentResponseModel?) {
                if (body != null && body.meta != null && body.meta!!.code == 200) {
                    listener.onCallPaymentSuccess(body)
                } else {
                    listener.onCallPaymentFailed(body?.meta?.message)
                }
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener.onCallPaymentErrorThrowable(throwable)
            }
        })
    }

    /**
     * Unlike the three calls above, success depends on the first three characters of the string
     * meta code, so any 2xx such as 201 counts.
     */
    override  fun callDirectdebit(request: GrosirPostingRequestv2, listener:CheckoutOasisInteractor.onDirectdebitresponse){
        OasisAPI.opDirectdebit(mContext, request, object : ApiCallback<DirectDebitResponse?>() {
            override fun onResponseSuccess(body: DirectDebitResponse?) {
                ResponseProcessor.initIterate(body as BaseResponseModelv2, object : V2Responantor {
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        listener.onddwebreqSuccess(body)
                    }

                    // Reached for 4xx prefixes, and the listener gets only the meta message, not
                    // the parsed code.
                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        listener.onddwebreqFail(body.meta.message)
                    }

                    // Covers every prefix outside 200..499, such as 302 or 500, and splits further
                    // on the raw meta code.
                    override fun onUnknown(code: Int, entity: String, extensionCode: String) {
                        if ("" == body.meta.code) {
                            listener.onAccountBlocked(
                                    body.meta.message!!)
                        } else {
                            listener.onddwebreqFail(body.meta.message)
                        }
                    }
                })
            }

            override fun onApiServiceFailed(throwable: Throwable?) {
                listener.onddwebreqError(throwable)
            }
        })
    }

    /**
     * Uses a plain Retrofit Callback from OttofinAPI rather than ApiCallback, so HTTP and network
     * failures are handled here directly.
     */
    override fun callBalanceRequest(request: SofBalanceRequest, listener: CheckoutOasisInteractor.on3dPartyBalanceRequest){
        OttofinAPI.sofBalance(mContext, request, object : Callback<SofBalanceResponse> {
            override fun onResponse(call: Call<SofBalanceResponse>, response: Response<SofBalanceResponse>) {
                // Retrofit gives a null body for unsuccessful HTTP responses and initIterate needs
                // a body, so this returns early with the HTTP reason phrase.
                if (response.body() == null) {
                    listener.onServerFailed(response.message())
                    return
                }
                ResponseProcessor.initIterate(response.body() as BaseResponseModelv2, object : V2Responantor {
                    override fun onSuccess(code: Int, entity: String, extensionCode: String) {
                        // A 2xx meta code still does not mean success when the first data entry's
                        // formatted balance reads N/A or NA in any case. A missing list or entry
                        // yields null, which matches neither, and falls through to
                        // onBalanceSuccess.
                        if (response.body()!!.data?.getOrNull(0)?.formattedBalance.equals("N/A",
                                        ignoreCase = true) || response.body()!!.data?.getOrNull(
                                        0)?.formattedBalance.equals("NA",
                                        ignoreCase = true)) {
                            listener.onBalanceBlocked(
                                    response.body()!!.meta.message)
                        } else {
                            listener.onBalanceSuccess(response.body())
                        }
                    }

                    // 4xx and unknown prefixes are treated alike here, and both report the meta
                    // message as a balance failure.
                    override fun onFailed(code: Int, entity: String, extensionCode: String) {
                        listener.onBalanceFailed(response.body()!!.meta.message)
                    }

                    override fun onUnknown(code: Int, entity: String,
                                           extensionCode: String) {
                        listener.onBalanceFailed(response.body()!!.meta.message)
                    }
                })
            }

            // Network or conversion failures pass on only the throwable's message, which may be
            // null.
            override fun onFailure(call: Call<SofBalanceResponse>, t: Throwable) {
                listener.onServerFailed(t.message)
            }
        })
    }
}
