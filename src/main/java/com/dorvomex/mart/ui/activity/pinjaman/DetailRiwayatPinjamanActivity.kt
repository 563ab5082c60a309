/*
 * Shows the details of one loan history entry passed in through intent extras, and lets the user
 * either pay it or open its receipt. onCreate copies the extras into fields. loadView then fills
 * the shared labels, attaches the payment handler and picks one of five status views; each view
 * sets the colour and visible sections, and two of them replace the button action with receipt
 * navigation. Paying posts an inquiry through PinjamanDao under request code 809. When
 * onApiResponseCallback gets a successful reply, it forwards the loan data and the returned rrn to
 * KonfirmasiPaymentDetailPembayaranActivity, so the fields are the state shared by all these
 * steps.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import com.melrovo.quadrant.QuadrantConstants
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.google.gson.Gson
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.PaymentRequestModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagPaymentResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.InquiryResponseModel
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil
import com.dorvomex.mart.ui.component.dialog.DatePickerDialog
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil

import kotlinx.android.synthetic.main.activity_detail_riwayat_pinjaman.*

import retrofit2.Response

class DetailRiwayatPinjamanActivity : AppActivity() {
    /**
     * Status label from the caller. loadView matches it against five exact strings, and any other
     * value keeps the default layout and the payment handler.
     */
    var status: String = ""
    var bank: String = ""
    var tenor: String = ""
    var pokok_pinjaman: String = ""
    var tanggal_penarikan: String = ""
    var tanggal_jatuh_tempo: String = ""
    var invoiceNO: String = ""
    var clientLoanID: String = ""
    var trxLoanID: String = ""
    /**
     * Empty until a successful inquiry reply stores the rrn it returns, which callPembayaran then
     * forwards.
     */
    var rrn: String = ""
    var bunga: Double = 0.0
    var bungaPinjaman = 0
    /**
     * Read from IS_PAYBLE and used only by the Aktif view to enable the pay button. The other
     * statuses that show the button enable it unconditionally.
     */
    var canPay = false
    /**
     * Nothing in this class changes it, so the total-paid figures are computed with zero days
     * late.
     */
    var hariTelat = 0
    var mPpobPayment = PpobPayment()
    var mPpobOttoagPaymentResponseModel: PpobOttoagPaymentResponseModel? = null
    var dueDate: String = ""
    var adminType: String = ""
    var adminValue: Float = 0f
    var paymentMethod: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_riwayat_pinjaman)

        btnToolbarRight.visibility = View.GONE
        tvToolbarTitle.text = "Detail Dana Talangan"
        val extras = intent.extras
        if (extras != null) {
            // getString(...).toString() turns a missing key into the text "null" rather than
            // failing here. Numeric and date fields then fail later, when they are parsed.
            status = extras.getString("STATUS").toString()
            tanggal_jatuh_tempo = extras.getString("TANGGAL_JATUH_TEMPO").toString()
            tanggal_penarikan = extras.getString("TANGGAL_PENARIKAN").toString()
            bank = extras.getString("BANK").toString()
            tenor = extras.getString("TENOR").toString()
            pokok_pinjaman = extras.getString("POKOK_PINJAMAN").toString()
            invoiceNO = extras.getString("INVOICENO").toString()
            bunga = extras.getDouble("ADMINFEE")
            clientLoanID = extras.getString("CLIENT_LOAN_ID").toString()
            trxLoanID = extras.getString("TRX_LOAN_ID").toString()
            // DAILY_FEE must be a decimal integer string, otherwise toInt throws
            // NumberFormatException and creation fails.
            bungaPinjaman = extras.getString("DAILY_FEE").toString().toInt()
            // Drops the midnight UTC time suffix so that only the date part reaches
            // convertToStringIndo.
            dueDate = extras.getString("DUE_DATE").toString().replace("T00:00:00Z", "")
            adminType = extras.getString("admin_type", "")
            adminValue = extras.getFloat("admin_value", 0f)
            paymentMethod = extras.getString("payment_method") ?: "-"
            canPay = extras.getBoolean("IS_PAYBLE")
        }
        // The due date must be in yyyy-MM-dd form. Without extras it stays empty and parse throws
        // ParseException.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val tanggalajatuhTempo = format.parse(tanggal_jatuh_tempo)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Formatting today and parsing it back gives today's date at midnight, so the day
        // comparison ignores the time of day.
        val currentDate = sdf.format(Date())
        val SekarangDate = format.parse(currentDate)
        PinjamanUtil.isBetweenDayFromToday(SekarangDate, tanggalajatuhTempo)

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        loadView(status)


    }

    /**
     * Fills the labels shared by every status and installs the payment click handler first. The
     * status view chosen at the end may then overwrite the total and replace that handler, so the
     * order of these steps matters.
     */
    fun loadView(status: String) {

        val dialog = DatePickerDialog()
        tvNamaBank.text = bank
        tvTenorPinjaman.text = "$tenor Hari"
        tvNoRefPenarikan.text = invoiceNO
        tvNomorPembayaran.text = trxLoanID
        tvTanggalPembayaran.text = dialog.convertToStringIndo(
            dueDate)
        tvTanggalPenarikan.text = dialog.convertToStringIndo(tanggal_penarikan)
        tvTanggaljatuhTempo.text = dialog.convertToStringIndo(tanggal_jatuh_tempo)
        // Reuses the DataUtil currency text but strips its currency word and spaces, then prefixes
        // the R.string.rp symbol.
        tvPokokPinjaman.text = this.getString(R.string.rp) + DataUtil.convertCurrency(pokok_pinjaman).replace(this.getString(R.string.text_currency), "").replace(" ", "")

        val estimasiTotalDetail = PinjamanUtil.getEstimasiTotalDetail(pokok_pinjaman.toInt(), bunga)

        // The fee is rounded up before display. For example, 1500.2 becomes 1501, which the US
        // format writes as "1,501" and the comma swap turns into "1.501".
        tvBungaPinjaman.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(ceil(bunga)).toString().replace(",", ".")
        // Uses the US grouping and then swaps commas for dots, so 1250000 shows as 1.250.000 after
        // the Rp prefix.
        tv_total_pembayaran.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(estimasiTotalDetail).toString().replace(",", ".")

        btnBayar.setOnClickListener {
            AppflyerEvtCaller.kumBayarPinjaman(applicationContext!!)

            // Repayment is allowed only within the hour window that PinjamanUtil defines. Outside
            // it, PinjamanUtil shows its own alert instead.
            val jamMulai = PinjamanUtil.getJamRepaymentMulai().toString()
            val jamSelesai = PinjamanUtil.getJamrepaymentSelesai().toString()
            val betweenHour = PinjamanUtil.isBetweenHour(jamMulai, jamSelesai)

            if (betweenHour) {
                val model = PaymentRequestModel()
                // The amount is read back from the displayed total. Stripping "Rp" and the dot
                // separators turns "Rp1.250.000" into 1250000, so this parsing must stay in step
                // with how the total label is formatted.
                model.amount = tv_total_pembayaran.text.toString().replace("Rp", "").replace(".", "").toInt()
                model.invoiceNo = this.invoiceNO
                model.trxLoanId = this.trxLoanID
                // The bank name sent here matches the fixed "Mandiri" that callPembayaran later
                // passes on.
                postInquiry(model, "mandiri")
            } else {
                PinjamanUtil.alertJamRepayment(applicationContext!!, this)
            }
        }
        when (status) {
            "Tunggakan" -> viewStatusTunggakan()
            "Penarikan Diproses" -> viewStatusDiproses()
            "Jatuh Tempo" -> viewStatusJatuhTempo()
            "Aktif" -> viewStatusAktif()
            "Lunas" -> viewStatusLunas()
        }
    }

    fun viewStatusAktif() {
        tvStatusPinjaman.text = "Aktif"
        var color = applicationContext?.resources?.getColor(R.color.ocean_blue_4)
        if (color != null) tvStatusPinjaman?.setTextColor(color)
        tvTitleDetailRincianRiwayatDetailPinjaman.text = this.getString(R.string.rincian_dana_talangan)
        // Unlike the overdue statuses, an active loan can be paid only when the caller allowed it.
        btnBayar.isEnabled = canPay
        lnCatatan.visibility = View.VISIBLE
        lnEstimasiDibayar.visibility = View.GONE
        lnBiayaAdministrasi.visibility = View.GONE
        lnDetailPembayaranPinjaman.visibility = View.GONE

    }

    fun viewStatusJatuhTempo() {

        tvStatusPinjaman.text = "Jatuh Tempo"
        var color = applicationContext?.resources?.getColor(R.color.red_dark_oasis)
        if (color != null) tvStatusPinjaman?.setTextColor(color)
        tvTitleDetailRincianRiwayatDetailPinjaman.text = "Detail Pembayaran"
        btnBayar.isEnabled = true
        lnCatatan.visibility = View.VISIBLE
        lnEstimasiDibayar.visibility = View.GONE
        lnBiayaAdministrasi.visibility = View.GONE
        lnDetailPembayaranPinjaman.visibility = View.GONE

    }

    /**
     * Same layout as the due-date view: red status text, payment details hidden and the pay button
     * always enabled.
     */
    fun viewStatusTunggakan() {
        tvStatusPinjaman.text = "Tunggakan"
        var color = applicationContext?.resources?.getColor(R.color.red_dark_oasis)
        if (color != null) tvStatusPinjaman?.setTextColor(color)
        tvTitleDetailRincianRiwayatDetailPinjaman.text = "Detail Pembayaran"
        btnBayar.isEnabled = true
        lnCatatan.visibility = View.VISIBLE
        lnEstimasiDibayar.visibility = View.GONE
        lnBiayaAdministrasi.visibility = View.GONE

        lnDetailPembayaranPinjaman.visibility = View.GONE

    }

    /**
     * In-progress disbursement. The button now opens the disbursement receipt instead of paying,
     * so this listener replaces the one loadView installed.
     */
    fun viewStatusDiproses() {
        tvStatusPinjaman.text = "Diproses"
        var color = applicationContext?.resources?.getColor(R.color.colorYellow)
        if (color != null) tvStatusPinjaman?.setTextColor(color)
        tvTitleDetailRincianRiwayatDetailPinjaman.text = "Rincian Dana Talangan"
        btnBayar.isEnabled = true
        btnBayar.text = this.getString(R.string.lihat_resi_pembayaran)
        btnBayar.setOnClickListener {
            gotoTransactionDetail(false, invoiceNO, "PENCAIRAN")
        }
        lnCatatan.visibility = View.GONE
        lnEstimasiDibayar.visibility = View.GONE
        lnBiayaAdministrasi.visibility = View.VISIBLE
        lnTotalPembayaran.visibility = View.VISIBLE
        lnDetailPembayaranPinjaman.visibility = View.VISIBLE

        tvMetodePembayaran.text = paymentMethod

        // Recomputes the total with the admin fee type and value from the extras and overwrites
        // the figure loadView showed. The late-day count stays 0.
        val estimasiTotalDibayarPencairan = PinjamanUtil.getEstimasiTotalDibayarPencairan(pokok_pinjaman.toInt(), bunga, hariTelat, adminType, adminValue)

        tv_total_pembayaran.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(estimasiTotalDibayarPencairan).toString().replace(",", ".")
        tvBungaPinjaman.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(ceil(bunga)).toString().replace(",", ".")
        tvBiayaAdministrasi.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(PinjamanUtil.getBiayaAdm()).toString().replace(",", ".")

    }

    /**
     * Repaid loan: green label, full payment breakdown visible, and the button opens the repayment
     * receipt.
     */
    fun viewStatusLunas() {
        tvStatusPinjaman.text = "Lunas"
        var color = applicationContext?.resources?.getColor(R.color.green_dark_oasis)
        if (color != null) tvStatusPinjaman?.setTextColor(color)
        tvTitleDetailRincianRiwayatDetailPinjaman.text = "Rincian Dana Talangan"
        btnBayar.isEnabled = true
        btnBayar.text = this.getString(R.string.lihat_resi_pembayaran)
        btnBayar.setOnClickListener {
            gotoTransactionDetail(false, invoiceNO, "PEMBAYARAN")
        }
        lnCatatan.visibility = View.GONE
        lnEstimasiDibayar.visibility = View.GONE
        lnBiayaAdministrasi.visibility = View.VISIBLE
        lnTotalPembayaran.visibility = View.VISIBLE
        lnDetailPembayaranPinjaman.visibility = View.VISIBLE

        tvMetodePembayaran.text = paymentMethod
        val estimasiTotalDibayarPencairan = PinjamanUtil.getEstimasiTotalDibayarPencairan(pokok_pinjaman.toInt(), bunga, hariTelat, adminType, adminValue)
        tv_total_pembayaran.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(estimasiTotalDibayarPencairan).toString().replace(",", ".")
        tvBungaPinjaman.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(ceil(bunga)).toString().replace(",", ".")
        tvBiayaAdministrasi.text = this.getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US).format(PinjamanUtil.getBiayaAdm()).toString().replace(",", ".")
    }

    /**
     * Opens the receipt screen by its class-name string. The payment response field is never
     * assigned in this class, so Gson serialises it as the text "null".
     */
    private fun gotoTransactionDetail(isShare: Boolean, invoiceNo: String, status: String) {
        val intent = Intent().setClassName(this, QuadrantConstants.RESI_PINJAMAN_ACTIVITY)
        intent.putExtra("ppob_payment_data", mPpobPayment)
        intent.putExtra("ppob_payment_success_data", Gson().toJson(mPpobOttoagPaymentResponseModel))
        intent.putExtra("share", isShare)
        intent.putExtra("from_receipt", false)
        intent.putExtra("INVOICENO", invoiceNo)
        intent.putExtra("STATUS", status)
        startActivity(intent)
    }

    private fun MagicDialog(urltext: String) {
    }

    /**
     * Builds the extras for the confirmation screen from the inquiry reply: amount, interest and
     * admin fee come from the reply, and dates, ids and the rrn come from this activity's fields.
     */
    private fun callPembayaran(model: InquiryResponseModel) {
        val intent = Intent(this, KonfirmasiPaymentDetailPembayaranActivity::class.java)
        val bundle = Bundle()
        bundle.putString("STATUS", status)
        bundle.putString("TANGGAL_JATUH_TEMPO", tanggal_jatuh_tempo)
        bundle.putString("TANGGAL_PENARIKAN", tanggal_penarikan)
        bundle.putString("BANK", "Mandiri")
        bundle.putString("TENOR", PinjamanUtil.getTenor().toString())
        bundle.putString("POKOK_PINJAMAN", "${model.data?.amount}")
        bundle.putString("INVOICENO", invoiceNO)
        // The !! throws NullPointerException when the reply lacks this value. Because this method
        // runs inside the response handler's try block, that exception ends up in its
        // NullPointerException branch.
        bundle.putInt("ADMINFEE", model.data?.loanIntOutAmt!!)
        bundle.putString("CLIENT_LOAN_ID", clientLoanID.toString())
        bundle.putString("TRX_LOAN_ID", trxLoanID)
        bundle.putString("RRN", rrn)
        bundle.putString("admin_type", adminType)
        bundle.putInt("admin_value", model.data?.adminFee!!)

        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Records the close event before the activity is torn down.
        SmartechHelper.trackEvent(this, "Application_close")
        super.onDestroy()
    }

    /**
     * Handles replies for request code 809 only. The progress dialog shown by postInquiry is
     * dismissed first, so it closes whatever the outcome.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        try {
            ProgressDialogComponent.dismissProgressDialog(this)
            if (br != null && response != null) {
                if (response.isSuccessful) {
                    when (responseCode) {
                        // 809 is the request code postInquiry registers, so this branch receives
                        // the inquiry reply as an InquiryResponseModel.
                        809 -> {
                            if (response.isSuccessful) {
                                val model = br as InquiryResponseModel

                                if (model.meta != null) {
                                    // Meta code 200 continues to confirmation and 498 ends the
                                    // session. Any other code shows the server's message in an
                                    // ErrorDialog.
                                    if (model.meta!!.code == 200) {
                                        this.rrn = model.data?.rrn ?: ""
                                        callPembayaran(model)
                                    } else if (model.meta!!.code == 498) {
                                        SessionManager.logout()
                                        Toast.makeText(OttoMartApp.getContext(), this.getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                                        val i = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                        // The intent is started from the application context
                                        // rather than this activity, so it needs
                                        // FLAG_ACTIVITY_NEW_TASK.
                                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        OttoMartApp.getContext().startActivity(i)
                                    } else {
                                        ErrorDialog(this, this, false,
                                            false,
                                            model.meta!!.message,
                                            "", true)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any unsuccessful HTTP response is reported as a timeout, whatever its actual
                    // status code.
                    Toast.makeText(this, "Request Timeout", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: NullPointerException) {
            // A null in the reply, for example a missing data field in callPembayaran, lands here
            // and shows both a toast and an error dialog. An IllegalArgumentException instead ends
            // the handler without any message.
            Toast.makeText(this, "An error had occurred. Please try again later", Toast.LENGTH_SHORT).show()
            applicationContext?.let { ErrorDialog(it, this, false,
                false,
                this.getString(R.string.error_msg_response_error), "", true) }
        }
    }


    /**
     * Shows a waiting dialog and sends the inquiry with a BaseDao callback tagged 809, the code
     * that onApiResponseCallback routes on.
     */
    fun postInquiry(model: PaymentRequestModel, bankName: String) {
        ProgressDialogComponent.showProgressDialog(this,
            getString(R.string.mohon_menunggu),
            false).show()
        PinjamanDao(this).postInquiry(model,
            bankName,
            BaseDao.getInstance(this,
                809).callback)
    }

}
