/*
 * Runs the input screen for a bill-payment product: the user enters a customer number and an
 * optional email, then the screen asks the server for an inquiry and opens the confirmation screen
 * with the result. onCreate reads the product type from the launching intent, builds the views,
 * and starts two server calls: one refreshes the local phone-prefix table and one loads the
 * denominations. Every server reply comes back through onApiResponseCallback, which picks its
 * handling by the response code that was passed to BaseDao.getInstance. Input checks stay silent
 * until the first tap on Next. After that, every edit re-runs them and turns the Next button on or
 * off. mPpobPayment collects the chosen number, email and product before the inquiry; the
 * confirmation screen and the favorite save both read it later.
 */
package com.dorvomex.mart.ui.activity.ppob.product.paketData

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.Room.CartRoomDatabase
import com.dorvomex.mart.Room.PhonePrefixModel
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel
import com.dorvomex.mart.model.APIModel.Response.PhonePrefixResponse
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagInquiryResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.model.localmodel.ppob.PpobPaymentMethod
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.CheckOperator
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.fragment.ppob.PpobPaymentMethodFragment
import com.dorvomex.mart.ui.fragment.ppob.PpobSetKomisiFragment
import kotlinx.android.synthetic.main.activity_ppob_paket_data_product_input.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import retrofit2.Response

/**
 * Gets its product type from the intent extra "ppob_product_type_data", so every label, hint and
 * server call here depends on that one value.
 */
class PpobPaketDataProductInputActivity : PpobActivity() {

