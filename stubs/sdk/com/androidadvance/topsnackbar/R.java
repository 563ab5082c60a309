package com.androidadvance.topsnackbar;

/**
 * Stand-in for the TopSnackbar library's R: the id of the message text inside the bar.
 */
public final class R {
    public static final class id {
        public static final int snackbar_text = android.R.id.message;
    }
}
