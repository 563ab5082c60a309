package com.dorvomex.ottosdk.support.util;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.ui.actionView.ActionDialogThree;

/**
 * Messages of the OttoPoint screens: short notes as toasts, news as dialogs.
 */
public class MessageHelper {

    public static void userMessage(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells that the feature is not ready yet.
     */
    public static void underConstructionMessage(Context context) {
        if (context == null) return;
        userMessage(context, context.getString(R.string.ottopoint_under_construction));
    }

    /**
     * Tells that the category is coming soon.
     */
    public static void commingSoonKategoriDialog(Context context) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setMessage(R.string.ottopoint_coming_soon_category)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows the message; OK runs submitAction (with no data), closing it otherwise runs
     * closeDialog.
     */
    public static void userMessageDialogvalidate(Context context, String message, ActionDialogThree action) {
        if (context == null) return;
        final boolean[] submitted = {false};
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    submitted[0] = true;
                    if (action != null) action.submitAction(null);
                })
                .setOnDismissListener(dialog -> {
                    if (!submitted[0] && action != null) action.closeDialog();
                })
                .show();
    }
}
