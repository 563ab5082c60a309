/*
 * Drives the screen shown after a checkout payment. It picks one of two flows from the launching
 * intent. In the normal flow it asks the presenter to execute the payment. On success it forwards
 * to the success screen with the parsed total; on failure it shows the failed layout. In the
 * normal flow, paymentStatusPending also schedules a payment advice check three seconds later. The
 * Bina flow clears checked cart rows and, after the same delay, queries status by the reference
 * number held in the session; all delayed work goes through one Handler that is emptied on
 * destroy.
 */
package id.aldelio.imp.ui.activity.paymentStatus

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.model.APIModel.Request.grosir.PaystatusRequest
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity

import id.aldelio.imp.R
import id.aldelio.imp.api.request.payment.PaymentExecuteRequest
import id.aldelio.imp.api.response.payment.PaymentExecuteResponse
import id.aldelio.imp.ui.activity.history.OrderHistoryImpActivity
import id.aldelio.imp.ui.activity.paymentReceipt.PaymentReceiptActivity
import id.aldelio.imp.ui.activity.paymentSuccess.PaymentSuccessActivity
import id.aldelio.imp.ui.activity.supplier.PaymentStatusView
import id.aldelio.imp.utils.gone
import id.aldelio.imp.utils.visible

class PaymentStatusActivity : AppActivity(), PaymentStatusView {

    private val TAG = this.javaClass.simpleName

    /**
     * Intent extra keys and status strings; KEY_TOTAL_AMOUNT is both read from the incoming intent
     * and reused as the amount key sent to PaymentSuccessActivity.
     */
    companion object {
        val KEY_STATUS_DATA = "status_data"

        val KEY_STATUS_PENDING = "PENDING"

        val KEY_STATUS_FAILED = "FAILED"

        val KEY_PAYMENT_EXECUTE_REQUEST = "payment_execute_request"

        val KEY_TOTAL_AMOUNT = "total_amount"

        val KEY_IS_FROM_BINA_PAYMENT = "is_from_bina_payment"
    }

    /**
     * Set to KEY_STATUS_PENDING by paymentExecuteFailed.
     */
    var mStatus = ""

    private var mPresenter: PaymentStatusPresenter? = null
    var mPaymentExecuteRequest: PaymentExecuteRequest? = null
    /**
     * Total in whole units from the intent, overwritten when the execute response carries a Total
     * entry; stays 0 when neither supplies one.
     */
    var mAmount = 0L

    /**
     * Selects the Bina flow in onCreate and turns off the status re-check paths; false unless the
     * intent sets it.
     */
    var mIsFromBinaPayment = false

    /**
     * Both flows post their 3-second delayed checks here, so onDestroy can drop every pending post
     * at once.
     */
    private val mHandler = Handler()

    override fun onDestroy() {
        // Drops queued checks so none reaches the presenter after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_status)

        // Created before initData and the calls below, so the mPresenter?. calls are not skipped.
        mPresenter = PaymentStatusPresenterImpl(this, this)

        // initData must run first: the branch below and both calls read the fields it fills.
        initData()
        initView()

        if (mIsFromBinaPayment) {
            // Delete checked cart data
            CartRoomDatabase.getDatabase(this).cartDao.deleteAllChecked()

            // Check BinaPay payment status
            callBinaPayStatus()
        } else {
            // Hit api PaymentExecute
            callPaymentExecute()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Runs after the default back handling finishes this activity, so the user lands on the
        // dashboard instead of the previous screen.
        gotoHomepage()
    }

    private fun initData() {
        if (intent.hasExtra(KEY_PAYMENT_EXECUTE_REQUEST)) {
            // An extra that is present but null becomes an empty string, which Gson turns into a
            // null request, the same as when the extra is absent.
            val data = intent.getStringExtra(KEY_PAYMENT_EXECUTE_REQUEST)?: ""
            mPaymentExecuteRequest = Gson().fromJson(data, PaymentExecuteRequest::class.java)
        }
        if (intent.hasExtra(KEY_TOTAL_AMOUNT)) {
            mAmount = intent.getLongExtra(KEY_TOTAL_AMOUNT, 0)
        }

        if (intent.hasExtra(KEY_IS_FROM_BINA_PAYMENT)) {
            mIsFromBinaPayment = intent.getBooleanExtra(KEY_IS_FROM_BINA_PAYMENT, false)
        }
    }

    override fun initView() {
        val loadingContainer = findViewById<LinearLayout>(R.id.loadingContainer)
        // The loading overlay stays up until the pending or failed layout hides it; the success
        // path opens another screen without hiding it.
        loadingContainer.visible()

        findViewById<ImageView>(R.id.btnClose).setOnClickListener { onBackPressed() }
    }

    override fun paymentStatusPending() {
        // Hidden in this state; paymentStatusFailed replaces the listener set next before it shows
        // the button again.
        findViewById<Button>(R.id.btnTop).gone()
        findViewById<Button>(R.id.btnTop).setOnClickListener {
            if (mIsFromBinaPayment) {
                return@setOnClickListener
            } else {
                callCheckStatus()
            }
        }

        findViewById<Button>(R.id.btnBottom).setOnClickListener {
            startActivity(
                Intent(this, OrderHistoryImpActivity::class.java)
            )
        }

        findViewById<ImageView>(R.id.ivStatusLogo)
            .setImageDrawable(ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.ic_status_pending))

        findViewById<TextView>(R.id.tvStatus)
            .setText("Transaksi Diproses")

        findViewById<TextView>(R.id.tvStatusDesc)
            .setText("Transaksi kamu sedang diproses. Mohon menunggu dan periksa kembali riwayat transaksi Anda secara berkala")

        findViewById<Button>(R.id.btnTop).setText("Cek Status")
        findViewById<Button>(R.id.btnBottom).setText("Cek Riwayat Transaksi")

        val loadingContainer = findViewById<LinearLayout>(R.id.loadingContainer)
        loadingContainer.gone()

        // Only the normal flow re-polls: each pending result schedules another advice call 3 s
        // later, so repeated pending results keep checking; the Bina flow shows the pending layout
        // and stops there.
        if (mIsFromBinaPayment) {

        } else {
            callCheckStatus()
        }
    }

