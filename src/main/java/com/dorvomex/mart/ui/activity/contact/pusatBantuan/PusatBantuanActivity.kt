/*
 * Builds the help-center screen: a toolbar, five contact rows, a list of FAQ questions and a grid
 * of help categories. The contact rows get their icons and labels from resources, and their values
 * from ContactUsRepo. The FAQ and category lists are hard-coded strings. The activity is its own
 * click listener, and each tap reads the value text back out of its row to build an email, dial,
 * wa.me or web intent. Tapping a FAQ opens PusatBantuanDetailActivity, and tapping a category
 * opens TopikPusatBantuanActivity.
 */
package com.dorvomex.mart.ui.activity.contact.pusatBantuan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.ContactUsResponse
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.ui.Partials.ContactUsRepo
import com.dorvomex.mart.ui.Partials.adapter.pusatBantuan.FaqAdapter
import com.dorvomex.mart.ui.Partials.adapter.pusatBantuan.PusatBantuanCategoryAdapter
import com.dorvomex.mart.ui.activity.AppActivity

class PusatBantuanActivity : AppActivity(),
    View.OnClickListener {
    var mEmail: String = "mailto:"
    /**
     * setContentView must come first because every init step looks views up. initConttactUs sets
     * static icons and labels before initContent's callback fills in values. Layout managers are
     * attached before displayFaq and displayCategory set adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pusat_bantuan)
        initView()
        initListener()
        initRecyclerview()
        initConttactUs()
        initContent()
        displayFaq()
        displayCategory()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.title_activity_pusat_bantuan)
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
    }

    private fun initListener() {
        findViewById<View>(R.id.iclEmail).setOnClickListener(this)
        findViewById<View>(R.id.iclTelp).setOnClickListener(this)
        findViewById<View>(R.id.iclWA).setOnClickListener(this)
        findViewById<View>(R.id.iclWeb).setOnClickListener(this)
        findViewById<View>(R.id.iclTime).setOnClickListener(this)
    }

    /**
     * Identifies the row by comparing v with a fresh findViewById result. Each branch does nothing
     * while the row's value still equals the R.string.load text, i.e. until setContactData has
     * written fetched data. iclTime has a listener but no branch here, so tapping it does nothing.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<View>(R.id.iclEmail)) {
            if (findViewById<View>(R.id.iclEmail).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.type = "text/plain"
                // The address comes from mEmail, not from the row's text, so the two only match
                // after initContent succeeds.
                emailIntent.data = Uri.parse(mEmail)
                startActivity(
                    Intent.createChooser(
                        emailIntent,
                        getString(R.string.label_email)
                    )
                )
            }
        } else if (v == findViewById<View>(R.id.iclTelp)) {
            if (findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL opens the dialer with the number prefilled and does not place the
                // call itself.
                intent.data = Uri.parse("tel:${findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvValue).text}")
                startActivity(intent)
            }
        } else if (v == findViewById<View>(R.id.iclWA)) {
            if (findViewById<View>(R.id.iclWA).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {
                // Dashes and spaces are stripped first, so "0812-3456 789" becomes "08123456789".
                var wanNumber = findViewById<View>(R.id.iclWA).findViewById<TextView>(R.id.tvValue).text.toString()
                    .replace("-", "").replace(" ", "")
                // Swap the leading digit for the country code; an empty number is ignored and one
                // already starting with + is used as is.
                if (wanNumber.isEmpty()) return
                // Example: "08123456789" becomes "+628123456789". The first character is dropped
                // whatever it is.
                if (!wanNumber.startsWith("+")) wanNumber = "+62${wanNumber.substring(1, wanNumber.length)}"
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://wa.me/" + wanNumber + "?text=Saya%20memerlukan%20bantuan\n")
                    )
                )
            }
        } else if (v == findViewById<View>(R.id.iclWeb)) {
            if (findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvValue).text != getString(R.string.load)) {
                var webUrl = findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvValue).text.toString()
                webUrl = if (webUrl.contains("https://") || webUrl.contains("http://"))
                    webUrl
                else
                    "https://" + webUrl
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(webUrl)
                startActivity(intent)
            }
        }
    }

    private fun initContent() {
        // The callback gets the contact data or null. On null only a toast is shown, so the rows
        // keep their earlier text and mEmail stays bare.
        ContactUsRepo().getContactUs { contactUsData ->
            if (contactUsData != null) {
                mEmail += contactUsData.email
                setContactData(contactUsData)
            } else {
                showToast(getString(R.string.text_error), this)
            }
        }
    }

    /**
     * Each row is an included layout sharing the child id tvValue. The texts written here are
     * exactly what onClick reads back to build its intents.
     */
    private fun setContactData(contactUsData: ContactUsResponse.ContactUsData) {
        findViewById<View>(R.id.iclEmail).findViewById<TextView>(R.id.tvValue).text = contactUsData.email
        findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvValue).text = contactUsData.telepon
        findViewById<View>(R.id.iclWA).findViewById<TextView>(R.id.tvValue).text = contactUsData.whatsapp
        findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvValue).text = contactUsData.website
        findViewById<View>(R.id.iclTime).findViewById<TextView>(R.id.tvValue).text = contactUsData.jamoperasional
    }

    private fun initRecyclerview() {
        // The FAQ list is vertical; categories use a three-column grid, so the five entries fill
        // one row of three and one of two.
        findViewById<RecyclerView>(R.id.faqRecyclerview).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.categoryRecyclerview).layoutManager =
            GridLayoutManager(this, 3)
    }

    private fun displayFaq() {
        val list: MutableList<String> = mutableListOf()
        list.add("Aplikasi pembayaran apa saja yang bisa diterima di Mitra SakuPay?")
        list.add("Bagaimana cara kerja SakuPay sebagai aplikasi pembayaran via QR?")
        list.add("Apa yang saya dapatkan dengan bergabung sebagai Mitra SakuPay?")
        list.add("Kenapa akun tidak bisa dibuka padahal tidak salah memasukkan PIN?")
        // The adapter receives the four fixed questions. itemSelected gets a function reference,
        // so the adapter calls faqSelected with the tapped text and position.
        val adapter = FaqAdapter(this, list)
        adapter.itemSelected = ::faqSelected
        findViewById<RecyclerView>(R.id.faqRecyclerview).adapter = adapter
    }

    /**
     * Neither argument is read; the detail screen is started with no extras.
     */
    fun faqSelected(data: String, position: Int) {
        val intent = Intent(this, PusatBantuanDetailActivity::class.java)
        startActivity(intent)
    }

    private fun displayCategory() {
        val list: MutableList<String> = mutableListOf()
        list.add("Fitur Produk")
        list.add("Akun Mitra")
        list.add("Transaksi")
        list.add("Partner")
        list.add("Dana Masuk & Keluar")
        val adapter = PusatBantuanCategoryAdapter(this, list)
        adapter.itemSelected = ::catetgorySelected
        findViewById<RecyclerView>(R.id.categoryRecyclerview).adapter = adapter
    }

    /**
     * Like faqSelected, this ignores its arguments and starts the topic screen with no extras, so
     * every category opens the same topic.
     */
    fun catetgorySelected(data: String, position: Int) {
        val intent = Intent(this, TopikPusatBantuanActivity::class.java)
        startActivity(intent)
    }

    /**
     * All five rows share child ids (ivIcon, tvLabel, tvValue, ivArrow), so each lookup goes
     * through the row view first. The hours row's arrow is hidden, in line with onClick having no
     * action for that row.
     */
    private fun initConttactUs() {
        findViewById<View>(R.id.iclEmail).findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_email_outline)
        findViewById<View>(R.id.iclEmail).findViewById<TextView>(R.id.tvLabel).text = getString(R.string.label_email)
        findViewById<View>(R.id.iclTelp).findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_telephone_outline)
        findViewById<View>(R.id.iclTelp).findViewById<TextView>(R.id.tvLabel).text = getString(R.string.text_telephone)
        findViewById<View>(R.id.iclWA).findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_whatsapp_outline)
        findViewById<View>(R.id.iclWA).findViewById<TextView>(R.id.tvLabel).text = getString(R.string.label_whatsapp)
        findViewById<View>(R.id.iclWeb).findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_website_outline)
        findViewById<View>(R.id.iclWeb).findViewById<TextView>(R.id.tvLabel).text = getString(R.string.text_website)
        findViewById<View>(R.id.iclTime).findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_time_outline)
        findViewById<View>(R.id.iclTime).findViewById<TextView>(R.id.tvLabel).text = getString(R.string.label_working_hour)
        findViewById<View>(R.id.iclTime).findViewById<ImageView>(R.id.ivArrow).gone()
    }
}
