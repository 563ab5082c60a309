/*
 * Room data access for the location table, with a full read, single-row writes and a full clear.
 */
package com.dorvomex.mart.Room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface LocationDao : LocationDaoGetters {
    /**
     * Implements getAll from LocationDaoGetters with a query that returns all location rows.
     */
    @Query("SELECT * FROM location")
    override fun getAll(): List<Location>

    /**
     * A conflicting row is replaced instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(location: Location)

    @Delete
    fun delete(location: Location)

    @Update
    fun update(location: Location)

    @Query("DELETE FROM location")
    fun deleteAll()
}
