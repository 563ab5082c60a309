/*
 * Shows the loan onboarding screen, which changes by the IS_WHITE_LIST extra. With exactly "YES",
 * it shows the bank's limit as rupiah text and its buttons open FormPengajuanActivity with the
 * same BANK extra. With any other value, the main button opens ContactActivity. A banner pager is
 * built from three local drawables: setupBanner attaches the adapter and indicator, then
 * requestBanner sizes the layout and builds the models, and displayBanner turns each model into a
 * BannerKUMFragment and starts auto-sliding. The slide Timer fires on a background thread and
 * posts each page change to the main thread; onDestroy cancels it.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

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
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class BoardingPinjamanActivity : AppCompatActivity() {

    /**
     * Assigned only when a BANK extra is present, yet the "YES" branch reads it, so that branch
     * requires the extra or it throws UninitializedPropertyAccessException.
     */
    lateinit var bank : BankListModel
    var listBoarding : MutableList<Boarding> = ArrayList()
    var boardingSequence :Int = 0
    /**
     * Only the exact string "YES" selects the whitelist branch; everything else, including a
     * missing extra, gets the contact layout.
     */
    var isWhiteList = "NO"

    // Banner
    var mFragmentAdapter: FragmentPagerAdapter? = null
    /**
     * Index of the next page the auto-slide moves to; it wraps to 0 once it reaches the page
     * count.
     */
    var mBannerPage: Int = 0
    private var mBannerTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boarding_pinjaman)

        //kum banner
        setupBanner()
        // Must run after setupBanner, because displayBanner adds pages through mFragmentAdapter
        // using safe calls and silently adds nothing while it is null.
        requestBanner()

        tvToolbarTitle.text = ""
        val extras = intent.extras
        if (extras != null) {
            // A missing extra makes getString return null, and toString turns that into the text
            // "null", which falls into the non-whitelist branch.
            isWhiteList = extras.getString("IS_WHITE_LIST").toString()
            val bankModel = extras.getSerializable("BANK")
            if (bankModel != null) {
                // The cast throws ClassCastException if the extra holds any other Serializable
                // type.
                bank = bankModel as BankListModel
            }
        }

        btnToolbarBackBlue.setOnClickListener {
            onBackPressed()
        }

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        if(isWhiteList.equals("YES")) {
            AppflyerEvtCaller.kumMerchantWhitelistOnboarding(applicationContext)

            boardingToolbar.visibility = View.VISIBLE
            boardingToolbarBlue.visibility = View.GONE
            btnToolbarRight.visibility = View.GONE

            //kum banner
            banner_layout.visibility = View.VISIBLE
            img_onboarding.visibility = View.GONE

            // Formats with US grouping and then swaps commas for dots, giving Indonesian-style
            // thousands; for example, 5000000 becomes "5,000,000" and then "5.000.000" before the
            // rp prefix is added.
            var rp = NumberFormat.getNumberInstance(Locale.US).format(bank.limit).toString().replace(",", ".")
            rp = getString(R.string.rp) + rp

            tvSkip.text = "Lewati"
            // The flag-taking fromHtml exists only from API 24, so older devices use the
            // one-argument form.
            tvBoardingDesc.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Html.fromHtml(getString(R.string.pengajuan_berhasil,rp), Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(getString(R.string.pengajuan_berhasil,rp))
            }
            tvLimit.text = rp
            btnToolbarRight.setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable("BANK", bank)
                val intent = Intent(applicationContext, FormPengajuanActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            btnAjukan.text = "Ajukan Sekarang"
            // Passes the bank under the same "BANK" key this activity reads it from.
            btnAjukan.setOnClickListener{
                val intent = Intent(applicationContext, FormPengajuanActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("BANK", bank)
                intent.putExtras(bundle)

                startActivity(intent)
            }

        }
        else {
            boardingToolbar.visibility = View.VISIBLE
            boardingToolbarBlue.visibility = View.GONE

            //kum banner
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

    fun onClickWhatsApp(){
        val intent = Intent(this, ContactActivity::class.java)
        startActivity(intent)
    }

    private fun appInstalledOrNot(uri: String): Boolean {
        val pm: PackageManager = packageManager
        return try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // BEGIN banner KUM
    private fun requestBanner() {
        // Get the size of the device
        val baseHeight = 336
        val baseWidth = 280
        val screenWidth: Int = resources.displayMetrics.widthPixels
        // Keeps the 280:336 aspect ratio and multiplies before dividing so integer division loses
        // less; a 1080 px wide screen gives 1080 * 336 / 280 = 1296, so the height is set to 1272.
        val imageHeight: Int = screenWidth * baseHeight / baseWidth
        banner_layout.layoutParams.width = screenWidth
        banner_layout.layoutParams.height = imageHeight - 24

        val listBanner  = ArrayList<BannerModelBoardingKUM>()
        val bannerModel = BannerModelBoardingKUM()
        bannerModel.setId(1)
        bannerModel.setImage(R.drawable.ic_kum_onboarding1)
        bannerModel.setImage_thumb(R.drawable.ic_kum_onboarding1)
        bannerModel.setStatus("")
        bannerModel.setLink("")
        listBanner.add(bannerModel)

        //banner 2
        val bannerModel2 = BannerModelBoardingKUM()
        bannerModel2.setId(2)
        bannerModel2.setImage(R.drawable.ic_kum_onboarding2)
        bannerModel2.setImage_thumb(R.drawable.ic_kum_onboarding2)
        bannerModel2.setStatus("")
        bannerModel2.setLink("")
        listBanner.add(bannerModel2)

        //banner 3
        val bannerModel3 = BannerModelBoardingKUM()
        bannerModel3.setId(3)
        bannerModel3.setImage(R.drawable.ic_kum_onboarding3)
        bannerModel3.setImage_thumb(R.drawable.ic_kum_onboarding3)
        bannerModel3.setStatus("")
        bannerModel3.setLink("")
        listBanner.add(bannerModel3)
        displayBanner(listBanner)
    }

    fun getImage(imageName: String): Int {
        // getIdentifier returns 0 when no drawable has that name.
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    private fun displayBanner(listBanner: List<BannerModelBoardingKUM>?) {
        // requestBanner always passes a non-null list; a null list here would throw.
        for (banner in listBanner!!) {
            val fragment: Fragment = BannerKUMFragment()
            val bundle = Bundle()
            bundle.putInt("banner_image", banner.image)
            bundle.putString("banner_url", banner.link)
            fragment.arguments = bundle
            mFragmentAdapter?.addFragment(fragment, "")
        }
        mFragmentAdapter?.notifyDataSetChanged()
        // Keeps every page but the current one alive offscreen, which is 2 for the three banners,
        // so sliding never recreates fragments.
        mFragmentAdapter?.let { view_pager.offscreenPageLimit = it.count - 1 }
        // Re-binds the indicator after the pages are added so it reflects the new count.
        indicator.setViewPager(view_pager)
        mFragmentAdapter?.let { autoSlideBanner(it.count) }
    }

    fun autoSlideBanner(numPages: Int) {
        // The Handler is bound to the calling thread's looper, which is the main thread when this
        // runs from onCreate, so the view_pager updates happen there and not on the Timer thread.
        val handler = Handler()
        val update = Runnable {
            // With 3 pages, the shown pages go 0, 1, 2, then mBannerPage reaches 3 and is reset,
            // so the next shown page is 0 again.
            if (mBannerPage == numPages) {
                mBannerPage = 0
            }
            view_pager!!.setCurrentItem(mBannerPage, true)
            mBannerPage++
        }
        // Cancels any earlier timer so that repeat calls do not stack several slide loops.
        mBannerTimer?.cancel()
        mBannerTimer = Timer()
        mBannerTimer?.schedule(object : TimerTask() {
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
    //END

    override fun onDestroy() {
        // Stops the timer so no page change is posted after the views are destroyed.
        mBannerTimer?.cancel()
        mBannerTimer = null
        // The "Application_close" event is sent each time this activity is destroyed, including
        // destruction by configuration changes.
        SmartechHelper.trackEvent(this@BoardingPinjamanActivity,"Application_close")
        super.onDestroy()
    }
}
