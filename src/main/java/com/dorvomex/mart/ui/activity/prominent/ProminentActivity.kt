/*
 * Shows a disclosure screen with agree and cancel buttons and a tappable privacy-policy line, and
 * reports the user's choice to whatever started it through the activity result. Agree asks for a
 * fixed set of runtime permissions through Dexter. It finishes with RESULT_OK only when they all
 * come back granted. Cancel, and any refusal, finish with RESULT_CANCELED. Both results carry an
 * intent whose "result" extra is empty.
 */
package com.dorvomex.mart.ui.activity.prominent

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.zenroro.com.codebase.base.BaseActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.dorvomex.mart.R

class ProminentActivity : BaseActivity(), ProminentFragmentCallback {
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Window features must be requested before setContentView, so this call has to
                // stay above the layout inflation below.
                requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_prominent)
        findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            cancelResponse()
        }

        findViewById<AppCompatButton>(R.id.btnAgree).setOnClickListener {
            initAllPermission(::okResponse, ::cancelResponse)
        }


        // Opens the privacy-policy URL with ACTION_VIEW in whatever app handles it, and draws the
        // link in dark ocean blue with no underline.
        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.shop.example/privacy-policy/")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                // Resources.getColor with a theme argument exists from API 23 (M); older versions
                // need the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.color = resources.getColor(R.color.dark_ocean_blue, null)
                } else {
                    ds.color = resources.getColor(R.color.dark_ocean_blue)
                }
            }
        }

        var privacyText = SpannableString("To learn more about how we collect and use data, review our Privacy Policy.")
        // "Privacy Policy" starts at index 60 of the sentence above, and 74 (60 plus its 14
        // characters) stops just before the final period, so both bounds must move whenever the
        // text changes.
        val linkStart = 60
        val linkEnd = 74
        privacyText.setSpan(ForegroundColorSpan(Color.BLUE), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyText.setSpan(privacyPolicySpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // When the locale string resource reads "indo", the English text is replaced by an
        // Indonesian one. Its link words "Polisi Privasi" run from 76 to 90, again 14 characters.
        if(getString(R.string.locale) == "indo"){
                privacyText = SpannableString("Untuk mengetahui bagaimana kami mengumpulkan dan mengunakan data, tinjau di Polisi Privasi kami.")
                val indoLinkStart = 76
                val indoLinkEnd = 90
                privacyText.setSpan(ForegroundColorSpan(Color.BLUE), indoLinkStart, indoLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                privacyText.setSpan(privacyPolicySpan, indoLinkStart, indoLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // LinkMovementMethod routes taps to the ClickableSpan; without it the text still shows but
        // the link does not respond.
        findViewById<TextView>(R.id.pnc).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.pnc).isClickable = true
        findViewById<TextView>(R.id.pnc).text = privacyText
    }

    // As the host of ProminentFragmentConstructor pages: an acceptance answers as the agree
    // button does, any other answer as the cancel button.
    override fun onPermissionAccepted() = okResponse()
    override fun onPermissionAlreadyAccepted() = okResponse()
    override fun onPermissionDenied(which: String) = cancelResponse()
    override fun onPermissionPermanentlyDenied(which: Collection<String?>?) = cancelResponse()
    override fun onCancel() = cancelResponse()

    private fun okResponse(){
        val intent = Intent()
        intent.putExtra("result", "")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun cancelResponse(){
        val intent = Intent()
        intent.putExtra("result", "")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Requests every permission in the set, then calls doafter when all are granted or doOtherwise
     * when they are not. On API 33 and above the storage permissions are replaced by
     * READ_MEDIA_IMAGES, and POST_NOTIFICATIONS is added. READ_MEDIA_IMAGES is listed twice, but
     * the set keeps one copy, so eight entries give seven permissions.
     */
    fun initAllPermission(doafter: () -> Unit, doOtherwise: () -> Unit) {
        val allPermissions = if (Build.VERSION.SDK_INT >= 33) {
            setOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            setOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH
            )
        }

        Dexter.withContext(this)
            .withPermissions(allPermissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    when {
                        // A permanent denial goes to doOtherwise, a null report or a full grant
                        // goes to doafter, and a partial grant falls through to doOtherwise.
                        report?.isAnyPermissionPermanentlyDenied == true -> doOtherwise()
                        report == null || report.areAllPermissionsGranted() -> doafter()
                        else -> doOtherwise()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues the request without showing a rationale, so the system dialog
                    // appears straight away.
                    token?.continuePermissionRequest()
                }
            }).check()
    }
}
