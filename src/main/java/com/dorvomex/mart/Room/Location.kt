/*
 * Room entity for a stored location, Parcelable so it can be passed between Android components.
 */
package com.dorvomex.mart.Room

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Coordinates are kept as strings, so callers must convert them before any numeric use.
 */
@Parcelize
@Entity(tableName = "location")
data class Location(
        @PrimaryKey(autoGenerate = true)
        var id: Int=0,

        @ColumnInfo(name = "longitude")
        var longitude: String="",

        @ColumnInfo(name = "lattitude")
        var lattitude: String=""

) : Parcelable
