/*
 * Shows a bottom-sheet dialog that confirms a voucher was used. Its back view and close button
 * both just dismiss it. The callback is not tied to a click: it fires from onDetachedFromWindow,
 * so it runs once the dialog's window is removed, whatever closed it.
 */
package com.dorvomex.ottosdk.ui.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.ui.actionView.ActionDialog;

public class SuccessUseVoucherDialog extends BaseBottomDialog {

    /**
     * Read without a null check when the window detaches, so showDialog needs a non-null callback.
     */
    private ActionDialog callback;
    private String TAG = "SuccessUseVoucherDialog";

    private SuccessUseVoucherDialog(Context context, int theme, ActionDialog callback) {
        super(context, theme);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_success_voucher_sdk);
        ButterKnife.bind(this);
        View view_back = findViewById(R.id.view_back);
        Button btn_tutup = findViewById(R.id.btn_tutup);

        view_back.setOnClickListener(view -> closeDialog());
        btn_tutup.setOnClickListener(view -> closeDialog());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passes null instead of a Bundle, so the callback's submitAction must not read its
        // argument.
        callback.submitAction(null);
    }

    public void closeDialog() {
        dismiss();
    }

    public static void showDialog(Context c, ActionDialog callback) {
        // Unlike the other show helpers, this one has no try/catch, so exceptions from creating or
        // showing the dialog reach the caller.
        new SuccessUseVoucherDialog(c, R.style.CustomDialog_Clear_FromBottom, callback).show();
    }
}
