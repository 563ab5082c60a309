/*
 * Shows a plain dialog that confirms a coupon exchange. The description is built from two string
 * resources and the harga value, and the back button only dismisses the dialog.
 */
package com.dorvomex.ottosdk.ui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;

public class SuccesTukarKuponDialog extends Dialog {
    TextView tvDesc;
    Button btnBack;
    private String harga;

    public SuccesTukarKuponDialog(Context context, String harga) {
        super(context);
        this.harga = harga;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_tukar_kupon_sdk);
        ButterKnife.bind(this);

        tvDesc = findViewById(R.id.tv_desc);
        btnBack = findViewById(R.id.btn_back);

        tvDesc.setText(buildTextSuccess());

        btnBack.setOnClickListener(view -> dismiss());
    }

    private String buildTextSuccess() {
        String text = getContext().getString(R.string.text_success_kupon_1);
        // Result is the first string, a newline, the second string, a space and then harga; a null
        // harga is appended as the text "null".
        text += "\n" + getContext().getString(R.string.text_success_kupon_2) + " " + harga;
        return text;
    }
}
