/*
 * Builds the home screen after login: a four-column grid of shortcuts to other screens, a profile
 * tab, and a refresh of the deposit balance each time the screen returns to the front. Each menu
 * entry is a Triple from MENU that initMenu turns into a PpobMenu holding a ready explicit Intent,
 * so a tap only has to start it. The balance answer is handled in onApiResponseCallback, which
 * keeps the deposit amount in the shared Pref store under "pref_last_balance" for other screens to
 * read. The two tabs only swap the visibility of the grid and the fragment container. The download
 * notification is separate and is raised only when showDownloadMemberCardNotif is called from
 * outside this class.
 */
package com.dorvomex.mart.ui.activity.dashboard

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.balance.BalanceResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu
import com.dorvomex.mart.presenter.dao.OCBIDao
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobMenuAdapter
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup
import com.dorvomex.mart.ui.fragment.dashboard.DashboardProfileFragment
import com.melrovo.quadrant.QuadrantConstants
import retrofit2.Response

/**
 * The home screen after login: a menu of the app's screens, and the profile tab.
 */
class DashboardActivity : AppActivity() {
    /**
     * Serves as both the notification channel id and, through its hashCode, the notification id,
     * so each new member-card notification replaces the previous one instead of stacking.
     */
    private val CHANNEL_DOWNLOAD = "download"

