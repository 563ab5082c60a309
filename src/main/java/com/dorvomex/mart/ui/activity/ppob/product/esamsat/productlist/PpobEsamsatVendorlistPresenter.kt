package com.dorvomex.mart.ui.activity.ppob.product.esamsat.productlist

/**
 * Loads products from the server and filters them by search text.
 */
interface PpobEsamsatVendorlistPresenter {


    fun loadApiData() //get data dari server
    fun sortItem(keyword: String) //filtering item saat keyboard diketik
}
