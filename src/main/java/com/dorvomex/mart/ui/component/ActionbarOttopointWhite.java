package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvomex.mart.R;

/**
 * Action bar of the OttoPoint (loyalty) screens: a left action (back) and the Title attribute,
 * dark on white. The Transparent variants change only the colours.
 */
public class ActionbarOttopointWhite extends LinearLayout {

    protected final TextView actionMenuLeft;
    protected final TextView actionTitle;

    public ActionbarOttopointWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_actionbar_ottopoint, this, true);
        actionMenuLeft = findViewById(R.id.actionMenuLeft);
        actionTitle = findViewById(R.id.actionTitle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionbarOttopoint);
        try {
            actionTitle.setText(a.getString(R.styleable.ActionbarOttopoint_Title));
        } finally {
            a.recycle();
        }
        setColors(Color.WHITE, 0xFF212121);
    }

    protected void setColors(int background, int foreground) {
        setBackgroundColor(background);
        actionMenuLeft.setTextColor(foreground);
        actionTitle.setTextColor(foreground);
    }

    /** Runs when the left action (back) is tapped. */
    public void setActionMenuLeft(OnClickListener listener) {
        actionMenuLeft.setOnClickListener(listener);
    }
}
