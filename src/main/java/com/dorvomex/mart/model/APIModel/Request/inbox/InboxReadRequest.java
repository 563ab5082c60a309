/*
 * Mutable bean carrying a single integer notification id, which defaults to 0 until set.
 */
package com.dorvomex.mart.model.APIModel.Request.inbox;

public class InboxReadRequest {
    private int notification_id;

    public int getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }
}
