/*
 * Parcelable Room entity for table uc_cartuom_table, holding a product id, unit name, quantity and
 * current and old prices.
 */
package com.dorvomex.mart.Room.cartimp

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Properties uomId and stock are stored in columns pcsByUom and pcs, so raw queries must use those
 * names; an id of 0 lets Room assign the key on insert.
 */
@Parcelize
@Entity(tableName = "uc_cartuom_table")
data class CartImpUom(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "product_id") var productId:String = "",
    @ColumnInfo(name = "pcsByUom") var uomId:Int = 0,
    var uom:String = "",
    @ColumnInfo(name = "pcs") var stock:Int = -1,
    var qty:Int = 0,
    var price:Double = 0.0,
    var oldprice:Double = 0.0,
    var convertionUnit:Int = 0,
    var uomOrder:Int = 0
):Parcelable
