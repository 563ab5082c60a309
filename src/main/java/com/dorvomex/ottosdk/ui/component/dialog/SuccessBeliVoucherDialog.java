package com.dorvomex.ottosdk.ui.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.ui.actionView.ActionDialogTwo;

/**
 * Tells the member that the voucher went through: "Lihat Voucher" submits, closing dismisses.
 * Without text, only the title shows.
 */
public class SuccessBeliVoucherDialog extends BaseBottomDialog {
    Button btnLihatVoucher;
    TextView tvDesc;
    private final boolean notText;
    private final ActionDialogTwo callback;

    private SuccessBeliVoucherDialog(Context context, boolean notText, ActionDialogTwo callback) {
        super(context, R.style.CustomDialog_Clear_FromBottom);
        this.notText = notText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_beli_voucher_sdk);
        btnLihatVoucher = findViewById(R.id.btn_lihat_voucher);
        tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setVisibility(notText ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_back).setOnClickListener(view -> closeDialog());
        btnLihatVoucher.setOnClickListener(view -> {
            dismiss();
            callback.submitAction(null);
        });
    }

    public void closeDialog() {
        dismiss();
        callback.dismisDialog();
    }

    public static void showDialogNotText(Context context, boolean notText, ActionDialogTwo callback) {
        new SuccessBeliVoucherDialog(context, notText, callback).show();
    }
}
