package com.dorvomex.ottosdk.ui.component.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dorvomex.ottosdk.R;

/**
 * Sort choice of the voucher lists: price, period or expiry order. The chosen label is what the
 * lists read back ("terendah", "tertinggi", "terbaru", "terlama", "kadaluarsa ...").
 */
public class OrderListDialog {

    /** Told the chosen option's position and label. */
    public interface OnOrderSelected {
        void onSelected(int position, String order);
    }

    /**
     * Shows the options with the current one checked; type is the list's kind and does not change
     * the options.
     */
    public static void showDialog(Activity activity, int type, String current, OnOrderSelected callback) {
        if (activity == null || activity.isFinishing())
            return;
        String[] options = activity.getResources().getStringArray(R.array.ottopoint_sort_options);
        int checked = -1;
        for (int i = 0; i < options.length; i++)
            if (options[i].equalsIgnoreCase(current))
                checked = i;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.label_urutkan)
                .setSingleChoiceItems(options, checked, (dialog, which) -> {
                    dialog.dismiss();
                    callback.onSelected(which, options[which]);
                })
                .show();
    }
}
