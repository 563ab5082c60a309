/*
 * Runs the PBB bill form: the product type comes from the launching intent, and the region comes
 * either from the intent or from a picker started when none is given. Edits to the customer
 * number, phone and email fields drive a validator that enables or disables Next. Tapping Next
 * builds a pipe-joined reference from those fields, logs an analytics event and sends an inquiry
 * under request code 501. A successful reply is reshaped into a generic inquiry model and a
 * payment request, both handed to the confirmation screen, and a favorite can also be saved.
 * mSelectedProvider, mPeriod and mCustReference carry state from the form into these callbacks.
 */
package com.dorvomex.mart.ui.activity.ppob.product.pbb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.CategoryModel
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.PBB.PBBInquiryRequest
import com.dorvomex.mart.model.APIModel.Request.PBB.PBBPaymentRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.InquiryData
import com.dorvomex.mart.model.APIModel.Response.ppob.PBBInquiryResponse
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.DonasiDao
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobCategorySpinnerAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup
import com.dorvomex.mart.ui.component.CustomButton
import com.dorvomex.mart.ui.component.dialog.ErrorDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import retrofit2.Response

class PpobPBBProductInputActivity : PpobActivity() {

    /**
     * Created in initView and dereferenced with !!, so the field listeners and any enabled
     * validation depend on initView having run first.
     */
    private var mFormValidation: FormValidation? = null
    /**
     * Stays false until Next is first tapped, so validateInputForm shows no errors before then.
     * Until that tap, a single valid field is enough to enable Next through its own onChange
     * handler.
     */
    private var mIsValidationEnable: Boolean = false

    var mSelectedProvider: OttoagDenomModel? = null
    var mPpobInquiryResponse: PpobInquiryResponse? = null
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    val KEY_GET_FAVORITE = 100
    val KEY_GET_PROVIDER = 101

    var mPpobPayment: PpobPayment = PpobPayment()

    /**
     * Filled when Next is tapped, as phone|number|email. Both the inquiry and the later payment
     * request use it, so they carry the same reference.
     */
    var mCustReference: String = ""
    private var mPpobProductType: PpobProductType = PpobProductType()
    /**
     * Defaults to the current year as a four-digit string and is replaced by the period spinner's
     * selection.
     */
    private var mPeriod: String = Calendar.getInstance().get(Calendar.YEAR).toString()

