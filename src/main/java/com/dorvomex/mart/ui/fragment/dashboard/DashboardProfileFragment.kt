/*
 * Runs the merchant's profile tab: a header card in the merchant theme colour, four balance slots,
 * a settings menu, and export of the header card as a PDF or JPEG file. Each onResume starts
 * several independent network calls whose answers can arrive in any order. Profile, merchant
 * status and wallet balances come back through onApiResponseCallback, keyed by request code. The
 * source-of-funds list and each source's balance use inline callbacks instead. The list sets
 * mIsSofBinaAvailable, which decides what slots 2 and 4 show, then resets every slot with
 * setBalanceBadge and asks for balances again, while the points slot also starts the points SDK
 * with the account its balance call returns.
 */
package com.dorvomex.mart.ui.fragment.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pritanor.android.Smartech
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.api.OttofinAPI
import com.dorvomex.mart.model.APIModel.Misc.ProfileResponseData
import com.dorvomex.mart.model.APIModel.Request.accountBinding.balance.SofBalanceRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.MerchantStatusResponse
import com.dorvomex.mart.model.APIModel.Response.ProfileResponseModel
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalance
import com.dorvomex.mart.model.APIModel.Response.accountBinding.balance.SofBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.Sof
import com.dorvomex.mart.model.APIModel.Response.accountBinding.sof.SofListResponse
import com.dorvomex.mart.model.APIModel.Response.ottopoint.OttopointOasisBalanceResponse
import com.dorvomex.mart.model.APIModel.Response.balance.BalanceResponse
import com.dorvomex.mart.model.APIModel.Response.balance.BalancesItem
import com.dorvomex.mart.model.APIModel.Response.balance.SingleBalanceResponse
import com.dorvomex.mart.model.localmodel.profile.ProfileMenu
import com.dorvomex.mart.presenter.dao.OCBIDao
import com.dorvomex.mart.presenter.dao.OttoPointDao
import com.dorvomex.mart.presenter.dao.OttoPointDaov2
import com.dorvomex.mart.presenter.dao.ProfileDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.ApiCallback
import com.dorvomex.mart.support.util.BitmapUtil
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.SystemUtil
import com.dorvomex.mart.support.util.UIUtils
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.invisible
import com.dorvomex.mart.support.util.showToast
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.adapter.profile.ProfileMenuAdapter
import com.dorvomex.mart.ui.actionView.HandleOttopointResultV2
import com.dorvomex.mart.ui.activity.AppActivity
import com.dorvomex.mart.ui.activity.Riwayat.HistoryTransactionListActivity
import com.dorvomex.mart.ui.activity.accountBinding.onBoarding.AccountBindingOnBoardingActivity
import com.dorvomex.mart.ui.activity.contact.ContactActivity
import com.dorvomex.mart.ui.activity.contact.pusatBantuan.PusatBantuanActivity
import com.dorvomex.mart.ui.activity.dashboard.DashboardActivity
import com.dorvomex.mart.ui.activity.deposit.ottocash.WalletOttocashActivity
import com.dorvomex.mart.ui.activity.login.LoginActivity
import com.dorvomex.ottosdk.OttoPointInjector
import com.dorvomex.ottosdk.model.APIModel.ottopoint.LoginFromHost
import com.dorvomex.ottosdk.presenter.sessionManager.OttoPointSessionManager
import com.dorvomex.ottosdk.ui.activity.ottopoint.OttomartActivity
import com.dorvomex.mart.ui.activity.profile.ProfileDetailActivity
import com.dorvomex.mart.ui.activity.profile.balance.BalanceActivity
import com.dorvomex.mart.ui.activity.register.forgot.RegisterPinResetActivity
import com.dorvomex.mart.ui.activity.settings.SettingActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.InfoEligibleOttoPointDialog
import com.dorvomex.mart.ui.component.dialog.Popup
import com.dorvomex.mart.ui.fragment.AppFragment

import kotlinx.android.synthetic.main.fragment_dashboard_profile.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale

import retrofit2.Response

import timber.log.Timber

/**
 * Implements View.OnClickListener so that onClick can open the profile detail screen for any view
 * the fragment is registered on; all screen state lives in the fields below and the synthetic view
 * properties.
 */
class DashboardProfileFragment : AppFragment(), View.OnClickListener {

    /**
     * Used as the log tag when writing the PDF card fails.
     */
    val TAG = javaClass.simpleName
    /**
     * Request keys passed to BaseDao.getInstance and matched again in onApiResponseCallback; each
     * must stay distinct from the others and from the literal codes 812 and 224 used there, or two
     * responses would land in the same branch.
     */
    private val KEY_BALANCE = 100
    private val KEY_API_OMZET_BALANCE = 101
    private val KEY_API_DEPOSIT_BALANCE = 102
    private val KEY_API_OTTOCASH_BALANCE = 103
    private val KEY_BALANCE_V2 = 104

