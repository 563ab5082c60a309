/*
 * Connects the checkout view to the interactor. Each call method checks connectivity and, when
 * connected, passes the request on. The balance call is the only one sent without this check. The
 * presenter implements four listener interfaces and registers itself for shipping cost, price
 * check, payment and balance, while direct debit uses an anonymous listener. Every failure or
 * error callback hides the loading indicator and then shows an error dialog or asks the view to
 * retry. The success paths forward non-null responses to the view.
 */
package id.aldelio.oasis.ui.activity.checkout

import android.content.Context
import android.util.Log

import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirCostShipmentRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequest
import com.dorvomex.mart.model.APIModel.Request.grosir.GrosirPostingRequestv2
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.bogasari.BogasariPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.grosir.CheckingPriceResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.DirectDebitResponse
import com.dorvomex.mart.model.APIModel.Response.grosir.GrosirCostShipmentResponse
import com.dorvomex.mart.support.util.Connectivity

import id.aldelio.imp.ui.activity.checkout.CheckoutOasisInteractorImpl

class CheckoutOasisPresenterImpl(var mContext: Context, var mView: CheckoutOasisView) :
    CheckoutOasisPresenter,
    CheckoutOasisInteractor.OnCallShippingCostListener,
    CheckoutOasisInteractor.OnCallCheckPriceListener,
    CheckoutOasisInteractor.OnCallPaymentListener,
    CheckoutOasisInteractor.on3dPartyBalanceRequest {

    /**
     * Read-only access to mAmount, which starts at 0.
     */
    val amount: Long
        get() = mAmount

    var mAmount: Long = 0
    private val TAG = javaClass.simpleName

    /**
     * Built once per presenter with the same context, and every server call goes through this
     * instance.
     */
    var mCheckoutInteractorImpl: CheckoutOasisInteractorImpl =
        CheckoutOasisInteractorImpl(mContext)

    override fun callShippingCost(grosirCostShipmentRequest: GrosirCostShipmentRequest) {
        // When offline, the request is dropped silently: the loading state does not change and no
        // listener callback follows.
        if (Connectivity.isConnected(mContext)) {
            mCheckoutInteractorImpl.callShippingCost(grosirCostShipmentRequest, this)
        }
    }

    override fun callDirectdebitUrlRequest(req: GrosirPostingRequestv2) {
        if (Connectivity.isConnected(mContext)) {
            mCheckoutInteractorImpl.callDirectdebit(req, object : CheckoutOasisInteractor.onDirectdebitresponse {
                override fun onAccountBlocked(message: String) {

                }

                // A null response only hides the loading and opens no web page.
                override fun onddwebreqSuccess(res: DirectDebitResponse?) {
                    mView.hideLoading()
                    if (res != null) {
                        mView.callweburi(res)
                    }
                }

                override fun onddwebreqFail(message: String?) {
                    mView.hideLoading()
                        // Concatenating with an empty string turns a null message into the text
                        // "null".
                        mView.showSofErrorDialog("" + message)
                }

                override fun onddwebreqError(t: Throwable?) {
                    mView.hideLoading()
                    // printStackTrace writes the trace to standard error before the log call.
                    Log.d(TAG, t?.run {
                        printStackTrace()
                    }.toString())
                }
            })
        }
    }

    /**
     * The view is updated only when both the response and its services list are non-null. The list
     * is copied into a mutable list for the view. Otherwise only the loading is hidden.
     */
    override fun onCallShippingCostSuccess(grosirCostShipmentResponse: GrosirCostShipmentResponse?) {
        grosirCostShipmentResponse?.data?.services?.let {
            mView.getShippingCostSuccess(
                it.toMutableList()
            )
        } ?: mView.hideLoading()
    }

    override fun onCallShippingCostFailed(message: String?) {
        mView.hideLoading()
        Log.d(TAG, message.toString())
        mView.showApiErrorDialog(message!!, "")
    }

    override fun onCallShippingCostErrorThrowable(t: Throwable?) {
        mView.hideLoading()
        // A null throwable or a null message gives an empty dialog title.
        mView.showApiErrorDialog(t?.message ?: "", "")
        Log.d(TAG, t?.run {
            printStackTrace()
        }.toString())
    }

    override fun callCheckPrice(grosirPostingRequest: GrosirPostingRequest) {
        if (Connectivity.isConnected(mContext)) {
            mCheckoutInteractorImpl.callCheckPrice(grosirPostingRequest, this)
        }
    }

    override fun callPayment(grosirPostingRequest: GrosirPostingRequest) {
        if (Connectivity.isConnected(mContext)) {
            mCheckoutInteractorImpl.callPayment(grosirPostingRequest, this)
        }
    }

    override fun onCallCheckPriceSuccess(checkingPriceResponse: CheckingPriceResponse?) {
        // A null response causes no view call, and the loading is not hidden here.
        if (checkingPriceResponse != null) {
            mView.checkPriceSuccess(checkingPriceResponse)
        }
    }

    override fun onCallCheckPriceFailed(message: String?) {
        mView.hideLoading()
        mView.showApiErrorDialog(message ?: "", "")
        Log.d(TAG, message.toString())

    }

    override fun onCallCheckPriceErrorThrowable(t: Throwable?) {
        mView.hideLoading()
        mView.showApiErrorDialog(t?.message ?: "", "")
        Log.d(TAG, t?.run {
            printStackTrace()
        }.toString())

    }

    override fun onCallPaymentSuccess(bogasariPaymentResponseModel: BogasariPaymentResponseModel?) {
        if (bogasariPaymentResponseModel != null) {
            mView.paymentSuccess(
                bogasariPaymentResponseModel
            )
        }
    }

    override fun onCallPaymentFailed(message: String?) {
        Log.d(TAG, message.toString())
        mView.hideLoading()
        mView.showApiErrorDialog(message!!, "")
    }

    override fun onCallPaymentErrorThrowable(t: Throwable?) {
        mView.hideLoading()
        mView.showApiErrorDialog(t?.message ?: "", "")
        Log.d(TAG, t?.run {
            printStackTrace()
        }.toString())

    }
    override fun callGetSofBalace(req: SofBalanceRequest) {
        // Loading is shown before the request, and every balance callback below hides it again.
        mView.showLoading()
        mCheckoutInteractorImpl.callBalanceRequest(req,this)
    }
    /**
     * Only the first data entry is read, so an empty data list also falls back to 0 and "N/A".
     */
    override fun onBalanceSuccess(res: SofBalanceResponse?) {
        mView.hideLoading()
        // A null response, data entry or balance falls back to 0 and "N/A".
        mView.setsofValue(
            res?.data?.getOrNull(0)?.balance?.toLong() ?: 0L,
            res?.data?.getOrNull(0)?.formattedBalance ?: "N/A")

    }

    override fun onBalanceFailed(message: String?) {
        mView.hideLoading()
        // A failure and a server failure are handled alike: the view is asked to offer a retry.
        mView.onBalanceCallneedRetry()
    }

    override fun onBalanceBlocked(message: String?) {
        mView.hideLoading()
        // A blocked balance with a message shows that message, while a null message sends the user
        // back to the source-of-funds selector through callSofSelector.
        if (message != null) {
            mView.showSofErrorDialog(message)
        } else {
            mView.callSofSelector()
        }
    }

    override fun onServerFailed(message: String?) {
        mView.hideLoading()
        mView.onBalanceCallneedRetry()
    }

    override fun triggerSofRetryDialog(cause: String) {

    }

}