    /**
     * Stays false until the first tap on Next. Until then validateInputForm returns false at once
     * and shows no errors, so the user is not warned while still typing.
     */
    private var mIsValidationEnable = false
    var mPpobInquiryResponse: PpobInquiryResponse? = null
    var mTextWatcher: TextWatcher? = null
    /**
     * Request code for the favorites picker. It has the same value as KEY_PPOB_DENOM_LIST, but the
     * two never meet: this one returns through onActivityResult, and that one returns through the
     * API callback.
     */
    val KEY_GET_FAVORITE = 100
    var mSelectedPaymentMethod: PpobPaymentMethod? = null
    private var mFormValidation: FormValidation? = null
    private var mVoucherGameData: OttoagDenomModel? = null
    private var mPpobProductType = PpobProductType()
    /**
     * Gets the first denomination for non-prabayar types in displayDenomList; callInquiry sends
     * its product_code, or an empty string while it is null.
     */
    var mSelectedDenom: OttoagDenomModel? = null
    val KEY_GET_PROVIDER = 101
    /**
     * Holds the last item whose product name contains "manual", and only for ISIDOMPET lists; such
     * items are kept out of the selectable list.
     */
    var mSelectedManualInputDenom: OttoagDenomModel? = null
    var mSelectedProvider: OttoagDenomModel? = null
    var mKomisi: Long = 0
    /**
     * Sent as the inquiry period; this class never changes it from the empty string.
     */
    private var mPeriod: String? = ""
    var mPpobOttoagInquiryResponseModel: PpobOttoagInquiryResponseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_paket_data_product_input)

        // The launching intent must carry this extra; if it is missing, the non-null cast throws
        // and the screen cannot open.
        mPpobProductType = intent.getParcelableExtra<Parcelable>("ppob_product_type_data") as PpobProductType

        // initView must run before the server calls, because it sets up mFormValidation and the
        // text listeners that later callbacks rely on.
        initView()
        initLabel()
        initBanner()
        callGetPhonePrefix()
        // Both calls are asynchronous; their replies can arrive in either order and are told apart
        // only by response code.
        getDenomList()
    }

    private fun callGetPhonePrefix(){
        // Response code 1 sends the reply to the prefix-table branch of onApiResponseCallback.
        PpobDao(this).PhonePrefix(BaseDao.getInstance(
            this,
            1
        ).callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the favorites picker fills the form; a cancelled pick
        // leaves the fields as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == KEY_GET_FAVORITE) {
            var ppobFavoriteData =
                Gson().fromJson(data?.extras!!.getString("ppob_favorite_data"), FavoriteItemModel::class.java)

            // setText fires the onChange listeners, so filling a favorite also re-runs the
            // operator lookup and validation, the same as typing.
            etCustNumber.setText(ppobFavoriteData.customer_reference)
            etEmail.setText(ppobFavoriteData.email)
            etCustNumber.requestFocus()
            // Moves the cursor to the end of the filled number so further typing adds to it.
            etCustNumber.setSelection(etCustNumber.text.length)
        }
    }

    fun initView() {
        // Next starts out clickable but with the grey background. The blue look only appears once
        // a number passes a check.
        btnNext.isEnabled = true
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)

        tvToolbarTitle.text = mPpobProductType.name
        imgToolbarRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_all_menu_ppob))
        visible(btnToolbarRight)

        // Telkom and Speedy have a fixed provider, so the contact picker and provider chooser are
        // hidden and the provider is shown as already chosen.
        if(mPpobProductType.code.equals("TELKOM") || mPpobProductType.code.equals("SPEEDY")){
            tvProvider.text = mPpobProductType.name
            gone(imgContact)
            gone(providerSelectLayout)
            visible(providerSelectedLayout)
            visible(lnCatatan)

            var lastUpdate = tvCatatan.text
        }

        if(mPpobProductType.code.equals("TELKOM")){
            // The note string is parsed as HTML through getSpannedText, so tags inside the
            // resource are shown as formatting.
            tvCatatan.text = getSpannedText(String.format(resources.getString(R.string.label_info_telkom_1)))
        }else if(mPpobProductType.code.equals("TAGIHANPULSA")){
            visible(lnCatatan)
            tvCatatan.text = getString(R.string.masukkan_nomor_pelanggan_untuk_mengecek)
        }else if(mPpobProductType.code.equals("SPEEDY")){
            tvCatatan.text = getSpannedText(String.format(resources.getString(R.string.label_info_telkom_1)))
        }

        mFormValidation =
            FormValidation(this)

        etCustNumber.onChange {
            // This early enable only matters before the first Next tap. After that,
            // validateInputForm below sets the button state and overrides it.
            if (mFormValidation!!.isValidHandphone(it)) {
                btnNext.isEnabled = true
                btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
            }
            validateInputForm()

            if (!etCustNumber.text.toString().equals("")) {
                btnClear.visibility = View.VISIBLE
            } else {
                // Hiding the operator logo here also clears any logo left from a previous number
                // when the field is emptied.
                btnClear.visibility = View.GONE
                imgLogoOperator.visibility = View.GONE

            }

            if(mPpobProductType.name?.contains("Pulsa", true)!!) {
                // The operator check runs only when the text is exactly four characters long, so
                // it fires once per number as the fourth digit is typed or deleted back to. Longer
                // pasted numbers skip it.
                if (etCustNumber.text.length == 4) {
                    val operatorName =
                        CheckOperator.getOperatorFromLocal(etCustNumber.text.toString(), imgLogoOperator, applicationContext)
                    if (operatorName == null) {
                        // Clearing the field calls this listener again with empty text, which
                        // hides the clear button and the logo.
                        etCustNumber.setText("")
                        Toast.makeText(applicationContext, "Operator Tidak Ada", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        btnClear.setOnClickListener {
            etCustNumber.setText("")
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

        imgContact.setOnClickListener {
            pickContact(
                etCustNumber,
                etEmail
            )
        }

        btnFavorite.setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            // The picker gets the product's favorite code, so it can return entries for this
            // product type.
            intent.putExtra("ppob_product_type_code", mPpobProductType.favoriteCode)
            startActivityForResult(intent, KEY_GET_FAVORITE)
        }

        providerSelectedLayout.setOnClickListener {
            // Tapping the chosen provider goes back to the previous screen, where another provider
            // can be picked.
            onBackPressed()
        }

        btnNext.setOnClickListener {
            // Turns validation on before checking, so the first tap already shows errors instead
            // of returning false without a word.
            mIsValidationEnable = true

            if (validateInputForm()) {
                callInquiry()
            }
        }
    }


    private fun initLabel() {
        // Only these two codes change the hint; all other products keep the hint from the layout.
        when (mPpobProductType?.code) {
            "PAKETDATA" -> {
                etCustNumber.hint = getString(R.string.ppob_hint_id_pelanggan)
            }
            "TELKOM" -> {
                etCustNumber.hint = getString(R.string.ppob_hint_id_pelanggan)
            }
        }

    }

    private fun initBanner() {
        tvProductName.text = mPpobProductType.name

        Glide
            .with(this)
            .load(mPpobProductType.icon)
            .into(imgProductLogo)

        visible(imgProductLogo)
    }

    private fun validateInputForm(): Boolean {
        // Before the first Next tap this returns false and leaves the button and the error labels
        // unchanged.
        if (!mIsValidationEnable) {
            return false
        }

        var valid = false

        // Hides both error labels first, so only the error from the current check can be seen.
        gone(tvCustNumberError)
        gone(tvEmailError)

        // Telkom and Speedy accept a phone number checked by isValidPhone. All other products need
        // isValidMobilePhone. Only the first failed check shows its message.
        if (mPpobProductType.code.equals("TELKOM") || mPpobProductType.code.equals("SPEEDY")) {
            if (!mFormValidation!!.isRequired(etCustNumber.text.toString())) {
                val errorString = getString(R.string.ppob_id_pelanggan_is_required)
                tvCustNumberError.text = errorString
                visible(tvCustNumberError)
                valid = false
            } else if (!mFormValidation!!.isValidPhone(etCustNumber.text.toString())) {
                val errorString = getString(R.string.ppob_msg_phone_not_found)
                tvCustNumberError.text = errorString
                visible(tvCustNumberError)
                valid = false
            } else if (etEmail.text.toString().equals("")) {
                valid = true
            } else if (!mFormValidation!!.isValidEmail(etEmail.text.toString())) {
                val errorString = getString(R.string.ppob_msg_eemail_is_not_valid)
                tvEmailError.text = errorString
                visible(tvEmailError)
                valid = false
            } else {
                valid = true
            }
        } else {
            if (!mFormValidation!!.isRequired(etCustNumber.text.toString())) {
                val errorString = getString(R.string.ppob_msg_phone_is_required)
                tvCustNumberError.text = errorString
                visible(tvCustNumberError)
                valid = false
            } else if (!mFormValidation!!.isValidMobilePhone(etCustNumber.text.toString())) {
                val errorString = getString(R.string.ppob_msg_phone_is_not_valid)
                tvCustNumberError.text = errorString
                visible(tvCustNumberError)
                valid = false
            } else if (etEmail.text.toString().equals("")) {
                valid = true
            } else if (!mFormValidation!!.isValidEmail(etEmail.text.toString())) {
                val errorString = getString(R.string.ppob_msg_eemail_is_not_valid)
                tvEmailError.text = errorString
                visible(tvEmailError)
                valid = false
            } else {
                valid = true
            }
        }

        // The button state always follows the result. For example, a valid number with email "abc"
        // shows the email error and disables Next.
        if (valid) {
            btnNext.isEnabled = true
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
        } else {
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }

        return valid
    }

    private fun displayDenomList(data: MutableList<OttoagDenomModel>) {
        var obj = mutableListOf<OttoagDenomModel>()
        // These branches read mPpobPayment.ppobProductType, which this class assigns only in
        // callInquiry, so here it holds whatever a new PpobPayment starts with.
        if (mPpobPayment.ppobProductType?.code.equals("ISIDOMPET")) {
            for (item in data) {
                // The match ignores case, so "Manual" or "MANUAL" also moves an item to the
                // manual-input row. When there are several, the last one wins.
                if (!item.product_name.contains("manual", true)) {
                    obj.add(item)
                } else {
                    mSelectedManualInputDenom = item
                    tvNominalAdminFee.text = getString(
                        R.string.ppob_top_up_manual_input_biaya_admin,
                        DataUtil.convertCurrency(item.price)
                    )
                    tvModal.text = DataUtil.convertCurrency(0)
                    visible(manualInputLayout)
                }
            }
        } else {
            obj = data
        }

        // An empty list, for example one where every item was a manual one, leaves nothing to buy,
        // so Next is disabled.
        if (obj.size == 0) {
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }

        // Prabayar types keep the whole list in mDenomList. Other types have no list to choose
        // from and take the first item at once.
        if (mPpobPayment.ppobProductType?.type == PpobProductType.PRABAYAR) {
            mDenomList = obj
        } else {
            if (obj.size > 0) {
                mSelectedDenom = obj[0]
                btnNext.isEnabled = true
                btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
            }
        }
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // A null body shows the service-unavailable dialog and skips the dismissal below, so the
        // progress dialog is closed only for non-null replies.
        if (br == null) {
            dialogServiceNotAvailableError()
        } else {
            // Any non-null reply closes the progress dialog, including the prefix reply, which may
            // arrive before the denomination reply.
            ProgressDialogComponent.dismissProgressDialog(this)
            super.onApiResponseCallback(br, responseCode, response)
            // HTTP errors fall through without a branch. Only successful responses go on to the
            // response-code dispatch.
            if (response != null && response.isSuccessful) {
                if (responseCode == 1) {
                    if (responseCode == 1) {
                        // Wipes the prefix table first, so the rows below replace the old set
                        // instead of adding to it.
                        CartRoomDatabase.getDatabase(this).getPhonePrefixDao().deleteAll()
                        val mData = (br as PhonePrefixResponse)
                        var phonePrefixModel: PhonePrefixModel?
                        val size = mData.data?.size ?: 0
                        // Writes one row per operator-and-prefix pair; for example, two operators
                        // with three and two prefixes give five rows. Each row is stamped with the
                        // current time as yyyy/MM/dd HH:mm:ss.
                        for (i in 0 until size) {
                            phonePrefixModel = PhonePrefixModel()
                            var operator = mData.data?.get(i)
                            var prefixes = operator?.prefixes
                            for (j in 0 until prefixes!!.size) {
                                phonePrefixModel = PhonePrefixModel()
                                phonePrefixModel.fgActive = "Y"
                                val df: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                                val date = Calendar.getInstance().time
                                val dateInString = df.format(date)
                                phonePrefixModel.date = dateInString

                                // toString on a nullable value gives the text "null" when the
                                // field is missing, so absent operator fields are stored as that
                                // word.
                                phonePrefixModel.operatorCode = mData.data?.get(i)?.operator_code.toString()
                                phonePrefixModel.operatorLogo = mData.data?.get(i)?.operator_logo.toString()
                                phonePrefixModel.operatorName = mData.data?.get(i)?.operator_name.toString()
                                phonePrefixModel.prefix = mData.data?.get(i)?.prefixes!![j].toString()
                                CartRoomDatabase.getDatabase(this).getPhonePrefixDao().insert(phonePrefixModel)
                            }

                        }
                    }
                } else if (responseCode == KEY_PPOB_DENOM_LIST) {

                    // The server's own meta.code decides success here, apart from the HTTP status
                    // that was already checked.
                    if ((br as BaseResponseModel).meta.code == 200) {

                        val data = (br as PpobOttoagDenomResponseModel).data
                        displayDenomList(data.denomination)
                    } else {
                        // On a denomination error, Next is disabled so no inquiry can be sent
                        // without a product.
                        btnNext.isEnabled = false
                        btnNext.background =
                            ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)

                        ErrorDialog(
                            this,
                            this,
                            false,
                            false,
                            br.meta.message,
                            "",
                            true
                        )
                    }
                } else if (responseCode == KEY_PPOB_INQUIRY) {
                    if ((br as BaseResponseModel).meta.code == 200) {
                        mPpobInquiryResponse = br as PpobInquiryResponse
                        // inquirySuccess opens the confirmation screen before the favorite save
                        // starts; the save reply is then only logged.
                        inquirySuccess(br)

                        if (cbFavorite.isChecked) {
                            saveFavorite()
                        }
                    } else {
                        // No dialog is shown when the activity is already finishing.
                        if (isFinishing) {
                        } else {
                            // ISIDOMPET errors use the ErrorDialog call without the trailing true
                            // argument; all other types pass it.
                            if ((mPpobPayment.ppobProductType?.code).equals("ISIDOMPET")) {
                                ErrorDialog(
                                    this,
                                    this,
                                    false,
                                    false,
                                    br.meta.message,
                                    ""
                                )
                            } else {
                                ErrorDialog(
                                    this,
                                    this,
                                    false,
                                    false,
                                    br.meta.message,
                                    "",
                                    true
                                )
                            }
                        }
                    }
                } else if (responseCode == KEY_PPOB_SAVE_FAVORITE) {
                    // Success and failure are handled alike: both only log the server's message
                    // under TAG.
                    if ((br as BaseResponseModel).meta.code == 200) {
                        br as FavoriteResponseModel

                        Log.d(TAG, br.meta.message)
                    } else {
                        Log.d(TAG, br.meta.message)
                    }
                }
            }
        }
    }

    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        // Network failures go to the inherited onApiResponseError.
        onApiResponseError()
    }

    private fun getDenomList() {
        ProgressDialogComponent.showProgressDialog(
            this,
            getString(R.string.loading_message),
            false
        ).show()

        // Response code KEY_PPOB_DENOM_LIST sends the reply to displayDenomList. The customer
        // number is read from the field at call time.
        PpobDao(this).billerProductList(
            mPpobProductType?.code,
            etCustNumber.text.toString(),
            "",
            BaseDao.getInstance(this, KEY_PPOB_DENOM_LIST).callback
        )
    }

    private fun callInquiry() {
        ProgressDialogComponent.showProgressDialog(
            this,
            getString(R.string.loading_message),
            false
        ).show()

        var ppobInquiryRequest = PpobInquiryRequest()
        ppobInquiryRequest.cust_id = etCustNumber.text.toString()
        ppobInquiryRequest.period = mPeriod
        // If no denomination was picked, as with prabayar types where nothing is set
        // automatically, an empty product code is sent.
        ppobInquiryRequest.product_code = mSelectedDenom?.product_code ?: ""
        ppobInquiryRequest.type = mPpobProductType.code
        // The confirmation screen shows the payment's product and number.
        mPpobPayment.custNumber = ppobInquiryRequest.cust_id
        // The email is copied as typed, and it may be empty; saveFavorite sends the same value.
        mPpobPayment.email = etEmail.text.toString()
        mPpobPayment.productName = mSelectedDenom?.product_name
        mPpobPayment.ppobProductType = mPpobProductType

        PpobDao(this).ppobInquiry(
            ppobInquiryRequest, BaseDao.getInstance(
                this, KEY_PPOB_INQUIRY
            ).callback
        )
    }

    /**
     * These codes are passed to BaseDao.getInstance and come back as responseCode in
     * onApiResponseCallback.
     */
    val KEY_PPOB_DENOM_LIST = 100
    val KEY_PPOB_INQUIRY = 101
    val KEY_PPOB_INQUIRY_OLD = 200
    /**
     * Shared state for the purchase: callInquiry fills it, inquirySuccess passes it to the
     * confirmation screen, and saveFavorite reads it.
     */
    var mPpobPayment = PpobPayment()
    var mDenomList = mutableListOf<OttoagDenomModel>()
    val mPaymentMethodFragment = PpobPaymentMethodFragment()
    val mSetKomisiFragment = PpobSetKomisiFragment()
    var mPaymentMethodList = mutableListOf<PpobPaymentMethod>()
    val TAG = javaClass.simpleName

    private fun saveFavorite() {
        val favoriteAddRequestModel = FavoriteAddRequestModel()
        // The product code comes from the old-API inquiry model when the type is marked isOldApi,
        // otherwise from the current inquiry response.
        if (mPpobPayment.ppobProductType?.isOldApi == true) {
            favoriteAddRequestModel.product_code = mPpobOttoagInquiryResponseModel!!.data.productcode
        } else {
            favoriteAddRequestModel.product_code = mPpobInquiryResponse!!.data.product_code
        }

        favoriteAddRequestModel.product_type = mPpobPayment.ppobProductType?.favoriteCode
        favoriteAddRequestModel.customer_reference = mPpobPayment.custNumber
        favoriteAddRequestModel.email = mPpobPayment.email

        if (mPpobPayment.ppobProductType?.code.equals("ISIDOMPET")) {
            favoriteAddRequestModel.wallet_code = mPpobPayment.productCode
        }

        if (mPpobPayment.ppobProductType?.code.equals("GAMEDENOM")) {
            // For games the number is stored as two parts split by "|", and only the second part
            // is saved as the reference; for example, "123|456" saves "456". The contains check
            // makes sure the split gives at least two parts.
            if (mPpobPayment.custNumber != null && mPpobPayment.custNumber?.contains("|")!!) {
                val strArray = mPpobPayment.custNumber?.split("|")?.toTypedArray()

                strArray?.let {
                    if (it.isNotEmpty()) {
                        favoriteAddRequestModel.customer_reference = it[1]
                    }
                }
            }

            favoriteAddRequestModel.game_name = mPpobPayment.productName
            favoriteAddRequestModel.game_code = mPpobPayment.productCode
            favoriteAddRequestModel.server_id = mPpobPayment.serverId
            favoriteAddRequestModel.role_name = mPpobPayment.roleName
        }

        PpobDao(this).addFavorite(
            favoriteAddRequestModel,
            BaseDao.getInstance(this, KEY_PPOB_SAVE_FAVORITE).callback
        )
    }

    /**
     * The response code for addFavorite replies. It differs from the other API keys, so its reply
     * is logged and nothing more.
     */
    val KEY_PPOB_SAVE_FAVORITE = 400

    private fun inquirySuccess(data: PpobInquiryResponse) {
        // Keeps the inquiry on the activity as well, so saveFavorite can read its product code
        // right after this call.
        mPpobInquiryResponse = data

        val intent = Intent(this@PpobPaketDataProductInputActivity, PpobConfirmationActivity::class.java)
        intent.putExtra("ppob_payment_data", mPpobPayment)
        // The inquiry goes across as a Gson JSON string and must be parsed back with the same
        // model on the other side.
        intent.putExtra("ppob_inquiry_data", Gson().toJson(data))

        // This screen stays on the back stack, so going back from the confirmation screen returns
        // to the filled form.
        startActivity(intent)
    }

    private fun getSpannedText(text: String): Spanned {
        // API 24 and up use the flags-based fromHtml with compact mode; older devices use the
        // one-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }
    }
}
