/*
 * Holds the fetched denomination list and a filtered copy in LiveData. Whichever list is current
 * is pushed into a PpobProductlistAdapter that is created after the first successful fetch.
 * loadApiData fills displayItemPool, sortItem derives filtered lists from it, and an observer tied
 * to the activity's lifecycle applies each posted list to the adapter.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobEsamsatProductlistResponse
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatDenomData
import com.dorvomex.mart.presenter.dao.EsamsatDao
import retrofit2.Call
import retrofit2.Response

class PpobEsamsatVendorListPresenterImpl(val ctx: AppCompatActivity, val mView: PpobEsamsatVendorListViewInterface) :
    PpobEsamsatVendorlistPresenter {
    private val _sortedDisplayItemPool = MutableLiveData<ArrayList<PpobSamsatDenomData>>()
    val sortedDisplayItemPool: LiveData<ArrayList<PpobSamsatDenomData>> = _sortedDisplayItemPool

    lateinit var displayItemPool: List<PpobSamsatDenomData>
    private var adapter: PpobProductlistAdapter?=null

    override fun sortItem(keyword: String) {
        // Typing before the fetch has filled displayItemPool does nothing.
        if (!::displayItemPool.isInitialized) return
        // The filter is a case-insensitive substring match followed by a sort on product name. For
        // example, keyword "ab" keeps "Cab" and "ABC" and orders them "ABC", "Cab". An empty
        // keyword posts the pool in server order.
        if(keyword.length>0) {
            val data = displayItemPool.filter {
                it.product_name.contains(keyword, ignoreCase = true)}
            _sortedDisplayItemPool.postValue(ArrayList(data.sortedBy {  it.product_name  }))

        }else {

            _sortedDisplayItemPool.postValue(displayItemPool as ArrayList<PpobSamsatDenomData>)
        }

    }

    init {
        _sortedDisplayItemPool.value= ArrayList()
        sortedDisplayItemPool.observe(ctx) {

                // An empty list, such as a search with no match, makes the adapter show the whole
                // pool instead. While adapter is still null the safe call skips it, so
                // displayItemPool is not read before it is set. Loading is hidden only when the
                // posted list has items.
                if(it.isNotEmpty()) {

                    mView.hideLoading()
                    adapter?.updateItem(it)
                }else{
                    adapter?.updateItem(displayItemPool)

                }

        }
    }
    override fun loadApiData() {
        mView.showLoading()

       val dao=EsamsatDao(ctx)
        dao.reqProductlist(ctx,object :PpobCallbackHandler(ctx){


            override fun onSuccess(response: Response<PpobEsamsatProductlistResponse>) {
                displayItemPool=response.body()?.data?.denomination!!
                _sortedDisplayItemPool.postValue(displayItemPool as ArrayList<PpobSamsatDenomData>)
                // postValue applies later, so the adapter starts on the previous value, which on
                // first load is the empty list from init. The observer then hands it the fetched
                // list.
                adapter= PpobProductlistAdapter(sortedDisplayItemPool.value!!){
                    gotoProduct(it)
                }
                mView.setupRecycler().adapter=adapter

            }

            override fun onFailure(call: Call<PpobEsamsatProductlistResponse>, t: Throwable) {
                super.onFailure(call,t)
                mView.hideLoading()
            }

            // A refused reply or HTTP status shows its dialog and ends loading too.
            override fun onFailed(ctx: AppCompatActivity, title: String, body: String) {
                super.onFailed(ctx, title, body)
                mView.hideLoading()
            }

        })


}

    internal fun gotoProduct(item: PpobSamsatDenomData) {

        mView.gotoProduct(item,item.fields?.size?:1)

    }
    }
