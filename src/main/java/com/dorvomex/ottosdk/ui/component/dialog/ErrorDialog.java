package com.dorvomex.ottosdk.ui.component.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * The OttoPoint error dialog: a title (the error code) and the server's message, closed with
 * "Tutup". isHideToolbar and isHideCloseBtn are taken as the app's ErrorDialog takes them; the close
 * button is always shown.
 */
public class ErrorDialog {
    private final AlertDialog dialog;
    private final FragmentActivity activity;

    public ErrorDialog(Context context, FragmentActivity activity, boolean isHideToolbar, boolean isHideCloseBtn,
                       String title, String message) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Tutup", (d, which) -> d.dismiss())
                .create();
    }

    /**
     * Shows the dialog unless its screen is already closing.
     */
    public void show() {
        if (activity != null && (activity.isFinishing() || activity.isDestroyed()))
            return;
        dialog.show();
    }
}
