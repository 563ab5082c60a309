/*
 * Shows the details of a loan withdrawal and submits it after the user confirms with a PIN.
 * onCreate reads the bank, limit, tenor, loan ID and principal from the intent extras and fills in
 * the dates and amounts. The pay button starts RegisterPinResetActivity with request code 1003.
 * onActivityResult encrypts the returned PIN and sends a LoadInvoiceRequestModel through
 * PinjamanDao. The reply comes back in onApiResponseCallback under code 801, which routes to the
 * success screen, to logout or to an error dialog depending on the meta code.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import com.dorvomex.mart.support.util.encryption.RSAEncryption
import android.app.Activity
import android.content.Intent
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
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoadInvoiceRequestModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoadInvoiceResponseModel
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.CheckConnectionStrength
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import retrofit2.Response

class PaymentDetailPenarikanActivity : AppActivity() {

    /**
     * Holds the plain PIN only between the PIN screen's result and its encryption into the
     * request, and stays empty if no result data arrives.
     */
    var mPin: String = ""

    /**
     * Assigned only when the "BANK" extra is present, and kalkulasiEstimasiPembayaran reads it, so
     * without that extra any read throws UninitializedPropertyAccessException.
     */
    lateinit var bank: BankListModel
    var nominalPokok: Int = 0
    var tenor: Int = 0
    var clientLoanID: String = ""
    var limit: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_detail_penarikan)
        this.findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.btnToolbarRightSignal).visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.rincian_penarikan)

        // Chooses between the two connection-strength helpers by API level, with Android M as the
        // dividing line, and both update the toolbar signal icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            CheckConnectionStrength.cekInternetHandler(
                applicationContext,
                this.findViewById<View>(R.id.imgToolbarRightSignal) as ImageView
            )
        } else
            CheckConnectionStrength.cekInternetHandlerLowerAPI(
                applicationContext, this.findViewById<View>(R.id.imgToolbarRightSignal) as ImageView
            )

        this.findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        val bundle = intent.extras
        if (bundle != null) {
            val serializableBank : Serializable? = bundle.getSerializable("BANK")
            // LIMIT, TENOR and NOMINAL arrive as strings and are parsed here, so a missing key
            // fails on !! and a non-numeric value throws NumberFormatException.
            limit = bundle.getString("LIMIT")!!.toInt()
            tenor = bundle.getString("TENOR")!!.toInt()
            clientLoanID = bundle.getString("CLIENT_LOAN_ID")!!
            nominalPokok = bundle.getString("NOMINAL")!!.toInt()

            if(serializableBank!= null){
                bank = serializableBank as BankListModel
                this.findViewById<TextView>(R.id.tvNamaBank).text = bank.bankName
                val dialog = DatePickerDialog()
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                val df = SimpleDateFormat("yyyy-MM-dd")
                val c = Calendar.getInstance()
                // The due date is today plus tenor days, so a tenor of 14 gives a date two weeks
                // ahead, and both dates are formatted as yyyy-MM-dd before conversion.
                c.add(Calendar.DATE, tenor.toInt())
                this.findViewById<TextView>(R.id.tvTanggalPenarikan).text = dialog.convertToStringIndo(currentDate)
                this.findViewById<TextView>(R.id.tvtanggalJatuhTempo).text = dialog.convertToStringIndo(df.format(c.time))

                this.findViewById<TextView>(R.id.tvTenorPinjaman).text ="$tenor "+getString(R.string.hari)

                // US number grouping uses commas, which are swapped for dots, so 1500000 is shown
                // as 1.500.000 after the currency prefix.
                this.findViewById<TextView>(R.id.tvPokokPinjaman).text = getString(R.string.rp)+java.text.NumberFormat.getNumberInstance(
                    Locale.US).format(nominalPokok).toString().replace(",", ".")

                this.findViewById<TextView>(R.id.tvEstimasiDibayar).text = getString(R.string.rp)+java.text.NumberFormat.getNumberInstance(
                    Locale.US).format(kalkulasiEstimasiPembayaran(nominalPokok)).toString().replace(",", ".")

            }
        }

        // Checks the connection flag first, so the PIN flow only starts when the device is
        // connected and otherwise the connection wording is shown.
        this.findViewById<CustomButton>(R.id.btnBayar).setOnClickListener {
            if(CheckConnectionStrength.getIsConnect()) inputPin()
            else CheckConnectionStrength.getWordingConnection(applicationContext)

        }
    }

    /**
     * Passes 0.0 and 0 for the two middle arguments, so only the principal and the bank's admin
     * fee type and value affect the estimate.
     */
    fun kalkulasiEstimasiPembayaran(nominalPengajuan: Int): Int {
        return PinjamanUtil.getEstimasiTotalDibayarPencairan(nominalPengajuan, 0.0, 0, bank.adminFeeType, bank.adminFeeValue)
    }

    private fun inputPin() {
        val x = Intent(this, RegisterPinResetActivity::class.java)
        x.putExtra("payment", true)
        // The request code 1003 given here is the one onActivityResult matches to continue the
        // payment.
        x.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(x,1003)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as the user backing out of the PIN screen, sends
        // no request.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1003 -> {
                    data?.let {
                        // A result without the "pincode" extra throws on !! here, outside any try
                        // block.
                        mPin = data.getStringExtra("pincode")!!
                    }
                    //panggil api disini
                    val model = LoadInvoiceRequestModel()
                    model.clientLoanID = clientLoanID
                    model.invoiceAmount = nominalPokok
                    model.loanTenor = tenor.toString()
                    // Only the encrypted PIN goes into the request, while the plain value stays in
                    // mPin.
                    model.pin = RSAEncryption().encryptData(mPin)

                    postLoadInvoice(model, "mandiri")
                }
            }
        }
    }

    fun postLoadInvoice(model: LoadInvoiceRequestModel, bankName: String){
        // The progress dialog shown here is dismissed at the start of onApiResponseCallback, and
        // the 801 passed to BaseDao is the response code matched there.
        ProgressDialogComponent.showProgressDialog(this, "Mohon Menunggu",false).show()
        PinjamanDao(this).postLoadInvoice(model, bankName, BaseDao.getInstance(this, 801).callback)

    }
    /**
     * A null body or a null response ends the callback silently once the progress dialog is
     * dismissed.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        try {
            ProgressDialogComponent.dismissProgressDialog(this)
            if (br != null) {
                if (response != null) {
                    if (response.isSuccessful) {
                        //panggil activity sukses
                        when (responseCode) {
                            801 -> if (response.isSuccessful) {
                                val invoiceModel = br as LoadInvoiceResponseModel
                                if (invoiceModel.meta != null) {
                                    // On success the next screen gets the server's loan ID and
                                    // tenor, falling back to the local ID and to "14". finish()
                                    // then removes this screen so back does not return to it.
                                    if (invoiceModel.meta.code == 200) {
                                        AppflyerEvtCaller.kumPenarikan(applicationContext)
                                        val x = Intent(this, PaymentSuccessPinjamanActivity::class.java)
                                        val bundle = Bundle()
                                        bundle.putString("CLIENT_LOAN_ID", invoiceModel.data!!.clientLoanID?:clientLoanID)
                                        bundle.putString("TENOR", invoiceModel.data!!.loanTenor?:"14")
                                        bundle.putString("NOMINAL", invoiceModel.data!!.invoiceAmount.toString())
                                        bundle.putString("INVOICENO", invoiceModel.data!!.invoiceNo.toString())
                                        bundle.putString("STATUSPAYMENT", "SUCCESS")
                                        bundle.putString("JENISPAYMENT", "PENCAIRAN")
                                        x.putExtras(bundle)
                                        startActivity(x)
                                        finish()
                                    } else {
                                        // Code 498 clears the session and opens LoginActivity from
                                        // the application context, which is why
                                        // FLAG_ACTIVITY_NEW_TASK is needed.
                                        if (invoiceModel.meta!!.code == 498) {
                                            SessionManager.logout()
                                            Toast.makeText(OttoMartApp.getContext(), getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                                            val i = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            OttoMartApp.getContext().startActivity(i)

                                        } else {
                                            // Any other meta code shows the server's message in an
                                            // error dialog.
                                            ErrorDialog(this, this, false, false, invoiceModel.meta.message, "", true)
                                        }
                                    }
                                }

                            }
                        }

                    } else {
                        // Every unsuccessful HTTP status shows the same timeout toast, whatever
                        // the real cause.
                        Toast.makeText(this@PaymentDetailPenarikanActivity, "Request Timeout", Toast.LENGTH_SHORT).show()

                    }
                }
            }
        }catch (e: IllegalArgumentException) {

        } catch (e: NullPointerException) {
            // A null field in the success path, such as a missing data object, lands here and
            // shows both a toast and an error dialog.
            Toast.makeText(this, getString(R.string.error_msg_something_wrong), Toast.LENGTH_SHORT).show()
            val context = applicationContext
            if (context != null) {
                ErrorDialog(context, this, false,
                        false, getString(R.string.error_msg_response_error), "", true)
            }
        }
    }

    override fun onDestroy() {
        // Records the tracking event before super.onDestroy(), while the activity is still a valid
        // context.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }
}
