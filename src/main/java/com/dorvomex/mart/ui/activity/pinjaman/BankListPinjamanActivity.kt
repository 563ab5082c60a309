/*
 * Lists the banks that offer business loans and routes the user to the right loan screen for the
 * bank they pick. onCreate asks the server for the whitelist bank list, which fills the
 * RecyclerView. A tap on a row stores the bank in bankSelected and requests that bank's detail.
 * The detail response sets bankDetail and calls validateNavigation, which either opens a screen or
 * requests the loan status. Each request is tagged with a number (803, 804, 810, 811), and
 * onApiResponseCallback branches on that number, so bankSelected and bankDetail act as shared
 * state between the request that sets them and the response handler that reads them.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.google.gson.Gson
import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.BankPushNotifModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelist
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanBankListWhitelistResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.Pinjaman
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.melrovo.quadrant.QuadrantConstants
import retrofit2.Response

class BankListPinjamanActivity : AppActivity() {

    /**
     * Adapter for the whitelist rows; it is created in setupWhitelistRV, so reading it before the
     * 810 response has arrived throws UninitializedPropertyAccessException.
     */
    lateinit var bankListAdapters: BankListAdapter;

    var listBank: List<Pinjaman> = ArrayList<Pinjaman>();

    /**
     * Holds the bank from the last tapped row; set in bankSelected before the 811 detail request,
     * so validateNavigation can read it when that response arrives.
     */
    lateinit var bankSelected: LoanBankListWhitelist

    /**
     * clientLoanID and status are written only in the 804 branch for pre-approve or missing
     * statuses; every other branch passes its values straight to the next screen.
     */
    var clientLoanID = ""
    var status = ""

    /**
     * Detail of the current bank, filled either from push-notification extras in onCreate or from
     * the first item of the 811 response; null when no detail is known.
     */
    var bankDetail: BankListModel? = null

    /**
     * Extra keys for the bank and its detail, both passed as Gson JSON strings to the binaktp
     * screens in validateNavigation.
     */
    companion object{
        val KEY_BANK_LOAN="bank_loan"
        val KEY_BANK_LOAN_DETAIL="bank_loan_detail"
    }

    /**
     * When the activity is opened with a "bank_name" extra, a loan-status request starts at once,
     * in addition to the whitelist request made at the end of this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list_pinjaman);

        if (intent.hasExtra("bank_name")) {
            val bankname = intent.getStringExtra("bank_name")
            val bankdata = intent.getParcelableExtra<BankPushNotifModel>("bank_data")
             // Copies the parcelable push payload field by field into a BankListModel so the 804
             // handler can pass it on. String fields use toString(), so a null value becomes the
             // text "null". limit and tenor fall back to 0. adminFeeValue uses !!, so a missing
             // payload or fee throws a NullPointerException here.
             bankDetail = BankListModel()
            bankDetail?.bankName = bankdata?.bankName.toString()
            bankDetail?.bankCode = bankdata?.bankCode.toString()
            bankDetail?.accountNumber = bankdata?.accountNumber.toString()
            bankDetail?.adminFeeType = bankdata?.adminFeeType.toString()
            bankDetail?.adminFeeValue = bankdata?.adminFeeValue!!
            bankDetail?.bankDesc = bankdata?.bankDesc.toString()
            bankDetail?.limit = bankdata?.limit ?: 0
            bankDetail?.bankLogo = bankdata?.bankLogo.toString()
            bankDetail?.tenor = bankdata?.tenor ?: 0

            // The status lookup runs only with a non-null bank name; its response is handled in
            // the 804 branch with the bankDetail built above.
            if (bankname != null) {
              getLoanStatus(bankname)
            }
        }

        // The right toolbar button is hidden, and back only calls onBackPressed.
        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.modal_usaha)
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        getBankListWhitelist()
    }

    /**
     * Takes a mutable copy of the 803 bank list, appends a fixed "Bank INA Perdana" entry marked
     * as whitelisted, and attaches bankListAdapters to the RecyclerView. The appended entry
     * changes only this copy, so the empty check in the 803 branch, which reads model.data, still
     * sees the server's size.
     */
    fun setupRV(listBank: MutableList<BankListModel>) {
        val recyclerView = findViewById<View>(R.id.rv_list_bank) as RecyclerView
        var model = BankListModel()
        model.bankName = "Bank INA Perdana"
        model.whitelistStatus = true
        listBank.add(model)

        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = bankListAdapters
    }

    /**
     * Builds the adapter from the 810 whitelist and passes each row tap to bankSelected. The
     * adapter is rebuilt on every call, so a repeated response replaces the list.
     */
    fun setupWhitelistRV(listBank: List<LoanBankListWhitelist>) {
        val recyclerView = findViewById<View>(R.id.rv_list_bank) as RecyclerView

        bankListAdapters = BankListAdapter(listBank, applicationContext) { bank ->
            bankSelected(bank)
        }

        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = bankListAdapters
    }

    /**
     * Clears bankDetail before the request so that a detail from a push notification or an earlier
     * tap cannot be paired with the new bank. The result arrives in the 811 branch.
     */
    private fun bankSelected(bank: LoanBankListWhitelist) {
        bankSelected=bank
        bankDetail=null
        getLoanBankDetail(bank.bankCode)
    }

    /**
     * Called only from the 811 branch, after bankSelected has been set. The product code is
     * lowercased, so "KUM" and "kum" take the same branch. Any other code only shows a "not yet
     * available" toast.
     */
    private fun validateNavigation() {
        when(bankSelected.loanProductCode.lowercase()) {
            "kum" -> {
                // statusWhitelist is compared to "y" case-sensitively. A whitelisted kum bank asks
                // for the loan status under the name "mandiri", which continues in the 804 branch.
                // Any other value opens the non-whitelist onboarding with IS_WHITE_LIST set to
                // "NO".
                if(bankSelected.statusWhitelist.equals("y")) {
                    getLoanStatus("mandiri")
                }else{
                    val intent = Intent(applicationContext, BoardingPinjamanNonWhiteListActivity::class.java)
                    intent.putExtra("IS_WHITE_LIST", "NO")
                    startActivity(intent)
                }
            }

            "binaktp" -> {
                val isWhitelisted = bankSelected.statusWhitelist.equals("y")
                // Routing for "binaktp": a null or empty approvalStatus opens onboarding with the
                // whitelist flag. Approved and confirmed by the user (both compared ignoring case)
                // opens the main menu. Anything else opens the status screen carrying the approval
                // status.
                // The Bank INA screens are opened by their QuadrantConstants names; the extras keep
                // the keys of their KEY_WHITELIST_STATUS and KEY_LOAN_STATUS, and the statuses
                // those of KEY_LOAN_STATUS_APPROVE and KEY_LOAN_STATUS_CONFIRMED_BY_USER.
                val intent=if(bankDetail?.approvalStatus==null || bankDetail?.approvalStatus.equals("")){
                   Intent().setClassName(this, QuadrantConstants.LOAN_BANK_INA_ON_BOARDING_ACTIVITY).apply {
                       putExtra("whitelist_status",isWhitelisted)
                   }
               }else if(bankDetail?.approvalStatus.equals("approved",true) && bankDetail?.userState.equals("confirmed by user",true)){
                    Intent().setClassName(this, QuadrantConstants.LOAN_BANK_INA_MAIN_MENU_ACTIVITY)
                }else{
                   Intent().setClassName(this, QuadrantConstants.LOAN_BANK_INA_STATUS_ACTIVITY).apply {
                       putExtra("loan_status",bankDetail?.approvalStatus)
                   }
               }

                // Whichever screen was chosen, it receives both the selected bank and its detail
                // as JSON. If bankDetail is null, Gson writes the text "null" for the detail.
                intent.apply {
                    putExtra(KEY_BANK_LOAN,Gson().toJson(bankSelected))
                    putExtra(KEY_BANK_LOAN_DETAIL,Gson().toJson(bankDetail))

                }
               startActivity(intent)
            }
            else -> {
                showToast("Fitur belum tersedia",this)
            }
        }
    }


    /**
     * Shows the progress dialog and requests the loan status under the fixed name "mandiri". The
     * response is tagged 804, like the String overload below.
     */
    fun getLoanStatus(bank: BankListModel) {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false)
            .show()
        PinjamanDao(this).getLoanStatus("mandiri", BaseDao.getInstance(this, 804).callback)
    }

    /**
     * The progress dialog is shown as non-cancelable, and onApiResponseCallback dismisses it at
     * the start of every response.
     */
    fun getLoanStatus(bankName:String) {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false)
            .show()
        PinjamanDao(this).getLoanStatus(bankName, BaseDao.getInstance(this, 804).callback)
    }

    /**
     * Decides every outcome in this order: a null body shows the generic error dialog, a failed
     * HTTP response shows only a "Request Timeout" toast, and otherwise responseCode picks the
     * branch. A meta.code of 200 is success and 498 ends the session. Codes that match no branch
     * are ignored.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>) {
        ProgressDialogComponent.dismissProgressDialog(this)

        if (br != null) {

            if (response.isSuccessful) {
                when (responseCode) {
                    803 -> {
                        if (response.isSuccessful) {
                            // Each branch casts br to the response type of its own request, so a
                            // tag must always be paired with the matching DAO call.
                            val model: BankListResponseModel = br as BankListResponseModel
                            if (model.meta != null) {
                                if (model.meta.code == 200) {
                                    setupRV(model.data!!.toMutableList())

                                    // An empty server list means the user has no whitelisted bank.
                                    // The user is sent to the non-whitelist onboarding, and this
                                    // activity finishes so back does not return to an empty list.
                                    if (model.data?.size == 0) {
                                        val intent =
                                            Intent(
                                                applicationContext,
                                                BoardingPinjamanNonWhiteListActivity::class.java
                                            )
                                        intent.putExtra("IS_WHITE_LIST", "NO")
                                        startActivity(intent)
                                        finish()
                                    }
                                } else if (model.meta.code == 498) {
                                    // Code 498: the session is cleared, a toast is shown, and the
                                    // login screen opens from the application context. That
                                    // context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                                    // needed to start it.
                                    SessionManager.logout()
                                    Toast.makeText(
                                        OttoMartApp.getContext(),
                                        getString(R.string.session_end),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    val intent =
                                        Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    OttoMartApp.getContext().startActivity(intent)
                                } else {
                                    // Any other meta code shows the server's own message in the
                                    // error dialog.
                                    ErrorDialog(
                                        this,
                                        this,
                                        false,
                                        false,
                                        model.meta.message,
                                        "",
                                        true
                                    )
                                }
                            } else {
                                ErrorDialog(
                                    this,
                                    this,
                                    false,
                                    false,
                                    getString(R.string.error_msg_response_error),
                                    "",
                                    true
                                )
                            }
                        }

                    }
                    804 -> {
                        if (response.isSuccessful) {
                            val model: LoanStatusResponseModel = br as LoanStatusResponseModel
                            if (model.meta != null) {
                                if (model.meta.code == 200) {
                                    // Status routing, checked in order: exactly "Unregister"
                                    // (case-sensitive) opens the bank onboarding. A status with no
                                    // pre-approve spelling that contains "approve" in any case
                                    // opens the loan screen. Other such statuses open the status
                                    // screen. The pre-approve test comes first because
                                    // "Pre-approve" also contains "approve"; for example,
                                    // "Pre-Approved" reaches the final else rather than the loan
                                    // screen. A null status makes each contains call return null,
                                    // which is not == false, so it also lands in the final else.
                                    if (model.data!!.status.equals("Unregister", ignoreCase = false)) {
                                        ajukanKeBank(bankDetail)
                                    } else if (model.data!!.status?.contains(
                                            "Pre-approve",
                                            true
                                        ) == false
                                        && model.data!!.status?.contains(
                                            "Pre approve",
                                            true
                                        ) == false
                                        && model.data!!.status?.contains(
                                            "Pre-approve",
                                            true
                                        ) == false
                                    ) {
                                        if (model.data!!.status?.contains(
                                                "Approve",
                                                true
                                            ) == true
                                        ) {
                                            gotoPinjamanActivity(
                                                bankDetail,
                                                model.data!!.clientLoanID.toString()
                                            )
                                        } else if (model.data!!.status?.contains(
                                                "Reject",
                                                true
                                            ) == false
                                            && model.data!!.status?.contains(
                                                "Invalid",
                                                true
                                            ) == false
                                            && model.data!!.status?.contains(
                                                "Cancel",
                                                true
                                            ) == false
                                            && model.data!!.status?.contains(
                                                "Reconfirmation",
                                                true
                                            ) == false
                                        ) {

                                            // The reject, invalid, cancel and reconfirmation cases
                                            // and all other statuses both open the status screen
                                            // with the same values.
                                            gotoStatusActivity(
                                                bankDetail, model.data!!.clientLoanID.toString(),
                                                model.data!!.status.toString()
                                            )


                                        } else {
                                            gotoStatusActivity(
                                                bankDetail, model.data!!.clientLoanID.toString(),
                                                model.data!!.status.toString()
                                            )
                                        }
                                    } else {
                                        // missing or pre-approved status: keep it before showing the status screen
                                        clientLoanID = model.data!!.clientLoanID.toString()
                                        status = model.data!!.status.toString()

                                        gotoStatusActivity(
                                            bankDetail, model.data!!.clientLoanID.toString(),
                                            model.data!!.status.toString()
                                        )
                                    }
                                } else if (model.meta.code == 498) {
                                    SessionManager.logout()
                                    Toast.makeText(
                                        OttoMartApp.getContext(),
                                        getString(R.string.session_end),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    val intent =
                                        Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    OttoMartApp.getContext().startActivity(intent)
                                } else {
                                    ErrorDialog(
                                        this,
                                        this,
                                        false,
                                        false,
                                        model.meta.message,
                                        "",
                                        true
                                    )
                                }
                            }
                        }

                    }

                    // Only a 200 with a non-null list fills the RecyclerView. Any other meta code
                    // leaves the list empty, with no message.
                    810 -> {
                        if (response.isSuccessful) {
                            val model: LoanBankListWhitelistResponse =
                                br as LoanBankListWhitelistResponse
                            if (model.meta != null) {
                                if (model.meta.code == 200) {
                                    model.data?.let { setupWhitelistRV(it) }
                                }
                            }
                        }
                    }

                    // The detail response uses the same list model as 803. Only its first item is
                    // kept, and an empty list leaves bankDetail null. validateNavigation runs only
                    // when data is non-null, so a response with null data leaves the user on the
                    // list.
                    811 -> {
                        if (response.isSuccessful) {
                            val model: BankListResponseModel = br as BankListResponseModel
                            if (model.meta != null) {
                                if (model.meta.code==200){
                                    if (model.data!=null) {
                                        bankDetail=if(model.data!!.size>0) model.data!![0] else null
                                        validateNavigation()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {

                // Any non-successful HTTP response shows this same toast, whatever the status
                // code.
                Toast.makeText(this, "Request Timeout", Toast.LENGTH_SHORT).show()

            }

        } else {
            ErrorDialog(
                this,
                this,
                false,
                false,
                getString(R.string.error_msg_response_error),
                "",
                true
            )
        }

    }


    /**
     * Opens the onboarding for a bank where the user is not yet registered. The bank goes in as a
     * Serializable under "BANK", and IS_WHITE_LIST is "YES", against the "NO" used for the
     * non-whitelist path.
     */
    fun ajukanKeBank(bank: BankListModel?) {
        val intent =
            Intent(applicationContext, BoardingPinjamanActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("BANK", bank)
        intent.putExtra("IS_WHITE_LIST", "YES")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the loan screen for an approved status, passing the bank and the client loan ID taken
     * from the 804 response.
     */
    fun gotoPinjamanActivity(bank: BankListModel?, clientLoanID: String) {
        val intent = Intent(applicationContext, PinjamanBankActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("BANK", bank)
        bundle.putString("CLIENT_LOAN_ID", clientLoanID)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the status screen with the bank, the client loan ID and the raw status text. A null
     * status or ID reaches it as the text "null".
     */
    fun gotoStatusActivity(bank: BankListModel?, clientLoanID: String, status: String) {
        val intent = Intent(applicationContext, StatusPinjamanActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("BANK", bank)
        bundle.putString("CLIENT_LOAN_ID", clientLoanID)
        bundle.putString("LOAN_STATUS", status)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Adds nothing to the base failure handling.
     */
    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        super.onApiFailureCallback(message, ac)
    }


    /**
     * Requests the full bank list, tagged 803 so the response goes to the setupRV branch.
     */
    fun getBankList() {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false)
            .show()
        PinjamanDao(this).getBankLoanList(BaseDao.getInstance(this, 803).callback)
    }

    /**
     * Started from onCreate; its 810 response fills the list the user picks from.
     */
    fun getBankListWhitelist() {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false)
            .show()
        PinjamanDao(this).getBankLoanListWhitelist(BaseDao.getInstance(this, 810).callback)
    }

    /**
     * Started by a row tap; its 811 response sets bankDetail and triggers validateNavigation.
     */
    fun getLoanBankDetail(bankCode:String) {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false)
            .show()
        PinjamanDao(this).getBankLoanDetail(bankCode,BaseDao.getInstance(this, 811).callback)
    }

    /**
     * The close event is tracked before super.onDestroy, while the activity is still a valid
     * context.
     */
    override fun onDestroy() {
        SmartechHelper.trackEvent(
            this,
            "Application_close"
        )
        super.onDestroy()
    }
}
