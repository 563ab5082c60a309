/*
 * Collects a customer number for a bill payment and sends an inquiry for it, then opens the
 * confirmation screen with the result. The provider either arrives as JSON in the launching intent
 * or is picked later through PpobProviderActivity. Its product_name chooses the product type used
 * for the request. Field checks stay silent until the first Next tap sets mIsValidationEnable. For
 * "pascabayar" providers, a prefix table is downloaded into Room and looked up as digits are
 * typed, and Next first fetches a product list whose first entry the inquiry then uses. All
 * network results come back through onApiResponseCallback, matched by the integer response code
 * passed to BaseDao.getInstance.
 */
package com.dorvomex.mart.ui.activity.ppob.product.ppobWithProvider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.PhonePrefixModel
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.donasi.DonasiPaymentRequest
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.PhonePrefixResponse
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagInquiryResponseModel
import com.dorvomex.mart.model.APIModel.Response.donasi.DonasiInquiryResponse
import com.dorvomex.mart.model.APIModel.Response.ppob.InquiryData
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.model.localmodel.ppob.PpobPaymentMethod
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.pref.Pref
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.activity.ppob.PpobProviderActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.fragment.ppob.PpobPaymentMethodFragment
import com.dorvomex.mart.ui.fragment.ppob.PpobSetKomisiFragment

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_ppob_with_provider_product_input.*

import retrofit2.Response

/**
 * Calls helpers that are not defined in this class, such as pickContact, showAllPpobMenu and
 * dialogServiceNotAvailableError. Its API results arrive through the onApiResponseCallback
 * override below.
 */
class PpobWithProviderProductInputActivity : PpobActivity() {
    /**
     * Request codes for startActivityForResult: the favourite list and the provider picker.
     * onActivityResult tells the two results apart by these values.
     */
    val KEY_GET_FAVORITE = 100
    val KEY_GET_PROVIDER = 101
    val TAG : String=javaClass.simpleName


    /**
     * Filled from the denomination-list response. callInquiry reads element 0 as the product code
     * when the payment type is TAGIHANPULSA.
     */
    private var mProviderList: MutableList<OttoagDenomModel> = mutableListOf()
    private var mVoucherGameData : OttoagDenomModel? = null
    /**
     * Created in initView and dereferenced with !! by the text listeners, checkNumber and
     * validateInputForm, so none of these may run before initView.
     */
    private var mFormValidation : FormValidation? = null
    /**
     * Stays false until the first Next tap and is never reset. Until then validateInputForm
     * returns false and leaves the error labels alone.
     */
    private var mIsValidationEnable : Boolean=false
    /**
     * The product type that the branches in initView can replace. Its code becomes the request
     * type, the favourite code and the analytics event prefix.
     */
    private var mPpobProductType : PpobProductType= PpobProductType()


    /**
     * Parsed from JSON, either from the intent or from the provider picker result. Its
     * product_name, matched without regard to case, picks the branch in initView and decides
     * whether checkNumber runs.
     */
    var mSelectedProvider : OttoagDenomModel?=null

    var mTextWatcher : TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before initView, because initView branches on the provider and on
        // the product type.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_with_provider_product_input)
        if(intent.hasExtra("ppob_provider_data")){
            // Gson turns the JSON string from the caller back into an OttoagDenomModel.
            mSelectedProvider=Gson().fromJson(intent.getStringExtra("ppob_provider_data"),OttoagDenomModel::class.java)
        }
        // Without a provider the caller's product type is the one whose providers are picked.
        mPpobProductType = intent.getParcelableExtra("ppob_product_type_data") ?: PpobProductType()

