/*
 * Room DAO for uc_supplier_table that reads rows whole or one column at a time, inserts or
 * replaces on key conflict, updates, and deletes one row or all of them.
 */
package com.dorvomex.mart.Room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SuppplierDao {

    @Query("SELECT * FROM uc_supplier_table")
    fun getAll(): List<SupplierModel>?

    @Query("SELECT * FROM uc_supplier_table WHERE id = :id")
    fun getById(id:Int): List<SupplierModel>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(supplierModel: SupplierModel)

    @Query("DELETE FROM uc_supplier_table")
    fun deleteAll()

    @Delete
    fun delete(supplierModel: SupplierModel)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(supplierModel: SupplierModel)

    /**
     * For a single String result Room takes the first row's value, so with several suppliers only
     * one is returned, and null when the table is empty; the next two queries behave the same way.
     */
    @Query("SELECT SupplierJSON FROM uc_supplier_table")
    fun getSupplierJson(): String?

    @Query("SELECT SupplierDetailJSON FROM uc_supplier_table")
    fun getSupplierDetailJson(): String?

    @Query("SELECT PaymentInfo FROM uc_supplier_table")
    fun getpaymentInfo(): String?
}
