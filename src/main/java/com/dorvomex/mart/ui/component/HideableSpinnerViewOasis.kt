package com.dorvomex.mart.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Misc.CategoryModel
import com.dorvomex.mart.ui.Partials.adapter.SpinnerCategoryModelAdapter

/**
 * Titled spinner of CategoryModel items (the Title attribute, also its first row, which the
 * spinner selects on its own and which reports nothing) that stays collapsed until it has
 * something to show: expandLoading shows it loading, addData fills and opens it, removeData
 * empties and collapses it. Each step is reported to the HidableSpinnerviewCallback.
 */
class HideableSpinnerViewOasis(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface HidableSpinnerviewCallback {
        fun onExpand()
        fun onHide()
        fun onDropdownOpen()
        fun onDataLoaded(view: Spinner, adapter: SpinnerCategoryModelAdapter)
        fun onItemSelected(view: Spinner, position: Int, adapter: SpinnerCategoryModelAdapter)
    }

    private val tvTitle: TextView
    private val spinner: Spinner
    private val progress: ProgressBar
    private var adapter: SpinnerCategoryModelAdapter? = null
    private var callback: HidableSpinnerviewCallback? = null

    /** Row id (the item's id) of the selected item. */
    val selectedItemId: Long
        get() = spinner.selectedItemId

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.cw_hideable_spinner, this, true)
        tvTitle = findViewById(R.id.hsvTitle)
        spinner = findViewById(R.id.hsvSpinner)
        progress = findViewById(R.id.hsvLoading)
        val a = context.obtainStyledAttributes(attrs, R.styleable.HideableSpinnerViewOasis)
        try {
            tvTitle.text = a.getString(R.styleable.HideableSpinnerViewOasis_Title)
        } finally {
            a.recycle()
        }
        visibility = View.GONE
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val current = adapter ?: return
                // The title row that the spinner selects on its own is no choice.
                if (position == 0) return current.deVirgin()
                callback?.onItemSelected(spinner, position, current)
                current.deVirgin()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnCallback(callback: HidableSpinnerviewCallback) {
        this.callback = callback
        spinner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) callback.onDropdownOpen()
            false
        }
    }

    /** Opens the view with the loading sign in place of the spinner. */
    fun expandLoading() {
        visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        spinner.visibility = View.GONE
        callback?.onExpand()
    }

    /** Shows these items under a title row (replacing earlier ones) and reports them loaded. */
    fun addData(items: List<CategoryModel>) {
        val title = CategoryModel().apply { id = -1; name = tvTitle.text.toString() }
        val newAdapter = SpinnerCategoryModelAdapter(context, (listOf(title) + items).toMutableList())
        adapter = newAdapter
        spinner.adapter = newAdapter
        progress.visibility = View.GONE
        spinner.visibility = View.VISIBLE
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            callback?.onExpand()
        }
        callback?.onDataLoaded(spinner, newAdapter)
    }

    /** Drops the items and collapses the view. */
    fun removeData() {
        adapter = null
        spinner.adapter = null
        progress.visibility = View.GONE
        if (visibility != View.GONE) {
            visibility = View.GONE
            callback?.onHide()
        }
    }
}
