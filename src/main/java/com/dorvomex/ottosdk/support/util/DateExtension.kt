/*
 * Turns a Date into its epoch-millisecond count as a decimal string; the UTC zone leaves that
 * count unchanged.
 */
package com.dorvomex.ottosdk.support.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Date.getTimestamp(): String {
    return timeStampToEpoch(this)
}

private fun timeStampToEpoch(date: Date): String {
    val cal = Calendar.getInstance()
    cal.timeZone = TimeZone.getTimeZone("UTC")
    cal.time = date
    return cal.timeInMillis.toString()
}
