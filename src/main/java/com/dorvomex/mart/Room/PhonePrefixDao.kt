/*
 * Declares Room queries over the phone_prefix table to read, match, count and delete prefix rows.
 * Lookups return lists, so every row that matches comes back.
 */
package com.dorvomex.mart.Room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PhonePrefixDao {
    @Query("SELECT * FROM phone_prefix")
    fun getAll(): List<PhonePrefixModel>

    @Query("SELECT * FROM phone_prefix WHERE id IN (:id)")
    fun getById(id: Int): List<PhonePrefixModel>

    @Query("SELECT * FROM phone_prefix where prefix = :prefix")
    fun getByPrefix(prefix: String): List<PhonePrefixModel>

    /**
     * Matches any date that contains the given text. A null date makes the concatenated pattern
     * null, so no row matches.
     */
    @Query("SELECT * FROM phone_prefix WHERE date LIKE '%' || :date || '%'")
    fun getByDate(date: String?): List<PhonePrefixModel>

    @Insert
    fun insert(phonePrefixModel: PhonePrefixModel)

    @Update
    fun update(phonePrefixModel: PhonePrefixModel)

    @Delete
    fun delete(phonePrefixModel: PhonePrefixModel)

    @Query("DELETE FROM phone_prefix WHERE id = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM phone_prefix WHERE prefix = :prefix")
    fun deleteByPrefix(prefix: String)

    @Query("DELETE FROM phone_prefix")
    fun deleteAll()

    @Query("SELECT operatorCode FROM phone_prefix where prefix = :prefix")
    fun getOperatorCodeByPrefix(prefix: String): String

    /**
     * Counts every row, so an empty table gives 0.
     */
    @Query("SELECT COUNT() FROM  phone_prefix")
    fun getCountAll(): Int

}
