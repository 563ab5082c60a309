/*
 * Room entity for the "selectedVendor" table that holds one chosen vendor: four string codes, a
 * partner key and a Long limit. It is Parcelable so a row can travel in an Intent or Bundle. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.dorvomex.mart.Room.cartimp

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "selectedVendor")
data class selectedVendor(
    @PrimaryKey(autoGenerate = true) var id : Int = 0,
    var supCode : String = "",
    var kelCode : String = "",
    var locationCode : String = "",
    var partnerKey : String = "",
    var limit : Long = 0L,
) :Parcelable {
    /**
     * Reads must stay in step with writeToParcel, because a Parcel has no field names. Each !!
     * throws if a string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(supCode)
        parcel.writeString(kelCode)
        parcel.writeString(locationCode)
        parcel.writeString(partnerKey)
        parcel.writeLong(limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<selectedVendor> {
        override fun createFromParcel(parcel: Parcel): selectedVendor {
            return selectedVendor(parcel)
        }

        override fun newArray(size: Int): Array<selectedVendor?> {
            return arrayOfNulls(size)
        }
    }
}
