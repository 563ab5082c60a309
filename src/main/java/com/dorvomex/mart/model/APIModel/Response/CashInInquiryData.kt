/*
 * Holds the cash-in inquiry payload that Jackson maps from JSON and makes it Parcelable so Android
 * can pass it between components. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.dorvomex.mart.model.APIModel.Response

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property has a null default, so Kotlin also generates a no-argument constructor that
 * Jackson can use, and ignoreUnknown drops any extra keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CashInInquiryData(

    @JsonProperty("beneficiary_id")
    val beneficiaryId : String? = null,

    @JsonProperty("beneficiary_name")
    val beneficiaryName : String? = null,

    @JsonProperty("amount")
    var amount : Int? = null,

    @JsonProperty("beneficiary_issuer_name")
    val beneficiaryIssuerName : String? = null,

    @JsonProperty("beneficiary_city")
    val beneficiaryCity : String? = null,

    @JsonProperty("postal_code")
    val postalCode : String? = null,

    @JsonProperty("type")
    val type : String? = null,

    @JsonProperty("beneficiary_pan")
    val beneficiaryPan : String? = null,

    @JsonProperty("reference_number")
    val reference_number : String? = null,

    @JsonProperty("beneficiaryCpan")
    val beneficiaryCpan : String? = null,

) : Parcelable {
    /**
     * Reads must match the write order in writeToParcel exactly; moving one read shifts every
     * later field onto the wrong value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // presence flag followed by the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beneficiaryId)
        parcel.writeString(beneficiaryName)
        // Copying the var into a local lets the null check smart-cast it. For example, 500 is
        // written as 1 then 500, while null is written as 0 alone, so the reader skips the second
        // readInt.
        val amountValue = this.amount
        if (amountValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amountValue)
        }
        parcel.writeString(beneficiaryIssuerName)
        parcel.writeString(beneficiaryCity)
        parcel.writeString(postalCode)
        parcel.writeString(type)
        parcel.writeString(beneficiaryPan)
        parcel.writeString(reference_number)
        parcel.writeString(beneficiaryCpan)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it unparcels. newArray returns an array
     * of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<CashInInquiryData> {
        override fun createFromParcel(parcel: Parcel): CashInInquiryData {
            return CashInInquiryData(parcel)
        }

        override fun newArray(size: Int): Array<CashInInquiryData?> {
            return arrayOfNulls(size)
        }
    }

}
