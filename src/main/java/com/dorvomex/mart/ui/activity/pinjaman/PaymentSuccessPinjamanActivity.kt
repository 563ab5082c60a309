/*
 * Shows the result screen after a loan disbursement or a loan payment. onCreate copies the intent
 * extras into the activity's fields, picks the title, labels and button text through
 * statusPayment, and fills in today's date, the formatted amount and the invoice number. The click
 * listeners read those same fields later: the share icon and the detail button open the receipt
 * activity named by QuadrantConstants.RESI_PINJAMAN_ACTIVITY, and the close icon and Back return
 * to DashboardActivity.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import com.melrovo.quadrant.QuadrantConstants
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentSuccessPinjamanActivity : AppActivity() {

    var tenor :Int = 0
    var clientLoanID : String = ""
    var nominalPokok : Int = 0
    var invoiceNo : String = ""
    /**
     * These defaults stay in place only when the intent carries no extras bundle at all.
     */
    var statusPayment  : String = "SUCCESS"
    var jenisPayment : String = "PENCAIRAN"
    var mPpobPayment : PpobPayment = PpobPayment()
    var mPpobOttoagPaymentResponseModel: PpobOttoagPaymentResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_success_pinjaman)

        intent.extras?.let {
            // TENOR, CLIENT_LOAN_ID, NOMINAL, INVOICENO, STATUSPAYMENT and JENISPAYMENT must all
            // be present, because the !! operators throw NullPointerException when one is missing.
            // TENOR and NOMINAL must also be numeric strings, or toInt throws
            // NumberFormatException.
            tenor = it.getString("TENOR")?.toInt()!!
            clientLoanID = it.getString("CLIENT_LOAN_ID")!!
            nominalPokok = it.getString("NOMINAL")!!.toInt()
            invoiceNo = it.getString("INVOICENO")!!
            statusPayment = it.getString("STATUSPAYMENT")!!
            jenisPayment = it.getString("JENISPAYMENT")!!

            if( intent.hasExtra("ppob_payment_data")){
                mPpobPayment = intent.getParcelableExtra("ppob_payment_data")!!
            }

            if (intent.hasExtra("ppob_payment_success_data")) {
                // The response arrives as a JSON string and is parsed back into the model here, so
                // gotoTransactionDetail can serialise it again when it forwards it.
                mPpobOttoagPaymentResponseModel = Gson().fromJson(intent.getStringExtra("ppob_payment_success_data"),PpobOttoagPaymentResponseModel::class.java)
            }

            if (jenisPayment == "PENCAIRAN"){
                statusPayment(statusPayment, jenisPayment)
            } else {
                statusPayment(statusPayment, jenisPayment)
            }

            val formatDate = DatePickerDialog()
            // The current date is first written as yyyy-MM-dd, because that is the string that
            // DatePickerDialog's convertToStringIndo receives.
            val tanggalPenarikan : String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            findViewById<TextView>(R.id.tvTanggalPenarikan).text = formatDate.convertToStringIndo(tanggalPenarikan)

            // Locale.US groups digits with commas, so a nominalPokok of 1500000 is shown as
            // "1,500,000" after the R.string.rp prefix.
            val formatter = NumberFormat.getNumberInstance(Locale.US)
            val formattedString: String = formatter.format(nominalPokok)
            findViewById<TextView>(R.id.tvTotalAmount).text = "${getString(R.string.rp)}"+formattedString.replace("Rp","")

            findViewById<TextView>(R.id.tvPokokPinjaman).text = "${getString(R.string.rp)}"+formatter.format(nominalPokok).toString()
            findViewById<TextView>(R.id.tvNoRefPenarikan).text = invoiceNo

        }

        // Close does the same thing as Back: it returns to the dashboard instead of to the
        // previous screen.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            backToHome()
        }

        findViewById<ImageView>(R.id.imgShare).setOnClickListener {
            // The share icon opens the same receipt screen as the detail button, but passes
            // isShare as true.
            gotoTransactionDetail(true, invoiceNo)
        }

        findViewById<LinearLayout>(R.id.btnDetail).setOnClickListener {
            if (jenisPayment == "PENCAIRAN"){
                gotoTransactionDetail(false, invoiceNo)
            } else {
                gotoTransactionDetail(false, invoiceNo)
            }
        }

    }

    /**
     * Passes on the payment parcel, the response model re-encoded as JSON, the share flag, the
     * invoice number and jenisPayment under the key STATUS. The target activity is resolved by its
     * class-name string, not by a class reference.
     */
    private fun gotoTransactionDetail(isShare : Boolean, invoiceNo : String) {
        val intent = Intent().setClassName(this, QuadrantConstants.RESI_PINJAMAN_ACTIVITY)
        intent.putExtra("ppob_payment_data", mPpobPayment)
        intent.putExtra("ppob_payment_success_data", Gson().toJson(mPpobOttoagPaymentResponseModel))
        intent.putExtra("share", isShare)
        intent.putExtra("INVOICENO", invoiceNo)
        intent.putExtra("STATUS", jenisPayment)
        intent.putExtra("from_receipt",false)
        startActivity(intent)
    }

    /**
     * When jenis is "PENCAIRAN", the disbursement labels are used and the detail button reads
     * lihat_detail. Any other jenis gets the payment labels, the description row is shown, the
     * withdrawal-date row is hidden, and the button reads lihat_resi. If status is neither
     * ONPROGRESS nor SUCCESS, the title and subtitle keep whatever text the layout gives them.
     */
    fun statusPayment(status: String, jenis : String){
        if (jenis == "PENCAIRAN"){
            findViewById<TextView>(R.id.labelTotalDanaTalangan).text = "Total Dana Talangan"
            findViewById<TextView>(R.id.tvlabelDetailPembayaran).text = "Detail Pencairan"

            findViewById<LinearLayout>(R.id.btnDetail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvbtnDetail).text = getString(R.string.lihat_detail)
            if (status == "ONPROGRESS"){
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.penarikan_pinjaman_diproses)
                findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.penarikan_pinjaman_diproses_desc)

            } else if (status  == "SUCCESS"){
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.penarikan_pinjaman_disetujui)
                findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.penarikan_pinjaman_disetujui_desc)

            }
        } else{
            findViewById<TextView>(R.id.tvlabelDetailPembayaran).text = "Detail Pembayaran"
            findViewById<TextView>(R.id.labelTotalDanaTalangan).text = "Total Pembayaran"
            findViewById<TextView>(R.id.label_noRefPenarikan).text = "No. Ref Pembayaran"
            findViewById<LinearLayout>(R.id.lnDeskripsiArea).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnTanggalPenarikanArea).visibility = View.GONE
            findViewById<TextView>(R.id.tvDeskripsi).text = "Dana Talangan Bank Mandiri"
            findViewById<LinearLayout>(R.id.btnDetail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvbtnDetail).text = getString(R.string.lihat_resi)

            if (status == "ONPROGRESS"){
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.pembayaran_diproses)
                findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.pembayaran_diproses_desc)
            } else if (status  == "SUCCESS"){
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.pembayaran_disetujui)
                findViewById<TextView>(R.id.tvSubtitle).text = getString(R.string.pembayaran_disetujui_desc)
            }
        }
    }

    override fun onDestroy() {
        // The tracking call runs before super.onDestroy(), while the activity is still a usable
        // Context.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }

    private fun backToHome(){
        val intent = Intent(this, DashboardActivity::class.java)
        // With CLEAR_TOP, an existing DashboardActivity in the task is brought forward and the
        // activities above it are removed. That removes this screen as well, even though it never
        // calls finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent)
    }

    override fun onBackPressed() {
       backToHome()
    }


}
