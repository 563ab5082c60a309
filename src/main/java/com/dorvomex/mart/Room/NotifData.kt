/*
 * Holds bank and loan fields from a push-notification payload and turns them into an Android
 * Parcel and back again. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them. CREATOR lets the platform rebuild instances.
 */
package com.dorvomex.mart.Room

import android.os.Parcel
import android.os.Parcelable

data class NotifData(
    var bank_code : String? = null,
    var bank_name : String? = null,
    var client_loan_id : String? = null,
    var admin_fee_type : String? = null,
    var admin_fee_value : Double? = null,
    var bankData : BankPushNotifModel? = null
) : Parcelable{
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readParcelable<BankPushNotifModel>(BankPushNotifModel::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bank_code)
        writeString(bank_name)
        writeString(client_loan_id)
        writeString(admin_fee_type)
        writeValue(admin_fee_value)
        // Passes flags 0 through to the nested model's own parcel writing.
        writeParcelable(bankData, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotifData> = object : Parcelable.Creator<NotifData> {
            override fun createFromParcel(source: Parcel): NotifData = NotifData(source)
            override fun newArray(size: Int): Array<NotifData?> = arrayOfNulls(size)
        }
    }

}
