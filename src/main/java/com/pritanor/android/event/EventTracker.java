/*
 * Writes push and inbox events to the log through one shared instance, and for inbox events also
 * stores the resulting status in DataStore. The several click and received methods all end in the
 * same log call. getInstance() must have run before recordInboxEvent, since that method uses the
 * context set by the last getInstance call.
 */
package com.pritanor.android.event;

import android.content.Context;

import com.pritanor.android.database.DataStore;
import com.pritanor.android.logger.SMTLogger;
import com.pritanor.android.notification.models.SMTNotificationData;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Records the push and inbox events (received, clicked, dismissed, inbox states). The vendor's
 * analytics server that would collect them is not rebuilt: each event goes to the log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static EventTracker instance;
    private Context context;

    private EventTracker() {
    }

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) instance = new EventTracker();
        // Every call replaces the stored context with the application context of the one given, so
        // the latest caller's context is the one DataStore later receives.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void trackNotificationClicked(String trid, String pnMeta, String deeplink, int source,
                                         HashMap<String, String> attributes, int isScheduled) {
        // attributes is printed through its toString, and pnMeta is not logged.
        SMTLogger.i(TAG, "clicked " + trid + " " + deeplink + " source " + source + " scheduled " + isScheduled + " " + attributes);
    }

    public void trackNotificationClick(String trid, String pnMeta, String deeplink, int source,
                                       HashMap<String, String> attributes, int isScheduled) {
        trackNotificationClicked(trid, pnMeta, deeplink, source, attributes, isScheduled);
    }

    public void recordNotificationClick(String trid, String pnMeta, String deeplink, int source,
                                        HashMap<String, String> attributes, int isScheduled) {
        trackNotificationClicked(trid, pnMeta, deeplink, source, attributes, isScheduled);
    }

    public void trackPushClick(String trid, String pnMeta, String deeplink, int source,
                               HashMap<String, String> attributes, int isScheduled) {
        trackNotificationClicked(trid, pnMeta, deeplink, source, attributes, isScheduled);
    }

    public void trackNotificationDismissed(String trid, String pnMeta, int source, int isScheduled) {
        SMTLogger.i(TAG, "dismissed " + trid + " source " + source + " scheduled " + isScheduled);
    }

    public void trackNotificationReceived(String trid, String payload, int sourceType, SMTNotificationData data) {
        // payload and data are accepted but not logged.
        SMTLogger.i(TAG, "received " + trid + " source " + sourceType);
    }

    public void trackNotification(String trid, String payload, int sourceType, SMTNotificationData data) {
        trackNotificationReceived(trid, payload, sourceType, data);
    }

    /** A numbered event of the given kind, as the event catalogue names it. */
    public void trackEvent(int event, String eventName, String payload, String kind) {
        // A null payload adds nothing to the line, rather than the text null.
        SMTLogger.i(TAG, "event " + event + " " + eventName + " " + kind + (payload == null ? "" : " " + payload));
    }

    /** An inbox event: 1 delivered, 2 viewed, 3 clicked, 4 dismissed; the message keeps it as its status. */
    public void recordInboxEvent(String trid, String deeplink, int eventId) {
        SMTLogger.i(TAG, "inbox event " + eventId + " " + trid + (deeplink == null ? "" : " " + deeplink));
        // The array is indexed by eventId, so only 0 to 4 are accepted and any other value throws
        // ArrayIndexOutOfBoundsException; eventId 3 (clicked) stores status 2, and eventId 1
        // (delivered) stores 4.
        int[] statusOfEvent = {0, 4, 1, 2, 3};
        DataStore.getInstance(new WeakReference<>(context)).updateInboxMessageStatus(trid, statusOfEvent[eventId]);
    }
}
