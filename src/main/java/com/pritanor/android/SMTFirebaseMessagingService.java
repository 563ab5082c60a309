package com.pritanor.android;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Base of the app's other FCM services: SMTFbMessagingService hands them every push that is not
 * its own, and every token, sent, error and deleted event.
 */
public class SMTFirebaseMessagingService {
    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
    }

    public void onNewToken(Context context, String token) {
    }

    public void onMessageSent(Context context, String msgId) {
    }

    public void onSendError(Context context, String msgId, Exception exception) {
    }

    public void onDeletedMessages(Context context) {
    }
}
