/*
 * Lets the user choose a loan withdrawal amount and tenor within their remaining credit, then
 * opens the payment-detail screen to submit it. onCreateView binds the views and reads the credit
 * limit from the host PinjamanBankActivity. onActivityCreated sends a config request (code 806)
 * and a loan-status request (code 804), and both replies return through onApiResponseCallback. The
 * config reply sets the amount step and the operating hours. The loan-status reply sets used and
 * available credit, capped by the daily and monthly remaining top-up. Amounts are kept in whole
 * units of 100000, and validasiInput re-checks them after every change to enable or disable the
 * submit button.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentPinjamanBank

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.ConfigResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.activity.pinjaman.CustomDialog
import com.dorvomex.mart.ui.activity.pinjaman.PanduanPinjamanActivity
import com.dorvomex.mart.ui.activity.pinjaman.PaymentDetailPenarikanActivity
import com.dorvomex.mart.ui.activity.pinjaman.PinjamanBankActivity
import com.dorvomex.mart.ui.activity.pinjaman.RiwayatPinjamanActivity
import com.dorvomex.mart.ui.activity.pinjaman.Rumus.PinjamanUtil
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.PopupFilterTenorKUMDialog
import com.dorvomex.mart.ui.fragment.AppFragment

import java.text.NumberFormat
import java.util.Locale
import java.util.StringTokenizer

import retrofit2.Response

class PinjamanFragment : AppFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    lateinit var rootView: View
    var clientLoanID = ""
    lateinit var tvPinjamanTerpakai: TextView
    lateinit var tvPinjamanTersedia: TextView
    lateinit var tvLimitPinjaman: TextView
    lateinit var tvErrorLimit: TextView
    lateinit var btnAjukanPinjaman: Button
    lateinit var edtNominal : EditText
    lateinit var btnPlus : Button
    lateinit var btnMinus : Button
    lateinit var btnTenor : LinearLayout
    lateinit var tvTenor : TextView
    lateinit var btnPanduanPinjaman : CardView
    lateinit var btnRiwayatPinjaman : CardView
    lateinit var btnBantuan : CardView
    /**
     * limit, nominal, pinjamanTersedia, pinjamanTerpakai and minKelipatan all count units of
     * 100000, not rupiah. Until the 804 reply arrives, pinjamanTersedia stays 1, so the text
     * watcher caps any entry at 1.
     */
    var limit: Int = 1
    var nominal: Int = 1
    var pinjamanTersedia : Int = 1
    var pinjamanTerpakai : Int = 1
    /**
     * Read once when the fragment is constructed. It takes whatever tenor PinjamanUtil last
     * stored, including one chosen in the tenor dialog earlier.
     */
    var tenor : Int = PinjamanUtil.getTenor()
    var minKelipatan : Int = 1
    /**
     * Holds the options for the tenor dialog. getListTenor fills it with a single entry built from
     * the current tenor.
     */
    var listTenor : MutableList<CustomDialog.ListObj> = ArrayList()
    var bankData: BankListModel = BankListModel()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_pinjaman, container, false)
        tvPinjamanTerpakai = rootView.findViewById(R.id.tvPinjamanterpakai)
        tvPinjamanTersedia = rootView.findViewById(R.id.tvPinjamanTersedia)
        tvLimitPinjaman = rootView.findViewById(R.id.tvLimitPinjaman)
        tvErrorLimit = rootView.findViewById(R.id.tvErrorLimit)
        btnAjukanPinjaman = rootView.findViewById(com.dorvomex.mart.R.id.btnAjukan)
        edtNominal  = rootView.findViewById(R.id.edtNominal)
        btnPlus     = rootView.findViewById(R.id.btnPlus)
        btnMinus    = rootView.findViewById(R.id.btnMinus)
        btnTenor    = rootView.findViewById(R.id.btnTenor)
        tvTenor     = rootView.findViewById(R.id.tvTenor)
        btnPanduanPinjaman = rootView.findViewById(R.id.btnPanduanPinjaman)
        btnRiwayatPinjaman = rootView.findViewById(R.id.btnRiwayatPinjaman)
        btnBantuan = rootView.findViewById(com.dorvomex.mart.R.id.btnBantuan)

        getListTenor()
        // Converts the bank's rupiah limit into units; for example, 5000000 gives 50. It falls
        // back to 0 when there is no activity or the bank or limit is null. The cast throws if the
        // host is not a PinjamanBankActivity.
        limit   = (activity as PinjamanBankActivity?)?.bank?.limit?.div(100000) ?:0
        // Runs before any listener is attached, so the button starts disabled when the tenor label
        // or amount is blank.
        validasiInput()
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both requests run in the background. minKelipatan and pinjamanTersedia keep their
        // initial value of 1 until the replies are handled.
        postConfig()
        getLoanStatus()
        // Formats with US grouping and then swaps commas for dots, so 50 units shows as the string
        // rp followed by 5.000.000.
        tvLimitPinjaman.text = "${getString(R.string.rp)}${NumberFormat.getNumberInstance(Locale.US).format(limit * 100000).replace(",", ".")}"

        btnPanduanPinjaman.setOnClickListener{
            gotoPanduan()
        }

        // Goto Riwayat Pinjaman
        btnRiwayatPinjaman.setOnClickListener {
            gotoRiwayat()
        }

        // Goto contact page
        btnBantuan.setOnClickListener {
            onClickWhatsApp()
        }


        edtNominal.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                try{
                    // The listener detaches itself first, because every setText below would
                    // otherwise re-enter afterTextChanged. It is re-attached at the end and in the
                    // catch block.
                    edtNominal.removeTextChangedListener(this)
                    val value = edtNominal.getText().toString()

                    if (value != null && value != "") {
                        if (value.startsWith(".")) {
                            edtNominal.setText("0.")
                        }
                        if (value == "0") {
                            edtNominal.setText("1")
                            nominal = 1
                        }
                        // A leading zero, such as "05", is replaced by the formatted minKelipatan.
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            edtNominal.setText(getDecimalFormattedString(minKelipatan.toString()))
                            nominal = minKelipatan
                        }

                        // Compares the digits typed, with dots and commas removed, against the
                        // available units. For example, with pinjamanTersedia 25, typing "30"
                        // resets both nominal and the text to 25.
                        if(value.replace(".", "").replace(",", "").toLong() > pinjamanTersedia) {
                            nominal = pinjamanTersedia
                            edtNominal.setText(getDecimalFormattedString(pinjamanTersedia.toString()))
                        } else {
                            // Parses the field's current text, which an earlier branch may already
                            // have replaced, so nominal matches what is shown.
                            nominal = edtNominal.getText().toString().replace(".", "").replace(",", "").toInt()
                        }

                        var str = edtNominal.getText().toString()

                        str = str.replace(",", "")
                        if (value != "")
                            // Re-inserts thousands commas on the comma-free text; for example,
                            // "1234" becomes "1,234".
                            edtNominal.setText(getDecimalFormattedString(str))

                        // setText puts the cursor at the start, so it is moved back to the end to
                        // keep typing natural.
                        edtNominal.setSelection(edtNominal.getText().toString().length)

                    } else if (value == "") {
                        // Cleared input sets nominal to 0, which is below any positive
                        // minKelipatan, so validasiInput disables the button.
                        nominal = 0
                    } else if (value == "0") {
                        nominal = 1
                        edtNominal.setText("1")
                    }

                    validasiInput()
                    edtNominal.addTextChangedListener(this)

                }catch ( e: Exception){
                    // Unparseable or overflowing input, such as too many digits for toInt, lands
                    // here. validasiInput is then not run for this edit, and only the listener is
                    // restored.
                    e.printStackTrace()
                    edtNominal.addTextChangedListener(this)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs before afterTextChanged has updated nominal, so it checks the old nominal
                // against the new text. afterTextChanged checks again after parsing.
                validasiInput()
            }
        })

        edtNominal.isFocusableInTouchMode = true
        edtNominal.requestFocus()
        // When focus leaves an empty or zero field, the text is set to "1". That change passes
        // through the text watcher, which updates nominal.
        edtNominal.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val value = edtNominal.getText().toString()
                if (value == "0" || value == "") {
                    edtNominal.setText("1")
                }
            }
        }

        // Runs after the watcher is attached, so the watcher parses this value into nominal and
        // validates it.
        edtNominal.setText("1")
        btnTenor.setOnClickListener {
            val dialog = PopupFilterTenorKUMDialog()
            dialog.listItem = listTenor
            dialog.isHideBtnPositive = true

            // Stores the chosen key as the tenor and saves it in PinjamanUtil, so later screens
            // and new fragments start from it. The label shows the entry's value text.
            dialog.positiveAction = {
                dialog.dismiss()
                tvTenor.text = dialog.selectedItem.value
                tenor = dialog.selectedItem.key.toInt()
                PinjamanUtil.setTenor(tenor)
                validasiInput()
            }

            // Does nothing when the fragment is detached from its activity.
            activity?.supportFragmentManager?.let { it1 ->
                dialog.singleShow(
                    it1,
                    "filterPopup"
                )
            }
        }

        btnPlus.setOnClickListener {
            // Steps up by the configured amount and clamps to what is available. For example, with
            // nominal 3, step 2 and 4 available, 5 becomes 4.
            nominal += minKelipatan
            if(nominal > pinjamanTersedia) nominal = pinjamanTersedia
            edtNominal.setText(nominal.toString())
            validasiInput()
        }

        btnMinus.setOnClickListener {
            nominal -= minKelipatan
            // Clamps at 1, not at minKelipatan. For example, 3 minus 2 gives 1, and validasiInput
            // then disables the button whenever 1 is below the step.
            if(nominal <= 0) nominal = 1
            edtNominal.setText(nominal.toString())
            validasiInput()
        }

        // Runs after the amount listeners are set. Because the text goes through the watcher, the
        // field is formatted and validated again.
        edtNominal.setText(nominal.toString())
    }

    fun getLoanStatus() {
        // The number given to BaseDao is the responseCode that onApiResponseCallback matches for
        // this reply.
        PinjamanDao(this).getLoanStatus("mandiri", BaseDao.getInstance(this, 804).callback)
    }
    fun postConfig() {
        PinjamanDao(this).postConfig("mandiri", BaseDao.getInstance(this, 806).callback)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // A missing parsed body or raw response is ignored with no message.
        if (br == null || response == null) return

        try{
            // Any HTTP failure status shows "Request Timeout", whatever the actual cause.
            if(response.isSuccessful){
                when (responseCode) {
                    804 -> {

                        if (response.isSuccessful) {
                            val  loanStatus = br as LoanStatusResponseModel
                            if (loanStatus.data != null && loanStatus.meta  != null) {
                                if (loanStatus.meta?.code == 200) {

                                    pinjamanTerpakai = if (loanStatus.data?.pinjamanTerpakai != null)
                                        // Converts used credit from rupiah to units; null counts
                                        // as 0. Integer division drops any remainder below 100000.
                                        loanStatus.data?.pinjamanTerpakai!!.div(100000) else 0

                                    // Set Pinjaman Terpakai / Tersedia
                                    pinjamanTersedia = (limit - pinjamanTerpakai)

                                    tvPinjamanTerpakai.text = "${getString(R.string.rp)}${NumberFormat.getNumberInstance(Locale.US).format(pinjamanTerpakai * 100000).replace(",", ".")}"
                                    tvPinjamanTersedia.text = "${getString(R.string.rp)}${NumberFormat.getNumberInstance(Locale.US).format(pinjamanTersedia * 100000).replace(",","." )}"

                                    // Set Client Loan ID
                                    clientLoanID = loanStatus.data?.clientLoanID.toString()
                                    (activity as PinjamanBankActivity?)?.clientLoanID = clientLoanID

                                    // Set Error Limit Harian/Bulan
                                    val isErrorLimitNol = loanStatus.data?.transactionLimitData?.daily?.remainingFreq == 0 || loanStatus.data?.transactionLimitData?.monthly?.remainingFreq == 0
                                    if(!isErrorLimitNol){
                                        if(pinjamanTersedia <= loanStatus.data?.transactionLimitData?.daily?.remainingTopUp?.div(100000)!! || loanStatus.data?.transactionLimitData?.monthly?.remainingTopUp?.div(100000)!! < loanStatus.data?.transactionLimitData?.daily?.remainingTopUp?.div(100000)!!) {
                                            // pinjamanTersedia changes here, but the submit button
                                            // is re-checked only when validasiInput next runs, for
                                            // example on the next edit.
                                            if(pinjamanTersedia <= loanStatus.data?.transactionLimitData?.monthly?.remainingTopUp?.div(100000)!!) {
                                                pinjamanTersedia = pinjamanTersedia
                                                tvErrorLimit.visibility = View.GONE
                                            } else {
                                                pinjamanTersedia = loanStatus.data?.transactionLimitData?.monthly?.remainingTopUp?.div(100000)!!
                                                tvErrorLimit.visibility = View.VISIBLE
                                                tvErrorLimit.text = "*limit penarikan bulanan kamu tersisa sebesar ${DataUtil.convertCurrency(pinjamanTersedia * 100000)}"
                                            }
                                        } else {
                                            pinjamanTersedia = loanStatus.data?.transactionLimitData?.daily?.remainingTopUp?.div(100000)!!
                                            tvErrorLimit.visibility = View.VISIBLE
                                            tvErrorLimit.text = "*limit penarikan harian kamu tersisa sebesar ${DataUtil.convertCurrency(pinjamanTersedia * 100000)}"
                                        }
                                    }
                                } else if (loanStatus.meta?.code == 498) {
                                    // A 498 status logs the session out and relaunches the app's
                                    // launcher activity. The clear-task flags remove this screen
                                    // from the stack.
                                    SessionManager.logout()
                                    val i = Intent(Intent.ACTION_MAIN)
                                    i.addCategory(Intent.CATEGORY_LAUNCHER)
                                    i.setPackage(context?.packageName)
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(i)
                                    Toast.makeText(
                                        context,
                                        "maaf : ${br.meta?.message}",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    activity?.finish()
                                } else {
                                    if(context != null)
                                    ErrorDialog(
                                        context!!,
                                        activity,
                                        false,
                                        false,
                                        loanStatus.meta?.message,
                                        "",
                                        true
                                    )
                                }
                            }
                        }
                    }

                    806 -> {
                        if (response.isSuccessful) {
                            val  configResponse = br as ConfigResponseModel
                            if (configResponse.data != null && configResponse.meta  != null) {
                                if (configResponse.meta?.code == 200) {
                                    // Each entry is matched by lookupGroup and code. Entries that
                                    // match nothing are ignored.
                                    for (i in 0 until (configResponse.data?.size ?:0)){
                                        if(configResponse.data?.get(i)?.lookupGroup == "LOAN_DENOM"){
                                            // Converts the rupiah step into units; for example,
                                            // "500000" gives 5. A non-numeric name throws
                                            // NumberFormatException, a kind of
                                            // IllegalArgumentException, which the empty catch
                                            // below ends silently.
                                            minKelipatan = (configResponse.data?.get(i)?.name?.toInt() ?: 0).div(100000)
                                        } else if(configResponse.data?.get(i)?.lookupGroup == "LOAN_OPT_HOUR"){
                                            if(configResponse.data?.get(i)?.code == "LOAN_START_HOUR"){
                                                // These hour strings are what isBetweenHour compares
                                                // against when the submit button is clicked.
                                                PinjamanUtil.setJamOperasionalMulai(configResponse.data!![i]?.name.toString())
                                            } else if(configResponse.data!![i]?.code == "LOAN_END_HOUR"){
                                                PinjamanUtil.setJamOperasionalSelesai(configResponse.data!![i]?.name.toString())
                                            } else if(configResponse.data!![i]?.code == "LOAN_START_REPAYMENT"){
                                                PinjamanUtil.setJamRepaymentMulai(configResponse.data!![i]?.name.toString())
                                            } else if(configResponse.data!![i]?.code == "LOAN_END_REPAYMENT"){
                                                PinjamanUtil.setJamrepaymentSelesai(configResponse.data!![i]?.name.toString())
                                            }
                                        }
                                    }
                                } else {
                                    if(context != null)
                                    ErrorDialog(
                                        context!!,
                                        activity,
                                        false,
                                        false,
                                        configResponse.meta?.message,
                                        "",
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(activity, "Request Timeout", Toast.LENGTH_SHORT).show()
            }
        } catch ( iae: IllegalArgumentException){

        } catch (npe : NullPointerException){
            // Reached, for example, through the remainingTopUp assertions above. The user sees
            // both a toast and an error dialog.
            Toast.makeText(activity, getString(R.string.error_msg_something_wrong_desc), Toast.LENGTH_SHORT).show()
            if(context != null)
            ErrorDialog(
                context!!,
                activity,
                false,
                false,
                getString(R.string.error_msg_response_error),
                "",
                true
            )
        }
    }

    fun getListTenor(){
        CustomDialog.ListObj()
        val tenorObj = CustomDialog.ListObj()
        // The label is the tenor number followed by the localized day word. The key holds the
        // plain number that the dialog's positiveAction parses back.
        tenorObj.value = "$tenor ${getString(R.string.hari)}"
        tenorObj.key = tenor.toString()

        listTenor.add(tenorObj)
    }

    fun validasiInput() {
        // Operating hours are checked by the click listener at the time of the click.
        // Submitting is allowed only when text is present, minKelipatan <= nominal <=
        // pinjamanTersedia, and a tenor label is set.
        if(edtNominal.text.toString().isNotBlank() && (nominal >=  minKelipatan) && (nominal <= pinjamanTersedia) && tvTenor.text.toString().isNotBlank()){
            btnAjukanPinjaman.isEnabled = true
            // Each passing validation replaces the click listener. The listener reads nominal,
            // tenor and the hours when the click happens, not when it is attached.
            btnAjukanPinjaman.setOnClickListener {
                AppflyerEvtCaller.kumPenarikan(context?.applicationContext ?: requireContext())
                // The hours come from the 806 config reply. The check uses the current time at the
                // moment of the click.
                val isBetweenHour = PinjamanUtil.isBetweenHour(PinjamanUtil.getJamOperasionalMulai().toString(), PinjamanUtil.getJamOperasionalSelesai().toString())
                if(isBetweenHour) {

                    val intent = Intent(context, PaymentDetailPenarikanActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("BANK", (activity as PinjamanBankActivity?)?.bank)
                    bundle.putString("CLIENT_LOAN_ID", (activity as PinjamanBankActivity?)?.clientLoanID)
                    // LIMIT is passed in units, not rupiah.
                    bundle.putString("LIMIT", "$limit")
                    bundle.putString("TENOR", "$tenor")
                    // Appending five zeros turns units back into rupiah; for example, nominal 12
                    // is sent as "1200000".
                    bundle.putString("NOMINAL", "${nominal}00000")
                    intent.putExtras(bundle)
                    startActivity(intent)

                } else {
                    context?.let {
                        activity?.let { it1 ->
                            PinjamanUtil.alertJamOperasional(it, it1 as AppActivity)
                        }
                    }
                }
            }
        } else {
            btnAjukanPinjaman.isEnabled = false
        }
    }

    fun gotoPanduan(){
        startActivity(Intent(context, PanduanPinjamanActivity::class.java))
    }

    fun gotoRiwayat(){
        // The history screen receives the bank data and admin fields from this fragment's
        // arguments. Without arguments those extras are null. admin_value becomes 0f when the key
        // is absent.
        val bundle = this.arguments
        val intent = Intent(context, RiwayatPinjamanActivity::class.java)
        intent.putExtra("RIWAYAT", "Y")
        intent.putExtra("CLIENT_LOAN_ID", (activity as PinjamanBankActivity?)?.clientLoanID)
        intent.putExtra("bank_data", bundle?.getSerializable("bank_data"))
        intent.putExtra("admin_type", bundle?.getString("admin_type"))
        intent.putExtra("admin_value", bundle?.getFloat("admin_value"))
        startActivity(intent)
    }

    // Separates the integer part into thousands with commas, ex : 1,000
    fun getDecimalFormattedString(value: String): String {
        var value = value
        // Only the first two dot-separated parts are used. Anything after a second dot is dropped.
        val tokenizer = StringTokenizer(value, ".")
        var integerPart = value
        var decimalPart = ""
        // StringTokenizer drops empty tokens, so "12." yields one token and integerPart keeps the
        // trailing dot.
        if (tokenizer.countTokens() > 1) {
            integerPart = tokenizer.nextToken()
            decimalPart = tokenizer.nextToken()
        }
        var grouped = ""
        var j = integerPart.length - 1
        if (integerPart[integerPart.length - 1] == '.') {
            j--
            grouped = "."
        }
        var k = 0
        // Walks the integer part from right to left, adding a comma before every fourth digit. For
        // example, "1234567" becomes "1,234,567", and "1234.5" becomes "1,234.5".
        while (j >= 0) {
            if (k == 3) {
                grouped = ",$grouped"
                k = 0
            }
            grouped = integerPart[j] + grouped
            k++
            j--
        }
        value = grouped
        if (decimalPart.isNotEmpty()) {
            value += ".$decimalPart"
        }
        return value
    }

    fun onClickWhatsApp() {
        val i = Intent(context, ContactActivity::class.java)
        startActivity(i)
    }

    private fun appInstalledOrNot(uri: String): Boolean {
        val pm: PackageManager? = context?.packageManager
        var appInstalled: Boolean
        try {
            // Returns true if the package lookup succeeds. Without a context, pm is null, the
            // lookup is skipped, and the result is still true.
            pm?.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            appInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            appInstalled = false
        }
        return appInstalled
    }

    override fun onDestroy() {
        // Smartech event : Application_close
        SmartechHelper.trackEvent(context, "Application_close")

        // The tracking event is sent before super.onDestroy, while context may still be available.
        super.onDestroy()
    }
}
