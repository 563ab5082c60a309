/*
 * Turns an inbox network response into an InboxResponse. The body is read as a JSON object, and
 * each entry of its "inbox" array goes through NotificationDataParser to get its status,
 * transaction id and published timestamp. Entries without a transaction id are dropped. Parsing
 * errors are logged and swallowed, so the caller always gets a response carrying the network
 * status.
 */
package com.pritanor.android.network.parser

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.network.models.InboxResponse
import com.pritanor.android.network.models.InboxResponse.InboxMessage
import com.pritanor.android.network.response.NetworkResponse
import com.pritanor.android.notification.NotificationDataParser
import com.pritanor.android.utility.DateUtils
import org.json.JSONObject

class InboxParser {
    private val logTag = "c"
    private val inboxKey = "inbox"

    /**
     * If the body is not a JSON object, or the "inbox" key is missing or not an array, the
     * exception is logged and the returned response has only its status set.
     */
    fun parse(networkResponse: NetworkResponse): InboxResponse {
        val response = InboxResponse()
        response.status = networkResponse.status

        try {
            val responseObject = JSONObject(networkResponse.responseBody)
            try {
                val inboxArray = responseObject.getJSONArray(inboxKey)
                if (inboxArray.length() > 0) {
                    val messages = arrayListOf<InboxMessage>()

                    for (i in 0 until inboxArray.length()) {
                        val eachMessageObject = inboxArray.get(i)
                        // Each element is handed over as its JSON text; a null result leaves trid
                        // empty, so that message is skipped below.
                        val pnData = NotificationDataParser().parse(eachMessageObject.toString(), 3)
                        val message = InboxMessage()

                        // Store the entire JSON of the message
                        message.payload = eachMessageObject.toString()
                        message.status = pnData?.mStatus ?: ""
                        message.trid = pnData?.mTrid ?: ""
                        message.publishedDate = DateUtils.parseDate(pnData?.mPublishedTimeStamp)

                        // Only messages with a transaction id are kept
                        if (message.trid.isNotEmpty()) {
                            messages.add(message)
                        }
                    }
                    // Assigned only after the whole loop finishes, so an exception on any element
                    // leaves inboxMessages untouched; an empty "inbox" array never reaches here
                    // either.
                    response.inboxMessages = messages
                }
            } catch (exp: Exception) {
                SMTLogger.printStackTrace(exp)
                SMTLogger.e(logTag, exp.message.toString())
            }
        } catch (exp: Exception) {
            SMTLogger.printStackTrace(exp)
            SMTLogger.e(logTag, exp.message.toString())
        }
        return response
    }
}