    /**
     * Last profile from the 812 response, handed to SettingActivity; it stays null until that
     * response arrives, so opening settings earlier passes null.
     */
    private var mProfile: ProfileResponseData? = null
    /**
     * Set to true only in onActivityResult, for request code 1 with RESULT_OK; nothing in this
     * class sets it back to false.
     */
    private var isPinOttoPointConfirm: Boolean = false
    /**
     * Becomes true when the source-of-funds list holds code "BI" (case ignored), and no method of
     * this class sets it back to false. It picks the layout: Bina in slot 2 with deposit in slot
     * 4, or deposit in slot 2 with points in slot 4. Click handlers and balance callbacks read it
     * again when they fire.
     */
    internal var mIsSofBinaAvailable = false
    private var pointStatus: String? = null

    /**
     * Assigned at the end of onViewCreated, after initView and getMerchantStatus, so neither of
     * those may read it; any read before that throws UninitializedPropertyAccessException. It
     * holds the activity, not the application context.
     */
    lateinit var ctx: Context

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dashboard_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Merchant status is fetched once per view creation, while the profile and balances are
        // fetched again on every onResume.
        getMerchantStatus()
        ctx = requireActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the flag is recorded here; the result data is not read.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) isPinOttoPointConfirm = true
    }

    override fun onResume() {
        super.onResume()
        // These calls do not wait for each other. displayCurrentSofBalance shows the stored Bina
        // balance at once, before the source-of-funds list returns and setBalanceBadge puts "-"
        // back into that slot.
        getProfile()
        displayCurrentSofBalance()
        callSofList()
        callBalanceApi()
        // Sends one analytics event each time the tab resumes.
        SmartechHelper.trackEvent(activity, "Dashboard_profile")
    }

    private fun initView() {
        setProfileListener()
        setMenu()
        // Sizes the background to the screen width minus 36 pixels at a 324:204 ratio; with a
        // width of 1080 it becomes 1044 by 657, since 1044 * 204 / 324 is 657.33 and integer
        // division drops the fraction.
        UIUtils.resize(ivProfileBg, getScreenWidth() - 36, (getScreenWidth() - 36) * 204 / 324)
        // A stored member type of "gold" shows "GOLD Member"; if there is no member type, the
        // label keeps its layout text.
        if (SessionManager.getPrefLogin()?.memberType != null)
            tvLevelName.text = SessionManager.getPrefLogin().memberType.uppercase(Locale.getDefault()) + " Member"

        // Switching theme
        val themeColor: String = when {
            // The merchant colour is used only when it contains "#" and the device runs API 21 or
            // newer; otherwise the fixed default applies.
            SessionManager.getMerchantTheme()?.themeColor?.contains("#") == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> SessionManager.getMerchantTheme()?.themeColor!!
            else -> "#056eb5"
        }
        headerLayout.setBackgroundColor(Color.parseColor(themeColor))
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setColor(Color.parseColor(themeColor))
        // A stroke width of 0 draws no border, so the oval is a plain disc in the theme colour
        // behind the header.
        gradientDrawable.setStroke(0, Color.BLACK)
        headerBg.background = gradientDrawable

        ivSetting.setOnClickListener {
            val intent = Intent(activity, SettingActivity::class.java)
            // Passes mProfile as it is now, which is null if the profile response has not arrived
            // yet.
            intent.putExtra(SettingActivity.KEY_DATA_PROFILE, mProfile)
            startActivity(intent)
        }

        btnDownloadCard.setOnClickListener {
            generatePdfCard()
        }

        headerContainer.setOnClickListener { startActivity(Intent(activity, ProfileDetailActivity::class.java)) }

        // The bind button stays hidden until showBinaBindingButton reveals it for an unbound Bina
        // account.
        invisible(iclBalance2.findViewById(R.id.btnBind))
        // Toggles between the real and the masked balance by reading the masked view's visibility.
        // setBalanceBadge later sets a new listener on the same icon, and setOnClickListener
        // replaces this one. This version writes "********" when hiding and uses requireActivity,
        // which throws when the fragment is detached, while the reveal branch checks activity for
        // null.
        iclBalance2.findViewById<ImageView>(R.id.ivSofEye).setOnClickListener {
            if (iclBalance2.findViewById<TextView>(R.id.tvBalanceCensored).visibility == View.VISIBLE) {
                val activity = this.activity
                if (activity != null) {
                    iclBalance2.findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_sof_eye_open
                        )
                    )
                }
                with(iclBalance2) {
                    findViewById<TextView>(R.id.tvBalance).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvBalanceCensored).visibility =
                        View.GONE
                }
            } else {
                with(iclBalance2) {
                    findViewById<TextView>(R.id.tvBalanceCensored).text = "********"
                    findViewById<ImageView>(R.id.ivSofEye).setImageDrawable(
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_sof_eye_closed
                        )
                    )
                    findViewById<TextView>(R.id.tvBalance).visibility = View.GONE
                    findViewById<TextView>(R.id.tvBalanceCensored).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    private fun generatePdfCard() {
        val pdfDocument = PdfDocument()

        // Renders the header container into a bitmap whose size is taken from its first child.
        val bitmap = BitmapUtil.getBitmapFromView(
            headerContainer,
            headerContainer.getChildAt(0).height,
            headerContainer.getChildAt(0).width
        )

        // The PDF page gets the bitmap's pixel size as its size in points, so the card fills
        // exactly one page, numbered 1.
        val pageInfo = PdfDocument.PageInfo.Builder(
            bitmap.width, bitmap.height, 1
        ).create()

        val page = pdfDocument.startPage(pageInfo)

        page.canvas.apply {
            val myPaint = Paint()
            myPaint.color = Color.BLACK
            drawBitmap(bitmap, null, Rect(0, 0, bitmap.width, bitmap.height), myPaint)
        }
        pdfDocument.finishPage(page)

        // Writes to the app's own external Documents directory; the platform needs no storage
        // permission for getExternalFilesDir.
        val appDirectory = activity?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()

        val file = File(appDirectory)
        if (!file.exists()) {
            file.mkdirs()
        }

        val timeStamp = System.currentTimeMillis()
        // The millisecond timestamp suffix gives each export a new file name, so earlier cards are
        // never overwritten.
        val fileName = String.format("ShopPay_Member_Card_%d.pdf", timeStamp)
        val filePath = File(appDirectory, fileName)

        try {
            // use closes the stream even when writeTo throws. The notification cast assumes the
            // host is DashboardActivity, and only IOException is caught here.
            FileOutputStream(filePath).use { pdfDocument.writeTo(it) }
            (activity as DashboardActivity).showDownloadMemberCardNotif()
        } catch (e: IOException) {
            Log.e(TAG, "error $e")
            activity?.let {
                ErrorDialog(
                    it,
                    activity, false, false, getString(R.string.msg_download_member_card_failed), ""
                )
            }
        }
        // Releases the document's resources after both the success path and the IOException path.
        pdfDocument.close()
    }

    /**
     * Saves the same header-card bitmap that generatePdfCard uses, but as a JPEG through
     * saveImageToGallery.
     */
    private fun downloadMemberCard() {
        saveImageToGallery(
            BitmapUtil.getBitmapFromView(
                headerContainer,
                headerContainer.getChildAt(0).height,
                headerContainer.getChildAt(0).width
            )
        )
    }

    /**
     * Returns false only on IOException. bitmap must not be null, because the !! below throws
     * instead of returning false.
     */
    fun saveImageToGallery(bitmap: Bitmap?): Boolean {
        // Starts true; only the IOException handler turns it false.
        var success = true
        try {
            val timeStamp = System.currentTimeMillis()

            // Saving file to external storage
            val appDirectory: String =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ctx.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                )?.absolutePath + "/ShopPay"
                else Environment.getExternalStorageDirectory().absolutePath + "/ShopPay"
            val file = File(appDirectory)
            if (!file.exists()) {
                file.mkdirs()
            }

            // file name
            val fileName = String.format("member_card_%d.jpg", timeStamp)
            val outFile = File(appDirectory, fileName)
            // Save bitmap into the folder
            saveBitmapToJPG(bitmap!!, outFile)
            // Notify OS to scan the new file
            scanMediaFile(outFile)
        } catch (ex: IOException) {
            success = false
            ex.printStackTrace()
        }
        return success
    }

    @Throws(IOException::class)
    fun saveBitmapToJPG(bitmap: Bitmap, photo: File?) {
        // JPEG has no alpha channel, so the card is first drawn onto an opaque white bitmap;
        // otherwise transparent corners would come out black.
        val newBitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val stream = FileOutputStream(photo)
        // Quality 80 on the 0 to 100 scale; the stream is closed only after compress returns.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
        stream.close()
    }

    private fun scanMediaFile(imageFile: File) {
        // Asks the media scanner to index the new file so gallery apps can list it. The toast
        // after it appears whether or not the scan happens.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(imageFile)
        activity?.sendBroadcast(intent)
        activity?.let {
            showToast(getString(R.string.msg_save_member_card), it)
        }
    }

    private fun getScreenWidth(): Int {
        // When the fragment is detached the metrics are never filled, so this returns 0.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /*** Method Section Start ***/

    private fun setBalanceBadge() {
        // Resets slot 1 to "-" without flipping its ViewAnimator; only setBalance does that once a
        // value arrives.
        with(iclBalance1) {
            findViewById<ImageView>(R.id.ivBalance).setImageResource(R.drawable.vector_logo_aldelio)
            findViewById<TextView>(R.id.tvBalanceName).text = getString(R.string.label_saldo)
            visible(findViewById<TextView>(R.id.tvBalance))
            gone(findViewById<TextView>(R.id.tvBalanceCensored))
            invisible(findViewById<ImageView>(R.id.ivSofEye))
            findViewById<TextView>(R.id.tvBalance).text = "-"
        }

        with(iclBalance3) {
            findViewById<ImageView>(R.id.ivBalance).setImageResource(R.drawable.logo_otto_cash)
            findViewById<TextView>(R.id.tvBalanceName).text = "ShopCash"
            visible(findViewById<TextView>(R.id.tvBalance))
            gone(findViewById<TextView>(R.id.tvBalanceCensored))
            invisible(findViewById<ImageView>(R.id.ivSofEye))
            findViewById<TextView>(R.id.tvBalance).text = "-"
        }

        // Slots 2 and 4 swap roles on mIsSofBinaAvailable, and each branch must fill both slots,
        // because the previous resume may have left them in the other layout.
        if (mIsSofBinaAvailable) {
            // Both balance texts stay hidden and the animator is not flipped. The slot waits for
            // displayLatestSofBalance, which shows the value, or showBinaBindingButton, which
            // offers binding.
            with(iclBalance2) {
                findViewById<ImageView>(R.id.ivBalance).setImageResource(R.drawable.ic_bina_logo)
                findViewById<TextView>(R.id.tvBalanceName).text = "Bina"
                gone(findViewById<TextView>(R.id.tvBalance))
                gone(findViewById<TextView>(R.id.tvBalanceCensored))
                invisible(findViewById<ImageView>(R.id.ivSofEye))
                invisible(findViewById<LinearLayout>(R.id.btnBind))
                findViewById<TextView>(R.id.tvBalance).text = "-"
            }

            with(iclBalance4) {
                findViewById<ImageView>(R.id.ivBalance).setImageResource(R.drawable.vector_logo_aldelio)
                findViewById<TextView>(R.id.tvBalanceName).text = "Deposit"
                visible(findViewById<TextView>(R.id.tvBalance))
                gone(findViewById<TextView>(R.id.tvBalanceCensored))
                invisible(findViewById<ImageView>(R.id.ivSofEye))
                findViewById<TextView>(R.id.tvBalance).text = "-"
            }

        } else {
            with(iclBalance2) {
                findViewById<ImageView>(R.id.ivBalance).setImageResource(R.drawable.ic_aldelio_logo)
                findViewById<TextView>(R.id.tvBalanceName).text = "Deposit"
                visible(findViewById<TextView>(R.id.tvBalance))
                gone(findViewById<TextView>(R.id.tvBalanceCensored))
                invisible(findViewById<ImageView>(R.id.ivSofEye))
                findViewById<TextView>(R.id.tvBalance).text = "-"
            }

            with(iclBalance4) {
                findViewById<ImageView>(R.id.ivBalance).setImageResource(R.drawable.vector_logo_ottopoint)
                findViewById<TextView>(R.id.tvBalanceName).text = "ShopPoint"
                visible(findViewById<TextView>(R.id.tvBalance))
                gone(findViewById<TextView>(R.id.tvBalanceCensored))
                invisible(findViewById<ImageView>(R.id.ivSofEye))
                findViewById<TextView>(R.id.tvBalance).text = "-"
                // The rupiah label is hidden here because initPointSDK shows the points with a
                // "pt" suffix instead of a currency.
                gone(findViewById<TextView>(R.id.tvRupiahLabel))
            }
            // These setBalance calls replace the icons set just above and flip both animators to
            // their second child, so "-" shows until real values arrive.
            setBalance(iclBalance2, R.drawable.vector_logo_aldelio, "Deposit", "-")
            setBalance(iclBalance4, R.drawable.vector_logo_ottopoint, "ShopPoint", "-")
            // The points SDK starts only in this branch, because slot 4 shows points only when
            // Bina is absent.
            initPointSDK()
        }

        // Replaces the eye listener that initView set. Revealing hides the masked text and shows
        // the real one; hiding does the reverse, and each swaps the icon only while attached to an
        // activity.
        iclBalance2.findViewById<ImageView>(R.id.ivSofEye).setOnClickListener {
            if (iclBalance2.findViewById<TextView>(R.id.tvBalanceCensored).visibility == View.VISIBLE) {
                with(iclBalance2) {
                    gone(findViewById<TextView>(R.id.tvBalanceCensored))
                    visible(findViewById<TextView>(R.id.tvBalance))
                }
                activity?.let {
                    with(iclBalance2) {
                        findViewById<ImageView>(R.id.ivSofEye)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_sof_eye_open
                                )
                            )
                    }
                }
            } else {
                with(iclBalance2) {
                    visible(findViewById<TextView>(R.id.tvBalanceCensored))
                    gone(findViewById<TextView>(R.id.tvBalance))
                }
                activity?.let {
                    with(iclBalance2) {
                        findViewById<ImageView>(R.id.ivSofEye)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_sof_eye_closed
                                )
                            )
                    }
                }
            }
        }
        // Opens the full balance list, sending its own analytics event first.
        btnOtherBalance.setOnClickListener {
            SmartechHelper.trackEvent(context, "Profile_saldo_lainnya")
            startActivity(Intent(activity, BalanceActivity::class.java)) }
    }

    private fun setProfileListener() {
        // Slot 1 opens transaction history on tab 0, with the tabs left visible.
        iclBalance1.setOnClickListener {
            SmartechHelper.trackEvent(context, "Profile_saldo_omzet")
            val intent = Intent(activity, HistoryTransactionListActivity::class.java)
            intent.putExtra("selected_tab", 0)
            intent.putExtra("ISHIDETAB", false)
            startActivity(intent)
        }

        // Slot 2 reacts only when it holds the deposit balance. A tap on the Bina slot does
        // nothing here; binding goes through the btnBind listener below.
        iclBalance2.setOnClickListener {
            if (!mIsSofBinaAvailable) {
                SmartechHelper.trackEvent(context, "Profile_saldo_deposit")
                val intent = Intent(activity, HistoryTransactionListActivity::class.java)
                intent.putExtra("selected_tab", 1)
                intent.putExtra("ISHIDETAB", false)
                startActivity(intent)
            }
        }

        iclBalance2.findViewById<LinearLayout>(R.id.btnBind).setOnClickListener {
            startActivity(Intent(activity, AccountBindingOnBoardingActivity::class.java))
        }

        iclBalance3.setOnClickListener {
            SmartechHelper.trackEvent(context, "Profile_saldo_ottocash")
            activity?.startActivity(Intent(activity, WalletOttocashActivity::class.java))
        }

        // Slot 4 opens deposit history on tab 1 when it holds the deposit balance; otherwise it
        // holds points and checks points eligibility first.
        iclBalance4.setOnClickListener {
            if (mIsSofBinaAvailable) {
                SmartechHelper.trackEvent(context, "Profile_saldo_deposit")
                val intent = Intent(activity, HistoryTransactionListActivity::class.java)
                intent.putExtra("selected_tab", 1)
                intent.putExtra("ISHIDETAB", false)
                startActivity(intent)
            } else {
                SmartechHelper.trackEvent(context, "Profile_saldo_ottopoint")
                callApiOttoPointBalance()
            }
        }
    }

    private fun setMenu() {
        // Items keep a fixed size, so RecyclerView can skip re-measuring itself when the adapter
        // changes.
        rvMenu.setHasFixedSize(true)
        rvMenu.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The order of the add calls below is the order the menu shows.
        val menuList = ArrayList<ProfileMenu>()

        val menuChangePIN = ProfileMenu()
        menuChangePIN.name = getString(R.string.ubah_kode_pin)
        val intentResetPIN = Intent(activity, RegisterPinResetActivity::class.java)
        intentResetPIN.putExtra("resetFunc", true)
        menuChangePIN.intent = intentResetPIN

        val menuContactUs = ProfileMenu()
        menuContactUs.name = getString(R.string.profile_menu_contact_us)

        val intentContactUs = Intent(activity, ContactActivity::class.java)
        intentContactUs.putExtra(ContactActivity.KEY_IS_BACK_TO_PREVIOUS, true)
        menuContactUs.intent = intentContactUs

        val menuHelpCenter = ProfileMenu()
        menuHelpCenter.name = getString(R.string.profile_menu_help_center)
        menuHelpCenter.intent = Intent(activity, PusatBantuanActivity::class.java)

        val menuLogout = ProfileMenu()
        menuLogout.name = getString(R.string.profile_menu_sign_out)
        // The logout entry has an intent, but menuSelected matches logout by name first and builds
        // its own intent with different flags.
        menuLogout.intent = Intent(context, LoginActivity::class.java)

        menuList.add(menuChangePIN)
        menuList.add(menuContactUs)
        menuList.add(menuHelpCenter)
        menuList.add(menuLogout)

        // The cast requires the fragment to be attached to an Activity context when setMenu runs.
        val adapter = ProfileMenuAdapter(context as Activity, menuList)
        rvMenu.adapter = adapter

        adapter.setmOnViewClickListener(object : ProfileMenuAdapter.OnViewClickListener {
            override fun onViewClickListener(data: ProfileMenu, position: Int) {

                // Entries are told apart by their display text, so changing a string resource
                // changes the routing. The help-centre entry only ever gets the coming-soon popup
                // from here.
                if (data.name != getString(R.string.profile_menu_help_center)) {
                    menuSelected(data, position)
                } else {
                    comingSoonDialog()
                }
            }
        })

    }

    private fun menuSelected(data: ProfileMenu, position: Int) {
        if (data.name == getString(R.string.profile_menu_sign_out)) {
            // Logout clears the local cart, then the session, then the analytics user identity.
            // Only after that does it open the login screen and finish the host activity, so no
            // earlier screen stays on the back stack.
            val mDb = CartRoomDatabase.getDatabase(ctx)
            mDb.cartDao.deleteAll()
            SessionManager.logout()
            Smartech.getInstance(WeakReference(context as Activity))
                .logoutAndClearUserIdentity(true)
            val intent = Intent(context, LoginActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses a login screen that is already on the task's stack
            // instead of stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            (context as Activity).finish()
        } else if (data.intent != null) {
            if (data.name == getString(R.string.profile_menu_help_center)) {
                SmartechHelper.trackEvent(context, "Profile_pusat_bantuan")
            } else if (data.name == getString(R.string.profile_menu_contact_us)) {
                SmartechHelper.trackEvent(context, "Profile_hubungi_kami")
            } else if (data.name == getString(R.string.ubah_kode_pin)) {
                SmartechHelper.trackEvent(context, "Profile_ubah_kode_pin")
            }
            // This shared event fires for every non-logout entry, in addition to the per-entry
            // event chosen above.
            SmartechHelper.trackEvent(context, "profile_aldelio_care")
            startActivity(data.intent)
        }
    }

    override fun onClick(v: View?) {
        startActivity(Intent(activity, ProfileDetailActivity::class.java))
    }

    /*** Method Section End ***/

    /*** API Function Section Start ***/

    private fun getProfile() {
        // Request code 812 is the one onApiResponseCallback matches for the profile response.
        ProfileDao(this).getProfile(BaseDao.getInstance(this, 812).callback)
    }

    private fun getMerchantStatus() {
        // Request code 224 is matched in onApiResponseCallback and routed to showMerchantStatus.
        OCBIDao(this).getProfile(BaseDao.getInstance(this, 224).callback)
    }

    private fun callBalanceApi() {
        // Two calls run in parallel. The V2 response carries a list of balances; the wallet-cash
        // response carries a single item, and showBalance(BalancesItem) places it.
        OCBIDao(this).getBalanceV2(BaseDao.getInstance(this, KEY_BALANCE_V2).callback)
        OCBIDao(this).getOttoCashBalance(
            BaseDao.getInstance(
                this,
                KEY_API_OTTOCASH_BALANCE
            ).callback
        )
    }

    private fun callApiOttoPointBalance() {
        // The dialog cannot be cancelled, so it stays up until the points callback dismisses it.
        ProgressDialogComponent.showProgressDialog(
            context,
            getString(R.string.loading_message),
            false
        )
        // Type code 201 opens the points page by link and 200 opens it directly; any other code
        // shows the not-eligible dialog.
        OttoPointDao.getBalance(context) { balanceData, typeCode ->
            ProgressDialogComponent.dismissProgressDialog(activity as BaseActivity)
            when (typeCode) {
                201 -> OttomartActivity.openPageLink(context)
                200 -> OttomartActivity.openPage(context, 200, 0)
                else -> InfoEligibleOttoPointDialog.showDialog(
                    context,
                    "",
                    getString(R.string.text_phone_not_eligible)
                ) { }
            }
        }
    }

    //initialize OttoPoint SDK
    private fun initPointSDK() {
        OttoPointDaov2.initOttoPoint(
            requireContext(),
            object : HandleOttopointResultV2() {
                override fun resultSuccess(br: BaseResponse?, response: Response<*>?) {
                    // The stored point count is formatted as currency with the currency label
                    // removed. A remaining "0" shows as "-", and anything else gets "pt" appended,
                    // so 250 becomes "250pt".
                    val balance = DataUtil.convertCurrency(SessionManager.getOttopointPoint().toDouble())
                    var pt = balance.replace(ctx.getString(R.string.text_currency), "")
                    pt = if (pt == "0") "-" else "${pt}pt"
                    setBalance(iclBalance4, R.drawable.vector_logo_ottopoint, "ShopPoint", pt)
                    // The cast requires the success response to be the oasis balance type; its
                    // data carries the account used to start the SDK.
                    startPointSdk((br as OttopointOasisBalanceResponse).data)
                }

                // Failures are ignored, so slot 4 keeps "-" and the SDK is not started.
                override fun resultFailed(
                    message: String?,
                    responseCodeHttp: Int,
                    metaCode: Int
                ) {
                }

            })
    }

    // The SDK runs against the loyalty API with the member's points account; Koin holds one start at a time
    private fun startPointSdk(account: OttopointOasisBalanceResponse.Data?) {
        // Stops any running instance before starting, because each start replaces the previous
        // one. Missing signature or token fields become empty strings.
        OttoPointInjector().stop()
        OttoPointInjector().start("https://apistg.loyalty.example/", null, ctx.applicationContext, account?.loginSignature ?: "")
        // Login info combines the merchant phone, the account's institution, channel and app ids,
        // the device id and the stored location.
        OttoPointSessionManager().saveInfoLogin(LoginFromHost(SessionManager.getPhone(), "", account?.institutionId,
            account?.channelId, account?.appId, SystemUtil.getDeviceId(ctx), SessionManager.getLocationOttopoint()))
        OttoPointSessionManager().saveAuth(account?.token ?: "")
    }

    override fun onApiResponseCallback(
        br: BaseResponse?,
        responseCode: Int,
        response: Response<*>?
    ) {
        super.onApiResponseCallback(br, responseCode, response)
        // Null responses and non-2xx HTTP responses are dropped, so those slots keep whatever they
        // showed before.
        if (response != null) {
            if (response.isSuccessful) {
                when (responseCode) {
                    // A meta code other than 200 on the profile call shows a blocking error dialog
                    // with the server message, or an empty message when there is none.
                    812 -> if ((br as BaseResponseModel).getMeta().code == 200) {
                        this.getProfileSuccess((br as ProfileResponseModel).data)
                    } else {
                        ErrorDialog(
                            context as Activity,
                            activity, false, false, br.getMeta().message
                                ?: "",
                            "", true
                        )
                    }
                    // A merchant-status meta code other than 200 is ignored, so the badge state
                    // stays as it was.
                    224 -> if ((br as BaseResponseModel).getMeta().code == 200) {
                        showMerchantStatus(br as MerchantStatusResponse)
                    }
                    KEY_BALANCE_V2 -> {
                        // The context check skips the update when the fragment is no longer
                        // attached.
                        if (br != null && (br as BaseResponseModel).getMeta().code == 200 && context != null) {
                            showBalance(br as BalanceResponse)
                        }
                    }
                    KEY_API_OMZET_BALANCE -> {
                        if ((br as BaseResponseModel).meta.code == 200 && context != null) {
                            showBalance((br as SingleBalanceResponse).data?.balance)
                        }
                    }
                    KEY_API_DEPOSIT_BALANCE -> {
                        if ((br as BaseResponseModel).meta.code == 200 && context != null) {
                            showBalance((br as SingleBalanceResponse).data?.balance)
                        }
                    }
                    KEY_API_OTTOCASH_BALANCE -> {
                        if ((br as BaseResponseModel).meta.code == 200 && context != null) showBalance(
                            (br as SingleBalanceResponse).data?.balance
                        )
                    }
                }
            }
        }
    }

    /**
     * Network failures are ignored; the affected slots keep their previous value.
     */
    override fun onApiFailureCallback(message: String?) {}

    /*** API Function Section End ***/

    /*** Response Function Section Start ***/

    private fun showBalance(balance: BalanceResponse?) {
        // Only items named "saldo" (case ignored) go to slot 1; others are skipped. If several
        // match, the last one wins.
        balance?.data?.balances?.let { data ->
            for (balanceItem in data) {
                if (balanceItem != null) {
                    val balanceName = balanceItem.name
                    if (balanceName != null) {
                        if (balanceName.lowercase(Locale.getDefault()) == "saldo") {
                            setBalance(
                                iclBalance1,
                                R.drawable.vector_logo_aldelio,
                                balanceName,
                                balanceItem.formattedBalance
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showBalance(balance: BalancesItem?) {
        val balanceName = balance?.name ?: ""
        // An id of "01" always goes to slot 1. An empty id is routed by name, "saldo" to slot 1
        // and "ottocash" to slot 3. Any other id, or a null item whose id is null, changes
        // nothing.
        when (balance?.id) {
            "01" -> {
                setBalance(
                    iclBalance1,
                    R.drawable.vector_logo_aldelio,
                    balanceName,
                    balance?.formattedBalance
                )
            }
            "" -> {
                val balanceId = balanceName.lowercase(Locale.getDefault())
                if (balanceId == "saldo") {
                    setBalance(
                        iclBalance1,
                        R.drawable.vector_logo_aldelio,
                        balanceName,
                        balance?.formattedBalance
                    )
                } else if (balanceId == "ottocash") {
                    setBalance(
                        iclBalance3,
                        R.drawable.logo_otto_cash,
                        balanceName,
                        balance?.formattedBalance
                    )
                }
            }
        }
    }

    internal fun setBalance(view: View?, idRes: Int, name: String, balance: String?) {
        if (view != null) {
            view.findViewById<ImageView>(R.id.ivBalance).setImageResource(idRes)
            view.findViewById<TextView>(R.id.tvBalanceName).text = name
            view.findViewById<TextView>(R.id.tvBalance).text = balance
            // The second child of the animator holds the balance content; switching to it replaces
            // whatever the first child showed.
            view.findViewById<ViewAnimator>(R.id.viewAnimator).displayedChild = 1
        }
    }

    private fun getProfileSuccess(data: ProfileResponseData?) {
        mProfile = data
        // The synthetic view is null once the fragment's view is gone, so a late profile response
        // only stores mProfile.
        if (tvMerchantName != null) {
            if (SessionManager.getMerchantTheme()?.profileBackgroundImage != null)
                Glide.with(this)
                    .load(SessionManager.getMerchantTheme()?.profileBackgroundImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivProfileBg)

            if (SessionManager.getMerchantTheme()?.dashboardLogo != null)
                Glide.with(this)
                    .load(SessionManager.getMerchantTheme()?.dashboardLogo)
                    .error(R.drawable.ic_aldelio_logo)
                    .into(ivMerchanttLogo)

            tvMerchantName.text = data?.name
            // The merchant id is read from the stored login, not from the profile response.
            tvMid.text = "M.ID " + SessionManager.getPrefLogin().mid
        }
    }

    private fun showMerchantStatus(merchantStatusResponse: MerchantStatusResponse) {
        val data = merchantStatusResponse.data
        // Lowercasing with Locale.ENGLISH keeps the match independent of the device language.
        // Platinum shares the gold drawable, and any other level, including null, goes to
        // hideBadge.
        when (data?.level?.lowercase(Locale.ENGLISH)) {
            "silver" -> showBadge(R.drawable.ic_silver_member)
            "gold" -> showBadge(R.drawable.ic_gold_member)
            "platinum" -> showBadge(R.drawable.ic_gold_member)
            else -> hideBadge()
        }
    }

    private fun showBadge(badgeRes: Int) {
    }

    private fun hideBadge() {
    }

    /*** Response Function Section End ***/

    private fun comingSoonDialog() {
        // Shows only the positive button, as a one-button notice; the tag names it in
        // childFragmentManager.
        val popup = Popup()
        popup.hideBtnNegative = true
        popup.hideBtnPositive = false
        popup.positiveButton = getString(R.string.button_ok)
        popup.title = getString(R.string.coming_soon)
        popup.show(childFragmentManager, "popupInfo")
    }

    private fun displayCurrentSofBalance() {
        try {
            // The stored balance is shown only when Bina is bound and also the selected source.
            // Any exception from the session reads is printed and swallowed.
            if (SessionManager.getBindingStatus(
                    activity,
                    "BI"
                ) && SessionManager.getSelectedSof(
                    activity
                )?.code == "BI"
            ) {
                displayLatestSofBalance(SessionManager.getSelectedSof(activity))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    internal fun displayLatestSofBalance(sofBalance: SofBalance) {
        try {
            if (SessionManager.getBindingStatus(activity, "BI")) {
                with(iclBalance2) {
                    visible(findViewById<ImageView>(R.id.ivSofEye))
                    findViewById<TextView>(R.id.tvBalance).text =
                        sofBalance.formattedBalance
                    findViewById<TextView>(R.id.tvBalanceCensored).text = "********"
                    // Keeps the current masked or revealed state, so a refresh never reveals a
                    // hidden balance. After setBalanceBadge has hidden both views, tvBalance is
                    // not visible, so the masked text is shown.
                    if (findViewById<TextView>(R.id.tvBalance).visibility == View.VISIBLE) {
                        findViewById<TextView>(R.id.tvBalance).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvBalanceCensored).visibility =
                            View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvBalance).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBalanceCensored).visibility =
                            View.VISIBLE
                    }
                }

                with(iclBalance2) {
                    findViewById<ViewAnimator>(R.id.viewAnimator).displayedChild = 1
                }
            } else {
                // Without a binding the slot switches to the bind button instead.
                showBinaBindingButton()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * The same placeholder serves while loading and on error, so a null or broken url still shows
     * an image.
     */
    private fun loadImage(url: String?, imageView: ImageView) {
        try {
            val options = RequestOptions()
            options.placeholder(R.drawable.ic_oasis_placeholder)
            options.error(R.drawable.ic_oasis_placeholder)
            Glide.with(this)
                .load(url)
                .apply(options)
                .into(imageView)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun showBinaBindingButton() {
        // Hides every balance element, shows the bind button, and flips the animator so the button
        // is visible.
        with(iclBalance2) {
            gone(findViewById<TextView>(R.id.tvRupiahLabel))
            gone(findViewById<TextView>(R.id.tvBalance))
            gone(findViewById<TextView>(R.id.tvBalanceCensored))
            gone(findViewById<ImageView>(R.id.ivSofEye))
            visible(findViewById<LinearLayout>(R.id.btnBind))
            findViewById<ViewAnimator>(R.id.viewAnimator).displayedChild = 1
        }
    }

    private fun callSofList() {
        OttofinAPI.sofList(
            activity,
            "sof",
            object : ApiCallback<SofListResponse>() {
                override fun onResponseSuccess(body: SofListResponse?) {
                    // On a failed meta code or missing data nothing is reset, so setBalanceBadge
                    // does not run for this resume.
                    if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                        if (body?.data != null) {
                            getSofListSuccess(body.data)
                        }
                    } else {
                        Timber.tag("Get SOF List").d("Failed")
                    }
                }

                override fun onApiServiceFailed(throwable: Throwable) {
                    Timber.tag("Get SOF List").d(throwable.message)
                }

            })
    }

    private fun getSofListSuccess(sofList: List<Sof>?) {
        if (sofList != null) {
            for (sof in sofList) {
                // Any "BI" entry sets the flag, whatever its position in the list.
                if (sof.code.equals("BI", true)) {
                    mIsSofBinaAvailable = true
                }
                // The binding status is stored before the balance call, so displayLatestSofBalance
                // sees it when the response arrives.
                SessionManager.updateBindingStatus(activity, sof.code, sof.bindingStatus == true)
                // The balance callbacks read mIsSofBinaAvailable when they fire, after this loop
                // has finished. A "DP" entry listed before "BI" therefore still lands in the right
                // slot.
                callGetSofBalance(sof)
            }
        }
        // setBalanceBadge puts "-" back into every slot. It runs on each onResume through
        // callSofList; the balances of slots 1 and 3 are asked for again after it, since their
        // first answers may have come in before this list.
        setBalanceBadge()
        callBalanceApi()
    }

    private fun callGetSofBalance(sof: Sof) {
        try {
            val request = SofBalanceRequest()
            request.code = sof.code
            request.accountNo = sof.accountNo
            OttofinAPI.sofBalance(
                activity,
                request,
                object : ApiCallback<SofBalanceResponse>() {
                    override fun onResponseSuccess(body: SofBalanceResponse?) {
                        if (DataUtil.validateMetaCodeSuccess(body?.meta?.code)) {
                            // An empty or missing data list is ignored; only the first element is
                            // ever shown.
                            if ((body?.data
                                    ?: mutableListOf<SofBalance>()).size > 0 && body != null
                            ) {
                                body.data?.let {
                                    // The deposit balance goes to slot 4 when Bina occupies slot
                                    // 2, and to slot 2 otherwise.
                                    if (sof.code.equals("DP", true)) {
                                        setBalance(
                                            if (mIsSofBinaAvailable) iclBalance4 else iclBalance2,
                                            R.drawable.vector_logo_aldelio,
                                            "${sof.name}",
                                            it[0].formattedBalance
                                        )
                                    } else if (sof.code.equals("BI", true) && mIsSofBinaAvailable) {
                                        // A Bina balance is shown only when the flag is set; other
                                        // codes are ignored.
                                        displayLatestSofBalance(it[0])
                                    }
                                }
                            }
                        } else {
                            Timber.tag("Get SOF Balance").d("Failed")
                        }
                    }

                    override fun onApiServiceFailed(throwable: Throwable) {
                        Timber.tag("Get SOF Balance").d(throwable.message)
                    }

                })
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

}