        // initView installs every listener and FormValidation, so no input handling works before
        // this call returns.
        initView()
        initBanner()
    }

    /**
     * Only RESULT_OK results are used; a cancelled picker leaves the form as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==KEY_GET_FAVORITE){
                // The favourite arrives as JSON under "ppob_favorite_data"; its customer_reference
                // and email fill the two fields.
                val favoriteModel=Gson().fromJson(data?.extras!!.getString("ppob_favorite_data"),FavoriteItemModel::class.java)
                etCustNumber.setText(favoriteModel.customer_reference)
                etEmail.setText(favoriteModel.email)
                etCustNumber.requestFocus()
                // Moves the cursor to the end of the restored number, so further typing appends to
                // it.
                etCustNumber.setSelection(etCustNumber.text.length)
                if(mSelectedProvider?.product_name!!.contains("pascabayar",true)){
                    checkNumber()
                }
            }else if(requestCode==KEY_GET_PROVIDER){
                // Replaces the selected provider and reveals the form. The name branches in
                // initView are not run again, so mPpobProductType and the payment's type keep
                // their earlier values.
                val providerData=Gson().fromJson(data?.extras!!.getString("ppob_provider_data"),OttoagDenomModel::class.java)
                mSelectedProvider=providerData
                tvProvider.text=providerData.product_name
                providerSelectLayout.gone()
                providerSelectedLayout.visible()
                formLayout.visible()
                btnFavorite.visible()
                if(mSelectedProvider?.product_name!!.contains("pascabayar",true)){
                    checkNumber()
                }
            }
        }
    }
    private fun initView(){
        // Next starts disabled with the grey background. Later, the text listeners, checkNumber
        // and validateInputForm switch it between this state and the blue one.
        btnNext.isEnabled=false
        btnNext.background=ContextCompat.getDrawable(this,R.drawable.button_white_grey_selected_bg)
        // The title is set before the name branches below, so it shows the intent's product type
        // even when a branch later replaces mPpobProductType.
        tvToolbarTitle.text=mPpobProductType.getName()
        btnFavorite.gone()
        imgProductLogo.visible()
        // With no provider, Glide is given an empty string, so no logo is loaded.
        Glide.with(this)
            .load(mSelectedProvider?.logo?:"")
            .into(imgProductLogo)
        tvProductName.visible()
        tvProductName.text=mSelectedProvider?.product_name?:""
        imgContact.gone()
        imgToolbarRight.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_all_menu_ppob))
        btnToolbarRight.visible()

        // The branches test substrings of product_name in order, and the first match wins. For
        // example, a name containing both "telepon" and "pascabayar" takes the telepon branch and
        // never starts the prefix download.
        if(mSelectedProvider!=null){
            tvProvider.text=mSelectedProvider?.product_name
            providerSelectLayout.gone()
            providerSelectedLayout.visible()
            formLayout.visible()
            btnFavorite.visible()
            if(mSelectedProvider?.product_name!!.contains("telepon",true)==true){
                lnCatatan.visible()
                imgContact.visible()
                // Sets both the payment's type and the screen's type. btnNext and callInquiry
                // compare the payment's type, while the request type and the event name use the
                // screen's type.
                mPpobPayment.setPpobProductType(PpobProductTypeSetup().getProductTelkom())
                mPpobProductType=PpobProductTypeSetup().getProductTelkom()
                tvCatatan.text=getSpannedText(String.format(resources.getString(R.string.label_info_telkom_1)))
            }
            else if(mSelectedProvider?.product_name!!.contains("indihome",true)==true){
                lnCatatan.visible()
                imgContact.visible()
                mPpobPayment.setPpobProductType(PpobProductTypeSetup().getProductTelkomInternet())
                mPpobProductType=PpobProductTypeSetup().getProductTelkomInternet()
                tvCatatan.text=getSpannedText(String.format(resources.getString(R.string.label_info_telkom_1)))
            }
            else if(mSelectedProvider?.product_name!!.contains("cbn",true)==true){
                lnCatatan.visible()
                imgContact.visible()
                // Re-reads the same intent extra that onCreate used, so the type stays the
                // caller's.
                mPpobProductType = intent.getParcelableExtra("ppob_product_type_data")?: PpobProductType()
                tvCatatan.text=getString(R.string.masukkan_nomor_pelanggan_untuk_mengecek)
            }
            else if(mSelectedProvider?.product_name!!.contains("pascabayar",true)==true){
                lnCatatan.visible()
                imgContact.visible()
                // Only this branch sets the payment type to postpaid phone, which is the one that
                // makes Next fetch a product list before the inquiry.
                mPpobPayment.setPpobProductType(PpobProductTypeSetup().getProductPulsaPascabayar())
                mPpobProductType=PpobProductTypeSetup().getProductPulsaPascabayar()
                // Starts the prefix download. Its response, under code 1, rebuilds the Room table
                // that checkNumber queries.
                callGetPhonePrefix()
                tvCatatan.text=getString(R.string.masukkan_nomor_pelanggan_untuk_mengecek)
                // Clears the number and the operator feedback, then re-runs validation so the Next
                // button matches the empty field.
                btnClear.setOnClickListener {
                    etCustNumber.setText("")
                    tvCustNumberError.gone()
                    imgLogoOperator.gone()
                    btnClear.gone()
                    validateInputForm()
                }
            }
            else{
                lnCatatan.visible()
                imgContact.gone()
                tvCatatan.text=getString(R.string.masukkan_nomor_pelanggan_untuk_mengecek)
                mPpobProductType = intent.getParcelableExtra("ppob_product_type_data")?: PpobProductType()
            }
        }

        imgContact.setOnClickListener {
            pickContact(etCustNumber, etEmail)
        }

        // Created after the branches and before the listeners that use it with !!.
        mFormValidation=FormValidation(this)

        // Compares the code after the branches have run, so it is the code of whatever type the
        // matching branch chose.
        if(mPpobProductType.getCode()=="PDAM"){
            etCustNumber.inputType= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }

        // isValidNoPdam can enable Next even before the first Next tap. When validation is on, the
        // validateInputForm call at the end sets the final button state.
        etCustNumber.onChange {
            if(mFormValidation!!.isValidNoPdam(it)){
                btnNext.isEnabled=true
                btnNext.background=ContextCompat.getDrawable(this,R.drawable.button_blue_selector)
            }
            // Live operator lookup for postpaid phone numbers runs on every edit, before the
            // general validation.
            if(mSelectedProvider?.product_name!!.contains("pascabayar",true)){
                checkNumber()
            }
            validateInputForm()
        }

        // Only re-validates; email is optional, so an empty email never blocks Next.
        etEmail.onChange {
            validateInputForm()
        }

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }
        btnToolbarRight.setOnClickListener {
            showAllPpobMenu(mPpobProductType.getName())
        }
        btnFavorite.setOnClickListener {
            // The favourite list is filtered by the type's favourite code and the provider's
            // product code. Its choice returns under KEY_GET_FAVORITE.
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            intent.putExtra("ppob_product_type_code", mPpobProductType.getFavoriteCode())
            intent.putExtra(PpobFavoriteListActivity.KEY_PRODUCT_CODE, mSelectedProvider?.product_code)
            startActivityForResult(intent, KEY_GET_FAVORITE)
        }

        btnProvider.setOnClickListener {

            // Passes the current type so the picker lists that type's providers. The choice comes
            // back under KEY_GET_PROVIDER.
            val intent=Intent(this,PpobProviderActivity::class.java)
            intent.putExtra("ppob_product_type_data",mPpobProductType)
            intent.putExtra("ppob_is_from_input_form",true)
            intent.putExtra("ppob_category_picker_search_status",true)
            startActivityForResult(intent,KEY_GET_PROVIDER)
        }

        btnNext.setOnClickListener {
            // Turns validation on for the rest of the screen's life, so errors appear from the
            // first tap onward.
            mIsValidationEnable = true
            if(validateInputForm()){
                // Postpaid phone first fetches the biller products; the KEY_PPOB_DENOM_LIST
                // response then calls callInquiry. Every other type inquires at once.
                if(mPpobPayment.getPpobProductType()?.getCode()=="TAGIHANPULSA"){
                    mPpobProductType.getCode()?.let { getProductList(it) }
                }else{
                    callInquiry()
                }
            }
        }


    }

    private fun initBanner(){
        if(mPpobProductType.getCode()=="PDAM"){

        }
    }

    /**
     * Response codes passed to BaseDao.getInstance; onApiResponseCallback branches on them.
     */
    val KEY_PPOB_DENOM_LIST = 100
    val KEY_PPOB_INQUIRY = 101
    val KEY_PPOB_INQUIRY_MULTI_PAYMENT = 300
    val KEY_PPOB_INQUIRY_OLD = 200


    /**
     * Carries the type, customer number, email and komisi to the confirmation screen and to
     * saveFavorite.
     */
    var mPpobPayment: PpobPayment = PpobPayment()

    //data global
    var mSelectedDenom : OttoagDenomModel? = null
    /**
     * In the ISIDOMPET branch of callInquiry, its product code replaces the request's product code
     * whenever etAmount holds any text.
     */
    var mSelectedManualInputDenom : OttoagDenomModel? = null
    var mDenomList: MutableList<OttoagDenomModel> = mutableListOf()
    var mSelectedPaymentMethod : PpobPaymentMethod?=null
    /**
     * Copied into mPpobPayment whenever a komisi is chosen in the PpobSetKomisiFragment dialog.
     */
    var mKomisi : Long = 0


    private fun callInquiry(){
        // The dialog stays up until onApiResponseCallback dismisses it.
        ProgressDialogComponent.showProgressDialog(this,getString(R.string.loading_message),false).show()
        val data = PpobInquiryRequest()
        // The typed number is sent as cust_id, with the screen's type code as the request type.
        data.setCust_id(etCustNumber.text.toString())
        data.setType(mPpobProductType.getCode())

        // Stored before the call, so saveFavorite and the confirmation screen get the number and
        // email that were sent.
        mPpobPayment.setCustNumber(etCustNumber.text.toString())
        mPpobPayment.setEmail(etEmail.text.toString())

        if (mPpobPayment.getPpobProductType()?.getCode() == "TAGIHANPULSA") {
            // Postpaid phone uses the first product from the fetched list rather than the selected
            // provider.
            val selectedProduct = mProviderList.get(0)
            data.setProduct_code(selectedProduct.getProduct_code())
        } else {
            // A missing provider sends an empty product code.
            data.setProduct_code(mSelectedProvider?.getProduct_code() ?: "")
        }


        if (mPpobPayment.getPeriod() != null) {
            // The period is sent as its string form.
            data.setPeriod("${mPpobPayment.getPeriod()}")
        }

        if (mPpobPayment.getPpobProductType()?.getCode() == "ISIDOMPET") {

            if (manualInputLayout.visibility == View.VISIBLE) {

                // With manual input showing, the amount text, minus the currency label and turned
                // into a number by DataUtil.getInt, is sent in the period field.
                var amount = etAmount.text.toString()
                amount = amount.replace(getString(R.string.text_currency), "")

                data.setPeriod(DataUtil.getInt(amount).toString())
            }
            if (etAmount.text.toString().length != 0) {
                data.setProduct_code(mSelectedManualInputDenom?.getProduct_code())
            }
        }
        // Multi-payment goes to a different endpoint, also sends the number as customer_reference,
        // and answers under code 300 instead of 101.
        if (mPpobProductType.getCode() == "MULTI_PAYMENT") {
            data.setCustomer_reference(etCustNumber.text.toString())
            val dao = PpobDao(this)
            dao.ppobInquiryMultiPayment(
                data,
                BaseDao.getInstance(this, KEY_PPOB_INQUIRY_MULTI_PAYMENT).callback
            )
        } else {
            val dao = PpobDao(this)
            dao.ppobInquiry(data, BaseDao.getInstance(this, KEY_PPOB_INQUIRY).callback)
        }

        // The event is logged right after the request is started, whatever its result. Spaces
        // become underscores, so a provider named "Foo Bar" gives "ppob_tagihan_Foo_Bar"; a
        // missing name concatenates as the text "null".
        if (mPpobProductType.getCode() == "PENDIDIKAN") {
            initAppsFlyerTagihan("ppob_pendidikan_" + (mSelectedProvider?.getProduct_name()?.replace(" ","_")))
        } else if (mPpobProductType.getCode() == "TAGIHANPULSA") {
            // For pascabayar the event name comes from the last prefix lookup in checkNumber, not
            // from the provider. The first matched row supplies the operator name; with no match
            // the name is the text "null", as for a missing provider name.
            initAppsFlyerTagihan(
                "ppob_tagihan_pascabayar_" + (phonePrefixMatches.firstOrNull()?.operatorName?.replace(" ","_"))
            )
        } else if (mPpobProductType.getCode() == "MULTI_PAYMENT") {
            initAppsFlyerTagihan("ppob_multi_payment_" + (mSelectedProvider?.getProduct_name()?.replace(" ","_")))
        } else if (mPpobProductType.getCode() == "CICILAN") {
            initAppsFlyerTagihan("ppob_cicilan_" + (mSelectedProvider?.getProduct_name()?.replace(" ","_")))
        } else if(mPpobProductType.getCode() == "ISIDOMPET"){
            // Top-up events take their suffix from a stored preference rather than from the
            // provider.
            val preferenceValue = Pref.getPreferenceString("APPS_FLYER_TOP_UP_DATA", this)
            initAppsFlyerTagihan("ppob_tagihan_"+preferenceValue.replace(" ","_"))
        } else {
            initAppsFlyerTagihan("ppob_tagihan_" + (mSelectedProvider?.getProduct_name()?.replace(" ","_")))
        }


    }

    private fun initAppsFlyerTagihan(data: String?) {
        // The event carries a single key, the event name passed in, with the value 1, under the
        // fixed event "ppob_tagihan".
        val eventValues = HashMap<String, Any>()
        // Every caller passes a concatenated String, which is never null, so this !! does not
        // throw here.
        eventValues.put(data!!, 1)
        // The outcome is only logged; a failed send does not change the screen.
        AppsFlyerLib.getInstance().logEvent(this, "ppob_tagihan", eventValues, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                Log.d("TestClickMenu", "Event sent successfully")
            }

            override fun onError(errorCode: Int, errorDesc: String) {
                Log.d("TestClickMenu", "Event failed to be sent:\nError code: $errorCode\nError description: $errorDesc")
            }
        })
    }

    /*
    process response
     */


    override fun onApiResponseCallback(
        br: BaseResponse?,
        responseCode: Int,
        response: Response<*>?
    ) {

        // Without a parsed body, a service error dialog is shown and the method returns without
        // calling super.
        if (br == null) {
            dialogServiceNotAvailableError()
            return
        }

        // Dismisses the dialog from callInquiry or getProductList before any result is handled.
        ProgressDialogComponent.dismissProgressDialog(this)
        super.onApiResponseCallback(br, responseCode, response)
        // Unsuccessful HTTP responses reach only super; no branch below runs for them.
        if (response?.isSuccessful == true) {
            if (responseCode == KEY_PPOB_DENOM_LIST) {
                val br = br as BaseResponseModel
                // A meta code other than 200 shows its message in an ErrorDialog.
                if (br.meta.code == 200) {
                    val brModel: PpobOttoagDenomResponseModel = br as PpobOttoagDenomResponseModel
                    mProviderList = brModel.getData().getDenomination()
                    // An empty product list ends the flow silently, with no inquiry and no
                    // message.
                    if (mProviderList != null && mProviderList.size > 0) {
                        // callInquiry opens its own progress dialog, because the one from
                        // getProductList has already been dismissed above.
                        callInquiry()
                    }
                } else {
                    ErrorDialog(this, this, false, false, br.meta.message, "", true)
                }
            } else if (responseCode == KEY_PPOB_INQUIRY) {

                val br = br as BaseResponseModel
                if (br.meta.code == 200) {
                    // Opens confirmation first, then saves the favourite if the box is checked.
                    inquirySuccess(br as PpobInquiryResponse)
                    if(cbFavorite.isChecked){
                        saveFavorite()
                    }
                } else {
                    ErrorDialog(this, this, false, false, br.meta.message, "", true)
                }
            } else if (responseCode == KEY_PPOB_INQUIRY_MULTI_PAYMENT) {
                val br = br as BaseResponseModel
                if (br.meta.code == 200) {
                    // Reshapes the multi-payment inquiry into a PpobInquiryResponse, so that the
                    // confirmation screen and saveFavorite can read it like an ordinary inquiry.
                    val inquiry: DonasiInquiryResponse = br as DonasiInquiryResponse
                    var multiPaymentResponse = PpobInquiryResponse()
                    var multiPaymentData= PpobInquiryResponse.Data()
                    multiPaymentData.setProduct_code(inquiry.getData()?.getInquiry_data()?.getProductcode() ?: "")
                    multiPaymentData.setRrn(inquiry.getData()?.getInquiry_data()?.getRrn()?:"")
                    multiPaymentData.setAmount(inquiry.getData()?.getInquiry_data()?.getAmount()?:0)

                    var inquiryData= InquiryData()
                    // Each !! throws a NullPointerException if the inquiry data or that amount is
                    // missing; the amounts are cut down to Int.
                    inquiryData.admin_fee = (inquiry.getData()?.getInquiry_data()?.getAdmin_fee()!!.toInt())
                    inquiryData.amount = (inquiry.getData()?.getInquiry_data()?.getAmount()!!.toInt())
                    inquiryData.amount_pokok = (inquiry.getData()?.getInquiry_data()!!.getAmount_pokok().toInt())
                    inquiryData.penalty = (inquiry.getData()?.getInquiry_data()?.getPenalty()!!.toInt())

                    multiPaymentData.setInquiryData(inquiryData)
                    // The key-value list is cast as it stands; inquirySuccessMultiPayment later
                    // reads its first entry as the company name.
                    multiPaymentData.setKey_value_list(inquiry.getData()?.getKey_value_list() as MutableList<WidgetBuilderModel>?)
                    multiPaymentData.setTotal(inquiry.getData()?.getInquiry_data()?.getAmount().toString())
                    multiPaymentData.setAdmin_fee(inquiry.getData()?.getInquiry_data()?.getAdmin_fee()!!.toInt())
                    multiPaymentResponse.setData(multiPaymentData)


                    inquirySuccessMultiPayment(multiPaymentResponse)

                    if(cbFavorite.isChecked){
                        saveFavorite()
                    }
                } else {
                    ErrorDialog(this, this, false, false, br.meta.message, "", true)

                }
            } else if (responseCode == 1) {
                if (responseCode == 1) {

                    // The whole table is cleared before inserting, so only the latest download is
                    // kept.
                    CartRoomDatabase.getDatabase(this).phonePrefixDao.deleteAll()

                    var sizeData = 0
                    val body = br as PhonePrefixResponse
                    sizeData = body.data?.size ?:0
                    // Inserts one row per prefix, copying the operator's code, logo and name. For
                    // example, two operators with three and two prefixes give five rows. An
                    // operator whose prefixes are null throws at sizeChild!!.
                    for (i in 0 until sizeData) {
                        var model2 = PhonePrefixModel()
                        val sizeChild = body.data?.get(i)?.prefixes?.size
                        for (j in 0 until sizeChild!!) {
                            var model = PhonePrefixModel()
                            model.fgActive = "Y"
                            // Every row is marked "Y" and stamped with the local time in
                            // yyyy/MM/dd HH:mm:ss form.
                            val dateFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                            val cal =
                                Calendar.getInstance()
                            model.date = dateFormat.format(cal.time)
                            model.operatorCode = body.data?.get(i)?.operator_code.toString()
                            model.operatorLogo = body.data?.get(i)?.operator_logo.toString()
                            model.operatorName = body.data?.get(i)?.operator_name.toString()
                            model.prefix = body.data?.get(i)?.prefixes!!.get(j).toString()
                            CartRoomDatabase.getDatabase(this).phonePrefixDao.insert(model)
                        }
                    }
                }
            }
        }
    }

    override fun onApiResponseError() {
        super.onApiResponseError()
    }

    /**
     * Returns false while validation is off, without touching the UI.
     */
    private fun validateInputForm(): Boolean {

        if (mIsValidationEnable) {
            // Once validation is on, both error labels are hidden first, so only the errors found
            // in this pass show.
            var isValid = true

            //reset
            tvCustNumberError.gone()
            tvEmailError.gone()

            //validation isRequired
            if (mFormValidation!!.isRequired(etCustNumber.text.toString())) {

                if (etEmail.text.toString().equals("")) {

                } else if (!mFormValidation!!.isValidEmail(etEmail.text.toString())) {
                    tvEmailError.text = getString(R.string.ppob_msg_eemail_is_not_valid)
                    tvEmailError.visible()
                    isValid = false
                }
            } else {
                tvCustNumberError.text = getString(R.string.ppob_id_pelanggan_is_required)
                tvCustNumberError.visible()
                isValid = false
            }


            // The button state always follows the result of this pass, which can undo an enable
            // made by the text listeners.
            if (isValid) {
                btnNext.isEnabled=true
                btnNext.background=ContextCompat.getDrawable(this,R.drawable.button_blue_selector)
            } else {
                btnNext.isEnabled=false
                btnNext.background=ContextCompat.getDrawable(this,R.drawable.button_white_grey_selected_bg)
            }
            return isValid

        } else {
            return false
        }
    }


    private fun inquirySuccess(inquiryResponse: PpobInquiryResponse) {
        // Stored so that saveFavorite, which runs next in the callback, can read the product code.
        mPpobInquiryResponse = inquiryResponse
        val intent = Intent(this, PpobConfirmationActivity::class.java)
        // Copies the screen's type into the payment, so the confirmation screen receives the type
        // chosen in initView.
        mPpobPayment.setPpobProductType(mPpobProductType)
        intent.putExtra("ppob_payment_data", mPpobPayment)
        // The inquiry travels as a JSON string, while the payment object is put in the intent as
        // an extra.
        intent.putExtra("ppob_inquiry_data", Gson().toJson(inquiryResponse))
        startActivity(intent)
    }

    var mPpobInquiryResponse: PpobInquiryResponse? = null
    var mPpobOttoagInquiryResponseModel: PpobOttoagInquiryResponseModel? = null

    private fun inquirySuccessMultiPayment(inquiryResponse: PpobInquiryResponse) {
        // Kept, as inquirySuccess does, for saveFavorite.
        mPpobInquiryResponse = inquiryResponse

        // This local payment object hides the field of the same name; the feature_product line
        // below reads its multi-payment type.
        var mPpobPayment = PpobPayment(
            "", "", 0L, null, null, null, false,
            PpobProductTypeSetup().getProductMultiPayment(), null, ""
        )
        var mDonasiPaymentRequest = DonasiPaymentRequest()
        // Builds the payment request from the reshaped inquiry: the rrn goes into inquiry_data,
        // and sub_amount is fixed at 0.
        mDonasiPaymentRequest.setProduct_code(inquiryResponse.getData().getProduct_code())
        mDonasiPaymentRequest.setCustomer_reference(etCustNumber.text.toString())
        mDonasiPaymentRequest.setAdmin_fee(inquiryResponse.getData().getAdmin_fee())
        mDonasiPaymentRequest.setSub_amount(0)
        mDonasiPaymentRequest.setAmount(inquiryResponse.getData().getAmount())
        mDonasiPaymentRequest.setInquiry_data(inquiryResponse.getData().getRrn())
        mDonasiPaymentRequest.setFeature_product(mPpobPayment.getPpobProductType()?.getCode())
        // Throws IndexOutOfBoundsException if the key-value list is empty, because its first entry
        // is read as the company name.
        mDonasiPaymentRequest.setCompany_name(inquiryResponse.getData().getKey_value_list().get(0).value)


        val intent = Intent(this, PpobConfirmationActivity::class.java)
        intent.putExtra("ppob_payment_data", mPpobPayment)
        intent.putExtra("ppob_inquiry_data", Gson().toJson(inquiryResponse))
        // Three extras: the payment, the inquiry as JSON, and the request as JSON under the pbb
        // key.
        intent.putExtra("ppob_pbb_payment_request_data", Gson().toJson(mDonasiPaymentRequest))
        startActivity(intent)
    }


    /*
    list of available payment methods
     */
    var mPaymentMethodList: MutableList<PpobPaymentMethod> = mutableListOf()


    private fun selectPaymentMethod() {
        mPaymentMethodFragment.setMPaymentMethodList(mPaymentMethodList)
        mPaymentMethodFragment.show(supportFragmentManager, mPaymentMethodFragment.tag)
        mPaymentMethodFragment.setItemSelectedClickListener(object :
            PpobPaymentMethodFragment.OnPaymentMethodSelected {
            override fun onPaymeentMethodSelected(item: PpobPaymentMethod, position: Int) {
                paymentMethodSelected(item, position)
            }

        })
    }


    private fun paymentMethodSelected(item: PpobPaymentMethod, position: Int) {
        mSelectedPaymentMethod = item
        mPaymentMethodList.get(position).setSelected(true)

        tvPaymentMeyhod.text = "Tipe Pembayaran : " + item.getName()
        imgPaymentMethodIcon.setImageDrawable(
            item.getIcon()?.let {
                ContextCompat.getDrawable(
                    this,
                    it
                )
            }
        )

        selectLayout.gone()
        selectedLayout.visible()
    }

    val mPaymentMethodFragment = PpobPaymentMethodFragment()
    val mSetKomisiFragment = PpobSetKomisiFragment()

    private fun setKomisi() {
        mSelectedDenom?.let {
            mSetKomisiFragment.setPrice(it.getPrice())
        }
        mSetKomisiFragment.show(supportFragmentManager, mSetKomisiFragment.tag)
        mSetKomisiFragment.setKomisiSelectedClickListener(object :
            PpobSetKomisiFragment.OnKomisiSelectedListener {
            override fun onKomisiSelected(komisi: Long) {
                mKomisi = komisi
                tvKomisi.text = DataUtil.convertCurrency(komisi)
                mPpobPayment.setKomisi(mKomisi)
                displayPaymentDetail()

            }

        })
    }

    /*
    data request favorite
     */
    val KEY_PPOB_SAVE_FAVORITE = 400
    private fun saveFavorite(){
        // Builds the favourite from the stored inquiry response and the number and email saved in
        // callInquiry.
        val data = FavoriteAddRequestModel()
        // On the KEY_PPOB_INQUIRY and multi-payment paths, inquirySuccess or
        // inquirySuccessMultiPayment has stored mPpobInquiryResponse before this runs.
        if(mPpobPayment.getPpobProductType()?.isOldApi()==true){
            data.setProduct_code(mPpobOttoagInquiryResponseModel!!.getData().getProductcode())
        }else{
            data.setProduct_code(mPpobInquiryResponse!!.getData().getProduct_code())
        }
        // The favourite is filed under the payment type's favourite code.
        data.setProduct_type(mPpobPayment.getPpobProductType()?.getFavoriteCode())
        data.setCustomer_reference(mPpobPayment.getCustNumber())
        data.setEmail(mPpobPayment.getEmail())
        if (mPpobPayment.getPpobProductType()?.getCode()=="ISIDOMPET") {
            // For top-ups, the payment's product code is saved as the wallet code.
            data.setWallet_code(mPpobPayment.getProductCode())
        }

        if (mPpobPayment.getPpobProductType()?.getCode()=="GAMEDENOM"){
            val custRef=mPpobPayment.getCustNumber()
            // For game top-ups, a number containing "|" keeps only its second part; for example,
            // "12345|678" is saved as "678".
            if(custRef!=null && custRef.contains("|")){
                val custRefSplit=custRef.split("|").toTypedArray()
                if(custRefSplit.size>0){
                    data.setCustomer_reference(custRefSplit[1])
                }
            }
            data.setGame_name(mPpobPayment.getProductName())
            data.setGame_code(mPpobPayment.getProductCode())
            data.setServer_id(mPpobPayment.getServerId())
            data.setRole_name(mPpobPayment.getRoleName())
        }

        val dao=PpobDao(this)
        // The request is sent under code 400, which no branch of onApiResponseCallback checks, so
        // its result reaches only super.
        dao.addFavorite(data, BaseDao.getInstance(this, KEY_PPOB_SAVE_FAVORITE).callback)
    }
    /*
  display payment detail
   */
    private fun displayPaymentDetail() {
        val komisi = mPpobPayment.getKomisi()!!

        tvModal.text = DataUtil.convertCurrency(mSelectedDenom?.getPrice())

        tvKomisi.text = DataUtil.convertCurrency(mKomisi)

        //total
        tvTotal.text = DataUtil.convertCurrency(mSelectedDenom?.getPrice()?.plus(komisi))
        paymentDetailLayout.visible()
        //manual input denom shows no modal
        if(mPpobPayment.getPpobProductType()?.getCode()=="ISIDOMPET"){
            mSelectedDenom?.let {
                if(it.product_name.contains("manual",true))
                tvModal.text=DataUtil.convertCurrency(0)
            }
        }


    }


        /**
         * Uses the flag-taking Html.fromHtml with compact mode on Android N and later, and the
         * one-argument form on older versions.
         */
        private fun getSpannedText(text: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                text,
                Html.FROM_HTML_MODE_COMPACT
            )
            else Html.fromHtml(
                text
            )
        }

    /**
     * Result of the latest prefix lookup in checkNumber. callInquiry reads its first row for the
     * postpaid event name.
     */
    var phonePrefixMatches: List<PhonePrefixModel> = emptyList<PhonePrefixModel>()

    private fun callGetPhonePrefix() {

        val dao = PpobDao(this)
        // Response code 1 sends the result to the branch that rebuilds the Room prefix table.
        dao.PhonePrefix(BaseDao.getInstance(this, 1).callback)

    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun checkNumber(): Unit {
        // The domestic leading digit that typed numbers must start with.
        val PREFIX_AREA_CODE: String = "0"

        // The clear button shows only while there is text; with no text the operator logo is
        // hidden too.
        if (etCustNumber.text.toString().equals("") == false) {
            btnClear.visibility = View.VISIBLE
        } else {
            btnClear.visibility = View.GONE
            imgLogoOperator.visibility = View.GONE
        }

        if (mFormValidation!!.isValidHandphone(etCustNumber.text.toString())) {
            btnNext.isEnabled=true
            btnNext.background=ContextCompat.getDrawable(this,R.drawable.button_blue_selector)
        }


        // Shape checks run on each edit. One character must be "0". At two characters, "62" is
        // rewritten to "0", "08" is kept, and anything else is cleared with a toast. Three
        // characters need nothing.
        if (etCustNumber.text.length == 1) {
            if (etCustNumber.text.toString().equals(PREFIX_AREA_CODE)) {

            } else {
                etCustNumber.setText("")
                Toast.makeText(
                    applicationContext,
                    "Format HP yang diperbolehkan adalah 08XXX XXXX XXXX",
                    Toast.LENGTH_LONG
                ).show()

            }
        } else if (etCustNumber.text.length == 2) {
            // Calling setText replaces the text; setSelection then puts the cursor after the new
            // "0".
            if (etCustNumber.text.toString().equals("62")) {
                etCustNumber.setText("0")
                etCustNumber.setSelection(etCustNumber.text.toString().length)
            } else if (etCustNumber.text.toString().equals("08")) {
            } else {
                etCustNumber.setText("")
                Toast.makeText(
                    applicationContext,
                    "Format HP yang diperbolehkan adalah 08XXX XXXX XXXX",
                    Toast.LENGTH_LONG
                ).show()

            }
        } else if (etCustNumber.text.length >= 4) {

            // At exactly four characters the whole text is the prefix, for example "0812", and it
            // is looked up in the table that callGetPhonePrefix fills.
            if (etCustNumber.text.length == 4) {
                phonePrefixMatches = CartRoomDatabase.getDatabase(this).phonePrefixDao
                    .getByPrefix(etCustNumber.text.toString())
            } else {
                // Longer numbers are checked from their first two characters. A leading "62" is
                // replaced by "0", so "62812345" becomes "0812345" with prefix "0812"; a leading
                // "08" keeps the text and takes its first four characters.
                var prefix = etCustNumber.text.toString()
                val getCountry = prefix.subSequence(0, 2)
                if (getCountry.equals("62")) {
                    val getNumber = prefix.substring(2)
                    val getPrefixNumber = PREFIX_AREA_CODE + getNumber
                    etCustNumber.setText(getPrefixNumber)
                    prefix =
                        etCustNumber.text.toString().subSequence(0, 4).toString()
                } else if (getCountry.equals("08")) {
                    prefix =
                        etCustNumber.text.toString().subSequence(0, 4).toString()
                } else {
                    etCustNumber.setText("")
                    Toast.makeText(
                        applicationContext,
                        "Format HP yang diperbolehkan adalah 08XXX XXXX XXXX",
                        Toast.LENGTH_LONG
                    ).show()
                }

                // Looks up the four-character prefix in the Room table.
                phonePrefixMatches = CartRoomDatabase.getDatabase(this).phonePrefixDao
                    .getByPrefix(
                        prefix.toString()
                    )
            }
            if (phonePrefixMatches == null) {
                etCustNumber.setText("")
                imgLogoOperator.visibility = View.GONE
                Toast.makeText(
                    applicationContext,
                    getString(R.string.operator_not_found),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else if (!phonePrefixMatches.isEmpty()) {
                Glide.with(this)
                    .load(
                        phonePrefixMatches[0].operatorLogo
                    )
                    .into(imgLogoOperator)
                imgLogoOperator.visibility = View.VISIBLE
            } else {
                imgLogoOperator.visibility = View.GONE
                Toast.makeText(
                    applicationContext,
                    getString(R.string.operator_not_found),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
        // Runs on every call, so the button state matches the rewritten text.
        validateInputForm()
    }

    private fun getProductList(productCode: String) {
        // The dialog is dismissed when the KEY_PPOB_DENOM_LIST response arrives.
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        var number : String = ""
        // The number is sent only for postpaid phone, which is the only type for which btnNext
        // calls this method.
        if(mPpobPayment.getPpobProductType()?.getCode()=="TAGIHANPULSA"){
            number = etCustNumber.text.toString()
        }
        //api call
        val dao = PpobDao(this)
        // productCode is the screen's type code, as btnNext passes it. The selected denomination's
        // code may be null. The response goes to the KEY_PPOB_DENOM_LIST branch, which calls
        // callInquiry.
        dao.billerProductList(productCode,number,mSelectedDenom?.getProduct_code(), BaseDao.getInstance(this, KEY_PPOB_DENOM_LIST).callback)
    }

}
