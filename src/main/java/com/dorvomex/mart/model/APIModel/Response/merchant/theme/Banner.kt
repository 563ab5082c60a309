/*
 * Plain holder of banner fields with non-null defaults, so an unset instance has zero ids and
 * empty strings.
 */
package com.dorvomex.mart.model.APIModel.Response.merchant.theme

class Banner {
    var id :Int = 0

    var userCategoryId :Int = 0

    var levelMerchantId :Int = 0

    var adsImage :String = ""

    var adsLink :String = ""

    var seq :String = ""
    var status :String = ""
}
