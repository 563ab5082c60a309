/*
 * Shows the status of one loan request in one of three states (in progress, rejected or approved),
 * chosen once in onCreate from the LOAN_STATUS extra and then drawn by displayProgress. In the
 * rejected state the next button sends a reconfirmation request tagged 801. In the approved state
 * it sends a status update tagged 808. Both answers come back through onApiResponseCallback, which
 * picks the branch by tag and then by meta code: 200 opens the next screen, 498 logs out to the
 * login screen, and any other code shows an error dialog. The bank and clientLoanID fields are
 * filled in onCreate and read later when the answers arrive.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.dorvomex.mart.OttoMartApp
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.UpdateStatusRequestModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanConfirmationResponse
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanStatusResponseModel
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import retrofit2.Response

class StatusPinjamanActivity : AppActivity() {

    /**
     * Set only when the BANK extra is present. A 200 answer to request 808 reads it, and reading
     * it unset throws; a 200 answer to request 801 passes it on only when it is set.
     */
    lateinit var bank : BankListModel
    /**
     * Together with isOnProgress this picks the displayed state: isOnProgress true means in
     * progress, otherwise isRejected true means rejected, and both false means approved; onCreate
     * never sets both to true.
     */
    var isRejected = false
    var isOnProgress = true
    /**
     * Sent as the loan id in the 808 request body and passed on to the next screen after a 200
     * answer; stays empty when the extra is absent.
     */
    var clientLoanID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_pinjaman)

        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.status_talangan)
        findViewById<LinearLayout>(R.id.btnToolbarRight).visibility = View.GONE

        // With no extras at all, the defaults (isOnProgress true) stay and the in-progress state
        // is shown.
        val data = intent.extras
        if (data != null) {
            val bankListModel = data.getSerializable("BANK")
            // A missing CLIENT_LOAN_ID keeps the default value. A missing LOAN_STATUS becomes the
            // text "null", which matches no keyword and shows the rejected state.
            clientLoanID = data.getString("CLIENT_LOAN_ID", clientLoanID) ?: clientLoanID
            val status = data.getString("LOAN_STATUS").toString()
            // Anything that is neither in progress nor approved is treated as rejected
            if (status.contains("On Progress", true) || status.contains("Request PK Signing", true)) {
                isOnProgress = true
                isRejected = false
            } else if (status.contains("Approve", true)) {
                isOnProgress = false
                isRejected = false
            }else{
                isOnProgress = false
                isRejected = true
            }

            if (bankListModel != null) {
                // The cast assumes the BANK extra holds a BankListModel.
                bank = bankListModel as BankListModel
            }

        }

        // Must run after the flags above are set; the state is drawn once and is not redrawn later
        // in this class.
        displayProgress()

        val activity = this

        // Because this runs after displayProgress, setting the listener here replaces the
        // btnPanduan listener that displayProgress installed in each state, so a tap uses this
        // one.
        findViewById<Button>(R.id.btnPanduan).setOnClickListener {
            val intent = Intent(this@StatusPinjamanActivity.applicationContext, PanduanPinjamanActivity::class.java)
            intent.putExtras(Bundle())
            activity.startActivity(intent)
            activity.finish()
        }

        // The back button calls onBackPressed and then finish.
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            activity.onBackPressed()
            activity.finish()
        }


    }

    /**
     * Builds a request body carrying the loan id, shows a progress dialog, and sends the request
     * through PinjamanDao with the callback tagged 808; the answer arrives in
     * onApiResponseCallback, which dismisses the dialog first. The clientLoanID parameter shadows
     * the field of the same name.
     */
    fun getUpdateLoanStatus(bankName: String, clientLoanID: String) {
        val body = UpdateStatusRequestModel()
        body.clientLoanID = clientLoanID

        ProgressDialogComponent.showProgressDialog(this, getString(R.string.mohon_menunggu), false).show()
        val dao = PinjamanDao(this)
        dao.getUpdateLoanStatus(bankName, BaseDao.getInstance(this, 808).callback, body)
    }


    /**
     * Checks isOnProgress before isRejected. In the in-progress state, btnNext is shown with a
     * grey tint, and this method gives it no click listener. In the rejected state, btnNext is
     * relabelled to re-apply and posts a reconfirmation. In the approved state, btnNext sends the
     * status update.
     */
    fun displayProgress(){
        if (isOnProgress){
            findViewById<TextView>(R.id.tvStatusTitle).text = getString(R.string.status_pinjaman_onprogress)
            findViewById<TextView>(R.id.tvStatusDesc).text = getString(R.string.status_pinjaman_onprogress_desc)
            // The third step indicator shows a disabled image while in progress, a cancel image
            // when rejected, and a check image when approved.
            findViewById<ImageView>(R.id.img_step_indicator3)
                ?.setBackgroundDrawable(applicationContext?.getResources()?.getDrawable(R.drawable.disabled_three))
            findViewById<ImageView>(R.id.img_status)
                ?.setBackgroundDrawable(applicationContext?.getResources()?.getDrawable(R.drawable.pengajuan_onprogress))
            // In progress greys dots 2 and 3; rejected greys dots 1 and 2; approved tints dots 1
            // and 3.
            findViewById<ImageView>(R.id.img_dot2).setColorFilter(ContextCompat.getColor(applicationContext, R.color.bluey_grey), android.graphics.PorterDuff.Mode.SRC_ATOP)
            findViewById<ImageView>(R.id.img_dot3).setColorFilter(ContextCompat.getColor(applicationContext, R.color.bluey_grey), android.graphics.PorterDuff.Mode.SRC_ATOP)
            findViewById<TextView>(R.id.tvStepDesc).setTextColor(ContextCompat.getColor(applicationContext, R.color.grey))
            findViewById<Button>(R.id.btnPanduan).visibility = View.VISIBLE
            findViewById<CustomButton>(R.id.btnNext).visibility = View.VISIBLE
            findViewById<CustomButton>(R.id.btnNext).backgroundTintList = applicationContext.resources.getColorStateList(R.color.grey)

            findViewById<Button>(R.id.btnPanduan).setOnClickListener {
                startActivity(Intent(this,PanduanPinjamanActivity::class.java))
                finish()
            }
        }else if (isRejected){
            findViewById<TextView>(R.id.tvStatusTitle).text = getString(R.string.status_pinjaman_reject)
            findViewById<TextView>(R.id.tvStatusDesc).text = getString(R.string.status_pinjaman_reject_desc)
            findViewById<ImageView>(R.id.img_step_indicator3)
                ?.setBackgroundDrawable(applicationContext?.getResources()?.getDrawable(R.drawable.cancel))
            findViewById<ImageView>(R.id.img_status)
                ?.setBackgroundDrawable(applicationContext?.getResources()?.getDrawable(R.drawable.pengajuan_ditolak))
            findViewById<ImageView>(R.id.img_dot1).setColorFilter(ContextCompat.getColor(applicationContext, R.color.bluey_grey), android.graphics.PorterDuff.Mode.SRC_ATOP)
            findViewById<ImageView>(R.id.img_dot2).setColorFilter(ContextCompat.getColor(applicationContext, R.color.bluey_grey), android.graphics.PorterDuff.Mode.SRC_ATOP)
            // The step text turns red and reads as rejected.
            findViewById<TextView>(R.id.tvStepDesc).setTextColor(ContextCompat.getColor(applicationContext, R.color.red_dark_oasis))
            findViewById<Button>(R.id.btnPanduan).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvStepDesc).text = getString(R.string.pengajuan_ditolak)
            findViewById<CustomButton>(R.id.btnNext).text = getString(R.string.ajukan_ulang)

            findViewById<CustomButton>(R.id.btnNext).setOnClickListener {
                // The answer comes back with tag 801.
                postReconfirmation()
            }
            findViewById<Button>(R.id.btnPanduan).setOnClickListener {
                startActivity(Intent(this,PanduanPinjamanActivity::class.java))
                finish()
            }
        }else{
            findViewById<TextView>(R.id.tvStatusTitle).text = getString(R.string.status_pinjaman_done)
            findViewById<TextView>(R.id.tvStatusDesc).text = getString(R.string.status_pinjaman_done_desc)
            findViewById<ImageView>(R.id.img_step_indicator3)
                ?.setBackgroundDrawable(applicationContext?.getResources()?.getDrawable(R.drawable.check_blue))
            findViewById<ImageView>(R.id.img_status)
                ?.setBackgroundDrawable(applicationContext?.getResources()?.getDrawable(R.drawable.pengajuan_diterima))
            findViewById<ImageView>(R.id.img_dot1).setColorFilter(ContextCompat.getColor(this, R.color.grey), android.graphics.PorterDuff.Mode.SRC_ATOP)
            findViewById<ImageView>(R.id.img_dot3).setColorFilter(ContextCompat.getColor(this, R.color.grey), android.graphics.PorterDuff.Mode.SRC_ATOP)
            findViewById<TextView>(R.id.tvStepDesc).setTextColor(ContextCompat.getColor(applicationContext, R.color.prussian_blue))
            findViewById<TextView>(R.id.tvStepDesc).text = getString(R.string.pengajuan_diterima)
            findViewById<Button>(R.id.btnPanduan).visibility = View.VISIBLE

            findViewById<CustomButton>(R.id.btnNext).setOnClickListener {
                // The bank name is fixed to "mandiri", and the loan id is the field set in
                // onCreate.
                getUpdateLoanStatus("mandiri", clientLoanID)
            }
            findViewById<Button>(R.id.btnPanduan).setOnClickListener {
                startActivity(Intent(this,PanduanPinjamanActivity::class.java))
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Runs on every destroy, including those caused by the finish calls after navigating to
        // another screen.
        SmartechHelper.trackEvent(this,"Application_close")
        super.onDestroy()
    }

    /**
     * Sends the reconfirmation with the callback tagged 801; unlike getUpdateLoanStatus, no
     * progress dialog is shown first.
     */
    fun postReconfirmation() {
        val dao = PinjamanDao(this)
        dao.postLoanReConfirmation("mandiri", BaseDao.getInstance(this, 801).callback)
    }


    /**
     * Dismisses the progress dialog before anything else, for every answer. Nothing further
     * happens when br or response is null, or when meta is null. A successful HTTP answer is
     * handled by its tag (801 or 808); any other tag does nothing.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        ProgressDialogComponent.dismissProgressDialog(this)
        if (br != null && response != null) {
            try {
                when (response.isSuccessful) {
                    true -> when (responseCode) {
                        801 -> {
                            if (response.isSuccessful) {
                                val check = br as LoanConfirmationResponse
                                if (check.meta != null) {
                                    if (check.meta.code == 200) {
                                        // Clears this session flag before the application form is
                                        // reopened.
                                        SessionManager.setBoardingApproveKTPMandiri(false)
                                        val intent = Intent(this@StatusPinjamanActivity.applicationContext, FormPengajuanActivity::class.java)
                                        val data = Bundle()
                                        if (this::bank.isInitialized) data.putSerializable("BANK", bank)
                                        intent.putExtras(data)
                                        startActivity(intent)
                                        finish()
                                    } else if (check.meta.code == 498) {
                                        // Meta code 498 clears the session and restarts at the
                                        // login screen with the back stack cleared, then shows the
                                        // server message prefixed with "maaf : ".
                                        SessionManager.logout()
                                        val mStartActivity = Intent(this@StatusPinjamanActivity.applicationContext, LoginActivity::class.java)
                                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                                        // FLAG_ACTIVITY_NEW_TASK. Together they drop the current
                                        // back stack before the login screen starts.
                                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(mStartActivity)
                                        Toast.makeText(this@StatusPinjamanActivity.applicationContext, "maaf : "+check.meta.message, Toast.LENGTH_SHORT).show()
                                        finish()
                                    } else {
                                        // Any other meta code shows the server message in an error
                                        // dialog and leaves this screen open.
                                        ErrorDialog(this, this, false, false, check.meta.message, "")
                                    }
                                }
                            }
                        }
                        808 -> {
                            if (response.isSuccessful) {
                                val result = br as LoanStatusResponseModel
                                if (result.meta != null) {
                                    if (result.meta.code == 200) {
                                        val intent = Intent(this@StatusPinjamanActivity.applicationContext, PinjamanBankActivity::class.java)
                                        val data = Bundle()
                                        data.putSerializable("BANK", bank)
                                        // Passes the same loan id that was sent in the request.
                                        data.putString("CLIENT_LOAN_ID", clientLoanID)
                                        intent.putExtras(data)
                                        startActivity(intent)
                                        finish()
                                    } else if (result.meta.code == 498) {
                                        // For tag 808, code 498 starts login from the application
                                        // context with only FLAG_ACTIVITY_NEW_TASK, and this
                                        // activity is not finished.
                                        SessionManager.logout()
                                        Toast.makeText(OttoMartApp.getContext(),getString(R.string.session_end), Toast.LENGTH_SHORT).show()
                                        val intent = Intent(OttoMartApp.getContext(), LoginActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        OttoMartApp.getContext().startActivity(intent)
                                    } else {
                                        ErrorDialog(this, this, false, false, result.meta.message, "", true)
                                    }
                                }
                            }
                        }
                    }
                    // Any non-2xx HTTP status, whatever its code, is reported as "Request
                    // Timeout".
                    false -> Toast.makeText(this, "Request Timeout", Toast.LENGTH_SHORT).show()
                }
            } catch (e: IllegalArgumentException) {

            } catch (e: NullPointerException) {
                // A NullPointerException raised while handling the answer shows a generic
                // response-error dialog; an IllegalArgumentException is caught and nothing is
                // shown.
                applicationContext?.let { ErrorDialog(it, this, false, false, getString(R.string.error_msg_response_error), "", true) }
            }
        }
    }

}
