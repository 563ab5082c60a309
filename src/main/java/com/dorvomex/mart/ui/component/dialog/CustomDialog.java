/*
 * Shows a centered message dialog built on LazyDialog. The constructor stores the message and
 * button label, inflates dialog_error into the container, hides the toolbar title and logo, and
 * fills in the text. Its single button sends the parent back to login.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.activity.register.forgot.ForgotPhoneActivity;
import com.dorvomex.mart.ui.component.LazyDialog;

public class CustomDialog extends LazyDialog {

    //Context
    private Context mContext;

    //UI Content
    private View contentView;
    private TextView tvMessage;
    private ImageView icon;
    private String title, text, button;

    public CustomDialog(Context context, Activity activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String text, String button) {
        super(context, activity, isHideToolbar, isHideCloseBtn);

        mContext = context;
        this.text = text;
        this.title = "";
        // These fields are set before initComponent because it reads button for the label.
        this.button = button;

        initComponent();
        // This must follow initComponent, which assigns tvMessage; if the two calls are swapped,
        // setText runs on a null field.
        initContent();
        setPadding(16);
    }

    private void initComponent() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_error, null);
        setContainerView(contentView);

        // The toolbar is colored and set to dark mode, then hidden a few lines below, so only the
        // inflated content shows.
        getToolbarView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.ocean_blue));
        setToolbarDarkmode();

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        getToolbarView().setVisibility(View.GONE);
        TextView tvTitle = getToolbarView().findViewById(R.id.title);
        tvMessage = contentView.findViewById(com.dorvomex.mart.R.id.tvMessage);
        icon = contentView.findViewById(R.id.logo);
        Button btnOK = contentView.findViewById(com.dorvomex.mart.R.id.btnOK);
        // The logo and title are blanked, leaving the message and the single button as the
        // dialog's visible content.
        icon.setVisibility(View.GONE);
        tvTitle.setText("");

        btnOK.setText(button);

        // parent must be a ForgotPhoneActivity; any other parent makes this cast throw
        // ClassCastException when the button is tapped.
        btnOK.setOnClickListener(v -> {
            ((ForgotPhoneActivity) parent).backToLogin();
        });
    }

    private void initContent() {
        tvMessage.setText(text);
    }
}
