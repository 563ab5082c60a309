/*
 * Extends LazyEdittext by reading its own LazyEdittextv2 attributes into the parent's hint, type,
 * length, prefilled value, title and font fields, then calling initComponent and inflating the
 * widget from the chosen layout. Afterwards it shows or hides a mandatory marker in that layout
 * and records the choice in isMandatory, which callers read through checkIfMandatory.
 */
package com.dorvomex.mart.ui.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import com.dorvomex.mart.R

class LazyEdittextv2(context: Context, attr: AttributeSet?) : LazyEdittext(context, attr) {
    var isMandatory = false

    /**
     * Function to initialize component handle widget in one time
     * @param context
     * @param attrs
     */
    override fun initialize(context: Context, attrs: AttributeSet?) {
        // Overrides initialize so that setup runs through initializeOveridecode instead of the
        // parent's version.
        initializeOveridecode(context!!, attrs)
    }

    /**
     * function to get custom attribute and initialize component
     * @param context
     * @param attrs
     */
    private fun initializeOveridecode(context: Context, attrs: AttributeSet?) {
        var layout: Int =R.layout.cw_edittext_v2  //default layout
        // Null means the required attribute was not set. In that case the marker keeps whatever
        // visibility the layout gives it.
        var required: Boolean? = null
        val a = context.obtainStyledAttributes(attrs, R.styleable.LazyEdittextv2)
        try {
            // indexCount covers only the attributes actually present, so each has-flag is set only
            // for values given in XML.
            val n = a.indexCount
            for (i in 0 until n) {
                try {
                    val attr = a.getIndex(i)
                    when (attr) {
                        R.styleable.LazyEdittextv2_required -> required = a.getBoolean(attr, false)
                        R.styleable.LazyEdittextv2_Layout -> layout = a.getResourceId(attr, R.layout.cw_edittext_v2)
                        R.styleable.LazyEdittextv2_Hint -> {
                            hint = a.getString(attr)
                            if (hint.contains("@string")) hint = resources.getString(hint.toInt())
                            hasHint = true
                        }
                        R.styleable.LazyEdittextv2_Type -> {
                            inputtype = a.getInt(attr, 0)
                            hasType = true
                        }
                        R.styleable.LazyEdittextv2_MaxLength -> {
                            inputlength = a.getInt(attr, 0)
                            hasMaxLength = true
                        }
                        R.styleable.LazyEdittextv2_MinLength -> {
                            inputMinLength = a.getInt(attr, 0)
                            hasMinLength = true
                        }
                        R.styleable.LazyEdittextv2_Prevalue -> {
                            prevalue = a.getString(attr)
                            if (prevalue.contains("@string")) prevalue = resources.getString(prevalue.toInt())
                            hasPrevalue = true
                        }
                        R.styleable.LazyEdittextv2_Title -> {
                            title = a.getString(attr)
                            if (title.contains("@string")) title = resources.getString(title.toInt())
                            hastitle = true
                        }
                        R.styleable.LazyEdittextv2_CustomFonts -> {
                            hasCustomTypeface = true
                            // The attribute holds a file name under the assets fonts folder, and
                            // the typeface is created right away while the attributes are read.
                            customTypeface = Typeface.createFromAsset(this.context.assets, "fonts/" + a.getString(attr))
                        }
                    }
                } catch (e: Exception) {
                    Log.e("SearchEdittext", e.message!!)
                    // stop reading further attributes after a failure
                    break
                }
            }
        } finally {
            // Recycled in finally so that the TypedArray is released even when an attribute
            // throws.
            a.recycle()
        }
        //Initialize Component
        initComponent()

        //Inflaterclass
        inflaterClass(layout,context)

        // This must follow inflaterClass, because setMandatory and setNotMandatory look up the
        // mandatory view inside the inflated layout.
        required?.let { if (it) setMandatory() else setNotMandatory() }
    }

    /**
     * Requires the current layout to contain a TextView with id mandatory. Marks the field as
     * required and shows that view.
     */
    fun setMandatory() {
        val mandatory: TextView = findViewById(R.id.mandatory)
        mandatory.visibility = View.VISIBLE
        isMandatory = true
    }

    /**
     * Counterpart of setMandatory. It removes the marker from the layout with GONE rather than
     * only hiding it.
     */
    fun setNotMandatory() {
        val mandatory: TextView = findViewById(R.id.mandatory)
        mandatory.visibility = View.GONE
        isMandatory = false
    }

    /**
     * Reports the last value set by setMandatory or setNotMandatory, or false if neither has run.
     */
    fun checkIfMandatory(): Boolean {
        return isMandatory
    }

}
