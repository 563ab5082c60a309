/*
 * Screen-side calls the presenter makes: loading and list visibility, the RecyclerView for its
 * adapter, and opening an inquiry screen, where type is the item's field count.
 */
package com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist

import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.mart.model.APIModel.Response.ppob.emsamsat.PpobSamsatDenomData

interface PpobEsamsatVendorListViewInterface {


    fun showDisplayItems()
    fun hideDisplayItem()
    fun showLoading() //tampilkan loading
    fun hideLoading() //sembunyikan loading
    fun setupRecycler():RecyclerView //lakukan initialisasi recycler view
    fun gotoProduct(item: PpobSamsatDenomData,type: Int)
                                        }
