package com.pritanor.android.utility

/** Dates of payloads as stored: the time in milliseconds; now when there is none. */
object DateUtils {
    fun parseDate(date: String?): Long = NotificationUtils.parseDate(date).time
}
