package com.dorvomex.ottosdk.ui.component.dialog;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.dorvomex.ottosdk.R;

/**
 * Filter of the voucher lists: the voucher type and a price range in points. The type's position
 * is its id; the first type ("Semua") filters nothing and is passed as an empty name. A maximum
 * above maxLimit (when maxLimit is set) is cut to it, and a range given upside down is swapped.
 */
public class FilterListDialog {

    /** Told the filter chosen: the type's position and name, and the price range. */
    public interface OnFilterSubmit {
        void onSubmit(int position, String filter, int typeId, String typeName, long min, long max);
    }

    public static void showDialog(Activity activity, int selectedTypeId, long min, long max, long maxLimit,
                                  OnFilterSubmit callback) {
        if (activity == null || activity.isFinishing())
            return;
        String[] types = activity.getResources().getStringArray(R.array.ottopoint_voucher_types);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < types.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1);
            button.setText(types[i]);
            group.addView(button);
        }
        group.check(Math.max(0, Math.min(selectedTypeId, types.length - 1)) + 1);
        EditText edtMinimum = number(activity, R.string.label_harga_minimum, min);
        EditText edtMaximum = number(activity, R.string.label_harga_maksimum, max);
        content.addView(group);
        content.addView(edtMinimum);
        content.addView(edtMaximum);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.label_filter)
                .setView(content)
                .setPositiveButton(R.string.label_terapkan, (dialog, which) -> {
                    int typeId = group.getCheckedRadioButtonId() - 1;
                    long[] range = range(read(edtMinimum), read(edtMaximum), maxLimit);
                    callback.onSubmit(typeId, types[typeId], typeId, typeId == 0 ? "" : types[typeId], range[0], range[1]);
                })
                .show();
    }

    /**
     * The range to filter by: negatives count as 0, a maximum above the limit (when the limit is
     * above 0) is cut to it, and min and max are swapped when given upside down.
     */
    static long[] range(long min, long max, long maxLimit) {
        min = Math.max(0, min);
        max = Math.max(0, max);
        if (maxLimit > 0 && max > maxLimit)
            max = maxLimit;
        if (max > 0 && min > max)
            return new long[]{max, min};
        return new long[]{min, max};
    }

    private static EditText number(Activity activity, int hint, long value) {
        EditText edit = new EditText(activity);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setHint(hint);
        if (value > 0)
            edit.setText(String.valueOf(value));
        return edit;
    }

    private static long read(EditText edit) {
        try {
            return Long.parseLong(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
