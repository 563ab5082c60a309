/*
 * Parcelable Room entity storing one contact and postal address as plain strings.
 */
package com.dorvomex.mart.Room.cartimp

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Room generates id on insert when it is left at 0; addressId is a separate plain column with no
 * foreign-key constraint.
 */
@Parcelize
@Entity(tableName = "selectedAddress")
data class selectedAddress(
    @PrimaryKey(autoGenerate = true) var id:Int=0,
    var addressId : Int = 0,
    var name :String = "",
    var email :String = "",
    var phone :String = "",
    var fax :String = "",
    var street :String = "",
    var postalCode :String = "",
    var city :String = "",
    var province :String = "",
    var village :String = "",
    var district :String = ""
):Parcelable
