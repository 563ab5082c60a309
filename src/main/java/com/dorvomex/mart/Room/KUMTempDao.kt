/*
 * Room data access for the kum_temp table, with reads, a row count, single-row writes and a full
 * clear.
 */
package com.dorvomex.mart.Room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface KUMTempDao {
    @Query("SELECT * FROM kum_temp")
    fun getAll(): List<KUMTemp>

    /**
     * Returns the number of rows with a non-null id, not an id value.
     */
    @Query("Select COUNT(id) from kum_temp")
    fun getId():Int

    /**
     * A conflicting row is overwritten rather than making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(kumTemp: KUMTemp)

    @Delete
    fun delete(kumTemp: KUMTemp)

    @Update
    fun update(kumTemp: KUMTemp)

    /**
     * Clears every row in one statement, unlike delete, which removes one matching row.
     */
    @Query("DELETE FROM kum_temp")
    fun deleteAll()
}
