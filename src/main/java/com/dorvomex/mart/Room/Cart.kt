/*
 * Room entity for one cart line, also Parcelable so a row can be passed between Android
 * components. Constructor properties without @ColumnInfo are still stored, under their property
 * names. checked has no backing field of its own: it reads and writes isChecked.
 */
package com.dorvomex.mart.Room

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
data class Cart(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "product_id") var product_id:Int = 0,
    @ColumnInfo(name = "product_code") var product_code: String = "",
    @ColumnInfo(name = "supplier_url") var supplier_url: String = "",
    @ColumnInfo(name = "supplierName") var supplierName: String = "",
    @ColumnInfo(name = "supplierID") var supplierID: String = "",
    @ColumnInfo(name = "supplierCode") var supplierCode: String = "",
    @ColumnInfo(name = "isChecked") var isChecked: Boolean = false,
    @ColumnInfo(name = "real_price") var real_price :Int = 0,
    @ColumnInfo(name = "normal_price") var normal_price :Int = 0,
    @ColumnInfo(name = "discount") var discount :Int = 0,
    @ColumnInfo(name = "discount_percentage") var discountPercentage :Int = 0,
    @ColumnInfo(name = "quantity") var quantity: Int = 0,
    @ColumnInfo(name = "kelipatan") var kelipatan: Int = 0,
    var quantityProduct: Int = 1,
    var product_name: String = "",
    var product_desc: String = "",
    var product_url: String = "",
    var supplierMinOrder: String = "",
    var grosirListJson: String = ""
): Parcelable {
    /**
     * isChecked under the name some callers write it by; no column of its own.
     */
    var checked: Boolean
        /**
         * A property named checked would get a setter named setChecked, which Kotlin already
         * generates for isChecked. The JVM names keep the two apart.
         */
        @JvmName("getCheckedAlias") get() = isChecked
        @JvmName("setCheckedAlias") set(value) { isChecked = value }
}
