/*
 * Runs the electricity purchase screen, with two tabs: prepaid token top-up and postpaid bill
 * check. Tab switches change mPpobProductType and reload a product list through PpobDao. The
 * response comes back in onApiResponseCallback and fills the denomination RecyclerView. Pressing
 * Next validates the meter number, copies the input and the chosen denomination into mPpobPayment,
 * and sends an inquiry. A successful inquiry opens PpobConfirmationActivity and, if the favorite
 * box is checked, also sends a favorite-save request. Each request carries an integer key that
 * routes its response. The activity's mutable fields hold the state shared across these callbacks.
 */
package com.dorvomex.mart.ui.activity.ppob.product.listrik

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagInquiryResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.model.localmodel.ppob.PpobPaymentMethod
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.invisible
import com.dorvomex.mart.support.util.notNull
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobDenomAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobPaymentMethodSetup
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import kotlinx.android.synthetic.main.activity_ppob_listrik_product_input.*
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Response

class PpobListrikProductInputActivity : PpobActivity() {
    /**
     * Set in onCreate to the first configured payment method. Next only sends an inquiry while
     * this is non-null.
     */
    var mSelectedPaymentMethod: PpobPaymentMethod? = null

    /**
     * Stored on a successful inquiry. saveFavorite later reads its product code, so it must be set
     * before that call.
     */
    var mPpobInquiryResponse: PpobInquiryResponse?=null
    var mPpobOttoagInquiryResponseModel: PpobOttoagInquiryResponseModel?=null

    /**
     * Stays false until the first Next press. Until then validateInputForm returns false at once
     * and shows no error text, so typing does not flash errors.
     */
    private var mIsValidationEnable = false
    private var mFormValidation : FormValidation? = null



    /**
     * KEY_GET_FAVORITE is a startActivityForResult request code. The other three are handed to
     * BaseDao.getInstance and come back as responseCode in onApiResponseCallback. Token and bill
     * lists share KEY_PPOB_DENOM_LIST, so both are rendered by displayDenomList.
     */
    val KEY_GET_FAVORITE: Int = 100
    val KEY_PPOB_DENOM_LIST: Int = 110
    val KEY_PPOB_INQUIRY: Int = 101
    val KEY_PPOB_SAVE_FAVORITE: Int = 400

    var mPaymentMethodList: List<PpobPaymentMethod> = ArrayList()

    var mDenomList: List<OttoagDenomModel> = ArrayList()
    var mSelectedDenom: OttoagDenomModel? = null

    /**
     * Filled only in the Next handler. Before the first Next press its ppobProductType is whatever
     * PpobPayment() starts with, so the product-type checks in getProductList and denomSelected
     * compare against that value.
     */
    var mPpobPayment: PpobPayment = PpobPayment()
    var mPpobProductType: PpobProductType = PpobProductType()

    /**
     * True on the bill tab. It chooses which AppsFlyer event the Next button sends.
     */
    private var isTagihan = false

