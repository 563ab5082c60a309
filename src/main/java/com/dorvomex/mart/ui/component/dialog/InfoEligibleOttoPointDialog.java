package com.dorvomex.mart.ui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvomex.mart.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Notice that the OttoPoint (loyalty) feature is not open to this merchant: a title (hidden when
 * empty), a description, a back area that closes it and an OK button that closes it and runs the
 * caller's action.
 */
public class InfoEligibleOttoPointDialog extends Dialog {

    TextView tvTitle;
    TextView tvDesc;

    private final String title;
    private final String desc;
    private final Function0<Unit> action;

    public InfoEligibleOttoPointDialog(@NonNull Context context, String title, String desc, Function0<Unit> action) {
        super(context);
        this.title = title;
        this.desc = desc;
        this.action = action;
    }

    /**
     * Builds and shows the notice; nothing is shown without a context.
     */
    public static InfoEligibleOttoPointDialog showDialog(Context context, String title, String desc, Function0<Unit> action) {
        if (context == null)
            return null;
        InfoEligibleOttoPointDialog dialog = new InfoEligibleOttoPointDialog(context, title, desc, action);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info_eligible_ottopoint);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        findViewById(R.id.view_back).setOnClickListener(v -> closeDialog());
        findViewById(R.id.btn_ok).setOnClickListener(v -> actionSubmit());

        tvTitle.setText(title);
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        tvDesc.setText(desc);
    }

    void closeDialog() {
        dismiss();
    }

    void actionSubmit() {
        dismiss();
        if (action != null)
            action.invoke();
    }
}
