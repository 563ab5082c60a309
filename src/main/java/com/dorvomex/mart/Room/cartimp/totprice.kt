/*
 * Room entity for the "totprice" table that stores one Double total under an id the caller
 * chooses, since the key is not generated. It is Parcelable, and the Parcel constructor reads the
 * id and then the total, mirroring writeToParcel.
 */
package com.dorvomex.mart.Room.cartimp

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "totprice")
data class totprice(

    @PrimaryKey var id: Int = 0,
    var totprice : Double = 0.0
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(totprice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<totprice> {
        override fun createFromParcel(parcel: Parcel): totprice {
            return totprice(parcel)
        }

        override fun newArray(size: Int): Array<totprice?> {
            return arrayOfNulls(size)
        }
    }
}