    /**
     * Passed to BaseDao when saving a favorite so its reply is told apart from the inquiry reply
     * (501) in onApiResponseCallback.
     */
    val KEY_PPOB_SAVE_FAVORITE = 400

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_pbb_product_input)

        // The caller must supply this extra, because the non-null cast fails when it is absent.
        mPpobProductType = intent.getParcelableExtra<Parcelable>("ppob_product_type_data") as PpobProductType
        if (intent.hasExtra("ppob_provider_data"))
            // The region arrives as a JSON string and is parsed with Gson, not read as a
            // Parcelable.
            mSelectedProvider = Gson().fromJson(intent.getStringExtra("ppob_provider_data"), OttoagDenomModel::class.java)

        // Runs after the provider is read, because initView shows the logo, the name and the form
        // only when mSelectedProvider is set.
        initView()
        initBanner()
        displayPeriod()
        // The validation flag is still false here, so this returns false and leaves Next disabled
        // as initView set it.
        validateInputForm()
        // The form waits for a region; without one from the caller, it is picked first.
        if (mSelectedProvider == null) {
            val intent = Intent(this, com.dorvomex.mart.ui.activity.ppob.PpobProviderActivity::class.java)
            startActivityForResult(intent.putExtra("ppob_product_type_data", mPpobProductType), KEY_GET_PROVIDER)
        }

    }

    /**
     * Only RESULT_OK is handled. If the region picker is cancelled, the form and favorite button
     * stay hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY_GET_FAVORITE) {
                //Favorite Activity Result
                val favorite = Gson().fromJson(data?.extras!!.getString("ppob_favorite_data"), FavoriteItemModel::class.java)
                // A favorite restores the customer number and email but not the phone, matching
                // the fields saveFavorite stores.
                findViewById<EditText>(R.id.etCustNumber)!!.setText(favorite.customer_reference)
                findViewById<EditText>(R.id.etEmail)!!.setText(favorite.email)

                findViewById<EditText>(R.id.etCustNumber)!!.requestFocus()
                // Moves the cursor to the end of the restored number so typing continues after it.
                findViewById<EditText>(R.id.etCustNumber)!!.setSelection(findViewById<EditText>(R.id.etCustNumber)!!.length())
            } else if (requestCode == KEY_GET_PROVIDER) {
                // Reveals the form and favorite button that initView hid, and replaces the logo
                // and name that were loaded from an empty value.
                mSelectedProvider = Gson().fromJson(data?.extras!!.getString("ppob_provider_data"), OttoagDenomModel::class.java)
                visible(findViewById<LinearLayout>(R.id.formLayout)!!)
                visible(findViewById<LinearLayout>(R.id.btnFavorite)!!)
                Glide.with(this).load(mSelectedProvider?.logo ?: "")
                        .into(findViewById<ImageView>(R.id.imgProductLogo))
                findViewById<TextView>(R.id.tvProductName).setText(mSelectedProvider?.product_name ?: "")
            }
        }
    }


    private fun initView() {
        // Next starts disabled. Every later enable or disable swaps its background in the same
        // step.
        findViewById<CustomButton>(R.id.btnNext).setEnabled(false)
        findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))

        //-----------------------------------
        // Hide and show header Component
        //-----------------------------------
        findViewById<TextView>(R.id.tvToolbarTitle)!!.text = mPpobProductType.name
        gone(findViewById<LinearLayout>(R.id.btnFavorite))

        findViewById<ImageView>(R.id.imgToolbarRight)!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_all_menu_ppob))
        visible(findViewById<LinearLayout>(R.id.btnToolbarRight)!!)
        //-----------------------------------
        visible(findViewById<ImageView>(R.id.imgProductLogo))
        // With no region yet, this loads an empty string. The real logo is set once the picker
        // returns.
        Glide.with(this).load(mSelectedProvider?.logo ?: "")
                .into(findViewById<ImageView>(R.id.imgProductLogo))
        visible(findViewById<TextView>(R.id.tvProductName))
        findViewById<TextView>(R.id.tvProductName).setText(mSelectedProvider?.product_name ?: "")

        findViewById<LinearLayout>(R.id.lnCatatan).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCatatan).setText(getString(R.string.masukkan_nomor_pelanggan_untuk_mengecek))

        if (mSelectedProvider != null) {
            visible(findViewById<LinearLayout>(R.id.formLayout)!!)
            visible(findViewById<LinearLayout>(R.id.btnFavorite)!!)
        }

        // validate editText when input text changed
        mFormValidation = FormValidation(this)
        // Each field handler can only enable Next when its own field is valid. It never disables
        // it; validateInputForm does that once validation has been switched on by a tap.
        findViewById<EditText>(R.id.etCustNumber).onChange {

            if (mFormValidation!!.isValidPBB(it)) {
                findViewById<CustomButton>(R.id.btnNext).setEnabled(true)
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))
            }
            validateInputForm()
        }

        findViewById<EditText>(R.id.etPhone).onChange {

            if (mFormValidation!!.isValidPhone(it)) {
                findViewById<CustomButton>(R.id.btnNext).setEnabled(true)
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))
            }
            validateInputForm()
        }
        findViewById<EditText>(R.id.etEmail).onChange {

            if (mFormValidation!!.isValidEmail(it)) {
                findViewById<CustomButton>(R.id.btnNext).setEnabled(true)
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))
            }
            validateInputForm()
        }


        //-----------------------------------
        // Header Action
        //-----------------------------------
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.btnToolbarRight)!!.setOnClickListener {
            showAllPpobMenu(mPpobProductType.name)
        }
        // The favorite list is filtered by the product type's favoriteCode, and its choice comes
        // back under KEY_GET_FAVORITE.
        findViewById<LinearLayout>(R.id.btnFavorite).setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java).apply {
                putExtra("ppob_product_type_code", mPpobProductType.favoriteCode)
            }
            startActivityForResult(intent, KEY_GET_FAVORITE)
        }


        findViewById<CustomButton>(R.id.btnNext).setOnClickListener {
            // Set before validating, so the first tap already shows errors for every invalid field
            // and later edits re-check all three fields.
            mIsValidationEnable = true
            if (validateInputForm()) {
                // last 18 digits of the customer number; the full input is what gets sent below
                val check = findViewById<EditText>(R.id.etCustNumber).text.toString()
                var customerReference = ""
                customerReference = if (check.length > 18) {
                    check.takeLast(18)
                } else {
                    check
                }

                val email = findViewById<EditText>(R.id.etEmail).text.toString()
                mCustReference = findViewById<EditText>(R.id.etPhone).text.toString() + "|" + findViewById<EditText>(R.id.etCustNumber).text.toString() + "|" + email
                // The !! needs a selected region at this point.
                initAppsFlyerPbb(mSelectedProvider?.product_name!!)

                callBillerInquiryApi(mCustReference)
            }
        }

    }

    private fun initAppsFlyerPbb(productName: String) {
        // The event key is the lowercased product name with spaces replaced by underscores, so
        // "PBB Kota A" becomes "pbb_kota_a". It is sent with value 1 under the event
        // "ppob_tagihan".
        var eventKey = productName.toLowerCase()
        eventKey = eventKey.replace(" ", "_")
        Log.d("TestClickMenu", eventKey)
        val eventValue = HashMap<String, Any>()
        eventValue[eventKey] = 1
        // The listener only logs. The inquiry goes ahead whether or not the event is delivered.
        AppsFlyerLib.getInstance().logEvent(this, "ppob_tagihan", eventValue, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                Log.d("TestClickMenu", "Event sent successfully")
            }

            override fun onError(errorCode: Int, errorDesc: String) {
                Log.d("TestClickMenu",
                        """
                    Event failed to be sent:
                    Error code: $errorCode
                    Error description: $errorDesc
                    """.trimIndent()
                )
            }
        })
    }

    private fun initBanner() {
        if (mPpobProductType.code == "PBB") {

        }

    }

    private fun displayPeriod() {
        // Builds twelve year entries, newest first: the current year Y, then Y-1 down to Y-11,
        // with ids 1 to 12.
        val years = ArrayList<CategoryModel>()

        for (i in 0..11) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -i)
            val category = CategoryModel()
            category.id = (i + 1).toLong()
            // Each entry's name is the four-digit year of a calendar moved back i years, and it
            // becomes mPeriod when chosen.
            category.name = SimpleDateFormat("yyyy").format(calendar.time)
            years.add(category)
        }

        val adapter = PpobCategorySpinnerAdapter(this, years)
        findViewById<Spinner>(R.id.spinPeriod).setAdapter(adapter)

        findViewById<Spinner>(R.id.spinPeriod).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // A year entry with a null name keeps the previous period.
                mPeriod = years[position].name ?: mPeriod
            }
        }
    }

    /**
     * Returns false without touching any view until Next has been tapped. After that it re-checks
     * all three fields, shows a message for each one that fails, sets Next to match, and returns
     * whether every field passed.
     */
    private fun validateInputForm(): Boolean {
        if (mIsValidationEnable) {

            // All error labels are hidden first, so a label for a field fixed since the last check
            // does not stay visible.
            gone(findViewById<TextView>(R.id.tvCustNumberError))
            gone(findViewById<TextView>(R.id.tvEmailError))
            gone(findViewById<TextView>(R.id.tvPhoneError))

            var isValid = true
            if (!mFormValidation!!.isValidPBB(findViewById<EditText>(R.id.etCustNumber).text.toString())) {
                findViewById<TextView>(R.id.tvCustNumberError).setText(getString(R.string.ppob_id_pelanggan_pbb_is_invalid))
                visible(findViewById<TextView>(R.id.tvCustNumberError))
                isValid = false
            }
            if (!mFormValidation!!.isValidPhone(findViewById<EditText>(R.id.etPhone).text.toString())) {
                findViewById<TextView>(R.id.tvPhoneError).setText(getString(R.string.nomor_handphone_wajib_diisi))
                visible(findViewById<TextView>(R.id.tvPhoneError))
                isValid = false
            }
            if (!mFormValidation!!.isValidEmail(findViewById<EditText>(R.id.etEmail).text.toString())) {
                findViewById<TextView>(R.id.tvEmailError).setText(getString(R.string.ppob_msg_eemail_is_not_valid))
                visible(findViewById<TextView>(R.id.tvEmailError))
                isValid = false
            }

            if (isValid) {
                findViewById<CustomButton>(R.id.btnNext).setEnabled(true)
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_selector))

            } else {
                findViewById<CustomButton>(R.id.btnNext).setEnabled(false)
                findViewById<CustomButton>(R.id.btnNext).setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg))
            }
            return isValid
        }
        return false

    }

    //----------------------------------------------
    // API
    //----------------------------------------------

    private fun callBillerInquiryApi(custReference: String) {
        // The loading dialog cannot be cancelled. It is dismissed at the start of
        // onApiResponseCallback, whatever the response code.
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()

        val param = PBBInquiryRequest()
        // Uses "PBB" as the product code when no region is selected.
        param.product_code = mSelectedProvider?.product_code ?: "PBB"
        param.customer_reference = custReference
        param.period = mPeriod
        param.type = "PBB"

        val donasiDao = DonasiDao(this)
        // Request code 501 routes this call's reply to the inquiry branch of
        // onApiResponseCallback.
        val dao = BaseDao.getInstance(this, 501)
        donasiDao.billerInquiryPBB(param, dao.callback)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        ProgressDialogComponent.dismissProgressDialog(this)
        super.onApiResponseCallback(br, responseCode, response)

        if (responseCode == 501) {
            // Any meta code other than 200 shows the server's message in an ErrorDialog, and the
            // user stays on the form.
            if ((br as BaseResponseModel).meta.code == 200) {

                // The same reply object is read as the PBB inquiry type, because 501 is only used
                // for billerInquiryPBB.
                var response = br as PBBInquiryResponse

                val ppobInquiryResponse = PpobInquiryResponse()
                val data = PpobInquiryResponse.Data()

                // The reply is copied into the generic inquiry shape that the confirmation screen
                // reads. Missing product code or rrn become "" and a missing amount becomes 0,
                // while admin_fee, amount and penalty are taken with !!.
                data.product_code = response.data?.inquiry_data?.productcode ?: ""
                data.rrn = response.data?.inquiry_data?.rrn ?: ""
                data.amount = response.data?.inquiry_data?.amount?.toLong() ?: 0L
                val inquiry = InquiryData()
                inquiry.admin_fee = response.data?.inquiry_data?.admin_fee!!
                inquiry.amount = response.data?.inquiry_data?.amount!!
                inquiry.amount_pokok = response.data?.inquiry_data?.amount_pokok
                inquiry.penalty = response.data?.inquiry_data?.penalty!!
                data.inquiryData = inquiry
                data.key_value_list = response.data?.key_value_list as MutableList?
                data.total = response.data?.inquiry_data?.amount?.toLong().toString()
                data.admin_fee = response.data?.inquiry_data?.admin_fee!!

                ppobInquiryResponse.data = data
                // Navigation to confirmation starts first, and the favorite is saved only after a
                // successful inquiry with the box ticked.
                inquirySuccess(ppobInquiryResponse)

                if (findViewById<CheckBox>(R.id.cbFavorite).isChecked) {
                    saveFavorite()
                }
            } else {
                ErrorDialog(this, this, false, false, br.meta.message, "", true)
            }
        } else if (responseCode == KEY_PPOB_SAVE_FAVORITE) {
            if ((br as BaseResponseModel).meta.code == 200) {
                val res = br as FavoriteResponseModel
            }
        }

    }

    private fun inquirySuccess(pbbInquiryResponse: PpobInquiryResponse) {
        // Built from the current form fields and mPeriod with productPBB. feature_product below is
        // read from this object's product type.
        val payment = PpobPayment(
                findViewById<EditText>(R.id.etCustNumber).text.toString(),
                findViewById<EditText>(R.id.etEmail).text.toString(),
                0L,
                mPeriod,
                null,
                null,
                false,
                PpobProductTypeSetup().productPBB,
                null,
                mSelectedProvider?.product_name
        )

        val pbbPaymentRequest = PBBPaymentRequest()
        pbbPaymentRequest.product_code = pbbInquiryResponse.data?.product_code ?: ""
        // Reuses the same phone|number|email reference that the inquiry sent.
        pbbPaymentRequest.customer_reference = mCustReference
        pbbPaymentRequest.admin_fee = pbbInquiryResponse.data!!.inquiryData.admin_fee
        pbbPaymentRequest.sub_amount = 0
        // sub_amount is fixed at 0 and the amount comes from the inquiry. The inquiry's rrn
        // travels in inquiry_data.
        pbbPaymentRequest.amount = pbbInquiryResponse.data?.inquiryData?.amount?.toLong()!!
        pbbPaymentRequest.inquiry_data = pbbInquiryResponse.data?.rrn ?: ""
        pbbPaymentRequest.feature_product = payment.ppobProductType?.code ?: null

        // The payment object travels as an extra directly, while the inquiry and the payment
        // request travel as JSON strings.
        val intent = Intent(this, PpobConfirmationActivity::class.java).apply {
            putExtra("ppob_payment_data", payment)
            putExtra("ppob_inquiry_data", Gson().toJson(pbbInquiryResponse))
            putExtra("ppob_pbb_payment_request_data", Gson().toJson(pbbPaymentRequest))
        }
        startActivity(intent)
    }


    /**
     * Stores the customer number and email under the region's product code and the type's
     * favoriteCode, which is what the favorite picker later restores. The reply comes back under
     * KEY_PPOB_SAVE_FAVORITE.
     */
    private fun saveFavorite() {
        val param = FavoriteAddRequestModel()
        param.product_code = mSelectedProvider?.product_code
        param.product_type = mPpobProductType.favoriteCode
        param.customer_reference = findViewById<EditText>(R.id.etCustNumber).text.toString()
        param.email = findViewById<EditText>(R.id.etEmail).text.toString()

        PpobDao(this).addFavorite(param, BaseDao.getInstance(this, KEY_PPOB_SAVE_FAVORITE).callback)
    }
}
