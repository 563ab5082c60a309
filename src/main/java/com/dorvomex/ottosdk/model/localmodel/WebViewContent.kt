/*
 * Holds a page title and URL and writes them to and reads them from an Android Parcel, so the pair
 * can be passed between components.
 */
package com.dorvomex.ottosdk.model.localmodel

import android.os.Parcel
import android.os.Parcelable

data class WebViewContent(
    var title: String = "",
    var url: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WebViewContent> {
        override fun createFromParcel(parcel: Parcel): WebViewContent {
            // Reads title, then url, in the order writeToParcel writes them; a null string in the
            // parcel throws here.
            return WebViewContent(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WebViewContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
    }

}
