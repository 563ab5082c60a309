package com.dorvomex.mart.Room

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Supplier data is kept as raw JSON strings; id 0 lets Room assign the key on insert.
 */
@Parcelize
@Entity(tableName = "uc_supplier_table")
data class SupplierModel(
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0,
    @ColumnInfo(name = "SupplierJSON")
    var supplierJSON : String = "",
    @ColumnInfo(name = "SupplierDetailJSON")
    var supplierDetailJSON : String = "",
    @ColumnInfo(name = "PaymentInfo")
    var paymentInfo : String = "",
    @ColumnInfo(name = "SupplierType")
    var supplierType : String = "",
) : Parcelable
