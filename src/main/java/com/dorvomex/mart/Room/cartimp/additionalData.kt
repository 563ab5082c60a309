package com.dorvomex.mart.Room.cartimp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads both properties in their declaration order.
 */
@Parcelize
data class additionalData(
    var id :Int = 0,
    var tempID :String = ""
):Parcelable
