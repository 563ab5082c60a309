/*
 * Reads a push-amp network response into a PushAmpResponse holding an enable flag, a frequency and
 * three lists of notification entries kept as raw strings. Each field is parsed in its own try
 * block, so a bad or missing field is logged and skipped while the rest are still filled in. Only
 * a body that is not a JSON object leaves pushAmpData null.
 */
package com.pritanor.android.network.parser

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.models.PushAmpResponse
import com.pritanor.android.network.models.PushAmpResponse.PushAmpData
import com.pritanor.android.network.response.NetworkResponse
import org.json.JSONObject

class PushAmpParser {
    private val logTag = "d"
    private val paEnableKey = "pa_enable"
    private val paFreqKey = "pa_freq"
    private val notificationsKey = "notifications"
    private val scheduledKey = "schPn"
    private val removeScheduledKey = "rmSchPn"

    fun parse(networkResponse: NetworkResponse): PushAmpResponse {
        val response = PushAmpResponse()

        // With no body the response is returned before status is copied, so status keeps the
        // PushAmpResponse default.
        if (networkResponse.responseBody == null) {
            SMTLogger.v("SMTPushAmpParser", "PushAmp response is null")
            return response
        }

        response.status = networkResponse.status

        try {
            // Create object using response received
            val pushAmpObject = JSONObject(networkResponse.responseBody)
            // Created only after the JSON constructor succeeds, so an invalid body leaves
            // pushAmpData null while status is already set.
            response.pushAmpData = PushAmpData()

            try {
                // Only the exact value 1 enables push-amp: a missing key or a non-numeric value
                // reads as 0 and gives false, and a value of 2 also gives false.
                val paEnable = pushAmpObject.optInt(paEnableKey, 0)
                // Set pushamp enable
                response.pushAmpData?.pushAmpEnabled = paEnable == 1
            } catch (exp: Exception) {
                SMTLogger.printStackTrace(exp)
                SMTLogger.e(logTag, exp.message.toString())
            }

            // optInt without a fallback gives 0 when "pa_freq" is missing or not numeric, so this
            // block seldom reaches its catch.
            try {
                // Set pushamp freq
                response.pushAmpData?.pushAmpFrequency = pushAmpObject.optInt(paFreqKey)
            } catch (exp: Exception) {
                SMTLogger.printStackTrace(exp)
                SMTLogger.e(logTag, exp.message.toString())
            }

            try {
                // Unlike the scheduled keys below, there is no has() check here, so a missing
                // "notifications" key throws and the list keeps its default; a present but empty
                // array yields an empty list.
                val notificationsArray = pushAmpObject.getJSONArray(notificationsKey)
                val notifications = arrayListOf<String>()
                if (notificationsArray.length() > 0) {
                    for (i in 0 until notificationsArray.length()) {
                        // Elements are stored as text, so an object element such as {"id":1} is
                        // kept as that JSON string.
                        notifications.add(notificationsArray.get(i).toString())
                    }
                }
                // Set notifications
                response.pushAmpData?.notifications = notifications
            } catch (exp: Exception) {
                SMTLogger.printStackTrace(exp)
                SMTLogger.e(logTag, exp.message.toString())
            }

            try {
                // This list and the removal list below are written only when their key is present;
                // a key holding a non-array value throws and is logged, leaving that field unset.
                if (pushAmpObject.has(scheduledKey)) {
                    val scheduledArray = pushAmpObject.getJSONArray(scheduledKey)
                    val schNotifications = arrayListOf<String>()
                    if (scheduledArray.length() > 0) {
                        for (i in 0 until scheduledArray.length()) {
                            schNotifications.add(scheduledArray.get(i).toString())
                        }
                    }
                    // Set schNotifications
                    response.pushAmpData?.scheduledNotifications = schNotifications
                }
            } catch (exp: Exception) {
                SMTLogger.printStackTrace(exp)
                SMTLogger.e(logTag, exp.message.toString())
            }

            try {
                if (pushAmpObject.has(removeScheduledKey)) {
                    val removeScheduledArray = pushAmpObject.getJSONArray(removeScheduledKey)
                    val rmSchNotifications = arrayListOf<String>()
                    if (removeScheduledArray.length() > 0) {
                        for (i in 0 until removeScheduledArray.length()) {
                            rmSchNotifications.add(removeScheduledArray.get(i).toString())
                        }
                    }
                    // Set rmSchNotifications
                    response.pushAmpData?.removedScheduledNotifications = rmSchNotifications
                }
            } catch (exp: Exception) {
                SMTLogger.printStackTrace(exp)
                SMTLogger.e(logTag, exp.message.toString())
            }

        } catch (exp: Exception) {
            SMTLogger.printStackTrace(exp)
            SMTLogger.e(logTag, exp.message.toString())
        }
        // Returned on every path, so callers see failures only as a null pushAmpData or unset
        // lists, never as an exception.
        return response
    }
}
