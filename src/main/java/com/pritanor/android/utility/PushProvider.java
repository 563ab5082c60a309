package com.pritanor.android.utility;

/** The gateway a push token or notification came through. */
public enum PushProvider {
    FCM("fcm"), PUSH_AMP("pushamp"), XIAOMI("xiaomi");

    private final String value;

    PushProvider(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
