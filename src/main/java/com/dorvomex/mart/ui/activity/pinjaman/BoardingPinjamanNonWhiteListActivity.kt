/*
 * Shows a loan onboarding screen with an auto-rotating banner of three bundled images, and picks
 * one of two layouts from the intent extras. onCreate first creates and attaches the pager adapter
 * in setupBanner, then fills it through requestBanner, displayBanner and autoSlideBanner, so the
 * adapter exists before any fragment is added. When the "IS_WHITE_LIST" extra is "YES", the bank
 * limit is formatted into the description and the button opens FormPengajuanActivity with the
 * bank. Otherwise a contact message is shown and the button opens ContactActivity. A Timer drives
 * page changes on the main thread through a Handler, and onDestroy cancels it.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.BannerModelBoardingKUM
import com.dorvomex.mart.model.APIModel.Response.pinjaman.BankListModel
import com.dorvomex.mart.model.APIModel.Response.pinjaman.Boarding
import com.dorvomex.mart.presenter.event.AppflyerEvtCaller
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.Partials.adapter.FragmentPagerAdapter
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.fragment.dashboard.BannerKUMFragment
import kotlinx.android.synthetic.main.activity_boarding_pinjaman.*
import java.text.NumberFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class BoardingPinjamanNonWhiteListActivity : AppCompatActivity() {

    /**
     * Only the exact string "YES" selects the first branch in onCreate; any other value, including
     * a missing extra, takes the contact branch.
     */
    var isWhiteList: String = "NO"
    /**
     * Assigned only when the "BANK" extra is present; the "YES" branch reads its limit and
     * forwards it to FormPengajuanActivity.
     */
    lateinit var bank: BankListModel
    var listBoarding: List<Boarding> = ArrayList()
    var boardingSequence: Int = 0

    var mFragmentAdapter: FragmentPagerAdapter? = null
    /**
     * Index of the next page autoSlideBanner will show; it wraps back to 0 once it reaches the
     * page count.
     */
    var mBannerPage: Int = 0
    /**
     * Replaced on each autoSlideBanner call and cancelled in onDestroy.
     */
    private var mBannerTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarding_pinjaman)
        // setupBanner has to run before requestBanner, because displayBanner adds fragments
        // through mFragmentAdapter, which stays null until then, and its ?. calls would quietly
        // add nothing.
        setupBanner()
        requestBanner()
        tvToolbarTitle.text = ""
        val extras = intent.extras
        if (extras != null) {
            // Bundle.getString gives null for a missing key, and toString turns that into "null",
            // which lands in the contact branch.
            isWhiteList = extras.getString("IS_WHITE_LIST").toString()
            val value = extras.getSerializable("BANK")
            if (value != null) {
                bank = value as BankListModel
            }
        }
        btnToolbarBackBlue.setOnClickListener {
            onBackPressed()
        }
        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }
        if (isWhiteList == "YES") {
            AppflyerEvtCaller.kumMerchantWhitelistOnboarding(applicationContext)
            boardingToolbar.visibility = View.VISIBLE
            boardingToolbarBlue.visibility = View.GONE
            btnToolbarRight.visibility = View.GONE
            banner_layout.visibility = View.VISIBLE
            img_onboarding.visibility = View.GONE
            // For a limit of 5000000, the US number format gives "5,000,000", the replace makes it
            // "5.000.000", and the R.string.rp text is put in front.
            val rp : String = getString(R.string.rp) + NumberFormat.getNumberInstance(Locale.US)
                .format(bank.limit).toString().replace(",", ".")
            tvSkip.text = "Lewati"
            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvBoardingDesc.text = Html.fromHtml(getString(R.string.pengajuan_berhasil, rp), Html.FROM_HTML_MODE_COMPACT)
            } else {
                tvBoardingDesc.text = Html.fromHtml(getString(R.string.pengajuan_berhasil, rp))
            }
            tvLimit.text = rp
            btnToolbarRight.setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable("BANK", bank)
                val theIntent = Intent(applicationContext, FormPengajuanActivity::class.java)
                theIntent.putExtras(bundle)
                startActivity(theIntent)
            }
            btnAjukan.text = "Ajukan Sekarang"
            btnAjukan.setOnClickListener {
                val theIntent = Intent(applicationContext, FormPengajuanActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("BANK", bank)
                theIntent.putExtras(bundle)
                startActivity(theIntent)
            }
        } else {
            boardingToolbar.visibility = View.VISIBLE
            boardingToolbarBlue.visibility = View.GONE
            banner_layout.visibility = View.VISIBLE
            img_onboarding.visibility = View.GONE
            btnToolbarRight.visibility = View.GONE
            tvBoardingDesc.text = getString(R.string.info_hubungi_cs)
            btnAjukan.text = getString(R.string.hubungi_cs_aldelio)
            btnAjukan.setOnClickListener {
                onClickWhatsApp()
            }
        }
    }

    fun onClickWhatsApp() {
        startActivity(Intent(this,ContactActivity::class.java))
    }

    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    /**
     * Sizes the banner to the full screen width and builds the fixed list of three slides. For a
     * width of 1080: 1080*334 = 360720, integer division by 651 gives 554, and minus 24 gives a
     * height of 530.
     */
    private fun requestBanner() {
        val width = resources.displayMetrics.widthPixels
        // Banner height follows a 651:334 image ratio
        val height = (width.times(334) / 651)-24

        banner_layout.layoutParams.width = width
        banner_layout.layoutParams.height = height

        // Three entries with ids 1 to 3, each using the same drawable for image and thumbnail,
        // with empty status and link.
        val listBanner = ArrayList<BannerModelBoardingKUM>()

        val bannerModel = BannerModelBoardingKUM()
        bannerModel.id = 1
        bannerModel.image = R.drawable.ic_kum_onboarding1
        bannerModel.image_thumb = R.drawable.ic_kum_onboarding1
        bannerModel.status = ""
        bannerModel.link = ""
        listBanner.add(bannerModel)

        val bannerModel2 = BannerModelBoardingKUM()
        bannerModel2.id = 2
        bannerModel2.image = R.drawable.ic_kum_onboarding2
        bannerModel2.image_thumb = R.drawable.ic_kum_onboarding2
        bannerModel2.status = ""
        bannerModel2.link = ""
        listBanner.add(bannerModel2)

        val bannerModel3 = BannerModelBoardingKUM()
        bannerModel3.id = 3
        bannerModel3.image = R.drawable.ic_kum_onboarding3
        bannerModel3.image_thumb = R.drawable.ic_kum_onboarding3
        bannerModel3.status = ""
        bannerModel3.link = ""
        listBanner.add(bannerModel3)

        displayBanner(listBanner)


    }
    fun getImage(imageName: String): Int {
        return this.resources.getIdentifier(imageName, "drawable", this.packageName)
    }

    /**
     * Wraps each banner in a BannerKUMFragment whose arguments carry "banner_image" and
     * "banner_url", in list order.
     */
    private fun displayBanner(bannerList: List<BannerModelBoardingKUM>) {
        for (b in bannerList) {
            val item = BannerKUMFragment()
            val bundle = Bundle()
            bundle.putInt("banner_image", b.image)
            bundle.putString("banner_url", b.link)
            item.arguments = bundle
            mFragmentAdapter?.addFragment(item, "")
        }
        mFragmentAdapter?.notifyDataSetChanged()

        if (mFragmentAdapter != null){
            // A limit of count-1 keeps every page alive; with 3 pages the limit is 2.
            view_pager.offscreenPageLimit = mFragmentAdapter!!.count -1
        }

        // Rebinding after the pages are added lets the indicator reflect the new page count.
        indicator.setViewPager(view_pager)
        if (mFragmentAdapter != null){
            autoSlideBanner(mFragmentAdapter!!.count)
        }
    }


    /**
     * The first tick comes after 500 ms, then one every 5000 ms. Timer runs on its own thread, so
     * each tick posts to a Handler bound to the calling thread's Looper, where view_pager is
     * changed. With 3 pages the shown index runs 0, 1, 2, 0, and so on.
     */
    fun autoSlideBanner(numPages:Int){
        val handler = Handler()
        val update = Runnable {
            if (mBannerPage == numPages) {
                mBannerPage = 0
            }
            view_pager.setCurrentItem(mBannerPage, true)
            mBannerPage++
        }
        // Cancelling any earlier timer keeps repeated calls from stacking up tick sources.
        if (mBannerTimer!= null) mBannerTimer!!.cancel()
        mBannerTimer = Timer()
        mBannerTimer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 500, 5000)

    }

    fun setupBanner() {
        mFragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
        view_pager.adapter = mFragmentAdapter
        indicator.setViewPager(view_pager)
    }

    override fun onDestroy() {
        // Sends the "Application_close" event, then stops the timer so no further ticks post page
        // changes after the view is gone.
        SmartechHelper.trackEvent(
                this, "Application_close")
        mBannerTimer?.cancel()
        mBannerTimer = null
        super.onDestroy()
    }
}
