/*
 * Holds at most one loading dialog in a static field that every caller shares; making a new one
 * closes the old one first.
 */
package app.zenroro.com.codebase.component;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showProgressDialog makes it (callers show it), and
 * dismissProgressDialog closes it.
 */
public class ProgressDialogComponent {
    private static Dialog dialog;

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        // Closing the previous dialog first keeps two loading dialogs from stacking.
        dismissProgressDialog(null);
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        dialog = progress;
        return progress;
    }

    public static void dismissProgressDialog(Activity activity) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Cleared even when the dialog was not showing, so a repeated dismiss does nothing.
        dialog = null;
    }
}
