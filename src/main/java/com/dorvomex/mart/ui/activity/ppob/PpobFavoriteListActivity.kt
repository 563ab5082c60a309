/*
 * Loads the merchant's saved favourites for one product type and hands the chosen one back to the
 * caller. onCreate shows a loading dialog and requests the list under KEY_FAVORITE_LIST.
 * onApiResponseCallback dismisses the dialog, turns the reply into a list and gives it to
 * FavoriteAdapter. A row click calls favoriteSelected, which sets the result and closes the
 * screen.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenroro.com.codebase.base.BaseActivity
import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse
import app.zenroro.com.codebase.component.ProgressDialogComponent
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.FavoriteItemModel
import com.dorvomex.mart.model.APIModel.Response.FavoriteListResponseModel
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.ui.activity.PpobActivity
import com.google.gson.Gson
import retrofit2.Response

/**
 * The merchant's saved customer numbers of one product type ("ppob_product_type_code"). A tap
 * returns the favourite as JSON in "ppob_favorite_data" with RESULT_OK.
 */
class PpobFavoriteListActivity : PpobActivity() {

    companion object {
        /** The provider's product code, for product types whose favourites depend on it. */
        const val KEY_PRODUCT_CODE = "ppob_product_code"
        /**
         * Request code of the favourite-list call; replies with other codes are ignored.
         */
        private const val KEY_FAVORITE_LIST = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_favorite_list)
        findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.ppob_title_favorite)
        findViewById<View>(R.id.btnToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.rvFavorite).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        ProgressDialogComponent.showProgressDialog(this, getString(R.string.loading_message), false).show()
        // The product type code comes from the caller's extra and may be null if the caller left
        // it out.
        PpobDao(this).favoriteList(intent.getStringExtra("ppob_product_type_code"),
            BaseDao.getInstance(this, KEY_FAVORITE_LIST).callback)
    }

    override fun onApiResponseCallback(br: BaseResponse?, responseCode: Int, response: Response<*>?) {
        // Dismissed before the request code check, so the loading dialog closes on any reply.
        ProgressDialogComponent.dismissProgressDialog(this)
        if (responseCode != KEY_FAVORITE_LIST) return
        // A null body shows the service-unavailable dialog and leaves the list without an adapter.
        if (br == null) {
            dialogServiceNotAvailableError()
            return
        }
        // A code other than 200, and a 200 with null data, both give an empty list, so the empty
        // message shows instead of an error dialog.
        val list = if ((br as FavoriteListResponseModel).meta.code == 200) br.data ?: listOf() else listOf()
        findViewById<TextView>(R.id.tvEmpty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.rvFavorite).adapter = FavoriteAdapter(list)
    }

    override fun onApiFailureCallback(message: String?, ac: BaseActivity?) {
        onApiResponseError()
    }

    private fun favoriteSelected(favorite: FavoriteItemModel) {
        // The whole item is serialised with Gson, so the caller has to parse it back as a
        // FavoriteItemModel.
        setResult(Activity.RESULT_OK, Intent().putExtra("ppob_favorite_data", Gson().toJson(favorite)))
        finish()
    }

    /**
     * Inner so that a row click can reach favoriteSelected on the activity.
     */
    private inner class FavoriteAdapter(val items: List<FavoriteItemModel>) : RecyclerView.Adapter<FavoriteAdapter.Holder>() {
        inner class Holder(v: View) : RecyclerView.ViewHolder(v) {
            val tvCustomerReference: TextView = v.findViewById(R.id.tvCustomerReference)
            val tvEmail: TextView = v.findViewById(R.id.tvEmail)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_ppob_favorite, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.tvCustomerReference.text = item.customer_reference
            holder.tvEmail.text = item.email ?: ""
            // A null or empty email hides its line, leaving only the customer reference in the
            // row.
            holder.tvEmail.visibility = if (item.email.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { favoriteSelected(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
