/*
 * Drives a wallet top-up form. It loads the denominations for the product type and the chosen
 * provider, and lets the user pick one or type a manual amount. It then checks the customer number
 * and the optional email, sends an inquiry and opens the confirmation screen with the reply. Every
 * server reply returns through onApiResponseCallback, which dispatches on the key given to
 * BaseDao.getInstance, while the provider and favorite pickers return through onActivityResult.
 * mSelectedDenom, mDenomList, the amount field and mPpobPayment are shared by the click handlers,
 * the amount watcher and callInquiry.
 */
package com.dorvomex.mart.ui.activity.ppob.product.topUp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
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
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobDenomAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.activity.ppob.PpobProviderActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobPaymentMethodSetup
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.fragment.ppob.PpobPaymentMethodFragment
import com.dorvomex.mart.ui.fragment.ppob.PpobSetKomisiFragment
import retrofit2.Response
import java.util.Locale

class PpobTopUpProductInputActivity : PpobActivity() {

    /**
     * Provider taken from the intent or from the provider picker; its product_code goes into the
     * denomination request and becomes the favorite's wallet_code.
     */
    var mSelectedProvider: OttoagDenomModel? = null
    /**
     * Denomination whose product_name contains "manual", found only in ISIDOMPET lists; its price
     * is shown as the admin fee and its product_code is sent when an amount is typed. If several
     * such entries arrive, the last one read wins.
     */
    var mSelectedManualInputDenom: OttoagDenomModel? = null
    /**
     * Stays false until Next is first tapped; until then validateInputForm returns false and
     * leaves the error labels and the button alone.
     */
    private var mIsValidationEnable: Boolean = false
    private var mFormValidation: FormValidation? = null

    var mPpobInquiryResponse: PpobInquiryResponse? = null
    var mSelectedPaymentMethod: PpobPaymentMethod? = null
    var mPpobOttoagInquiryResponseModel: PpobOttoagInquiryResponseModel? = null
    /**
     * Kept in a field so the watcher can detach and re-attach itself while it rewrites the amount
     * text.
     */
    var mTextWatcher: TextWatcher? = null

    /**
     * The picker codes and the API keys share the values 100 and 101 without clashing, because
     * picker results arrive in onActivityResult and API replies arrive in onApiResponseCallback.
     */
    val KEY_GET_FAVORITE: Int = 100
    val KEY_GET_PROVIDER: Int = 101
    val KEY_PPOB_DENOM_LIST: Int = 100
    val KEY_PPOB_INQUIRY: Int = 101
    val KEY_PPOB_INQUIRY_OLD: Int = 200

    var mPpobPayment: PpobPayment = PpobPayment()

    /**
     * Backs the denomination adapter, so an index here matches the adapter position passed to
     * denomSelected.
     */
    var mDenomList: MutableList<OttoagDenomModel> = mutableListOf()

    val mPaymentMethodFragment: PpobPaymentMethodFragment = PpobPaymentMethodFragment()

    var mSelectedDenom: OttoagDenomModel? = null
    /**
     * A single dialog instance is reused for every selection; setKomisi refreshes its price and
     * its listener each time.
     */
    val mSetKomisiFragment = PpobSetKomisiFragment()
    var mKomisi: Long = 0

    var mPaymentMethodList: MutableList<PpobPaymentMethod> = mutableListOf()
    val KEY_PPOB_SAVE_FAVORITE: Int = 400
    private var mPpobProductType: PpobProductType =
        PpobProductType()

