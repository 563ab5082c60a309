/*
 * Fetches the products of one product type and offers them as a list; the tapped one is returned
 * to the caller as the activity result. onCreate requests the list under KEY_PROVIDER_LIST.
 * onApiResponseCallback wraps each denomination in a PpobMenu whose intent already holds that
 * provider's JSON, so the click handler only returns that intent. The screen reuses the
 * product-type layout, whose ViewAnimator switches to the list once data arrives.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel
import com.dorvomex.mart.model.localmodel.ppob.PpobMenu
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobMenuAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.component.dialog.ErrorDialog
import com.google.gson.Gson
import retrofit2.Response

/**
 * Lists the providers (the products of the product type in "ppob_product_type_data") and returns
 * the one tapped, as JSON under "ppob_provider_data".
 */
class PpobProviderActivity : PpobActivity() {
    /**
     * Request code of the product-list call; replies with other codes are ignored.
     */
    private val KEY_PROVIDER_LIST = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_product_type)
        val productType = intent.getParcelableExtra<PpobProductType>("ppob_product_type_data")
        // A missing product type leaves the title null.
        findViewById<TextView>(R.id.tvToolbarTitle).text = productType?.name
        findViewById<android.view.View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        // Sends the product type's code, which may be null, and empty strings for the two further
        // arguments.
        PpobDao(this).billerProductList(productType?.code, "", "", BaseDao.getInstance(this, KEY_PROVIDER_LIST).callback)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        if (responseCode != KEY_PROVIDER_LIST) return
        // A null body shows the service-unavailable dialog.
        if (br == null) {
            dialogServiceNotAvailableError()
        } else if ((br as BaseResponseModel).meta.code != 200) {
            // A code other than 200 shows the server's message.
            ErrorDialog(this, this, false, false, br.meta.message, "", true)
        } else {
            val providers = (br as PpobOttoagDenomResponseModel).data.denomination.map {
                // Each denomination becomes one row with its name, logo and a result intent built
                // up front that holds the whole denomination as JSON.
                PpobMenu(it.product_name, null, it.logo, Intent().putExtra("ppob_provider_data", Gson().toJson(it)))
            }
            val adapter = PpobMenuAdapter(this, providers)
            // The second argument is unused; the tapped item's prebuilt intent becomes the result.
            adapter.itemSelected = { item, _ ->
                setResult(Activity.RESULT_OK, item.intent)
                finish()
            }
            findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
            // Switched only on success, so a failed or refused call leaves the first child
            // showing.
            findViewById<ViewAnimator>(R.id.viewAnimator).displayedChild = 1
        }
    }
}
