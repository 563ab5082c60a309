package com.dorvomex.mart.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvomex.mart.R;

/**
 * Plain dialog with an optional toolbar (title and close button) above a container that callers
 * fill with setContainerView. The activity that opened it is kept in parent.
 */
public class LazyDialog extends Dialog {

    protected Activity parent;

    private final View rootView;
    private final View toolbarView;
    private final FrameLayout container;

    public LazyDialog(Context context, Activity activity, Boolean isHideToolbar, Boolean isHideCloseBtn) {
        super(context);
        parent = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.cw_lazy_dialog, null);
        toolbarView = rootView.findViewById(R.id.lazyDialogToolbar);
        container = rootView.findViewById(R.id.lazyDialogContainer);
        toolbarView.setVisibility(Boolean.TRUE.equals(isHideToolbar) ? View.GONE : View.VISIBLE);
        View close = rootView.findViewById(R.id.lazyDialogClose);
        close.setVisibility(Boolean.TRUE.equals(isHideCloseBtn) ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        setContentView(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Puts the view in the dialog's body, replacing what was there. */
    public void setContainerView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    /** Padding around the body, in dp. */
    public void setPadding(int dp) {
        int px = Math.round(dp * getContext().getResources().getDisplayMetrics().density);
        container.setPadding(px, px, px, px);
    }

    /** The toolbar; its title is the TextView R.id.title. */
    public View getToolbarView() {
        return toolbarView;
    }

    /** White title and close button, for a dark toolbar background. */
    public void setToolbarDarkmode() {
        ((TextView) toolbarView.findViewById(R.id.title)).setTextColor(Color.WHITE);
        ((TextView) toolbarView.findViewById(R.id.lazyDialogClose)).setTextColor(Color.WHITE);
    }
}
