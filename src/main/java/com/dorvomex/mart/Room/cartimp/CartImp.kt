/*
 * Room entity for uc_impcart_table with one row per cart item, Parcelable for passing between
 * components. Column names differ from property names: productId is stored in variant_id, priceId
 * in product_id, addressId in cart_checked and isChecked in shop_code, and the DAO's SQL filters
 * on these columns.
 */
package com.dorvomex.mart.Room.cartimp

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "uc_impcart_table")
data class CartImp(
        @PrimaryKey(autoGenerate = true)
        var id : Int = 0,
        @ColumnInfo(name = "variant_id")
        var productId : String = "",
        @ColumnInfo(name = "product_id")
        var priceId : String = "",
        @ColumnInfo(name = "cart_checked")
        var addressId : String = "",
        @ColumnInfo(name = "shop_code")
        var isChecked : Boolean = true,
        @ColumnInfo(name = "product_name")
        var product_name : String = "",
        @ColumnInfo(name = "imgurl")
        var imgurl : String = ""
) : Parcelable {
    /**
     * isChecked under the name some callers write it by; no column of its own.
     */
    var checked: Boolean
        /**
         * JvmName keeps this pair of accessors from clashing with setChecked, which Kotlin already
         * generates for isChecked.
         */
        @JvmName("getCheckedAlias") get() = isChecked
        @JvmName("setCheckedAlias") set(value) { isChecked = value }
}
