/*
 * Room entity for one inbox push notification; it is also Parcelable, so a row can be passed
 * between Android components.
 */
package com.dorvomex.mart.Room

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * An id of 0 lets Room assign the key on insert; description and fgActive are stored in the
 * columns body and readed.
 */
@Parcelize
@Entity(tableName = "inboxPushTable")
data class InboxPushNotification(
        @PrimaryKey(autoGenerate = true) var id: Int = 0,
        var title: String = "",
        @ColumnInfo(name = "body") var description: String = "",
        @ColumnInfo(name = "readed") var fgActive: String = "",
        var date: String = ""
) : Parcelable
