/*
 * Holds a code, a name and a status flag, and implements Parcelable so an instance can be passed
 * through a Parcel.
 */
package com.dorvomex.binaplug.api.model.component

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SofBindingComponent(var code : String, var name : String, var status : Boolean) : Parcelable {
    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        // Status is written as 1 or 0, and reading treats any non-zero int as true.
        parcel.writeInt(if (status) 1 else 0)
    }

    class Creator : Parcelable.Creator<SofBindingComponent> {
        override fun createFromParcel(parcel: Parcel): SofBindingComponent {
            // Fields must be read in the order they were written: code, name, status.
            return SofBindingComponent(
                code = parcel.readString()!!,
                name = parcel.readString()!!,
                status = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SofBindingComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SofBindingComponent> = Creator()
    }
}
