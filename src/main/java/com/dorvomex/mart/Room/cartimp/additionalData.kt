package com.dorvomex.mart.Room.cartimp

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads both properties in their declaration order.
 */
@Parcelize
@Entity(tableName = "get_additionalData")
data class additionalData(
    @PrimaryKey var id :Int = 0,
    var tempID :String = ""
):Parcelable
