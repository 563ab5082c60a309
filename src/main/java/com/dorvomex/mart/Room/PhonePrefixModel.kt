/*
 * Defines the Room row for phone_prefix, which links a dialing prefix to operator details, and
 * lets a row travel in a Parcel. The read order in Creator must match the write order field for
 * field.
 */
package com.dorvomex.mart.Room

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "phone_prefix")
data class PhonePrefixModel (
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0,
    var prefix : String = "",
    var operatorName : String = "",
    var operatorLogo : String = "",
    var operatorCode : String = "",
    var fgActive : String = "",
    var date: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(id)
            writeString(prefix)
            writeString(operatorName)
            writeString(operatorLogo)
            writeString(operatorCode)
            writeString(fgActive)
            writeString(date)
        }
    }

    class Creator : Parcelable.Creator<PhonePrefixModel> {
        override fun createFromParcel(parcel: Parcel): PhonePrefixModel {
            return PhonePrefixModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhonePrefixModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhonePrefixModel> = Creator()
    }
}
