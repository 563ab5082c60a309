/*
 * Submits the finished loan application. It takes the draft request held by FormPengajuanActivity
 * and adds the KTP, selfie and NPWP file paths stored in SessionManager. It then posts the request
 * once the terms checkbox is ticked. validasiInput enables the submit button and attaches its
 * click handler; it runs at start and on every checkbox change. The reply comes back in
 * onApiResponseCallback under request code 801. A meta code of 200 deletes the photo files and the
 * draft and shows a closing popup. A code of 498 logs out and restarts the launcher activity. Any
 * other code shows an error dialog.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.LoanConfirmationResponse
import com.dorvomex.mart.presenter.dao.pinjaman.PinjamanDao
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.fragment.AppFragment
import retrofit2.Response
import java.io.File

class FromPersetujuan6Fragment : AppFragment() {

    var loanModel = LoanConfirmationRequestModel()
    /**
     * These photo paths are read from SessionManager in onCreateView and are later used both in
     * the request and for file deletion after success.
     */
    private var mSelfieResult: String = ""
    private var mKtpResult: String = ""
    private var mNpwpResult: String = ""

    lateinit var rootView : View
    lateinit var btnAjukanPinjaman: Button
    lateinit var wv: WebView
    lateinit var cbTOS: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_from_persetujuan6, container, false)

        // The host must be a FormPengajuanActivity whose getLocal returns a non-null draft;
        // otherwise this line throws.
        loanModel = (activity as FormPengajuanActivity?)?.getLocal()!!

        //Getting the image result from pref value
        mKtpResult = SessionManager.getKTPKUM()
        mSelfieResult = SessionManager.getSELFIEKUM()
        mNpwpResult = SessionManager.getNPWPKUM()

        // Throws when the fragment has no arguments; otherwise it empties them, so the loan data
        // comes only from getLocal above.
        arguments!!.clear()

        btnAjukanPinjaman = rootView.findViewById<View>(R.id.btnAjukan) as Button
        wv = rootView.findViewById(R.id.webview)
        cbTOS = rootView.findViewById<View>(R.id.cbTOS) as CheckBox
        (activity as FormPengajuanActivity?)?.showIndicator(6)

        ProgressDialogComponent.showProgressDialog(context, getString(R.string.mohon_menunggu), false).show()
        // Runs before the checkbox listener is set, so the button starts in the state that matches
        // the checkbox's initial value.
        validasiInput()
        wv.loadUrl("file:///android_asset/html/syarat_dan_ketentuan.html")
        wv.setBackgroundColor(Color.TRANSPARENT)
        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                ProgressDialogComponent.dismissProgressDialog(activity as FormPengajuanActivity?)
            }
        }

        cbTOS.setOnCheckedChangeListener { buttonView, isChecked ->
            validasiInput()
        }

        return rootView
    }

    /**
     * Mirrors the checkbox onto the button: unchecked disables it with a grey drawable, and
     * checked enables it with a blue colour. Each time the box is checked, a new submit listener
     * replaces the previous one.
     */
    fun validasiInput(){
        if (!cbTOS.isChecked) {
            btnAjukanPinjaman.setEnabled(false)
            btnAjukanPinjaman.background = context?.let { ContextCompat.getDrawable(it, R.drawable.grey_rounded_color) }
        }
        else{
            btnAjukanPinjaman.setEnabled(true)
            context?.let {
                btnAjukanPinjaman.setBackgroundColor(ContextCompat.getColor(it, R.color.ocean_blue_soft))
            }

            btnAjukanPinjaman.setOnClickListener(View.OnClickListener {v: View? ->
                // event appflyer
                AppflyerEvtCaller.kumMerchantRegistered(context?.applicationContext ?: requireContext())

                ProgressDialogComponent.showProgressDialog(context, getString(R.string.mohon_menunggu), false).show()

                // When photo is null, none of the three paths is stored and the request is sent
                // without them.
                loanModel.photo?.ktp = mKtpResult
                loanModel.photo?.npwp = mNpwpResult
                loanModel.photo?.selfie = mSelfieResult
                // toString turns a missing activity or bank name into the text "null".
                postKTPData((activity as FormPengajuanActivity?)?.bank?.bankName.toString(), loanModel)
            })
        }
    }

    fun postKTPData(bankName: String, model: LoanConfirmationRequestModel) {
        // 801 is the request code that onApiResponseCallback checks before it reads the result.
        PinjamanDao(this).postLoanConfirmation(model, "mandiri", BaseDao.getInstance(this, 801).callback)
    }

    /**
     * The progress dialog is dismissed on every response; nothing further happens when br or
     * response is null.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        ProgressDialogComponent.dismissProgressDialog(activity as FormPengajuanActivity?)
        if (br != null && response != null) {
            try {
                if (response.isSuccessful) {
                    if (responseCode == 801 && response.isSuccessful) {
                        // The cast assumes the body is a LoanConfirmationResponse; when meta is
                        // null, nothing is shown.
                        if ((br as LoanConfirmationResponse?)!!.getMeta() != null) {
                            if (br.getMeta().code == 200) {
                                //delete file
                                deleteFile(mKtpResult)
                                deleteFile(mSelfieResult)
                                deleteFile(mNpwpResult)

                                (activity as FormPengajuanActivity?)?.deleteLocal()
                                confirmDialog()
                            } else if (br.getMeta().code == 498) {
                                (activity as FormPengajuanActivity?)?.deleteLocal()
                                // For code 498 the draft is cleared and the session is logged out.
                                // The app's launcher activity then starts in a cleared task, and
                                // this activity finishes.
                                SessionManager.logout()
                                val mStartActivity = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context?.packageName)
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(mStartActivity)
                                Toast.makeText(context, "maaf : " + br.getMeta().message, Toast.LENGTH_SHORT).show()
                                activity?.finish()
                            } else {
                                context?.let {
                                    ErrorDialog(it, this, false, false, br.getMeta().message, "")
                                }
                            }
                        }
                    }
                } else {
                    // Every unsuccessful HTTP response shows "Request Timeout", whatever its
                    // status.
                    Toast.makeText(activity, "Request Timeout", Toast.LENGTH_SHORT).show()
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: NullPointerException) {

                // A NullPointerException while reading the response shows a generic error dialog.
                context?.let {
                    ErrorDialog(it,this, false, false, getString(R.string.error_msg_response_error), "", true)
                }
            }
        }
    }

    /**
     * On a network failure the dialog is dismissed and the failure message is shown as a toast.
     */
    override fun onApiFailureCallback(message: String?) {
        ProgressDialogComponent.dismissProgressDialog(activity as FormPengajuanActivity?)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    fun confirmDialog() {
        val pop = Popup()
        pop.title = getString(R.string.formulir_pengajuan_sudah_kami_terima)
        pop.setMessage(getString(R.string.data_akan_kami_teruskan))
        pop.positiveButton = getString(R.string.tutup)
        // Only the positive "close" action is offered, so the user can only leave to the
        // dashboard.
        pop.setHideBtnNegative(true)
        pop.setPositiveAction {
            val intent = Intent(context, DashboardActivity::class.java)
            // CLEAR_TOP brings an existing DashboardActivity to the front, and the form activity
            // is finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            activity?.finish()
            (activity as FormPengajuanActivity?)?.finish()
        }

        fragmentManager?.let { pop.show(it, "") }
    }

    override fun onDestroy() {
        SmartechHelper.trackEvent(context, "Application_close")
        super.onDestroy()
    }

    /**
     * Deletes a file only if it exists; the outcome is only printed to stdout, and a failed delete
     * is not reported to the user.
     */
    fun deleteFile(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            if (file.delete()) {
                println("file Deleted :$filePath")
            } else {
                println("file not Deleted :$filePath")
            }
        }
    }
}