    override fun onApiResponseCallback(br: BaseResponse?,
                                       responseCode: Int,
                                       response: Response<*>?) {
        // A null body is handled only by the service-unavailable dialog; nothing below runs for
        // it.
        if(br == null){
            dialogServiceNotAvailableError()
            return
        }

        ProgressDialogComponent.dismissProgressDialog(this)

        super.onApiResponseCallback(br, responseCode, response)
        // Unsuccessful HTTP responses stop here after the base class has seen them; meta.code is
        // checked only on successful ones.
        if(response == null || !response.isSuccessful){
            return
        }

        // Any meta code other than 200 disables Next, so the form cannot go on without a list.
        if(responseCode == KEY_PPOB_DENOM_LIST){
            val model = br as BaseResponseModel
            if(model.meta.code == 200) {
                val denomList: MutableList<OttoagDenomModel> = (br as PpobOttoagDenomResponseModel).data.denomination
                displayDenomList(denomList)
            }else{
                findViewById<CustomButton>(R.id.btnNext).isEnabled = false
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
                ErrorDialog(this, this,false,false, model.meta.message, "", true)
            }
        } else if (responseCode == KEY_PPOB_INQUIRY) {
            val model = br as BaseResponseModel
            if (model.meta.code == 200) {
                val ppobInquiryResponse = br as PpobInquiryResponse
                mPpobInquiryResponse = ppobInquiryResponse
                inquirySuccess(ppobInquiryResponse)
                // inquirySuccess has already started the confirmation screen when the favorite is
                // saved, so the reply to the save arrives after that screen was opened.
                if (findViewById<CheckBox>(R.id.cbFavorite).isChecked) {
                    saveFavorite()
                }
            } else {
                if (!isFinishing) {
                    // This reads the product type on mPpobPayment, not mPpobProductType; this
                    // class assigns it only in inquirySuccess. A null code compares unequal and
                    // selects the first dialog form, and the comparison is case-sensitive.
                    if (!mPpobPayment.ppobProductType?.code.equals("ISIDOMPET", false)) {
                        ErrorDialog(this,
                            this,
                            false,
                            false,
                            model.meta.message,
                            "", true)
                    } else {
                        ErrorDialog(this,
                            this,
                            false,
                            false,
                            model.meta.message,
                            "")
                    }
                }

            }
        } else if(responseCode == KEY_PPOB_SAVE_FAVORITE){
            br as BaseResponseModel
            if(br.meta.code == 200) {
                br as FavoriteResponseModel
                // The confirmation already opened after the inquiry, so a save, successful or
                // not, changes nothing on screen.
            }
        }
    }

