package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvomex.mart.R;

/**
 * Section header of the OttoPoint pages: the Title attribute on the left and a "Lihat Semua"
 * (see all) button, R.id.btnAll, on the right.
 */
public class ViewTitleWithButtonAll extends LinearLayout {

    public ViewTitleWithButtonAll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_title_with_button_all, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewTitleWithButtonAll);
        try {
            ((TextView) findViewById(R.id.tvSectionTitle)).setText(a.getString(R.styleable.ViewTitleWithButtonAll_Title));
        } finally {
            a.recycle();
        }
    }
}
