package com.dorvomex.mart.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvomex.mart.R;

/**
 * Labelled text field: a title above an EditText, set up from XML attributes (Title, Hint, Type,
 * MaxLength, MinLength, Prevalue, CustomFonts, Layout). Subclasses override initialize to read
 * their own attributes, then call initComponent and inflaterClass.
 */
public class LazyEdittext extends LinearLayout {

    protected String hint;
    protected boolean hasHint = false;
    protected int inputtype;
    protected boolean hasType = false;
    protected int inputlength;
    protected boolean hasMaxLength = false;
    protected int inputMinLength;
    protected boolean hasMinLength = false;
    protected String prevalue;
    protected boolean hasPrevalue = false;
    protected String title;
    protected boolean hastitle = false;
    protected Typeface customTypeface;
    protected boolean hasCustomTypeface = false;

    protected TextView tvTitle;
    protected EditText component;

    public LazyEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Reads the LazyEdittext attributes, then builds the field.
     */
    protected void initialize(Context context, AttributeSet attrs) {
        int layout = R.layout.cw_edittext;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyEdittext);
        try {
            if (a.hasValue(R.styleable.LazyEdittext_Layout))
                layout = a.getResourceId(R.styleable.LazyEdittext_Layout, layout);
            if (a.hasValue(R.styleable.LazyEdittext_Title)) {
                title = a.getString(R.styleable.LazyEdittext_Title);
                hastitle = true;
            }
            if (a.hasValue(R.styleable.LazyEdittext_Hint)) {
                hint = a.getString(R.styleable.LazyEdittext_Hint);
                hasHint = true;
            }
            if (a.hasValue(R.styleable.LazyEdittext_Type)) {
                inputtype = a.getInt(R.styleable.LazyEdittext_Type, 0);
                hasType = true;
            }
            if (a.hasValue(R.styleable.LazyEdittext_MaxLength)) {
                inputlength = a.getInt(R.styleable.LazyEdittext_MaxLength, 0);
                hasMaxLength = true;
            }
            if (a.hasValue(R.styleable.LazyEdittext_MinLength)) {
                inputMinLength = a.getInt(R.styleable.LazyEdittext_MinLength, 0);
                hasMinLength = true;
            }
            if (a.hasValue(R.styleable.LazyEdittext_Prevalue)) {
                prevalue = a.getString(R.styleable.LazyEdittext_Prevalue);
                hasPrevalue = true;
            }
        } finally {
            a.recycle();
        }
        initComponent();
        inflaterClass(layout, context);
    }

    /**
     * Lays the title and the field out top to bottom.
     */
    protected void initComponent() {
        setOrientation(VERTICAL);
    }

    /**
     * Inflates the layout into this view and applies the attributes read so far. The layout
     * holds R.id.lazyTitle (TextView) and R.id.lazyEdittext (EditText).
     */
    protected void inflaterClass(int layout, Context context) {
        LayoutInflater.from(context).inflate(layout, this, true);
        tvTitle = findViewById(R.id.lazyTitle);
        component = findViewById(R.id.lazyEdittext);
        if (tvTitle != null) {
            tvTitle.setText(hastitle ? title : "");
            tvTitle.setVisibility(hastitle ? View.VISIBLE : View.GONE);
        }
        if (component == null)
            return;
        if (hasHint) component.setHint(hint);
        if (hasType) component.setInputType(inputtype);
        if (hasMaxLength) component.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputlength)});
        if (hasPrevalue) component.setText(prevalue);
        if (hasCustomTypeface) {
            component.setTypeface(customTypeface);
            if (tvTitle != null) tvTitle.setTypeface(customTypeface);
        }
    }

    /** The EditText of the field. */
    public View getComponent() {
        return component;
    }

    /** The field's text, "" when there is no field. */
    public String getTextContent() {
        return component == null ? "" : component.getText().toString();
    }

    public void setContentText(String text) {
        if (component != null) component.setText(text);
    }
}
