/*
 * Shows a fixed title above a changeable value. The constructor inflates cw_textview into this
 * vertical layout and reads the Title and Prevalue attributes once. After that, text reads and
 * writes the value view directly, so it returns Prevalue until a caller sets it.
 */
package com.dorvomex.mart.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvomex.mart.R

/**
 * Read-only labelled value: the Title attribute above the value that callers set through text.
 */
class LazyTextview(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tvTitle: TextView
    private val tvValue: TextView

    var text: CharSequence?
        get() = tvValue.text
        set(value) {
            tvValue.text = value
        }

    init {
        orientation = VERTICAL
        // Inflation must come first, because the two lookups below find nothing before it.
        LayoutInflater.from(context).inflate(R.layout.cw_textview, this, true)
        tvTitle = findViewById(R.id.lazyTitle)
        tvValue = findViewById(R.id.lazyValue)
        val a = context.obtainStyledAttributes(attrs, R.styleable.LazyTextview)
        try {
            val title = a.getString(R.styleable.LazyTextview_Title)
            tvTitle.text = title
            // A missing or empty Title hides the title row.
            tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvValue.text = a.getString(R.styleable.LazyTextview_Prevalue)
        } finally {
            a.recycle()
        }
    }
}
