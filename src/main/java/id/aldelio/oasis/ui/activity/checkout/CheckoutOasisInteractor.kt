/*
 * Declares the asynchronous server calls of the checkout: shipping cost, price check, payment,
 * direct debit and balance. None of them returns a value. Each call takes a listener, and that
 * listener receives the outcome through exactly one of its callbacks. Most listeners separate
 * three outcomes: a success carrying a nullable response, a failure carrying a server message, and
 * a Throwable for transport or parsing errors. The presenter passes itself as the listener for
 * four of these calls and passes an anonymous object for direct debit.
 */
package id.aldelio.oasis.ui.activity.checkout

import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckingPriceResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCostShipmentResponse

interface CheckoutOasisInteractor {
    fun callCheckPrice(
        grosirPostingRequest: GrosirPostingRequest,
        listener: OnCallCheckPriceListener
    )

    fun callPayment(
        grosirPostingRequest: GrosirPostingRequest,
        listener: OnCallPaymentListener
    )

    fun callShippingCost(
        grosirCostShipmentRequest: GrosirCostShipmentRequest,
        listener: OnCallShippingCostListener
    )

    /**
     * The success callback may receive null, so implementers check the response and its nested
     * fields before use.
     */
    interface OnCallShippingCostListener {
        fun onCallShippingCostSuccess(grosirCostShipmentResponse: GrosirCostShipmentResponse?)
        fun onCallShippingCostFailed(message: String?)
        fun onCallShippingCostErrorThrowable(t: Throwable?)
    }

    /**
     * Uses the v2 posting request and its own listener type, which adds a callback for a blocked
     * account.
     */
    fun callDirectdebit(req: GrosirPostingRequestv2, listener: onDirectdebitresponse)
    interface OnCallCheckPriceListener {
        fun onCallCheckPriceSuccess(checkingPriceResponse: CheckingPriceResponse?)
        fun onCallCheckPriceFailed(message: String?)
        fun onCallCheckPriceErrorThrowable(t: Throwable?)
    }

    interface OnCallPaymentListener {
        fun onCallPaymentSuccess(bogasariPaymentResponseModel: BogasariPaymentResponseModel?)
        fun onCallPaymentFailed(message: String?)
        fun onCallPaymentErrorThrowable(t: Throwable?)
    }

    interface onDirectdebitresponse {
    fun onddwebreqSuccess(res: DirectDebitResponse?)

        fun onddwebreqFail(message: String?)

        fun onddwebreqError(t: Throwable?)

        fun onAccountBlocked(message: String)
    }

    /**
     * This listener has no Throwable callback. Instead it reports a blocked balance and a server
     * failure apart from an ordinary failure.
     */
    fun callBalanceRequest(req: SofBalanceRequest,listener: on3dPartyBalanceRequest)

    interface on3dPartyBalanceRequest {
        fun onBalanceSuccess(res: SofBalanceResponse?)
        fun onBalanceFailed(message: String?)
        fun onBalanceBlocked(message: String?)
        fun onServerFailed(message: String?)
    }

}