    /**
     * Network failures skip onApiResponseCallback and are handed to onApiResponseError.
     */
    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        onApiResponseError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_top_up_product_input)
        // The product type extra is required: the cast to a non-null PpobProductType throws if it
        // is missing.
        mPpobProductType = intent.getParcelableExtra<Parcelable>("ppob_product_type_data") as PpobProductType
        // The provider arrives as JSON. It has to be parsed before initView and displayInfo, which
        // read it, and before getTopUpDenomList sends its product_code.
        if(intent.hasExtra("ppob_provider_data")){
            val json: String? = intent.getStringExtra("ppob_provider_data")
            val gson = Gson()
            mSelectedProvider = gson.fromJson(json, OttoagDenomModel::class.java)
        }

        this.initView()
        this.displayInfo()
        this.initBanner()
        this.initRecyclerView()
        // initView must run first, because paymentMethodSelected indexes mPaymentMethodList, which
        // initView fills; on an empty list the index 0 would throw.
        val pm = PpobPaymentMethodSetup().paymentMethod
        paymentMethodSelected(pm[0], 0)

        // Started last so that the reply finds the views ready; the progress dialog shown here is
        // dismissed in onApiResponseCallback.
        getTopUpDenomList()
    }

    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.rvDenom).setHasFixedSize(true)

        //setup LayoutManager
        val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvDenom).layoutManager = llm

    }

    private fun displayDenomList(denomList: MutableList<OttoagDenomModel>){
        var onlineNominalList: MutableList<OttoagDenomModel> = mutableListOf()
        // Only ISIDOMPET lists are split. An entry whose name contains "manual", in any case, is
        // not listed; instead it reveals the typed-amount layout and shows its price as the admin
        // fee.
        if(mPpobProductType.code.equals("ISIDOMPET", false)){
            for(d in denomList){

                val productName = d.product_name
                val isManualInput = productName.contains("manual", true)

                if(!isManualInput){
                    onlineNominalList.add(d)
                }else {
                    mSelectedManualInputDenom = d
                    findViewById<TextView>(R.id.tvNominalAdminFee).text =
                        getString(R.string.ppob_top_up_manual_input_biaya_admin,
                            DataUtil.convertCurrency(d.price)
                        )
                    findViewById<LinearLayout>(R.id.manualInputLayout).visible()
                }

            }
        }else{
            // Other product types use the received list as it is, so the sorting below reorders
            // that same list in place.
            onlineNominalList = denomList
        }

        // An empty list disables Next; the adapter is still set, so the list shows empty.
        if(onlineNominalList.size == 0){
            findViewById<CustomButton>(R.id.btnNext).isEnabled = false
            findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
        }

        // sortBy is stable, so after the second sort the entries are ordered by sort, with ties
        // kept in price order. For example, (sort 1, 50), (sort 1, 20), (sort 2, 10) become (1,
        // 20), (1, 50), (2, 10).
        if(onlineNominalList.size>1){
            onlineNominalList.sortBy { it.price }
        }
        if(onlineNominalList.size>1){
            onlineNominalList.sortBy { it.sort }
        }

        // mDenomList and the adapter share this list, which denomSelected relies on when it flips
        // isSelected by position.
        mDenomList = onlineNominalList
        val adapter = PpobDenomAdapter(this, onlineNominalList, false)
        findViewById<RecyclerView>(R.id.rvDenom).adapter = adapter
        adapter.setmOnViewClickListener(object: PpobDenomAdapter.OnViewClickListener {
            override fun onViewClickListener(denom: OttoagDenomModel, position: Int) {
                // The preference is written before the disabled check, so tapping a disabled
                // denomination still replaces the value that initAppsFlyerTopUp logs later. The
                // value is the stored provider name with the price appended.
                var appsFlyerData = Pref.getPreferenceString("APPS_FLYER_TOP_UP_PROVIDER_NAME", this@PpobTopUpProductInputActivity) + denom.price
                Pref.putPreferenceString("APPS_FLYER_TOP_UP_DATA", appsFlyerData , this@PpobTopUpProductInputActivity)
                Log.d("TestClickMenu", appsFlyerData)
                if(!denom.isDisabled) {
                    denomSelected(denom, position)
                    // The event name is the product name lowercased, with spaces and hyphens
                    // turned into underscores and . , + ( ) removed. For example, "Top Up 10.000
                    // (Promo)" gives "Menu_produk_digital_top_up_10000_promo".
                    SmartechHelper.trackEvent(
                        this@PpobTopUpProductInputActivity.applicationContext,
                        "Menu_produk_digital_${denom.product_name.lowercase(Locale.getDefault()).replace(" ", "_").replace("-","_").replace(".", "").replace(",", "").replace("+","").replace("(", "").replace(")", "")}")
                }
            }

            override fun onViewDetailClickListener(denom: OttoagDenomModel, position: Int) {

            }
        })
    }

    private fun getTopUpDenomList(){
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()

        // The list code is the uppercased product type code followed by DENOM, so "isidompet"
        // gives "ISIDOMPETDENOM"; a null code gives just "DENOM".
        val denomListCode = "${mPpobProductType.code?.uppercase(Locale.getDefault()) ?: ""}DENOM"
        // The reply arrives under KEY_PPOB_DENOM_LIST. The provider's product_code is passed as
        // the product code argument and is null when no provider has been chosen yet.
        PpobDao(this).billerProductListCashback(denomListCode, "", "", mSelectedProvider?.product_code, "",
            BaseDao.getInstance(this, KEY_PPOB_DENOM_LIST).callback)
    }

    private fun callInquiry(){
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()

        // The request type is always ISIDOMPET, whatever mPpobProductType holds; product_code
        // starts as the code of the selected denomination.
        val body = PpobInquiryRequest()
        body.cust_id = mPpobPayment.custNumber
        body.product_code = mSelectedDenom?.product_code
        body.type = "ISIDOMPET"

        if(mPpobPayment.period != null){
            body.period = mPpobPayment.period.toString()
        }

        // For wallets, a visible manual layout means the typed amount, stripped of the currency
        // label, is sent as the period and also kept on mPpobPayment.
        if(mPpobProductType?.code.equals("ISIDOMPET", false)){
            if (findViewById<LinearLayout>(R.id.manualInputLayout).visibility == View.VISIBLE) {
                body.period = DataUtil.getInt(findViewById<EditText>(R.id.etAmount).text.toString().replace(getString(R.string.text_currency), "")).toString()
                mPpobPayment.period = body.period
            }
            // The amount field, not mSelectedDenom, decides the product code. Typing an amount
            // unflags the list rows but leaves mSelectedDenom set, while picking a denomination
            // clears the field.
            if(!findViewById<EditText>(R.id.etAmount).text.toString().isEmpty()){
                body.product_code = mSelectedManualInputDenom?.product_code
                mPpobPayment.productCode = mSelectedManualInputDenom?.product_code
            }
        }

        PpobDao(this).ppobInquiry(body, BaseDao.getInstance(this, KEY_PPOB_INQUIRY).callback)
    }

    /**
     * Toggles the tapped denomination: all other rows are unflagged and the tapped one flips, so a
     * second tap on the same row deselects it and sets mSelectedDenom back to null. With rows
     * [off, on, off], tapping position 1 turns all rows off and disables Next; tapping position 2
     * gives [off, off, on].
     */
    private fun denomSelected(denom: OttoagDenomModel, position: Int){
        mSelectedDenom = denom
        var i = 0
        mDenomList.forEach {
            if(i == position){
                mDenomList[i].isSelected = !denom.isSelected
            }else{
                mDenomList[i].isSelected = false
            }
            i++
        }

        if(!mDenomList[position].isSelected){
            mSelectedDenom = null
        }

        findViewById<RecyclerView>(R.id.rvDenom).adapter?.notifyDataSetChanged()

        // Clearing the amount keeps a typed amount and a list pick from both being sent, and
        // moving focus to the list takes it away from the amount field.
        if(mPpobProductType.code.equals("ISIDOMPET", false)){
            findViewById<EditText>(R.id.etAmount).setText("")
            findViewById<RecyclerView>(R.id.rvDenom).requestFocus()
        }

        // The button state is set after the amount is cleared, so whatever the amount watcher did
        // to Next during that setText is overridden by the selection result.
        if(mSelectedDenom == null){
            findViewById<CustomButton>(R.id.btnNext).isEnabled = false
            findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
        }else {
            findViewById<CustomButton>(R.id.btnNext).isEnabled = true
            findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))
        }

        // When the product type asks for it, the commission dialog opens on every tap, including a
        // tap that deselects.
        if(mPpobProductType.isSetKomisi == true){
            setKomisi()
        }
    }

    private fun inquirySuccess(ppobInquiryResponse: PpobInquiryResponse){

        mPpobInquiryResponse = ppobInquiryResponse

        if(mPpobPayment.ppobProductType?.type == PpobProductType.PASCABAYAR){
            val inquiryModel = PpobOttoagInquiryResponseModel()
            inquiryModel.data = PpobOttoagInquiryResponseModel.PpobMultifinanceInquiryData()
            inquiryModel.key_value_list = ppobInquiryResponse.data.key_value_list

        }else{
            // For any other type, the payment is tagged ISIDOMPET and passed to the confirmation
            // screen along with the inquiry reply serialized as JSON. That tag also changes which
            // error dialog a later failed inquiry shows.
            val intent = Intent(this, PpobConfirmationActivity::class.java)
            val p = PpobProductType()
            p.code = "ISIDOMPET"
            p.type = "ISIDOMPET"
            mPpobPayment.ppobProductType = p
            intent.putExtra("ppob_payment_data", mPpobPayment)
            intent.putExtra("ppob_inquiry_data", Gson().toJson(ppobInquiryResponse))
            startActivity(intent)
        }

    }

    private fun setKomisi(){
        // The price is refreshed only when a denomination is selected; after a deselect the dialog
        // keeps the previous price.
        mSelectedDenom?.let {
            mSetKomisiFragment.price = it.price
        }
        mSetKomisiFragment.show(supportFragmentManager, mSetKomisiFragment.tag)
        // The listener is replaced each time the dialog is shown. The chosen value is stored on
        // mPpobPayment, which goes to the confirmation screen.
        mSetKomisiFragment.setKomisiSelectedClickListener(object: PpobSetKomisiFragment.OnKomisiSelectedListener {
            override fun onKomisiSelected(komisi: Long) {
                mKomisi = komisi
                mPpobPayment.komisi = mKomisi
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled pickers change nothing. On RESULT_OK, data and its extras must be present, or
        // the !! throws.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == KEY_GET_FAVORITE){
                val gson = Gson()
                // Filling the number and the email fires their change listeners, so the button and
                // the error labels update as if the user had typed them; the caret is then placed
                // at the end of the number.
                val favorite = gson.fromJson(data?.extras!!.getString("ppob_favorite_data"), FavoriteItemModel::class.java)

                findViewById<EditText>(R.id.etCustNumber).setText(favorite.customer_reference)
                findViewById<EditText>(R.id.etEmail).setText(favorite.email)

                findViewById<EditText>(R.id.etCustNumber).requestFocus()
                findViewById<EditText>(R.id.etCustNumber).setSelection(findViewById<EditText>(R.id.etCustNumber).text.length)

            } else if(requestCode == KEY_GET_PROVIDER){
                val gson = Gson()
                // A newly picked provider reveals the same sections that initView shows for a
                // preset provider, and the denominations are reloaded for it.
                val provider = gson.fromJson(data?.extras!!.getString("ppob_provider_data"), OttoagDenomModel::class.java)

                mSelectedProvider = provider
                findViewById<TextView>(R.id.tvProvider).text = provider.product_name
                findViewById<LinearLayout>(R.id.providerSelectLayout).gone()
                findViewById<LinearLayout>(R.id.providerSelectedLayout).visible()
                findViewById<LinearLayout>(R.id.formLayout).visible()
                findViewById<LinearLayout>(R.id.btnFavorite).visible()
                // The denominations are those of the chosen provider; none of them is picked yet.
                mSelectedDenom = null
                findViewById<CustomButton>(R.id.btnNext).isEnabled = false
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
                getTopUpDenomList()
            }
        }
    }

    private fun displayInfo(){
        findViewById<TextView>(R.id.tvProductName).text = mSelectedProvider?.product_name
        try {
            // Both the placeholder and the load-error image are R.drawable.placeholder; memory
            // caching is skipped, and disk caching is left to Glide's automatic choice.
            Glide.with(this).load(mSelectedProvider?.logo)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true)
                )
                .into(findViewById<ImageView>(R.id.imgProductLogo))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun initView(){
        // Next starts disabled; it is enabled by a valid number, a typed amount or a denomination
        // pick.
        findViewById<CustomButton>(R.id.btnNext).isEnabled = false
        findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
        mPaymentMethodList = PpobPaymentMethodSetup().paymentMethod
        findViewById<TextView>(R.id.tvToolbarTitle).text = mPpobProductType.name
        findViewById<TextView>(R.id.tvSelectProvider).text = getString(R.string.ppob_label_select_wallet)

        findViewById<LinearLayout>(R.id.btnFavorite).gone()
        findViewById<ImageView>(R.id.imgToolbarRight).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_all_menu_ppob))
        findViewById<LinearLayout>(R.id.btnToolbarRight).visible()

        // Any scroll takes focus away from the number field and hides the keyboard.
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView,
                                        scrollX: Int,
                                        scrollY: Int,
                                        oldScrollX: Int,
                                        oldScrollY: Int) {
                findViewById<EditText>(R.id.etCustNumber).clearFocus()
                hideKeyboard(v)
            }

        })

        // A provider passed in the intent skips the picker step and shows the form and the
        // favorite button at once.
        if(mSelectedProvider != null){
            findViewById<TextView>(R.id.tvProvider).text = mSelectedProvider?.product_name
            findViewById<LinearLayout>(R.id.providerSelectLayout).gone()
            findViewById<LinearLayout>(R.id.providerSelectedLayout).visible()
            findViewById<LinearLayout>(R.id.formLayout).visible()
            findViewById<LinearLayout>(R.id.btnFavorite).visible()
        }


        mFormValidation = FormValidation(this)

        // Before the first Next tap, validateInputForm changes nothing, so the button follows only
        // isValidHandphone; after that tap, the full check overrides this.
        findViewById<EditText>(R.id.etCustNumber).onChange{
            if(mFormValidation!!.isValidHandphone(it)){

                findViewById<CustomButton>(R.id.btnNext).isEnabled = true
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))

            } else {
                findViewById<CustomButton>(R.id.btnNext).isEnabled = false
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
            }
            validateInputForm()
        }

        findViewById<EditText>(R.id.etEmail).onChange {
            validateInputForm()
        }

        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.btnToolbarRight).setOnClickListener {
            showAllPpobMenu(mPpobProductType.name)
        }

        findViewById<ImageView>(R.id.imgContact).setOnClickListener{
            pickContact(findViewById<EditText>(R.id.etCustNumber), findViewById<EditText>(R.id.etEmail))
        }

        findViewById<LinearLayout>(R.id.btnFavorite).setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            intent.putExtra("ppob_product_type_code", mPpobProductType.favoriteCode)
            intent.putExtra(PpobFavoriteListActivity.KEY_PRODUCT_CODE, mSelectedProvider?.product_code)
            startActivityForResult(intent, KEY_GET_FAVORITE)
        }

        findViewById<LinearLayout>(R.id.btnProvider).setOnClickListener {
            val intent = Intent(this, PpobProviderActivity::class.java)
            intent.putExtra("ppob_product_type_code", mPpobProductType.code)
            intent.putExtra("ppob_category_picker_search_status", true)
            intent.putExtra("ppob_product_type_data", mPpobProductType)
            startActivityForResult(intent, KEY_GET_PROVIDER)
        }

        // Validation stays on for every later edit. The number and the email are copied to
        // mPpobPayment before callInquiry, which reads the number from there.
        findViewById<CustomButton>(R.id.btnNext).setOnClickListener {

            mIsValidationEnable = true
            if(validateInputForm()){
                initAppsFlyerTopUp()
                mPpobPayment.custNumber = findViewById<EditText>(R.id.etCustNumber).text.toString()
                mPpobPayment.email = findViewById<EditText>(R.id.etEmail).text.toString()
                callInquiry()
            }
        }

        mTextWatcher = object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                // The amount is parsed after the currency label is removed, so the field can hold
                // formatted text such as the output of convertCurrency.
                val amount = DataUtil.getInt(findViewById<EditText>(R.id.etAmount).text.toString().replace(getString(R.string.text_currency), ""))
                // detach while rewriting the text so this watcher is not triggered again
                findViewById<EditText>(R.id.etAmount).removeTextChangedListener(mTextWatcher)

                // A non-zero amount is reformatted with the caret at the end and enables Next. If
                // a denomination was picked, all rows are unflagged and the list is redrawn,
                // although mSelectedDenom keeps its value.
                if (amount != 0) {
                    findViewById<EditText>(R.id.etAmount).setText(DataUtil
                        .convertCurrency(amount))
                    findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)

                    findViewById<TextView>(R.id.tvAmountError).gone()
                    findViewById<CustomButton>(R.id.btnNext).isEnabled = true
                    findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.button_blue_selector))

                    if (mSelectedDenom != null) {
                        for ((x, denom) in mDenomList.withIndex()) {
                            mDenomList[x].isSelected = false
                        }
                        // displayDenomList receives the already filtered list, so for wallets the
                        // manual entry found earlier stays in mSelectedManualInputDenom.
                        displayDenomList(mDenomList)
                    }
                } else {
                    // A zero amount whose text has more than three characters loses its last
                    // character; shorter text is cleared and Next is disabled.
                    if(charSequence.length > 3) {
                        findViewById<EditText>(R.id.etAmount).setText(charSequence.dropLast(1))
                        findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)

                    }else{
                        findViewById<EditText>(R.id.etAmount).setText("")

                        findViewById<CustomButton>(R.id.btnNext).isEnabled = false
                        findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(applicationContext, R.drawable.button_white_grey_selected_bg))
                    }
                }

                findViewById<EditText>(R.id.etAmount).addTextChangedListener(mTextWatcher)

            }
        }

        findViewById<EditText>(R.id.etAmount)
            .addTextChangedListener(mTextWatcher)
    }

    /**
     * Logs a ppob_isi_saldo event whose only value key is the preference written on the last
     * denomination tap, set to 1; the outcome is only written to the log.
     */
    private fun initAppsFlyerTopUp() {
        var appsFlyerData = Pref.getPreferenceString("APPS_FLYER_TOP_UP_DATA", this)
        Log.d("TestClickMenu", appsFlyerData)
        val eventName = "ppob_isi_saldo"
        val eventValues = HashMap<String, Any>()
        eventValues[appsFlyerData] = 1

        AppsFlyerLib.getInstance().logEvent(this, eventName, eventValues,
            object : AppsFlyerRequestListener {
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

    private fun initBanner(){
        if(mPpobProductType?.code == "PDAM") {

        }
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard however it was opened.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Flags entry i of mPaymentMethodList without unflagging the others; i must be a valid index,
     * so initView has to have filled the list first.
     */
    private fun paymentMethodSelected(paymentMethod: PpobPaymentMethod, i: Int){
        mSelectedPaymentMethod = paymentMethod
        mPaymentMethodList[i].isSelected = true
    }

    private fun saveFavorite(){
        val body = FavoriteAddRequestModel()
        // The product code comes from either the old-API inquiry model or the current inquiry
        // reply, chosen by isOldApi on the payment's product type.
        if (mPpobPayment.ppobProductType?.isOldApi == true) {
            body.product_code = mPpobOttoagInquiryResponseModel!!.data.productcode
        } else {
            body.product_code = mPpobInquiryResponse!!.data.product_code
        }

        body.product_type = mPpobProductType.favoriteCode
        body.customer_reference = mPpobPayment.custNumber
        body.email = mPpobPayment.email

        // Wallet favorites also record the provider's code as wallet_code.
        if (mPpobProductType.code.equals("ISIDOMPET", false)) {
            body.wallet_code = mSelectedProvider?.product_code
        }

        val dao = PpobDao(this)
        dao.addFavorite(body, BaseDao.getInstance(this, KEY_PPOB_SAVE_FAVORITE).callback)
    }

    /**
     * Returns false, and touches no view, until Next has been tapped once. After that it resets
     * both error labels, checks the fields and sets Next from the result.
     */
    private fun validateInputForm(): Boolean {
        if(mIsValidationEnable){
            var isValid = true

            findViewById<TextView>(R.id.tvCustNumberError).gone()
            findViewById<TextView>(R.id.tvEmailError).gone()

            // The checks run as a chain: an empty number shows its message, an invalid number
            // fails without a message, and the optional email is checked only when the number has
            // passed.
            if(!mFormValidation!!.isRequired(findViewById<EditText>(R.id.etCustNumber).text.toString())){
                val msg: String = getString(R.string.ppob_id_pelanggan_is_required)
                findViewById<TextView>(R.id.tvCustNumberError).text = msg
                findViewById<TextView>(R.id.tvCustNumberError).visible()
                isValid = false

            } else if (!mFormValidation!!.isValidHandphone(findViewById<EditText>(R.id.etCustNumber).text.toString())) {
                isValid = false
            } else if(!findViewById<EditText>(R.id.etEmail).text.toString().equals("")){
                if (!mFormValidation!!.isValidEmail(findViewById<EditText>(R.id.etEmail).text.toString())) {
                    val msg: String = getString(R.string.ppob_msg_eemail_is_not_valid)
                    findViewById<TextView>(R.id.tvEmailError).text = msg
                    findViewById<TextView>(R.id.tvEmailError).visible()
                    isValid = false

                }
            }
            // With no denomination selected, the form counts as valid only when the manual amount
            // layout is showing.
            if(mSelectedDenom == null){
                isValid = findViewById<LinearLayout>(R.id.manualInputLayout).visibility == View.VISIBLE
            }


            if(isValid){
                findViewById<CustomButton>(R.id.btnNext).isEnabled = true
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))

            }else{
                findViewById<CustomButton>(R.id.btnNext).isEnabled = false
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
            }

            return isValid
        }else{
            return false
        }
    }

}
