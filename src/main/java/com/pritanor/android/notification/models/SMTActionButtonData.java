package com.pritanor.android.notification.models;

import java.io.Serializable;

/** A button of a notification: its label and the deep link it opens. */
public class SMTActionButtonData implements Serializable {
    public String actionName;
    public String actionDeeplink;
}
