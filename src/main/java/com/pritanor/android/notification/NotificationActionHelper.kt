package com.pritanor.android.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.pritanor.android.frequencycap.PushTokenKeys
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.utility.NotificationUtils
import com.pritanor.android.utility.PushProvider
import org.json.JSONObject

/** Push tokens, the test for the library's own pushes, and the action intents of notifications. */
class NotificationActionHelper private constructor() {
    companion object {
        const val PAYLOAD_KEY = "smtPayload"
        private val instance = NotificationActionHelper()

        fun getInstance() = instance
    }

    /** Keeps the new token of the gateway as current and the one before it as old. */
    fun saveToken(context: Context, token: String, provider: PushProvider) {
        val keys = PushTokenKeys(provider)
        val prefs = context.getSharedPreferences("smt_push_tokens", Context.MODE_PRIVATE)
        prefs.edit()
            .putString(keys.oldTokenPreferenceKeyName, prefs.getString(keys.currentTokenPreferenceKeyName, null))
            .putString(keys.currentTokenPreferenceKeyName, token)
            .apply()
    }

    /** A push of this library carries its payload, with a transaction id, under "smtPayload". */
    fun isSmartechNotification(payload: JSONObject) =
        payload.optJSONObject(PAYLOAD_KEY)?.optString("trid").isNullOrEmpty().not()

    /** A broadcast to SMTPNActionReceiver of the notification's type with key = value. */
    fun buildActionIntent(context: Context, data: SMTNotificationData, key: String, value: Int): PendingIntent {
        val intent = Intent(context, SMTPNActionReceiver::class.java)
            .putExtra("type", data.mNotificationType)
            .putExtra(key, value)
            .putExtra("notificationParcel", data)
        return PendingIntent.getBroadcast(context, NotificationUtils.generateRequestCode(), intent,
            NotificationUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
    }
}