    override fun paymentStatusFailed() {
        // Replaces the pending listener on btnTop, and the button is made visible because the
        // pending state may have hidden it.
        findViewById<Button>(R.id.btnTop).setOnClickListener {
            gotoHomepage()
        }
        findViewById<Button>(R.id.btnTop).visible()
        findViewById<Button>(R.id.btnBottom).setOnClickListener {
            startActivity(Intent(this, ContactActivity::class.java))

        }

        findViewById<ImageView>(R.id.ivStatusLogo)
            .setImageDrawable(ContextCompat.getDrawable(this, com.dorvomex.mart.R.drawable.ic_status_failed))

        findViewById<TextView>(R.id.tvStatus)
            .setText("Transaksi Gagal")

        findViewById<TextView>(R.id.tvStatusDesc)
            .setText("Maaf, transaksimu belum bisa diproses saat ini. Silakan “Hubungi Bantuan” untuk inforamasi lebih lanjut")

        findViewById<Button>(R.id.btnTop).setText("Kembali ke Beranda")
        findViewById<Button>(R.id.btnBottom).setText("Hubungi Bantuan")

        val loadingContainer = findViewById<LinearLayout>(R.id.loadingContainer)
        loadingContainer.gone()
    }

    override fun callPaymentExecute() {
        // Passes the request as parsed by initData; it is null when no extra was supplied.
        mPresenter?.callPaymentExecute(mPaymentExecuteRequest)
    }

    override fun paymentExecuteSuccess(paymentExecuteResponse: PaymentExecuteResponse) {
        // Get amount
        paymentExecuteResponse.data?.let {
            it.full?.amount?.let {
                for (f in it) {
                    if (f.key.equals("Total", true)) {
                        // Example: "Rp 150.000" loses "Rp", the dot and the space to give
                        // "150000", so mAmount becomes 150000. A null value gives 0, and any other
                        // leftover character, such as a comma, makes toLong throw. If several keys
                        // match "Total" ignoring case, the last one wins.
                        mAmount = f.value
                            ?.replace("Rp", "")
                            ?.replace(".", "")
                            ?.replace(" ", "")?.toLong() ?: 0
                    }
                }
            }
        }

        val intent = Intent(this, PaymentSuccessActivity::class.java)
        // Forwards the whole response as JSON under the receipt screen's key, plus the parsed or
        // original amount.
        intent.putExtra(PaymentReceiptActivity.KEY_PAYMENT_EXECUTE_RESPONSE, Gson().toJson(paymentExecuteResponse))
        intent.putExtra(KEY_TOTAL_AMOUNT, mAmount)
        startActivity(intent)
    }

    override fun paymentExecuteFailed() {
        // Records the pending constant, then shows the same failed layout as a failed advice
        // check.
        mStatus = KEY_STATUS_PENDING
        paymentStatusFailed()
    }

    private fun callCheckStatus() {
        // Each call posts one more delayed advice request; earlier posts are only cancelled in
        // onDestroy.
        mHandler.postDelayed({
            mPresenter?.callPaymentAdvice(mPaymentExecuteRequest)
        }, 3000)
    }

    public fun gotoHomepage() {
        val intent = Intent(this, DashboardActivity::class.java)
        // If a dashboard is already in the task, CLEAR_TOP finishes the activities above it, so
        // the payment screens do not stay on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun paymentAdviceFailed() {
        paymentStatusFailed()
    }

    private fun callBinaPayStatus() {
        mHandler.postDelayed({
            val req = PaystatusRequest()
            // The reference number is read from the saved direct debit response when the delayed
            // task runs, not when it is posted.
            val resp = SessionManager.getDirectDebitResponse(this)
            req.reffNo = resp.data?.partnerReferenceNo.toString()
            mPresenter?.callBinaPayStatus(req)
        }, 3000)
    }

}
