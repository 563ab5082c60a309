/*
 * Loads postpaid product types for the "TELKOM" category from the biller product list call, lists
 * them in a RecyclerView, and lets the user filter them by name. The API reply arrives in
 * onApiResponseCallback, where each denomination becomes a PpobProductType that is appended to
 * mProductList. The search box feeds a debounced stream that either redisplays mProductList or
 * filters it. Tapping a row sends a tracking event and opens the input screen with that product.
 * The search subscription lives in disposable until onDestroy.
 */
package com.dorvomex.mart.ui.activity.ppob

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import app.zenroro.com.codebase.base.BaseDao
import app.zenroro.com.codebase.base.response.BaseResponse

import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.BaseModel.BaseResponseModel
import com.dorvomex.mart.model.APIModel.Response.PpobOttoagDenomResponseModel
import com.dorvomex.mart.model.localmodel.ppob.PpobProductType
import com.dorvomex.mart.presenter.dao.PpobDao
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible
import com.dorvomex.mart.support.util.SmartechHelper
import com.dorvomex.mart.ui.Partials.adapter.ppob.PpobProductTypeAdapter
import com.dorvomex.mart.ui.activity.PpobActivity
import com.dorvomex.mart.ui.activity.ppob.product.paketData.PpobPaketDataProductInputActivity
import com.dorvomex.mart.ui.activity.ppob.setup.PpobProductTypeSetup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_ppob_product_type.*

import retrofit2.Response

class PpobProductTypeActivity : PpobActivity() {

    val TAG = javaClass.simpleName
    /**
     * Serves as both the toolbar title and the argument to showAllPpobMenu.
     */
    val mProductName = "Telepon & Internet"

    /**
     * The full, unfiltered list. Search results are always derived from this list, so filtering
     * never shrinks it.
     */
    var mProductList: ArrayList<PpobProductType> = arrayListOf()

    /**
     * Holds the search-box subscription so onDestroy can stop debounced events from reaching views
     * after the activity is gone.
     */
    private val disposable = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ppob_product_type)

        initView()
        initRecyclerView()

        // Runs after initRecyclerView, so the layout manager is already set when the reply assigns
        // an adapter.
        callListData()
    }

    private fun initView(){
        tvToolbarTitle.text = mProductName

        btnToolbarBack.setOnClickListener {
            onBackPressed()
        }

        btnToolbarTitle.setOnClickListener {
            showAllPpobMenu(mProductName)
        }

        etSearch.visible()
        // skipInitialValue drops the event for the starting text. The 500 ms debounce means typing
        // "tel" quickly yields one event after the pause. debounce emits on a background
        // scheduler, so observeOn moves results back to the main thread before views are touched.
        disposable.add(
            etSearch.textChangeEvents()
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(searchQuery())
        )
    }

    private fun initRecyclerView(){
        recyclerview.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
    }

    private fun searchQuery(): DisposableObserver<TextViewTextChangeEvent> {
        return object : DisposableObserver<TextViewTextChangeEvent>() {

            override fun onComplete() {

            }

            override fun onNext(t: TextViewTextChangeEvent) {
                val keyword = t.text.toString()
                Log.d(TAG,"Keyword: $keyword")
                // An empty keyword shows the whole list rather than filtering.
                if(keyword==""){
                    displayProduct(mProductList)
                }else{
                    filterCategory(keyword)
                }
            }

            override fun onError(e: Throwable) {
                Log.e(TAG, "Search stream error", e)
            }
        }
    }

    /**
     * Uses a case-insensitive substring match, so "TEL" matches a name containing "telepon". Items
     * with a null name never match.
     */
    private fun filterCategory(keyword: String){
        val filterProductList = mutableListOf<PpobProductType>()
        for(result in mProductList){
            if(result.name?.contains(keyword , true) == true){
                // Add current object into Filter List
                filterProductList.add(result)
            }
        }
        // An empty result shows the empty layout instead of an empty list.
        if(filterProductList.size > 0){
            // Data found
            displayProduct(filterProductList)
        }else{
            // Data not found
            dataNotAvailable()
        }
    }

    private fun displayAllProduct(){
        mProductList.add(PpobProductTypeSetup().getProductTelkom())
        mProductList.add(PpobProductTypeSetup().getProductTelkomInternet())
        mProductList.add(PpobProductTypeSetup().getProductPulsaPascabayar())
        displayProduct(mProductList)
    }

    /**
     * Builds a new adapter on every call, whether for the full list or a filtered one. Both this
     * and dataNotAvailable set viewAnimator to child 1, and only the recycler and empty-layout
     * visibility differ between them.
     */
    private fun displayProduct(productList: List<PpobProductType>){
        recyclerview.adapter = PpobProductTypeAdapter(this, productList).apply {
            setmOnViewClickListener(object : PpobProductTypeAdapter.OnViewClickListener{
                // For example, code "TELKOM-PSTN" becomes "telkom_pstn", giving the event
                // "Menu_produk_digital_telkom_telkom_pstn".
                override fun onViewClickListener(productType: PpobProductType, position: Int) {
                    // Without a product code the generic menu name is used as suffix
                    SmartechHelper.trackEvent(this@PpobProductTypeActivity, "Menu_produk_digital_telkom_" + (productType.code?.toLowerCase()?.replace(" ", "_")?.replace("-", "_")?.replace("/ ", "")?.replace("/", "") ?: "Menu_produk_digital_telkom"))

                    val intent = Intent(this@PpobProductTypeActivity, PpobPaketDataProductInputActivity::class.java)
                    // The next screen reads the product back under this key.
                    intent.putExtra("ppob_product_type_data", productType)
                    startActivity(intent)
                }
            })
        }
        recyclerview.visible()
        emptyLayout.gone()
        viewAnimator.displayedChild = 1
    }

    private fun dataNotAvailable(){
        recyclerview.gone()
        emptyLayout.visible()
        viewAnimator.displayedChild = 1
    }


    fun callListData() {
        val ppobDao = PpobDao(this)
        // Request code 100 is passed to BaseDao and checked again in onApiResponseCallback. The
        // two empty strings are the remaining filter arguments.
        ppobDao.billerProductList("TELKOM", "", "", BaseDao.getInstance(this,100).callback)
    }

    /**
     * Only replies for request code 100 are handled. The second cast assumes the reply object is a
     * PpobOttoagDenomResponseModel.
     */
    override fun onApiResponseCallback(br: BaseResponse, responseCode: Int, response: Response<*>?) {
        super.onApiResponseCallback(br, responseCode, response)
        if (responseCode == 100) {
            val meta = (br as BaseResponseModel).meta
            if (meta.code == 200){
                val data = (br as PpobOttoagDenomResponseModel).data.denomination
                val n = data.size
                for (i in 0 until n) {
                    // product_code fills two constructor slots. Every item is marked PASCABAYAR
                    // with the flag set to false.
                    val obj = PpobProductType(
                        data.get(i).product_name,
                        data.get(i).product_code,
                        data.get(i).product_code,
                        data.get(i).logo,
                        false,
                        PpobProductType.PASCABAYAR
                    )
                    mProductList.add(obj)
                }
                // New items are appended to whatever mProductList already holds before it is
                // shown.
                displayProduct(mProductList)
            }else{
                // Data is not available
                dataNotAvailable()
            }
        }
    }

    /**
     * Adds nothing to the base error handling. viewAnimator is not switched here.
     */
    override fun onApiResponseError() {
        super.onApiResponseError()
    }

    override fun onDestroy() {
        // Disposes the search stream before the base teardown.
        disposable.dispose()
        super.onDestroy()
    }
}
