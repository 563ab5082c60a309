/*
 * Shows the shop's contact details and opens the matching app when one is tapped. onCreate first
 * labels the four included rows, iclTelp, iclEmail, iclWeb and iclTime. It then asks ContactUsRepo
 * for the data, whose callback fills each row's tvValue and wires the WhatsApp button. onClick
 * reads those shown values back to build dial, mail and browser intents. Back navigation returns
 * to the caller or to DashboardActivity, chosen by an intent extra.
 */
package com.dorvomex.mart.ui.activity.contact

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.ContactUsResponse
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.Partials.ContactUsRepo
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity

class ContactActivity : AppActivity(), View.OnClickListener {

    /**
     * When true, back behaves normally. When false, back opens DashboardActivity instead.
     */
    var isBackToPrevious : Boolean = false
    /**
     * Starts as the bare scheme, and initContent appends the fetched address. onClick parses the
     * result as the SENDTO URI.
     */
    var mEmail ="mailto:"
    companion object {
        /**
         * Intent extra key for isBackToPrevious. A caller that omits it gets false, so back leads
         * to the dashboard.
         */
        val KEY_IS_BACK_TO_PREVIOUS = "is_back_to_previous"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        if(intent.hasExtra(KEY_IS_BACK_TO_PREVIOUS)){
            isBackToPrevious = intent.getBooleanExtra(KEY_IS_BACK_TO_PREVIOUS, false)
        }
        // setContentView must run first because every init step looks views up by id. Labels are
        // set before the fetch so rows show their titles while values load.
        initView()
        initContent()
        initListener()
    }

    override fun onBackPressed() {
        if(isBackToPrevious) super.onBackPressed() else gotoHome()
    }

    /**
     * Each included row reuses the same ivIcon, tvLabel, tvValue and ivArrow ids, so views are
     * always found through the row's own root.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text =
                getString(R.string.profile_menu_contact_us)
        findViewById<View>(R.id.iclTelp).findViewById<ImageView>(R.id.ivIcon).setImageResource(
                R.drawable.ic_telephone_outline
        )
        findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvLabel).text =
                getString(R.string.text_telephone)
        findViewById<View>(R.id.iclEmail).findViewById<ImageView>(R.id.ivIcon).setImageResource(
                R.drawable.ic_email_outline
        )
        findViewById<View>(R.id.iclEmail).findViewById<TextView>(R.id.tvLabel).text =
                getString(R.string.label_email)
        findViewById<View>(R.id.iclWeb).findViewById<ImageView>(R.id.ivIcon).setImageResource(
                R.drawable.ic_website_outline
        )
        findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvLabel).text =
                getString(R.string.text_website)
        findViewById<View>(R.id.iclTime).findViewById<ImageView>(R.id.ivIcon).setImageResource(
                R.drawable.ic_time_outline
        )
        findViewById<View>(R.id.iclTime).findViewById<TextView>(R.id.tvLabel).text =
                getString(R.string.label_working_hour)

        // Only the working-hours row loses its arrow, since onClick has no branch for iclTime.
        findViewById<View>(R.id.iclTime).findViewById<ImageView>(R.id.ivArrow).gone()
    }

    private fun initContent() {
        // The lambda gets the contact data, or null, which leads to an error toast and leaves the
        // rows unfilled.
        ContactUsRepo().getContactUs {

            mEmail += it?.email
            it?.let {
                setContactData(it)
            } ?: showToast(getString(R.string.text_error), this)
        }
    }

    /**
     * Called only with non-null data, from the repo callback.
     */
    private fun setContactData(data: ContactUsResponse.ContactUsData) {
        findViewById<View>(R.id.iclEmail).findViewById<TextView>(R.id.tvValue).text =
                data.email

        findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvValue).text =
                data.telepon

        findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvValue).text =
                data.website

        // On API 24 and above it uses HtmlCompat in legacy mode. Older versions use the
        // one-argument Html.fromHtml, so HTML markup in the hours text renders either way.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            findViewById<View>(R.id.iclTime).findViewById<TextView>(R.id.tvValue).text =
                HtmlCompat.fromHtml(data.jamoperasional.toString(),HtmlCompat.FROM_HTML_MODE_LEGACY)
        }else{
            findViewById<View>(R.id.iclTime).findViewById<TextView>(R.id.tvValue).text =
                Html.fromHtml(data.jamoperasional)
        }


        // The WhatsApp listener is attached only here, so before data arrives a tap on the button
        // does nothing.
        findViewById<Button>(R.id.iclWA).setOnClickListener {

            // Strips dashes and spaces, drops the first digit and adds +62. For example,
            // "0812-3456 789" becomes "08123456789" and then "+628123456789". An empty number
            // is ignored, and a number already starting with + is used as is.
            val number = data.whatsapp.replace("-","")
                .replace(" ","")
            // Drop the leading digit of the local number and prefix the +62 country code
            val firstIndex = 1
            val lastIndex = number.length
            if (lastIndex == 0) return@setOnClickListener
            val noTelp  = if (number.startsWith("+")) number else "+62" + number.substring(firstIndex,lastIndex)
            val sendIntent = Intent(Intent.ACTION_VIEW)
            // Opens a wa.me link for the number with a prefilled, URL-encoded text query.
            sendIntent.data = Uri.parse("https://wa.me/$noTelp?text=Saya%20memerlukan%20bantuan\n")

            startActivity(sendIntent)
        }
    }

    /**
     * All four rows share this activity's onClick, which tells them apart by comparing the clicked
     * view.
     */
    private fun initListener() {
        findViewById<View>(R.id.iclEmail).setOnClickListener(this)
        findViewById<View>(R.id.iclTelp).setOnClickListener(this)
        findViewById<View>(R.id.iclWeb).setOnClickListener(this)
        findViewById<View>(R.id.iclTime).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when(v) {
            findViewById<View>(R.id.iclEmail) -> {
                // Taps are ignored while the value still equals the load string.
                if (findViewById<View>(R.id.iclEmail).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {

                    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(mEmail))

                    startActivity(Intent.createChooser(emailIntent, getString(R.string.label_email)))

                }
            }
            findViewById<View>(R.id.iclTelp) -> {
                if (findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {

                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    // Dials whatever text the phone row shows, unchanged, behind the tel: scheme.
                    dialIntent.data =
                        Uri.parse("tel:" + findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvValue).text.toString())
                    startActivity(dialIntent)
                }
            }
            findViewById<View>(R.id.iclWeb) -> {
                if (findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {

                    var url = findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvValue).text.toString()
                    if (!url.contains("://")) {
                        url = "https://$url"
                    }
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.data = Uri.parse(url)
                    startActivity(webIntent)
                }

            }
        }


    }

    /**
     * Reached only from onBackPressed when isBackToPrevious is false.
     */
    private fun gotoHome() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP means that if a DashboardActivity is already in the task, the activities above
        // it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
