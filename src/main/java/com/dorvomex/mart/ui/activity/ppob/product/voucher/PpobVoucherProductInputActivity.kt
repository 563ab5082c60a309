/*
 * Runs a screen for buying a voucher product. On creation it reads the provider and a code from
 * the intent extras, requests that provider's denomination list, and shows the product name, logo
 * and usage instructions. Every API reply comes back through onApiResponseCallback, which uses the
 * request key to pick a branch: fill the denomination list, open the confirmation screen after a
 * successful inquiry, or take a favorite-save reply. Tapping a denomination toggles the selection
 * kept in both mSelectedDenom and the flags of mDenomList. The inquiry sends the product code of
 * mSelectedDenom, so a denomination is normally chosen before Next is pressed.
 */
package com.dorvomex.mart.ui.activity.ppob.product.voucher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.dorvomex.mart.model.APIModel.Misc.WidgetBuilderModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagInquiryResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.PpobInquiryResponse
import com.dorvomex.mart.model.localmodel.ppob.PpobPayment
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.OttoPointDao
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.DataUtil
import com.dorvomex.mart.support.util.formValidation.FormValidation
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.onChange
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobHiburanDenomAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmationActivity
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.dorvomex.mart.ui.component.dialog.PopupDetail
import com.dorvomex.mart.ui.component.dialog.PopupDetailWithExpand
import kotlinx.android.synthetic.main.activity_ppob_voucher_product_input.*
import retrofit2.Response
import java.util.Locale

/**
 * The fields below fill in this order: the provider from the intent, the denomination list from
 * the API, the chosen denomination from taps, and the payment and inquiry response once Next
 * succeeds.
 */
class PpobVoucherProductInputActivity : PpobActivity() {

    /**
     * Parsed from the JSON extra "ppob_provider_data". If that extra is absent this stays null, so
     * the denomination request sends a null product code and the name and logo show nothing.
     */
    var mSelectedProvider: OttoagDenomModel? = null
    /**
     * Null whenever no row is selected, because denomSelected clears it when the tapped row ends
     * up unselected.
     */
    var mSelectedDenom: OttoagDenomModel? = null
    var mPpobOttoagInquiryResponseModel: PpobOttoagInquiryResponseModel? = null
    /**
     * Rebuilt on every callInquiry and then passed to the confirmation screen. saveFavorite also
     * reads its email.
     */
    var mPpobPayment: PpobPayment? = null

    /**
     * Request code for the favorites screen, matched in onActivityResult.
     */
    val KEY_GET_FAVORITE = 100

    /**
     * Each key is passed to BaseDao.getInstance and comes back as responseCode, where the when in
     * onApiResponseCallback picks the branch for it.
     */
    val API_KEY_PPOB_DENOM_LIST = 100
    val API_KEY_PPOB_USER_GUIDE = 101
    val KEY_PPOB_INQUIRY = 102
    val KEY_PPOB_DENOM_LIST = 100
    val KEY_PPOB_SAVE_FAVORITE = 400

    /**
     * Holds the same list instance that is given to the adapter, so the isSelected flips in
     * denomSelected are what the adapter shows after notifyDataSetChanged.
     */
    var mDenomList: MutableList<OttoagDenomModel> = ArrayList()

    /**
     * Starts as an empty response and is replaced only when an inquiry returns meta code 200.
     */
    var mPpobInquiryResponse: PpobInquiryResponse = PpobInquiryResponse()
    private var mFormValidation: FormValidation? = null
    /**
     * Stays false until Next is first pressed. Until then, edits to the text fields show no
     * errors, and validateInputForm returns false without touching the button.
     */
    private var mIsValidationEnable: Boolean = false

    private var mPpobProductType: PpobProductType = PpobProductType()