    var tab = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_listrik_product_input)

        bgInput.setImageResource(R.color.blue_soft_oasis)

        //hide email views
        lineEmail.gone()
        tvEmailError.gone()
        etEmail.gone()
        tvLabelEmail.gone()


        // The screen starts on the token product. initView reads its name for the title, and
        // getDenomList reads its code, so this assignment must come first.
        mPpobProductType = PpobProductTypeSetup().productListrikToken
        mPaymentMethodList = PpobPaymentMethodSetup().paymentMethod

        initView()
        initRecyclerView()

        getDenomList()

        // The selected item comes from a fresh PpobPaymentMethodSetup call, but the isSelected
        // flag is set on index 0 of the list stored in mPaymentMethodList.
        paymentMethodSelected(PpobPaymentMethodSetup().paymentMethod.get(0), 0)
    }

    /**
     * Handles only a RESULT_OK return from the favorite picker. The result extras must hold a
     * "ppob_favorite_data" JSON string, parsed as FavoriteItemModel, to fill the inputs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when (requestCode) {
                KEY_GET_FAVORITE -> {
                    val gson = Gson()
                    val favorite = gson.fromJson(data?.extras!!.getString("ppob_favorite_data"), FavoriteItemModel::class.java)
                    etCustNumber.setText(favorite.customer_reference)
                    etEmail.setText(favorite.email)

                    // Focuses the number field and moves the cursor after the filled text so the
                    // user can keep editing.
                    etCustNumber.requestFocus()
                    etCustNumber.setSelection(etCustNumber.text.length)
                }
            }
        }
    }

    /**
     * Next starts disabled with the grey background. Later code enables it when a number passes
     * the phone check, a form validates, or a denomination is selected.
     */
    fun initView(){
        btnNext.isEnabled = false
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)

        tvToolbarTitle.setText(mPpobProductType.name)

        imgToolbarRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_all_menu_ppob))
        btnToolbarRight.visible()

        tvTab1.setText(getString(R.string.ppob_tab_listrik_pln))
        tvTab2.setText(getString(R.string.ppob_tab_tagihan_pln))

        // Any scroll of the page drops focus from the number field and closes the soft keyboard.
        // Scrolling the denomination list does the same.
        nestedScrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            etCustNumber.clearFocus()
            hideKeyboard(v!!)
        }

        rvDenom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard(recyclerView)
            }
        })

        mFormValidation = FormValidation(this)

        // Valid numbers enable Next here, but invalid ones never disable it from this line.
        // Disabling only happens in validateInputForm after the first Next press, or through
        // denomination state.
        etCustNumber.onChange {
            if (mFormValidation!!.isValidHandphone(it)){
                btnNext.isEnabled = true
                btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
            }
            validateInputForm()
        }

        etEmail.onChange {
            validateInputForm()
        }

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        btnToolbarRight.setOnClickListener {
            showAllPpobMenu(mPpobProductType.name)
        }

        btnFavorite.setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            intent.putExtra("ppob_product_type_code", mPpobProductType.favoriteCode)
            startActivityForResult(intent, KEY_GET_FAVORITE)
        }

        // Token tab: switches to the token product type, shows the denomination area and reloads
        // the list for the token code.
        btnTab1.setOnClickListener {
            SmartechHelper.trackEvent(applicationContext,"Menu_produk_digital_pln_token")
            tabSelected(1)
            lnDenom.visibility = View.VISIBLE
            lnCatatan.visibility = View.GONE
            btnNext.text = getString(R.string.button_lanjut)
            isTagihan = false
            getDenomList()
        }

        // Bill tab: tabSelected runs first so mPpobProductType is the bill type before its code is
        // passed to getProductList. The result still fills the denomination list through
        // KEY_PPOB_DENOM_LIST.
        btnTab2.setOnClickListener {
            SmartechHelper.trackEvent(applicationContext,"Menu_produk_digital_pln_tagihan")
            tabSelected(2)
            lnDenom.visibility = View.GONE
            lnCatatan.visibility = View.VISIBLE
            isTagihan = true
            btnNext.text = getString(R.string.label_cek_tagihan)
            getProductList(mPpobProductType.code.toString())
        }

        // Turning validation on before validateInputForm makes error messages show from this press
        // onward. The payment is built and the inquiry sent only when a denomination is selected
        // and a payment method exists. The AppsFlyer event fires on any valid form, whether or not
        // a denomination is chosen.
        btnNext.setOnClickListener {
            mIsValidationEnable = true
            if (validateInputForm()){
                mSelectedDenom.notNull {
                    mPpobPayment.productName = mSelectedDenom?.product_name
                    mPpobPayment.custNumber = etCustNumber.text.toString()
                    mPpobPayment.ppobProductType = mPpobProductType
                    mPpobPayment.komisi = 0
                    mPpobPayment.ppobPaymentMethod = mSelectedPaymentMethod
                    if (mSelectedPaymentMethod != null){
                        mPpobPayment.ppobPaymentMethod = mSelectedPaymentMethod
                        callInquiry()
                    }
                }

                if (isTagihan) {
                    initAppsFlyerTokenPlnTagihan(mPpobProductType.name)

                } else {
                    initAppsFlyerTokenPln()

                }
            }
        }
    }

    /**
     * Reads the key saved by the denomination click listener, then clears it. Example: a
     * denomination named "Token 20" with price 20500 gives "denom_token20_20500". A second Next
     * press without a new denomination click therefore logs an empty key.
     */
    private fun initAppsFlyerTokenPln() {
        val token = Pref.getPreferenceString("APPS_FLYER_TOKEN_PLN", this)
        Pref.putPreferenceString("APPS_FLYER_TOKEN_PLN", "", this)
        Log.d("TestClickMenu", token)
        val eventValue: MutableMap<String, Any> = HashMap()
        eventValue[token] = 1
        AppsFlyerLib.getInstance()
            .logEvent(this, "ppob_token_pln", eventValue, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Log.d("TestClickMenu", "Event sent successfully")
                }
                override fun onError(errorCode: Int, errorDesc: String) {
                    Log.d("TestClickMenu", "Event failed to be sent:\n" +
                                    "Error code: " + errorCode + "\n"
                                    + "Error description: " + errorDesc)
                }
            })
    }

    /**
     * The event key is the product type name, passed in by the Next handler. A null name throws at
     * the !! below.
     */
    private fun initAppsFlyerTokenPlnTagihan(token: String?) {
        val eventValue: MutableMap<String, Any> = HashMap()
        eventValue[token!!] = 1
        AppsFlyerLib.getInstance()
            .logEvent(this, "ppob_tagihan", eventValue, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Log.d("TestClickMenu", "Event sent successfully")
                }
                override fun onError(errorCode: Int, errorDesc: String) {
                    Log.d("TestClickMenu", "Event failed to be sent:\n" +
                                    "Error code: " + errorCode + "\n"
                                    + "Error description: " + errorDesc)
                }
            })
    }

    /**
     * Resets both indicators, then highlights one tab and sets its product type. Position 1
     * selects the token type; any other value selects the bill type.
     */
    private fun tabSelected(tabPosition: Int) {
        tabIndicator1.invisible()
        tabIndicator2.invisible()
        if (tabPosition == 1) {
            tab = 1
            tabIndicator1.visible()
            tvTab1.setTextColor(ContextCompat.getColor(this, R.color.blue_new))
            tvTab2.setTextColor(ContextCompat.getColor(this, R.color.grey))

            mPpobProductType = PpobProductTypeSetup().productListrikToken

        } else {
            tab = 2
            tabIndicator2.visible()
            tvTab2.setTextColor(ContextCompat.getColor(this, R.color.blue_new))
            tvTab1.setTextColor(ContextCompat.getColor(this, R.color.grey))

            mPpobProductType = PpobProductTypeSetup().productListrikTagihan
        }

    }

    /**
     * The checks run in order and stop at the first failure, so only one message shows. Example:
     * an empty number shows the required message, not the invalid one. Email is checked only when
     * it is non-empty. The result also sets the enabled state and background of Next.
     */
    private fun validateInputForm() : Boolean{
        if (!mIsValidationEnable) return false
        tvCustNumberError.gone()
        tvEmailError.gone()

        var isValidInput = true
        if (!mFormValidation!!.isRequired(etCustNumber.text.toString())){
            tvCustNumberError.text = getString(R.string.ppob_msg_no_meter_is_required)
            tvCustNumberError.visible()
            isValidInput = false
        }else if (!mFormValidation!!.isValidHandphone(etCustNumber.text.toString())){
            tvCustNumberError.text = getString(R.string.ppob_msg_no_meter_invalid)
            tvCustNumberError.visible()
            isValidInput = false
        }else if (etEmail.text.toString() != "" && !mFormValidation!!.isValidEmail(etEmail.text.toString())){
            tvEmailError.text = getString(R.string.ppob_msg_eemail_is_not_valid)
            tvEmailError.visible()
            isValidInput = false
        }

        if (isValidInput){
            btnNext.isEnabled = true
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
        }else{
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }

        return isValidInput
    }

    /**
     * Requests the token product list for the current product type code with the "PLN" filter. The
     * spinner shown here is dismissed in onApiResponseCallback.
     */
    private fun getDenomList(){
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        PpobDao(this).billerProductListCashback(mPpobProductType.code, "", "PLN", "", "", BaseDao.getInstance(this!!, KEY_PPOB_DENOM_LIST).callback)
    }

    /**
     * A customer number is sent only when the last submitted payment's type is TAGIHANPULSA. The
     * product code of the currently selected denomination, possibly null, is also sent.
     */
    private fun getProductList(ottoagCode: String) {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        var customerNumber = ""
        if (mPpobPayment.ppobProductType?.code == "TAGIHANPULSA"){
            customerNumber = mPpobPayment.custNumber ?: ""
        }

        PpobDao(this).billerProductList(ottoagCode, customerNumber, mSelectedDenom?.product_code,BaseDao.getInstance(this!!, KEY_PPOB_DENOM_LIST).callback)
    }

    /**
     * A null body shows the service-unavailable dialog and stops. Otherwise the spinner is
     * dismissed, the base class handles the response first, and only HTTP-successful responses are
     * routed by responseCode. Within each branch, meta.code 200 means success.
     */
    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        if (br == null){
            dialogServiceNotAvailableError()
            return
        }

        ProgressDialogComponent.dismissProgressDialog(this)
        super.onApiResponseCallback(br, responseCode, response)
        if (response?.isSuccessful == true){
            // A failed list load clears the selection and disables Next, so no stale denomination
            // from the other tab can be submitted.
            if (responseCode == KEY_PPOB_DENOM_LIST){
                if ((br as BaseResponseModel).meta.code == 200){
                    val data = (br as PpobOttoagDenomResponseModel).data.denomination
                    displayDenomList(data)
                }else{
                    mSelectedDenom = null
                    btnNext.isEnabled = false
                    btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
                    ErrorDialog(this, this, false, false, br.meta.message, "", true)
                    return
                }
            }else if (responseCode == KEY_PPOB_INQUIRY) {
                if ((br as BaseResponseModel).meta.code == 200){

                    // The response is stored before the favorite save, which reads its product
                    // code.
                    mPpobInquiryResponse = br as PpobInquiryResponse
                    // Opens the confirmation screen before the favorite request is sent. The
                    // favorite result does not hold up navigation.
                    inquirySuccess(br)

                    //save favorite if is checked
                    if (cbFavorite.isChecked) {
                        saveFavorite()
                    }

                } else{
                    // Skips the dialog if the activity is closing. ISIDOMPET payments get the
                    // shorter ErrorDialog call; other types pass an extra true argument.
                    if (!this.isFinishing) {
                        if (mPpobPayment.ppobProductType?.code != "ISIDOMPET"){
                            ErrorDialog(this, this, false, false, br.meta.message, "", true)
                        }else{
                            ErrorDialog(this, this, false, false, br.meta.message, "")
                        }
                    }
                }

            }else if (responseCode == KEY_PPOB_SAVE_FAVORITE){
                if ((br as BaseResponseModel).meta.code == 200){
                    val favoriteSaveResponse = br as FavoriteResponseModel

                    // The confirmation screen was already opened after the inquiry, so nothing
                    // more is opened here.
                }

            }
        }
    }

    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        onApiResponseError()
    }

    /**
     * Sorts, stores and shows the list, and preselects its first item. Only mSelectedDenom is set;
     * no item's isSelected flag is changed.
     */
    private fun displayDenomList(denomination: MutableList<OttoagDenomModel>) {
        val denomList = ArrayList<OttoagDenomModel?>()
        // An empty list disables Next and clears the previous mSelectedDenom.
        if (denomination.size == 0){
            mSelectedDenom = null
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }

        // The two sorts run in sequence, and Kotlin's sortBy is stable, so the result is ordered
        // by sort with ties kept in price order. Example: (sort 1, price 50), (sort 1, price 20),
        // (sort 0, price 100) becomes 100, 20, 50.
        if (denomination.size > 1){
            denomination.sortBy {
                it.price
            }
        }

        if (denomination.size > 1){
            denomination.sortBy {
                it.sort
            }
        }

        // mDenomList must point to the same list the adapter shows, because denomSelected changes
        // flags by position in it.
        mDenomList = denomination
        if (denomination.size != 0){
            mSelectedDenom = denomination.get(0)
        }

        val adapter = PpobDenomAdapter(this, denomination, false)
        rvDenom.adapter = adapter
        adapter?.setmOnViewClickListener(object : PpobDenomAdapter.OnViewClickListener{
            override fun onViewClickListener(denom: OttoagDenomModel, position: Int) {
                val token = denom.product_name.toLowerCase()
                // Saves the AppsFlyer key on every click, including disabled items, with spaces
                // removed from the lowercased name.
                Pref.putPreferenceString("APPS_FLYER_TOKEN_PLN", "denom_${token.replace(" ","")}_${denom.price}", this@PpobListrikProductInputActivity)
                // Clicks on disabled denominations change neither the selection nor the Smartech
                // tracking.
                if (!denom.isDisabled){
                    denomSelected(denom, position)

                    // The event name is the lowercased product name with spaces and hyphens turned
                    // into underscores. Dots, commas, plus signs and parentheses are removed.
                    SmartechHelper.trackEvent(this@PpobListrikProductInputActivity,
                        "Menu_produk_digital_${denom.product_name.toLowerCase()
                            .replace(" ", "_")
                            .replace("-", "_")
                            .replace(".", "")
                            .replace(",", "")
                            .replace("+", "")
                            .replace("(", "")
                            .replace(")", "")
                        }")
                }
            }

            override fun onViewDetailClickListener(denom: OttoagDenomModel, position: Int) {
            }
        })
    }

    /**
     * Acts as a toggle within a single-choice list. The clicked position gets the inverse of
     * denom's current flag and every other item is cleared. Example: clicking an already-selected
     * item sets its flag false, so mSelectedDenom becomes null and Next is disabled.
     */
    private fun denomSelected(denom: OttoagDenomModel, position: Int) {
        mSelectedDenom = denom

        for (i in mDenomList.indices) {
            if (i == position){
                mDenomList[i].isSelected = !denom.isSelected
            }else{
                mDenomList[i].isSelected = false
            }
        }

        if (!mDenomList[position].isSelected) mSelectedDenom = null

        // Redraws the whole list so the items that were cleared also update.
        rvDenom.adapter?.notifyDataSetChanged()

        // For ISIDOMPET payments, picking a denomination clears the free amount field and moves
        // focus to the list.
        if (mPpobPayment.ppobProductType?.code == "ISIDOMPET"){
            etAmount.setText("")
            rvDenom.requestFocus()
        }

        if (mSelectedDenom == null){

            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }else{
            btnNext.isEnabled = true
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
        }
    }

    /**
     * Sends the favorite-add request for the last inquiry. The product code comes from the old or
     * new inquiry model, chosen by the product type's isOldApi flag.
     */
    private fun saveFavorite() {
        val newFavorite = FavoriteAddRequestModel();

        if (mPpobPayment.ppobProductType?.isOldApi == true) {
            newFavorite.setProduct_code(mPpobOttoagInquiryResponseModel!!.data.productcode)
        }else{
            newFavorite.setProduct_code(mPpobInquiryResponse!!.data.product_code)
        }

        newFavorite.setProduct_type(mPpobPayment.ppobProductType?.favoriteCode)
        newFavorite.setCustomer_reference(mPpobPayment.custNumber)
        newFavorite.setEmail(mPpobPayment.email)

        if (mPpobPayment.ppobProductType?.code == "ISIDOMPET"){
            newFavorite.setWallet_code(mPpobPayment.productCode)
        }

        // Game top-ups store customer numbers as "a|b"; the part after the first bar becomes the
        // customer reference. Game name, game code, server id and role name are also sent.
        if (mPpobPayment.ppobProductType?.code == "GAMEDENOM") {
            if (mPpobPayment.custNumber?.contains("|") == true){
                val custNumber = mPpobPayment.custNumber!!.split("|")
                if (custNumber.isNotEmpty()) {
                    newFavorite.setCustomer_reference(custNumber[1]);
                }
            }
            newFavorite.setGame_name(mPpobPayment.productName);
            newFavorite.setGame_code(mPpobPayment.productCode);
            newFavorite.setServer_id(mPpobPayment.serverId);
            newFavorite.setRole_name(mPpobPayment.roleName);
        }
        PpobDao(this).addFavorite(newFavorite, BaseDao.getInstance(this!!, KEY_PPOB_SAVE_FAVORITE).callback)
    }

    /**
     * The payment goes to the confirmation screen as an extra, and the inquiry response as a Gson
     * JSON string under "ppob_inquiry_data".
     */
    private fun inquirySuccess(ppobInquiryResponse: PpobInquiryResponse){
        mPpobInquiryResponse = ppobInquiryResponse

        val i = Intent(this, PpobConfirmationActivity::class.java)
        i.putExtra("ppob_payment_data", mPpobPayment)
        i.putExtra("ppob_inquiry_data", Gson().toJson(ppobInquiryResponse))
        startActivity(i)
    }

    /**
     * Reads mPpobPayment and mSelectedDenom, so it must run after the Next handler fills them.
     * Period is sent only when set. The result returns under KEY_PPOB_INQUIRY.
     */
    internal fun callInquiry() {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        val inquiry = PpobInquiryRequest()
        inquiry.setCust_id(mPpobPayment.custNumber)
        inquiry.setProduct_code(mSelectedDenom?.product_code)
        inquiry.setType(mPpobPayment.ppobProductType?.code)
        if (mPpobPayment.period != null) inquiry.setPeriod(mPpobPayment.period.toString())
        PpobDao(this).ppobInquiry(inquiry, BaseDao.getInstance(this!!, KEY_PPOB_INQUIRY).callback)
    }

    /**
     * Vertical list with a fixed size. The adapter is attached later by displayDenomList.
     */
    private fun initRecyclerView(){
        rvDenom.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDenom.layoutManager = layoutManager
    }

    /**
     * Records the chosen method and marks the item at position in mPaymentMethodList; other items'
     * flags are left unchanged.
     */
    private fun paymentMethodSelected(item: PpobPaymentMethod, position: Int) {
        mSelectedPaymentMethod = item
        mPaymentMethodList.get(position).isSelected = true
    }

    /**
     * Closes the soft keyboard for the window that owns the given view. Flag 0 means no extra hide
     * options.
     */
    fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
