/*
 * Shows the confirmation screen for repaying a loan, then sends the payment once the user enters a
 * PIN. onCreate fills the labels from the intent extras and asks for the wallet balance with
 * request key 100. onApiResponseCallback handles both replies, using the request key to tell them
 * apart: the balance reply with code 200 enables the pay button, and the payment reply (key 801)
 * opens the success screen. A tap on pay opens the PIN screen with request code 1003.
 * onActivityResult builds the request from the total shown on screen and the encrypted PIN, then
 * posts it with key 801.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import com.dorvomex.mart.support.util.encryption.RSAEncryption
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.PaymentRequestModel
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.WalletResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.PaymentResponseModel
import com.dorvomex.mart.presenter.dao.WalletDao
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.CheckConnectionStrength
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.ui.ShowLoadingFragment
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Response

class KonfirmasiPaymentDetailPembayaranActivity : AppActivity() {

    /**
     * Holds the PIN typed on the PIN screen until onActivityResult encrypts it for the request.
     */
    var mPin : String = ""
    val showLoadingFragment : ShowLoadingFragment = ShowLoadingFragment()
    /**
     * Passed to BaseDao so that onApiResponseCallback can tell the balance reply apart from the
     * payment reply, which uses 801.
     */
    val KEY_GET_BALANCE : Int = 100
    /**
     * Wallet balance with "IDR" replaced by the currency text and commas by dots; the preference
     * copy drops the currency text.
     */
    var balance : String = ""
    /**
     * Filled from the "ADMINFEE" extra, added into the total and shown in tvBungaPinjaman.
     */
    var bunga : Int = 0
    var adminType : String = ""
    var adminValue : Int = 0
    var status: String = ""
    var bank : String = ""
    var tenor : String = ""
    var pokok_pinjaman : String = ""
    var tanggal_penarikan : String = ""
    var tanggal_jatuh_tempo : String = ""
    var invoiceNO : String = ""
    var clientLoanID : String = ""
    var trxLoanID : String = ""
    var rrn : String = ""
    var estimasiDibayar : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_konfirmasi_payment_detail_pembayaran)
        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        findViewById<LinearLayout>(R.id.btnToolbarRightSignal).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.label_konfirmasi)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckConnectionStrength.cekInternetHandler(this.applicationContext, findViewById<ImageView>(R.id.imgToolbarRightSignal))
        }else {
            CheckConnectionStrength.cekInternetHandlerLowerAPI(this.applicationContext, findViewById<ImageView>(R.id.imgToolbarRightSignal))
        }
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }
        // With no extras, every field keeps its default and the labels keep their layout text, but
        // the balance is still fetched below.
        val b : Bundle? = intent.extras
        if (b!= null)
        {
            // Bundle.getString gives null for a missing key, and toString turns that into the text
            // "null" rather than failing.
            status = b.getString("STATUS").toString()
            tanggal_jatuh_tempo = b.getString("TANGGAL_JATUH_TEMPO").toString()
            tanggal_penarikan = b.getString("TANGGAL_PENARIKAN").toString()
            bank = b.getString("BANK").toString()
            tenor = b.getString("TENOR").toString()
            pokok_pinjaman = b.getString("POKOK_PINJAMAN").toString()
            invoiceNO = b.getString("INVOICENO").toString()
            bunga = b.getInt("ADMINFEE", 0)
            clientLoanID = b.getString("CLIENT_LOAN_ID").toString()
            trxLoanID = b.getString("TRX_LOAN_ID").toString()
            rrn= b.getString("RRN").toString()
            adminType = (b.getString("admin_type", ""))
            adminValue = b.getInt("admin_value", 0)

            val d = DatePickerDialog()
            val format = SimpleDateFormat("yyyy-MM-dd")
            // parse throws ParseException when the due date text is not in yyyy-MM-dd form, for
            // example the text "null".
            val date = format.parse(tanggal_jatuh_tempo)
            // Today is formatted and parsed back, so the time of day is dropped and the result is
            // midnight.
            val dateNow = format.parse(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
            PinjamanUtil.isBetweenDayFromToday(dateNow, date)

            findViewById<TextView>(R.id.tvNoRefPinjaman).text = invoiceNO
            findViewById<TextView>(R.id.tvTanggalPenarikan).text = d.convertToStringIndo(tanggal_penarikan)
            findViewById<TextView>(R.id.tvtanggalJatuhTempo).text = d.convertToStringIndo(tanggal_jatuh_tempo)
            // Example: a principal of "1500000" formats in US style as "1,500,000", then becomes
            // "1.500.000" after the Rp string. toInt throws NumberFormatException if the principal
            // text is not a whole number.
            findViewById<TextView>(R.id.tvPokokPinjaman).text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(
                Locale.US).format(pokok_pinjaman.toInt()).toString().replace(",", ".")
            // Example: a principal of 1000000, adminValue of 5000 and bunga of 20000 give 1025000.
            // The sum is an Int, so it overflows above about 2.1 billion.
            var hargaTotal = pokok_pinjaman.toInt() + adminValue + bunga
            findViewById<TextView>(R.id.tvTotalPembayaran).text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(
                Locale.US).format(hargaTotal).toString().replace(",", ".")
            findViewById<TextView>(R.id.tvBungaPinjaman).text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(
                Locale.US).format(bunga).toString().replace(",", ".")
            findViewById<TextView>(R.id.tvBiayaAdmin).text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(
                Locale.US).format(adminValue).toString().replace(",", ".")
        }

        // The pay button gets its click listener only after this balance reply arrives with code
        // 200.
        getSaldoDeposit()
    }

    fun getSaldoDeposit() {
        val dao: WalletDao = WalletDao(this)
        // The callback is tagged with KEY_GET_BALANCE, so the reply reaches onApiResponseCallback
        // with responseCode 100.
        dao.emoneySummary(BaseDao.getInstance(this, KEY_GET_BALANCE).callback)
    }


    override fun onApiResponseCallback(
        br: BaseResponse?,
        responseCode: Int,
        response: Response<*>?
    )
    {
        super.onApiResponseCallback(br, responseCode, response)
        // Runs for both replies. Only postPayment shows a progress dialog.
        ProgressDialogComponent.dismissProgressDialog(this)
        // A null or unsuccessful HTTP response does nothing beyond closing the dialog.
        if (response != null && response.isSuccessful)
        {
            if (responseCode == KEY_GET_BALANCE)
            {
                val baseResponseModel = (br as BaseResponseModel)
                if (baseResponseModel.meta.code == 200) {
                    findViewById<CustomButton>(R.id.btnBayar).isEnabled = true
                    findViewById<CustomButton>(R.id.btnBayar).setOnClickListener {
                        // The connection is checked when the button is tapped. If offline,
                        // getWordingConnection runs instead of opening the PIN screen.
                        if (CheckConnectionStrength.getIsConnect()) {
                            inputPin()
                        } else {
                            CheckConnectionStrength.getWordingConnection(applicationContext)
                        }
                    }
                    // This must run before the next statement, because it writes the
                    // pref_last_balance value that the next statement reads.
                    getDepositBalanceSuccess(br as WalletResponseModel)
                    findViewById<TextView>(R.id.tvDeposit).text = getString(R.string.text_currency)+ Pref.getPreference()
                        .getString("pref_last_balance")
                }
                else if(baseResponseModel.meta.code == 498 ){
                    SessionManager.logout()
                    Toast.makeText(OttoMartApp.getContext(), getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                    OttoMartApp.getContext().startActivity(Intent(OttoMartApp.getContext(), LoginActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                else {
                    // Any other code shows the server message and disables pay, so no payment can
                    // start without a valid balance.
                    ErrorDialog(
                        this,
                        this,
                        false,
                        false,
                        baseResponseModel.meta.message,
                        "",
                        true
                    )
                    findViewById<CustomButton>(R.id.btnBayar).isEnabled = false
                }
            }
            else if (responseCode == 801)
            {
                var pay = br as PaymentResponseModel
                if (response.isSuccessful)
                { if (pay.meta != null)
                {
                    if (pay.meta.code == 200 ){
                        var intent : Intent = Intent(this, PaymentSuccessPinjamanActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("CLIENT_LOAN_ID", clientLoanID)
                        bundle.putString("TENOR", tenor ?: "14")
                        // If data is null, the safe call yields null, and toString passes the text
                        // "null" on to the success screen.
                        bundle.putString("NOMINAL", pay.data?.totalAmount.toString())
                        bundle.putString("INVOICENO", pay.data?.invoiceNo.toString())
                        bundle.putString("STATUSPAYMENT", "ONPROGRESS")
                        bundle.putString("JENISPAYMENT", "PEMBAYARAN")
                        intent.putExtras(bundle)
                        startActivity(intent)
                        // finish removes this screen, so going back from the success screen does
                        // not return to the confirmation.
                        finish()
                    }
                    else if(pay.meta.code == 498 ){
                        SessionManager.logout()
                        Toast.makeText(OttoMartApp.getContext(), getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                        OttoMartApp.getContext().startActivity(Intent(OttoMartApp.getContext(), LoginActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    else
                    {
                        ErrorDialog(
                            this,
                            this,
                            false,
                            false,
                            pay.meta.message,
                            "",
                            true
                        )
                    }
                }
                }
            }
        }
    }


    /**
     * Throws if the wallet list is empty or the first balance is null. Example: "IDR1,500,000"
     * becomes the currency text plus "1.500.000", and the preference stores "1.500.000".
     */
    private fun getDepositBalanceSuccess(result: WalletResponseModel)
    {
        val wallet = result.data.get(0)
        balance = wallet.balance!!.replace(
            "IDR",
            getString(R.string.text_currency)
        ).replace(",", ".")
        val pref = Pref.getPreference()
        pref.putString(
            "pref_last_balance",
            balance.replace(getString(R.string.text_currency), "")
        )
    }

    override fun onDestroy() {
        // Records an "Application_close" event through SmartechHelper every time this screen is
        // destroyed, before super.onDestroy.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }

    private fun inputPin() {
        // The "payment" extra is passed to the PIN screen. Its result comes back to
        // onActivityResult under request code 1003.
        val intent = Intent(this, RegisterPinResetActivity::class.java)
        intent.putExtra("payment", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, 1003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled PIN screen, or any other request code, sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            // If no data intent comes back, mPin keeps its earlier value, which starts empty, and
            // the request is still built.
            if (data != null) {
                mPin = data.getStringExtra("pincode")!!
            }

            var request = PaymentRequestModel()
            // The amount is read back from the total label by removing "Rp" and every dot.
            // Example: "Rp1.025.000" gives 1025000. toInt throws if any other character is left.
            request.amount = findViewById<TextView>(R.id.tvTotalPembayaran).text.toString().replace("Rp", "").replace(".", "").toInt()
            request.invoiceNo = invoiceNO
            request.trxLoanId = trxLoanID
            request.rrn = rrn
            // The PIN is encrypted with RSAEncryption before it goes into the request.
            request.pin = RSAEncryption().encryptData(mPin)
            // The bank name passed is always "mandiri"; the bank field read from the extras is not
            // used here.
            postPayment(request, "mandiri")
        }
    }

    fun postPayment(model: PaymentRequestModel, bankName : String) {
        // This dialog is closed by onApiResponseCallback when the reply arrives.
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu),false).show()
        val dao = PinjamanDao(this)
        dao.postPayment(model, bankName, BaseDao.getInstance(this, 801).callback)
    }

    private fun getLoading() {
        showLoadingFragment.show(supportFragmentManager, showLoadingFragment.tag)
    }
}
