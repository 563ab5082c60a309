/*
 * Screen where the user types a payment code for a chosen e-Samsat product and asks for an
 * inquiry. onCreate reads the product from the intent, then sets up the toolbar, the views and a
 * text watcher; the watcher enables Next once the input has at least five characters. Next runs
 * callInquiry, which fills the shared req, may save a favorite, and hands req to the presenter.
 * The presenter answers through the view interface, and gotoPayment forwards the inquiry data, req
 * and the typed code to the confirm screen. The favorite list returns a saved reference under
 * request code 100.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat

import app.zenroro.com.codebase.component.ProgressDialogComponent

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Request.FavoriteAddRequestModel
import com.dorvomex.mart.model.APIModel.Request.ppob.PpobGenericInquiryRequest
import com.dorvomex.mart.model.APIModel.Request.ppob.esamsat.PpobEsamsatInquiryRequest
import com.dorvomex.mart.model.APIModel.Response.FavoriteResponseModel
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatDenomData
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatInquiryData
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.presenter.sessionManager.SessionManager
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.PpobConfirmActivityForEsamsat
import com.dorvomex.mart.ui.activity.ppob.PpobFavoriteListActivity

import kotlinx.android.synthetic.main.activity_esamsat_preinquiry.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class PpobEsamsatInquryActivity : PpobActivity(), PpobEsamsatInquryViewInterface {
    /**
     * Becomes true on the first text change handled by ToggleBtnNext, whatever the enabled value,
     * and is never reset; callInquiry does nothing until then.
     */
    var toggleFlagReady = false
    lateinit var selItem: PpobSamsatDenomData
    /**
     * One request object lives for the whole screen; formulateRequest rewrites it on each Next
     * press and gotoPayment passes it on.
     */
    var req = PpobEsamsatInquiryRequest()
    var presenter = PpobEsamsatPreinquiryPresenterImpl(this, this)
    /**
     * Holds the code as typed at the last formulateRequest, and is sent to the confirm screen as
     * SelectedInquiryDataCustRef.
     */
    var custExtraItem = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any synthetic view is touched, because those lookups need the layout to be
        // set; subclasses can swap the layout here.
        overidableViewController()
        // initToolbar makes this button visible again later in onCreate.
        gone(btnToolbarRight)
        // Must be set before initView reads it; a missing extra or one of another type makes this
        // cast throw, and the screen fails to open.
        selItem = intent.getSerializableExtra("PpobSamsatDenomData") as PpobSamsatDenomData

        initToolbar()
        initView()
        validateForm()
    }

    open fun overidableViewController() {
        setContentView(R.layout.activity_esamsat_preinquiry)
    }

    override fun initView() {
        btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        Glide.with(this).load(selItem.logo)
                .error(R.drawable.icon_blank)
                .placeholder(R.drawable.icon_blank)
                .into(categoryIcon)
        categoryName.text = selItem.product_name
        initFavorite()

        // With a null or empty description the note title is hidden and tvNote keeps its layout
        // text.
        if (selItem.description == null || selItem.description == "") {
            tvNoteTitle.visibility = View.GONE
        } else {
            tvNote.text = selItem.description
        }


    }

    open fun initFavorite() {
        btnFavorite.setOnClickListener {
            val intent = Intent(this, PpobFavoriteListActivity::class.java)
            intent.putExtra("ppob_product_type_code", "e-samsat1")
            // onActivityResult matches request code 100 to read the chosen favorite.
            startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    100 -> {
                        // Throws if the result carries no extras; setText then fires the text
                        // watcher, so a reference of five or more characters enables Next.
                        val model: FavoriteItemModel = Gson().fromJson(data?.extras!!.getString("ppob_favorite_data"), FavoriteItemModel::class.java)
                        et.setText(model.customer_reference)
                        et.requestFocus()
                    }
                }
            }
        }
    }

    fun initToolbar() {

        tvToolbarTitle.text = resources.getString(R.string.ppob_product_name_samsat)
        imgToolbarRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_all_menu_ppob))
        visible(btnToolbarRight)
        btnToolbarBack.setOnClickListener {
            onBackPressed()

        }

        btnToolbarRight.setOnClickListener {
            showAllPpobMenu(resources.getString(R.string.ppob_product_name_samsat))
        }

        btnNext.setOnClickListener {
            if (btnNext.isEnabled) {
                callInquiry()
            }
        }
    }

    open fun formulateRequest() {
        req.product_code = selItem.product_code
        req.product_name = selItem.product_name;
        req.customer_reference = et.text.toString()

        // A new entry is built on each call, so the kodebayar value always carries the current
        // text.
        val kodeBayarFields = PpobGenericInquiryRequest.DenomField()
        kodeBayarFields.name =  "kodebayar"
        kodeBayarFields.value = et.text.toString()

        // When fields is null the kodebayar field is not sent. Each call replaces the previous
        // kodebayar entry on the same request object.
        req.fields?.removeAll { it?.name == "kodebayar" }
        req.fields?.add(kodeBayarFields)
        custExtraItem = et.text.toString()
    }

    /**
     * formulateRequest goes first because addItemToFavorite copies product_code and
     * customer_reference from req.
     */
    private fun callInquiry() {
        if (toggleFlagReady) {
            formulateRequest()
            addItemToFavorite()
            presenter.callInquryApi(req)
        }
    }

    open fun validateForm() {
        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the length decides: four characters keep Next disabled and five enable it;
                // the content is not checked.
                if (s.length < 5) {
                    ToggleBtnNext(false)
                } else {
                    ToggleBtnNext(true)
                }
            }

        })
    }

    protected fun ToggleBtnNext(enabled: Boolean) {
        btnNext.isEnabled = enabled
        toggleFlagReady = true
        if (enabled) {
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_blue_selector)
        } else {
            btnNext.background = ContextCompat.getDrawable(this, R.drawable.button_white_grey_selected_bg)
        }
    }

    override fun showProgressDialog() {
        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
    }

    override fun closeProgressDialog() {
        ProgressDialogComponent.dismissProgressDialog(this)
    }

    /**
     * Closes the progress dialog directly before leaving; the inquiry data, the shared req and
     * custExtraItem travel as extras.
     */
    override fun gotoPayment(inq: PpobSamsatInquiryData) {
        ProgressDialogComponent.dismissProgressDialog(this)
        val intent = Intent(this, PpobConfirmActivityForEsamsat::class.java)
        intent.putExtra("SelectedInquiryData", inq)
        intent.putExtra("SelectedInquiryDataCustRef", custExtraItem)
        intent.putExtra("SelectedInquiryRequest", req)
        startActivity(intent)
    }

    open fun addItemToFavorite() {
        // The checkbox id names com.dorvomex.mart.R in full. If the layout lacks that view, no
        // favorite is saved.
        val chb: CheckBox? = findViewById(com.dorvomex.mart.R.id.cbFavorite)
        // Both callbacks are empty, so the inquiry goes ahead whatever the favorite call returns.
        chb?.let {
            if (chb.isChecked) {
                val r = FavoriteAddRequestModel()
                r.product_code = req.product_code
                r.product_type = "e-samsat1"
                r.customer_reference = req.customer_reference
                r.email = SessionManager.getMailAddress()
                PpobDao(this).addFavorite(r, object : Callback<FavoriteResponseModel> {
                    override fun onResponse(call: Call<FavoriteResponseModel>, response: Response<FavoriteResponseModel>) {
                    }

                    override fun onFailure(call: Call<FavoriteResponseModel>, t: Throwable) {
                    }

                })


            }
        }
    }
}
