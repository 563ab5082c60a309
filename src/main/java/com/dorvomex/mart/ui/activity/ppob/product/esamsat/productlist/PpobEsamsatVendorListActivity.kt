/*
 * Hosts the e-Samsat vendor list screen and hands all data work to its presenter, which it builds
 * with itself as both the lifecycle owner and the view. onCreate wires the toolbar, the search box
 * and the RecyclerView's layout manager, then asks the presenter to fetch. The presenter calls
 * back into the view methods here to toggle loading, attach its adapter and open an inquiry screen
 * for a picked item.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatDenomData
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry.PpobEsamsatInquryActivity
import com.dorvomex.mart.ui.activity.ppob.product.esamsat.inquiry.PpobEsamsatInquryActivityType1

class PpobEsamsatVendorListActivity : PpobActivity(),PpobEsamsatVendorListViewInterface {
    /**
     * Built during construction, before onCreate. The presenter's constructor only stores
     * references and starts observing, so nothing it runs at that point reaches views, which exist
     * only after setContentView.
     */
    val presenter: PpobEsamsatVendorlistPresenter = PpobEsamsatVendorListPresenterImpl(this, this)
    var searchWatcher: TextWatcher?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esamsat_productlist)
        findViewById<TextView>(R.id.tvToolbarTitle).text=resources.getString(R.string.ppob_product_name_samsat)
        findViewById<LinearLayout>(R.id.btnToolbarRight).gone()
        findViewById<LinearLayout>(R.id.btnToolbarBack).setOnClickListener {
            onBackPressed()
        }

        searchWatcher= object:TextWatcher{
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Filtering runs after every edit, including when ivClose empties the field. Clearing
            // the text therefore posts the full unfiltered list back.
            override fun afterTextChanged(editable: Editable) {
                presenter.sortItem(editable.toString())
            }
        }
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(searchWatcher)

        findViewById<RecyclerView>(R.id.recyclerview).layoutManager=LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            findViewById<EditText>(R.id.etSearch).setText("")
        }
        // The fetch starts last, once the RecyclerView has the layout manager needed by the
        // adapter the presenter attaches.
        presenter.loadApiData()
    }

    override fun showLoading() {
        findViewById<LinearLayout>(R.id.loadingScreen).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<LinearLayout>(R.id.loadingScreen).visibility = View.GONE
    }

    override fun setupRecycler(): RecyclerView {
        return findViewById<RecyclerView>(R.id.recyclerview)

    }

    override fun showDisplayItems() {
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
    }

    override fun hideDisplayItem() {
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
    }


    override fun gotoProduct(item: PpobSamsatDenomData, type: Int) {
        // type is the item's field count, or 1 when fields is null. Null or one field opens
        // PpobEsamsatInquryActivity, while zero, two or more fields open
        // PpobEsamsatInquryActivityType1.
        val intent = if (type == 1) {
            Intent(this, PpobEsamsatInquryActivity::class.java)
        }else{
            Intent(this, PpobEsamsatInquryActivityType1::class.java)
        }


        intent.putExtra("PpobSamsatDenomData", item)
        startActivity(intent)
    }




}
