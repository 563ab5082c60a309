/*
 * Holds one bank's account, limit, tenor and admin fee details, and lets them be passed between
 * Android components as a Parcelable.
 */
package com.dorvomex.mart.Room

import android.os.Parcel
import android.os.Parcelable

data class BankPushNotifModel(
    var accountNumber: String? = "",
    var bankCode: String? = "",
    var bankLogo: String? = "",
    var bankName: String? = "",
    var bankDesc: String? = "",
    var limit: Int = 0,
    var mid: String? = "",
    var phoneNumber: String? = "",
    var storeNumber: String? = "",
    var tenor: Int = 0,
    var adminFeeType: String? = "",
    var adminFeeValue: Float = 0f
): Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field that is added or
     * moved must change in both places at the same position, or later values are read into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)
        dest.writeString(bankCode)
        dest.writeString(bankLogo)
        dest.writeString(bankName)
        dest.writeString(bankDesc)
        dest.writeInt(limit)
        dest.writeString(mid)
        dest.writeString(phoneNumber)
        dest.writeString(storeNumber)
        dest.writeInt(tenor)
        dest.writeString(adminFeeType)
        dest.writeFloat(adminFeeValue)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankPushNotifModel> {
            override fun createFromParcel(parcel: Parcel): BankPushNotifModel {
                return BankPushNotifModel(parcel)
            }

            override fun newArray(size: Int): Array<BankPushNotifModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
