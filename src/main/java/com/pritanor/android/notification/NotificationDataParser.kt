/*
 * Turns one push payload string into an SMTNotificationData. parse reads the JSON and unwraps the
 * object under NotificationActionHelper.PAYLOAD_KEY when there is one. It then copies each field
 * with its default and builds the carousel and button lists and the two maps. Any exception on the
 * way is logged and gives null, so callers such as NotificationDisplayer.show stop at a null
 * result. parseNotification is the same call under another name.
 */
package com.pritanor.android.notification

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.models.SMTActionButtonData
import com.pritanor.android.notification.models.SMTCarouselItemData
import com.pritanor.android.notification.models.SMTNotificationData
import org.json.JSONObject

/**
 * Reads a push payload, the "smtPayload" object of a push or a stored or fetched payload itself:
 * trid, title, message, subtitle, deeplink, mediaUrl, type, publishedDate, pnMeta, collapse, ttl,
 * scheduledDate, status, sound, soundFile, channelId, sticky, carousel (imgTitle, imgMsg, imgUrl,
 * imgDeeplink), actionButton (actionName, actionDeeplink), customPayload, smtAttributePayload.
 * Null when the payload can't be read.
 */
class NotificationDataParser {
    fun parse(payload: String, source: Int): SMTNotificationData? = try {
        val root = JSONObject(payload)
        // A wrapped payload, {PAYLOAD_KEY: {...}}, and a bare one read the same way; mPayload
        // still keeps the whole original string.
        val json = root.optJSONObject(NotificationActionHelper.PAYLOAD_KEY) ?: root
        SMTNotificationData().apply {
            mPayload = payload
            mSource = source
            mSourceType = source
            mTrid = json.optString("trid")
            mTitle = json.optString("title")
            mMessage = json.optString("message")
            mSubtitle = json.optString("subtitle")
            mDeepLinkPath = json.optString("deeplink")
            mMediaUrl = json.optString("mediaUrl")
            // A payload without "type" renders as a plain push.
            mNotificationType = json.optString("type", NotificationType.SIMPLE.type)
            // With a null fallback these fields stay null when the key is absent, while keys read
            // with plain optString become empty strings.
            mPublishedTimeStamp = json.optString("publishedDate", null)
            mPNMeta = json.optString("pnMeta")
            mCollapse = json.optString("collapse")
            mTtl = json.optString("ttl", null)
            mScheduledDate = json.optString("scheduledDate", null)
            // 1 when the payload brought a non-empty scheduledDate, else 0;
            // NotificationDisplayer.show can raise it to 1 for a scheduled source.
            mIsScheduledPN = if (mScheduledDate.isNullOrEmpty()) 0 else 1
            mStatus = json.optString("status")
            // Sound is on unless the payload says false, while sticky below is off unless it says
            // true.
            mSound = json.optBoolean("sound", true)
            mSoundFile = json.optString("soundFile", null)
            mChannelId = json.optString("channelId", null)
            mStickyEnabled = json.optBoolean("sticky")
            // A missing array leaves the list null, not empty. An element that isn't an object
            // makes getJSONObject throw, and then the whole parse returns null.
            mCarouselList = json.optJSONArray("carousel")?.let { items ->
                ArrayList((0 until items.length()).map { i ->
                    val item = items.getJSONObject(i)
                    SMTCarouselItemData().apply {
                        imgTitle = item.optString("imgTitle")
                        imgMsg = item.optString("imgMsg")
                        imgUrl = item.optString("imgUrl")
                        imgDeeplink = item.optString("imgDeeplink")
                    }
                })
            }
            mActionButtonList = json.optJSONArray("actionButton")?.let { buttons ->
                ArrayList((0 until buttons.length()).map { i ->
                    val button = buttons.getJSONObject(i)
                    SMTActionButtonData().apply {
                        actionName = button.optString("actionName")
                        actionDeeplink = button.optString("actionDeeplink")
                    }
                })
            }
            // Values are kept as org.json gives them, so nested objects and arrays stay JSONObject
            // and JSONArray; the attribute map below stores each value in its string form.
            mCustomPayload = json.optJSONObject("customPayload")?.let { custom ->
                HashMap<String, Any>().also { map -> custom.keys().forEach { map[it] = custom.get(it) } }
            }
            mSmtAttributePayload = json.optJSONObject("smtAttributePayload")?.let { attributes ->
                HashMap<String, String>().also { map -> attributes.keys().forEach { map[it] = attributes.optString(it) } }
            }
        }
    } catch (e: Exception) {
        SMTLogger.printStackTrace(e)
        null
    }

    fun parseNotification(payload: String, source: Int) = parse(payload, source)
}
