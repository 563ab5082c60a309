/*
 * Runs the first consent step of the loan application form. It reads the loan request from the
 * arguments under "submit_loan_data" and loads a bundled HTML terms page into a WebView while a
 * progress dialog is shown. On button press it passes the same loan object to
 * FormPersetujuan2Fragment under the same key. The host activity is cast to FormPengajuanActivity,
 * which supplies the step indicator, the bank logo and the dialog dismissal.
 */
package com.dorvomex.mart.ui.activity.pinjaman.fragmentFormPengajuan

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.bumptech.glide.Glide
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Request.pinjaman.LoanConfirmationRequestModel
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.activity.pinjaman.FormPengajuanActivity

class FromPersetujuan1Fragment : Fragment() {

    lateinit var imgTitle: ImageView
    lateinit var btnAjukanPinjaman: Button
    /**
     * Starts as an empty request and is replaced only when arguments exist, so a fragment created
     * without arguments forwards this empty model to the next step.
     */
    var loanModel = LoanConfirmationRequestModel()
    lateinit var rootView : View
    lateinit var wv:WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_from_persetujuan1, container,false)

        arguments?.let {
            // The cast is to a non-null type, so a missing key yields null and this line throws
            // instead of keeping the default model.
            loanModel = it.getSerializable("submit_loan_data") as LoanConfirmationRequestModel
        }

        btnAjukanPinjaman = rootView.findViewById<View>(R.id.btnAjukan) as Button
        imgTitle = rootView.findViewById<View>(R.id.imgTitle) as ImageView
        wv = rootView.findViewById(R.id.webview)

        // The dialog stays up until onPageFinished below dismisses it through the activity.
        ProgressDialogComponent.showProgressDialog(context, getString(R.string.mohon_menunggu), false).show()

        wv.loadUrl("file:///android_asset/html/tnc_pinjaman_1.html")
        wv.setBackgroundColor(Color.TRANSPARENT)
        wv.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                ProgressDialogComponent.dismissProgressDialog(activity as FormPengajuanActivity?)
            }
        }

        (activity as FormPengajuanActivity?)?.showIndicator(1)

        btnAjukanPinjaman.setOnClickListener {
            val fragment = FormPersetujuan2Fragment()

            val bundle = Bundle()
            // Uses the key this fragment reads from, so the loan data moves between steps under
            // one name.
            bundle.putSerializable("submit_loan_data", loanModel)

            fragment.arguments = bundle

            context?.let {
                val fragmentTransaction = (context as FragmentActivity?)?.supportFragmentManager?.beginTransaction()
                // Adding to the back stack as "FORM2" makes Back return to this step rather than
                // leave the activity.
                fragmentTransaction?.addToBackStack("FORM2")
                fragmentTransaction?.replace(R.id.fragmentContainer, fragment)
                fragmentTransaction?.commit()
            }
        }

        return rootView
    }

    /**
     * Runs once the host activity exists, so its bank field can be read; a null activity or bank
     * passes a null model to Glide.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Init load logo in title
        Glide.with(this).load((activity as FormPengajuanActivity?)?.bank?.bankLogo).into(imgTitle)
    }

    override fun onDestroy() {
        // Sends the "Application_close" event each time this fragment is destroyed.
        SmartechHelper.trackEvent(context, "Application_close")
        super.onDestroy()
    }

}