    /**
     * Forwarded unchanged to the confirmation screen as "DECRYPTCODE". It stays empty when the
     * extra is missing.
     */
    var kodeDecrypt: String = ""
    /**
     * Updated on every denomination tap. Its spaces become underscores when it is used as the
     * analytics event key.
     */
    var productName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_voucher_product_input)

        // The email row is hidden, but etEmail still receives text when a favorite is picked.
        lineEmail.gone()
        tvEmailError.gone()
        etEmail.gone()
        tvLabelEmail.gone()

        if (intent.hasExtra("DECRYPTCODE")) {
            kodeDecrypt = intent?.getStringExtra("DECRYPTCODE")!!
        }

        if (intent.hasExtra("ppob_product_type_data")) {
            mPpobProductType = intent.getParcelableExtra<Parcelable>("ppob_product_type_data") as PpobProductType
        }

        if (intent.hasExtra("ppob_provider_data")) {
            val dataJson = intent.getStringExtra("ppob_provider_data")
            mSelectedProvider = Gson().fromJson(dataJson, OttoagDenomModel::class.java)
        }
        // This replaces any type read from the extra. The voucher setup therefore drives the
        // toolbar title, the denomination request prefix and the inquiry type.
        mPpobProductType = PpobProductTypeSetup().productVoucher
        // initView reads mPpobProductType.name, and getDenomList needs mSelectedProvider, so both
        // must already be set above.
        initView()
        initRecyclerView()
        getDenomList()
        callGetBalanceOttopoint()
        displayInfo()
    }

    private fun getDenomList() {
        // The product code is uppercased with the device locale and "DENOM" is added, so a code
        // "game" gives "GAMEDENOM". A null code puts the text "null" before the suffix.
        val prdType = "${mPpobProductType.code?.uppercase(Locale.getDefault())}DENOM"

        // The reply is handled in onApiResponseCallback under API_KEY_PPOB_DENOM_LIST. Apart from
        // the type and the provider's product code, the arguments are empty strings.
        PpobDao(this).billerProductListCashback(
            prdType,
            "",
            "",
            mSelectedProvider?.product_code,
            "",
            BaseDao
                .getInstance(
                    this,
                    API_KEY_PPOB_DENOM_LIST
                )
                .callback
        )
    }

    private fun displayInfo() {
        tvProductName.text = mSelectedProvider?.product_name

        // The instruction popup shows fixed text; the title here is its heading.
        tvShowInstruction.setOnClickListener {
            showInstruction("Petunjuk Pemakaian Voucher")
        }


        // Glide skips the memory cache but may use the disk cache. A thrown exception is only
        // printed, and the screen goes on without a logo.
        try {
            Glide.with(this).load(mSelectedProvider?.logo)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(true))
                    .into(imgProductLogo)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun callInquiry() {
        // This dialog is dismissed in onApiResponseCallback once a non-null reply arrives.
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        val model = PpobInquiryRequest()
        model.cust_id = etCustNumber.text.toString()
        // With no denomination selected, an empty product code is sent.
        model.product_code = mSelectedDenom?.product_code ?: ""
        model.type = mPpobProductType.code

        // The payment is built before the request so that inquirySuccess can attach it to the
        // confirmation intent. Its period and server id are empty and its commission is zero.
        mPpobPayment = PpobPayment()
        mPpobPayment?.custNumber = etCustNumber.text.toString()
        mPpobPayment?.period = ""
        mPpobPayment?.serverId = ""
        mPpobPayment?.komisi = 0L
        mPpobPayment?.productCode = mSelectedDenom?.product_code ?: ""
        mPpobPayment?.ppobProductType = mPpobProductType
        mPpobPayment?.ppobPaymentMethod

        PpobDao(this).ppobInquiry(model, (BaseDao.getInstance(this, KEY_PPOB_INQUIRY).callback))
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // A null reply shows the service error and returns before the progress dialog is dismissed
        // and before the parent handler runs.
        if (br == null) {
            dialogServiceNotAvailableError()
            return
        } else {
            ProgressDialogComponent.dismissProgressDialog(this)
            super.onApiResponseCallback(br, responseCode, response)
            // A non-successful HTTP response is ignored here after the parent handler has run. For
            // successful ones, meta code 200 decides success or an error dialog with the server
            // message.
            if (response==null) {
                return
            }
            if (response.isSuccessful) {
                when (responseCode) {
                    API_KEY_PPOB_DENOM_LIST -> {
                        val model = (br as BaseResponseModel)
                        if (model.meta.code == 200) {
                            // The reply is cast to the denomination response model, which assumes
                            // the DAO built that type for this key.
                            displayDenomList((br as PpobOttoagDenomResponseModel).data.denomination)
                        } else {
                            ErrorDialog(this, this, false, false, model.meta.message, "", true)
                        }
                    }
                    KEY_PPOB_INQUIRY -> {
                        val model = (br as BaseResponseModel)
                        if (model.meta.code == 200) {
                            mPpobInquiryResponse = br as PpobInquiryResponse
                            // The confirmation screen is started first. The favorite save below is
                            // then sent from this screen if the checkbox is ticked.
                            inquirySuccess(mPpobInquiryResponse)

                            if (cbFavorite.isChecked) {
                                saveFavorite()
                            }
                        } else {
                            ErrorDialog(this, this, false, false, model.meta.message, "", true)
                        }
                    }
                    KEY_PPOB_SAVE_FAVORITE -> {
                        val model = (br as BaseResponseModel)
                        if (model.meta.code == 200) {
                            // A successful save is only cast; nothing is shown to the user.
                            br as FavoriteResponseModel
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
     * Sends the selected denomination's code (empty if none), the product type's favorite code,
     * the typed customer number and the payment's email (empty if none).
     */
    private fun saveFavorite() {
        val model = FavoriteAddRequestModel()
        model.product_code = mSelectedDenom?.product_code ?: ""
        model.product_type = mPpobProductType.favoriteCode
        model.customer_reference = etCustNumber.text.toString()
        model.email = mPpobPayment?.email ?: ""

        PpobDao(this).addFavorite(model, (BaseDao.getInstance(this, KEY_PPOB_SAVE_FAVORITE).callback))
    }

    /**
     * Replaces the response's key_value_list with two rows: the product name from the response and
     * the customer number as typed. The response then travels to the confirmation screen as JSON
     * beside the payment.
     */
    private fun inquirySuccess(ppobInquiryResponse: PpobInquiryResponse) {
        val keyValueList: MutableList<WidgetBuilderModel> = ArrayList()
        val productRow = WidgetBuilderModel()
        productRow.key = "Produk"
        productRow.value = ppobInquiryResponse.data.list_detail.name
        keyValueList.add(productRow)

        val customerNumberRow = WidgetBuilderModel()
        customerNumberRow.key = "Nomor Pelanggan"
        customerNumberRow.value = etCustNumber.text.toString()
        keyValueList.add(customerNumberRow)
        ppobInquiryResponse.data.key_value_list = keyValueList
        val intent = Intent(this, PpobConfirmationActivity::class.java)
        intent.putExtra("ppob_payment_data", mPpobPayment)
        intent.putExtra("DECRYPTCODE", kodeDecrypt)
        intent.putExtra("ppob_inquiry_data", Gson().toJson(ppobInquiryResponse))
        startActivity(intent)
    }

    private fun initRecyclerView() {
        // Fixed size and a vertical linear layout, so rows stack top to bottom.
        rvDenom.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvDenom.layoutManager = mLayoutManager
    }

    private fun displayDenomList(denomination: MutableList<OttoagDenomModel>) {
        // sortBy is stable, so the second sort orders by sort and keeps price order among ties.
        // For example, (sort 1, price 50), (sort 1, price 20), (sort 0, price 90) end as 90, 20,
        // 50.
        if (denomination.size > 1) denomination.sortBy { it.price }
        if (denomination.size > 1) denomination.sortBy { it.sort }

        mDenomList = denomination

        // A freshly loaded list has no selection, so Next is disabled until a row is tapped.
        btnNext.isEnabled = false
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)

        val adapter: PpobHiburanDenomAdapter = PpobHiburanDenomAdapter(this, denomination)
        // Taps call denomSelected, and the detail action calls detailDialog, each with the row
        // position.
        adapter.itemSelected = { denom: OttoagDenomModel, position: Int -> denomSelected(denom, position) }
        adapter.itemDetail = { denom: OttoagDenomModel, position: Int -> detailDialog(denom, position) }
        rvDenom.adapter = adapter
    }

    /**
     * position must be a valid index into mDenomList, because mDenomList[position] is read after
     * the loop.
     */
    internal fun denomSelected(denom: OttoagDenomModel, position: Int) {
        mSelectedDenom = denom
        var index = 0
        for (f: OttoagDenomModel in mDenomList) {
            if (index == position) {
                // The tapped row flips its flag and every other row is cleared. Tapping a selected
                // row at position 2 again makes it false, leaving nothing selected.
                mDenomList[index].isSelected = !denom.isSelected
            } else {
                mDenomList[index].isSelected = false
            }
            index++
        }

        // If the tapped row ended unselected, no denomination is chosen.
        if (!mDenomList[position].isSelected) {
            mSelectedDenom = null
        }

        // Up to two rows change state, so the whole list is redrawn.
        rvDenom.adapter!!.notifyDataSetChanged()

        // This enables Next on the selection alone. The Next click still runs validateInputForm
        // before any inquiry.
        if (mSelectedDenom==null) {
            btnNext.isEnabled = false
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        } else {
            btnNext.isEnabled = true
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
        }
        productName = mSelectedDenom?.product_name ?: ""
    }

    /**
     * Logs one AppsFlyer event named "ppob_voucher" with a single entry worth 1. A product
     * "Voucher 50K" gives the key "ppob_voucher_Voucher_50K". Success and failure are only written
     * to the log.
     */
    private fun initAppsFlyerVoucher(productname: String) {
        Log.d("TestClickMenu", "ppob_voucher_" + productname)
        val eventValue: MutableMap<String, Any> = HashMap()
        eventValue.put("ppob_voucher_" + productname, 1)

        AppsFlyerLib.getInstance().logEvent(
                this, "ppob_voucher", eventValue,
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Expects the result intent to carry extras with the favorite as JSON under
        // "ppob_favorite_data".
        if (resultCode == RESULT_OK) {
            if (requestCode == KEY_GET_FAVORITE) {
                val favorite = Gson().fromJson(data?.extras!!.getString("ppob_favorite_data"),
                    FavoriteItemModel::class.java)
                etCustNumber.setText(favorite.customer_reference)
                etEmail.setText(favorite.email)
                etCustNumber.requestFocus()
                // Puts the cursor at the end of the filled number.
                etCustNumber.setSelection(etCustNumber.text.length)
            }
        }
    }
 fun initView() {
        tvToolbarTitle.text = mPpobProductType.name
        imgToolbarRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_all_menu_ppob))
        btnToolbarRight.visible()
        // Any scroll hides the soft keyboard using the scrolled view's window token.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView
                .OnScrollChangeListener { v, _, _, _, _ ->
                    hideKeyboard(v)
                })

        mFormValidation = FormValidation(this)

        // Each edit revalidates the form. This has effect only after mIsValidationEnable is set by
        // the first Next press.
        etCustNumber.onChange { validateInputForm() }
        etEmail.onChange { validateInputForm() }



        btnToolbarBack.setOnClickListener { onBackPressed() }
        btnToolbarRight.setOnClickListener {
            showAllPpobMenu(mPpobProductType.name)
        }
        // The picked contact is written into the customer number field and the hidden email field.
        imgContact.setOnClickListener { pickContact(etCustNumber, etEmail) }
        btnFavorite.setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            intent.putExtra("ppob_product_type_code", "phone-prepaid2")
            // The chosen favorite is handled in onActivityResult under KEY_GET_FAVORITE.
            startActivityForResult(intent, KEY_GET_FAVORITE)
        }

        btnNext.setOnClickListener {
            // Set before validating so that the first press already shows field errors.
            mIsValidationEnable = true
            if (validateInputForm()) {

                // The analytics event is sent before the inquiry and uses the name of the row
                // selected last.
                initAppsFlyerVoucher(productName.replace(" ", "_"))
                callInquiry()
            }
        }
    }

    /**
     * Position 1 shows the first indicator and switches to the productPulsa setup. Any other value
     * shows the second indicator and the productPulsaPascabayar setup.
     */
    private fun tabSelected(tabPosition: Int) {
        tabIndicator1.visibility = View.INVISIBLE
        tabIndicator2.visibility = View.INVISIBLE

        if (tabPosition == 1) {
            tabIndicator1.visible()
            mPpobProductType = PpobProductTypeSetup().productPulsa
        } else {
            tabIndicator2.visible()
            mPpobProductType = PpobProductTypeSetup().productPulsaPascabayar
        }
    }

    /**
     * Checks run in order: number present, number accepted by isValidHandphone, then a
     * denomination selected. Only number failures show a message. A missing denomination just
     * returns false, and the email field is never checked. The result also sets the Next button's
     * look and enabled state.
     */
    private fun validateInputForm(): Boolean {
        if (mIsValidationEnable) {
            tvCustNumberError.gone()
            tvEmailError.gone()

            val result: Boolean
            if (mFormValidation!!.isRequired(etCustNumber.text.toString())) {
                if (mFormValidation!!.isValidHandphone(etCustNumber.text.toString())) {
                    if (mSelectedDenom != null) {
                        result = true

                    } else {
                        result = false
                    }
                } else {
                    tvCustNumberError.text = getString(R.string.ppob_msg_phone_is_not_valid)
                    tvCustNumberError.visible()
                    result = false
                }
            } else {
                tvCustNumberError.text = getString(R.string.ppob_msg_phone_is_required)
                tvCustNumberError.visible()
                result = false
            }

            if (result) {
                btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
                btnNext.isEnabled = true
            } else {
                btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
                btnNext.isEnabled = false
            }

            return result
        }

        return false
    }

    /**
     * Requests the point balance; the callback ignores both the success flag and the message.
     */
    fun callGetBalanceOttopoint() {
        OttoPointDao.getBalance(this) { isSuccess, msg ->  }
    }

    /**
     * Shows the denomination's name, description and currency-formatted price with both buttons
     * hidden. The negative action only dismisses the popup, and position is not read.
     */
    fun detailDialog(denom: OttoagDenomModel, position: Int) {
        val popupDetail = PopupDetail()
        popupDetail.isHideBtnNegative = true
        popupDetail.isHideBtnPositive = true
        popupDetail.title = denom.product_name
        popupDetail.message = denom.description
        popupDetail.price = DataUtil.convertCurrency(denom.price)
        popupDetail.btnPositiveAction?.setVisibility(View.GONE)
        popupDetail.positiveButton = "Pilih Paket"
        popupDetail.negativeAction = {
            popupDetail.dismiss() }
        popupDetail.btnNegativeAction?.setOnClickListener {
            popupDetail.dismiss()
        }
        popupDetail.show(supportFragmentManager, "popupInfo")
    }

    /**
     * Builds an expandable popup with two sections of fixed text. The keys in listDataChild are
     * the same strings added to listDataHeader. Description, price and both buttons are hidden,
     * and only the title comes from the caller.
     */
    fun showInstruction      (title: String) {
        val popup = PopupDetailWithExpand()

        var header = "Cara Redeem Voucher"
        popup.listDataHeader.add(header)
        header = "Syarat & Ketentuan"
        popup.listDataHeader.add(header)
        val listCara: MutableList<String> = java.util.ArrayList()
        listCara.add("1. Buka aplikasi Grab Driver\n2. Pilih dompet kredit, lalu top up with PIN\n3. Input 16 Digit Kode Voucher, Klik “Done”\n4. Status transaksi “Berhasil”")
        val listSyarat: MutableList<String> = java.util.ArrayList()
        listSyarat.add("1. Penjualan produk voucher / PIN Grab Driver ditujukan untuk Grab Driver\n2. Jika voucher belum dipakai namun tidak bisa diredeem, mohon akses Grab Help Centre melalui aplikasi Grab Driver. Dengan mengisi form dan attach receipt/bukti pembelian voucher beserta nomer vouchernya, nanti dari tim Grab akan melakukan review atas kendala tersebut\n" +
                "3. Kode voucher Grab Driver yang sudah dibeli tidak dapat dikembalikan atau ditukar. Jika kode voucher Grab Driver sudah expired, maka kode tidak dapat ditukarkan dengan kode yang baru\n" +
                "4. Kode voucher Grab Driver hanya berlaku untuk 1 (satu) kali isi ulang")
        popup.listDataChild.put("Cara Redeem Voucher", listCara);
        popup.listDataChild.put("Syarat & Ketentuan", listSyarat);
        popup.isHideDesc = true
        popup.isHideBtnNegative = true
        popup.isHideBtnPositive = true
        popup.isHidePrice = true
        popup.title = title
        popup.message = ""
        popup.price = ""
        popup.btnPositiveAction?.visibility = View.GONE
        popup.positiveButton = ""
        popup.negativeAction = { popup.dismiss() }
        popup.btnNegativeAction?.setOnClickListener { popup.dismiss() }
        popup.show(supportFragmentManager, "popupInfo")
    }
    /**
     * Passing 0 as the flags hides the keyboard without any extra hide conditions.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