    /**
     * No tab is chosen here, so until the first tap the visibility and tab colours are whatever
     * the layout declares.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        initMenu()
        findViewById<View>(R.id.tabHome).setOnClickListener { showTab(false) }
        findViewById<View>(R.id.tabProfile).setOnClickListener { showTab(true) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once in onCreate, so the stored deposit is refreshed
        // after the user comes back from a top-up or payment screen.
        OCBIDao(this).getBalanceV2(BaseDao.getInstance(this, KEY_BALANCE).callback)
    }

    /**
     * Keeps the merchant's deposit under "pref_last_balance", as the transaction history does, for
     * the screens that show it (open orders, top-up, loan payment).
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // Any response whose body is not a BalanceResponse falls through the safe cast and leaves
        // the stored value unchanged.
        super.onApiResponseCallback(br, responseCode, response)
        (br as? BalanceResponse)?.data?.balances?.firstOrNull { it?.name.equals("deposit", true) }?.let {
            // The amount is stored as its toString text; TopupActivity later strips it down to
            // digits with DataUtil.getDigit before formatting it.
            Pref.getPreference().putString("pref_last_balance", it.balance.toString())
        }
    }

    /**
     * The home tab shows the menu; the profile tab hosts DashboardProfileFragment, added once.
     */
    private fun showTab(profile: Boolean) {
        // The grid and the fragment container are always in opposite states, so only one of them
        // shows at a time.
        findViewById<View>(R.id.rvHomeMenu).visibility = if (profile) View.GONE else View.VISIBLE
        findViewById<View>(R.id.flContainer).visibility = if (profile) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tabHome).setTextColor(if (profile) TAB_IDLE else TAB_SELECTED)
        findViewById<TextView>(R.id.tabProfile).setTextColor(if (profile) TAB_SELECTED else TAB_IDLE)
        // commitNow runs the transaction at once, so a second tap on the profile tab finds the
        // fragment already in flContainer and does not add another one.
        if (profile && supportFragmentManager.findFragmentById(R.id.flContainer) == null) {
            supportFragmentManager.beginTransaction().add(R.id.flContainer, DashboardProfileFragment()).commitNow()
        }
    }

    /**
     * Each entry opens its screen by the class name that QuadrantConstants keeps.
     */
    private fun initMenu() {
        // Destructures each Triple as (string resource, drawable, class name); the grid order
        // follows MENU's order.
        val menu = MENU.map { (title, icon, screen) ->
            val intent = Intent().setClassName(this, screen)
            // Only the three screens listed in MENU_PRODUCT_TYPES get a product type; for every
            // other class name the lookup is null and no extra is added.
            MENU_PRODUCT_TYPES[screen]?.let { intent.putExtra("ppob_product_type_data", it) }
            // The cash-loan web screen takes its toolbar text from the caller, so it gets the same
            // label as its grid tile.
            if (screen == QuadrantConstants.CASH_LOAN_WEBVIEW_ACTIVITY) intent.putExtra("toolbar_title", getString(title))
            PpobMenu(getString(title), icon, null, intent)
        }
        val adapter = PpobMenuAdapter(this, menu)
        adapter.setmOnViewClickListener(object : PpobMenuAdapter.OnViewClickListener {
            override fun onViewClickListener(item: PpobMenu, position: Int) {
                // An item without an intent does nothing when tapped.
                item.intent?.let { startActivity(it) }
            }
        })
        val rvMenu = findViewById<RecyclerView>(R.id.rvHomeMenu)
        // With 22 entries in MENU and 4 columns, the grid has 6 rows, the last holding 2 tiles.
        rvMenu.layoutManager = GridLayoutManager(this, 4)
        rvMenu.adapter = adapter
    }

    /**
     * Tells the user, in a notification, that the member card was saved.
     */
    fun showDownloadMemberCardNotif() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26; creating the same channel again is a
        // no-op, so repeated calls are harmless. Below 26, the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_DOWNLOAD, getString(R.string.label_download_member_card), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_DOWNLOAD)
            .setSmallIcon(R.drawable.ic_aldelio_logo)
            .setContentTitle(getString(R.string.label_download_member_card))
            .setContentText(getString(R.string.msg_member_card_downloaded))
            .setAutoCancel(true)
            .build()
        // A fixed id equal to the channel name's hashCode means each call replaces the earlier
        // notification; setAutoCancel removes it once the user taps it.
        manager.notify(CHANNEL_DOWNLOAD.hashCode(), notification)
    }

    companion object {
        /**
         * The hex literal is above Int.MAX_VALUE, so Kotlin reads it as a Long; toInt keeps the
         * same 32 bits as the colour int that setTextColor expects.
         */
        private const val TAB_SELECTED = 0xFF1565C0.toInt()
        private const val TAB_IDLE = 0xFF616161.toInt()
        /**
         * Passed to BaseDao.getInstance along with the balance request.
         */
        private const val KEY_BALANCE = 100
        /**
         * Each Triple is (title string, icon, screen class name from QuadrantConstants).
         */
        private val MENU = listOf(
            Triple(R.string.title_profile, R.drawable.ic_aldelio_logo, QuadrantConstants.PROFILE_DETAIL_ACTIVITY),
            Triple(R.string.menu_ottocash, R.drawable.logo_otto_cash, QuadrantConstants.WALLET_OTTOCASH_ACTIVITY),
            Triple(R.string.menu_setting, R.drawable.ic_setting, QuadrantConstants.SETTING_ACTIVITY),
            Triple(R.string.profile_menu_help_center, R.drawable.ic_time_outline, QuadrantConstants.PUSAT_BANTUAN_ACTIVITY),
            Triple(R.string.menu_qris, R.drawable.ic_menu_qris, QuadrantConstants.QRIS_MAIN_MENU_ACTIVITY),
            Triple(R.string.menu_ppob_listrik, R.drawable.ic_menu_ppob_listrik, QuadrantConstants.PPOB_LISTRIK_PRODUCT_INPUT_ACTIVITY),
            Triple(R.string.menu_ppob_esamsat, R.drawable.ic_menu_ppob_esamsat, QuadrantConstants.PPOB_ESAMSAT_VENDOR_LIST_ACTIVITY),
            Triple(R.string.profile_menu_contact_us, R.drawable.ic_telephone_outline, QuadrantConstants.CONTACT_ACTIVITY),
            Triple(R.string.menu_activation, R.drawable.ic_menu_activation, QuadrantConstants.ACTIVATION_ACTIVITY),
            Triple(R.string.menu_self_register_web, R.drawable.ic_menu_self_register, QuadrantConstants.SELF_REGISTER_WEB_ACTIVITY),
            Triple(R.string.menu_ppob_topup, R.drawable.ic_all_menu_ppob, QuadrantConstants.PPOB_TOP_UP_PRODUCT_INPUT_ACTIVITY),
            Triple(R.string.menu_ppob_pdam, R.drawable.ic_all_menu_ppob, QuadrantConstants.PPOB_WITH_PROVIDER_PRODUCT_INPUT_ACTIVITY),
            Triple(R.string.menu_ppob_telepon, R.drawable.ic_all_menu_ppob, QuadrantConstants.PPOB_PRODUCT_TYPE_ACTIVITY),
            Triple(R.string.menu_ppob_voucher, R.drawable.ic_all_menu_ppob, QuadrantConstants.PPOB_VOUCHER_PRODUCT_INPUT_ACTIVITY),
            Triple(R.string.menu_ppob_pbb, R.drawable.ic_all_menu_ppob, QuadrantConstants.PPOB_P_B_B_PRODUCT_INPUT_ACTIVITY),
            Triple(R.string.menu_cash_loan, R.drawable.ic_bina_logo, QuadrantConstants.CASH_LOAN_WEBVIEW_ACTIVITY),
            Triple(R.string.menu_sof_list, R.drawable.ic_bina_logo, QuadrantConstants.SOF_LIST_ACTIVITY),
            Triple(R.string.dana_talangan, R.drawable.ic_kum_onboarding1, QuadrantConstants.BANK_LIST_PINJAMAN_ACTIVITY),
            Triple(R.string.menu_imp_supplier, R.drawable.ic_menu_imp_supplier, QuadrantConstants.SUPPLIER_LIST_IMP_ACTIVITY),
            Triple(R.string.menu_imp_order_history, R.drawable.ic_menu_imp_order_history, QuadrantConstants.ORDER_HISTORY_IMP_ACTIVITY),
            Triple(R.string.menu_oasis_pay_order, R.drawable.ic_oasis_placeholder, QuadrantConstants.BAYAR_PESANAN_ACTIVITY),
            Triple(R.string.menu_oasis_order_history, R.drawable.ic_oasis_placeholder, QuadrantConstants.GROSIR_CHECK_STATUS_ACTIVITY)
        )

        /** The product type that a PPOB product screen needs from its caller. */
        private val MENU_PRODUCT_TYPES = mapOf(
            QuadrantConstants.PPOB_TOP_UP_PRODUCT_INPUT_ACTIVITY to PpobProductTypeSetup().productTopUp,
            QuadrantConstants.PPOB_WITH_PROVIDER_PRODUCT_INPUT_ACTIVITY to PpobProductTypeSetup().productPdam,
            QuadrantConstants.PPOB_P_B_B_PRODUCT_INPUT_ACTIVITY to PpobProductTypeSetup().productPBB
        )
    }
}
