/*
 * Carries optional city, state and country strings through a Parcel, so the payload can be placed
 * in a Bundle or an Intent.
 */
package com.pritanor.android.notification.models

import android.os.Parcel
import android.os.Parcelable

class SMTNotifCustomPayload(
    var city: String?,
    var state: String?,
    var country: String?
) : Parcelable {

    /**
     * Reads the three strings in the same order writeToParcel writes them. Changing one order
     * without the other would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android's Parcelable mechanism looks up that field to
     * rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<SMTNotifCustomPayload> {
        override fun createFromParcel(parcel: Parcel): SMTNotifCustomPayload {
            return SMTNotifCustomPayload(parcel)
        }

        override fun newArray(size: Int): Array<SMTNotifCustomPayload?> {
            return arrayOfNulls(size)
        }
    }
}
