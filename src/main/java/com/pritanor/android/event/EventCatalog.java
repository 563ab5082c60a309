/*
 * Turns an event number into its name: 84 and 85 have fixed names, and any other number n becomes
 * "EVENT_n", so 12 gives "EVENT_12".
 */
package com.pritanor.android.event;

/** The names of the library's numbered events. */
public final class EventCatalog {
    private EventCatalog() {
    }

    public static String getEventName(int event) {
        switch (event) {
            case 84:
                return "SYSTEM_PUSH_NOTIFICATION_PERMISSION_ACCEPTED";
            case 85:
                return "SYSTEM_PUSH_NOTIFICATION_PERMISSION_DENIED";
            default:
                return "EVENT_" + event;
        }
    }
}
