package com.dorvomex.mart.Room

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable with every field defaulted, so an empty instance needs no arguments.
 */
@Parcelize
data class InboxPushNotification(
        var id: Int = 0,
        var title: String = "",
        var description: String = "",
        var fgActive: String = "",
        var date: String = ""
) : Parcelable
