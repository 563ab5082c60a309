package com.dorvomex.mart.Room.cartimp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
@Parcelize
data class CartImpUom(
    var id: Int = 0,
    var productId:String = "",
    var uomId:Int = 0,
    var uom:String = "",
    var stock:Int = -1,
    var qty:Int = 0,
    var price:Double = 0.0,
    var oldprice:Double = 0.0,
    var convertionUnit:Int = 0,
    var uomOrder:Int = 0
):Parcelable
