/*
 * Drives the checkout network calls for a CheckoutView. Each call method first checks
 * connectivity, builds a request and hands it to one shared CheckoutInteractorImpl, passing the
 * presenter itself as the listener. Results come back through the listener callbacks. The inquiry
 * request is built from the checked items in the Room cart database, and the PIN is RSA-encrypted
 * before the execute call.
 */
package id.aldelio.imp.ui.activity.supplier

import android.content.Context
import android.util.Log

import com.dorvomex.mart.Room.cartimp.CartImpRoomdb
import com.dorvomex.mart.support.util.Connectivity
import com.dorvomex.mart.support.util.encryption.RSAEncryption

import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.request.payment.PaymentInquiryRequest
import id.aldelio.imp.api.response.payment.MerchantSofResponse
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.api.response.payment.PaymentInquiryResponse
import id.aldelio.imp.ui.activity.checkout.CheckoutInteractor
import id.aldelio.imp.ui.activity.checkout.CheckoutInteractorImpl

/**
 * Relays interactor results to mView. Source-of-funds and inquiry failures go to the view too;
 * execute failures are only logged.
 */
class CheckoutPresenterImpl(var mContext:Context, var mView: CheckoutView) : CheckoutPresenter,
    CheckoutInteractor.OnCallMerchantSofListener,
    CheckoutInteractor.OnCallPaymentInquiryListener,
    CheckoutInteractor.OnCallPaymentExecuteListener{

    private val TAG = javaClass.simpleName
    /**
     * Shared by all three calls and built from the same context as the presenter.
     */
    var mCheckoutInteractorImpl = CheckoutInteractorImpl(mContext)
    var mAmount = 0L

    override fun callMerchantSof() {
        // When offline, nothing is sent and no callback fires, so the view gets no error either.
        if (Connectivity.isConnected(mContext)){
            mCheckoutInteractorImpl.callMerchantSof(1, this)
        }
    }

    override fun onCallMerchantSofSuccess(merchantSofResponse: MerchantSofResponse?) {
        mView.displaySourceOfFund(merchantSofResponse)
    }

    override fun onCallMerchantSofFailed(message: String?) {
        mView.requestFailed(message)
        Log.d(TAG, message.toString())
    }

    override fun onCallMerchantSofErrorThrowable(t: Throwable?) {
        mView.requestFailed(t?.message)
        Log.d(TAG, t?.printStackTrace().toString())
    }

    override fun callPaymentInquiry(accountNumber:String?, locationCode:String?, orderId:String?, totalAmount:Double) {
        if (Connectivity.isConnected(mContext)){

            // The cart is read fresh on each inquiry, so the request reflects the checked items at
            // call time.
            val cartDao = CartImpRoomdb.getDatabase(mContext).getCartDao()

            val request = PaymentInquiryRequest()
            request.orderId = orderId
            request.locationCode = locationCode
            // The payment method is the fixed value "Deposit" for every inquiry.
            request.paymentMethod = "Deposit"
            request.accountNumber = accountNumber

            val order = ArrayList<PaymentInquiryRequest.Order>()

            // Builds one Order per checked cart item, and each Order holds one OrderItem per
            // unit-of-measure row stored for that product id. For example, two checked products,
            // the first with two rows and the second with one, give two orders whose item lists
            // have 2 and 1 entries.
            for (cartItem in cartDao.allCheckedItems) {
                val item = ArrayList<PaymentInquiryRequest.OrderItem>()
                for (cartUom in cartDao.getUomById(cartItem.productId)) {
                    val orderItem = PaymentInquiryRequest.OrderItem()
                    orderItem.uom = cartUom.uom
                    orderItem.order =  1// hardcode
                    orderItem.price = cartUom.price.toLong()
                    orderItem.qty = cartUom.qty
                    item.add(orderItem)
                }
                val orderDetail = PaymentInquiryRequest.Order()
                orderDetail.productName = cartItem.product_name
                orderDetail.productCode = cartItem.productId
                orderDetail.item = item
                order.add(orderDetail)
            }

            // The amount comes from the caller's totalAmount, not from summing the price and qty
            // rows above, so the caller must keep the two consistent.
            request.amount = totalAmount
            request.order = order
            mCheckoutInteractorImpl.callPaymentInquiry(request, this)
        }

    }

    override fun onCallPaymentInquirySuccess(paymentInquiryResponse: PaymentInquiryResponse?) {
        mView.paymentInquirySuccess(paymentInquiryResponse)
    }

    override fun onCallPaymentInquiryFailed(message: String?) {
        mView.requestFailed(message)
        Log.d(TAG, message.toString())
    }

    override fun onCallPaymentInquiryErrorThrowable(t: Throwable?) {
        mView.requestFailed(t?.message)
        Log.d(TAG, t?.printStackTrace().toString())
    }

    override fun callPaymentExecute(orderId: String?, accountNumber: String?, pin: String?) {
        if (Connectivity.isConnected(mContext)){
            val rsa = RSAEncryption()
            val request = PaymentExecuteRequest()
            request.orderReffNo = orderId
            request.accountNumber = accountNumber
            // A null PIN is encrypted as an empty string rather than left out.
            request.pin = rsa.encryptData(pin ?: "")
            mCheckoutInteractorImpl.callPaymentExecute(request, this)
        }
    }

    override fun onCallPaymentExecuteFailed(message: String?) {
        Log.d(TAG, message.toString())
    }

    override fun onCallPaymentExecuteErrorThrowable(t: Throwable?) {
        Log.d(TAG, t?.printStackTrace().toString())
    }

    override fun onCallPaymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse?) {
    }

    fun getAmount(): Long {
        return mAmount
    }

}
