package com.pritanor.android.notification;

/** The kinds of push, by the "type" value of the payload. */
public enum NotificationType {
    SIMPLE("simple"), BIG_IMAGE("image"), CAROUSEL_PORTRAIT("carousel_portrait"),
    CAROUSEL_LANDSCAPE("carousel_landscape"), AUDIO("audio"), GIF("gif");

    private final String type;

    NotificationType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
