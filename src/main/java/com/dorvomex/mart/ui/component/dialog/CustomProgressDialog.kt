/*
 * Builds and shows a modal loading dialog from an inflated layout with a spinning circle, an
 * optional title and an optional subtitle. The two shorter show overloads pass null for the
 * missing texts and end in the three-argument version. That version stores the new dialog in a
 * shared field before returning it, so callers can dismiss it through either the return value or
 * the field.
 */
package com.dorvomex.mart.ui.component.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.style.Circle
import com.dorvomex.mart.R
import com.dorvomex.mart.support.util.gone

class CustomProgressDialog {

    /**
     * Replaced on every show call; reading it before the first show throws, because it is
     * lateinit.
     */
    lateinit var dialog: CustomDialog

    fun show(context: Context): Dialog? {
        return show(context, null)
    }


    fun show(context: Context, title: CharSequence?): Dialog? {
        return show(context, title, null)
    }


       fun show(context: Context, title: CharSequence?, subtitle: CharSequence?): Dialog? {

        // The context must be an Activity, or this cast throws ClassCastException.
        val inflater = (context as Activity).layoutInflater
           @SuppressLint("InflateParams") val v = inflater.inflate(R.layout.progress_dialog_view, null)

           // A null title leaves whatever text the layout defines, while a null subtitle hides its
           // view.
           if (title != null)
               v.findViewById<TextView>(R.id.cp_title).text = title

           if (subtitle != null)
               v.findViewById<TextView>(R.id.cp_subtitle).text = subtitle
        else
           v.findViewById<TextView>(R.id.cp_subtitle).gone()

        val spinKit = v.findViewById<SpinKitView>(R.id.spin_kit)
        spinKit.indeterminateDrawable = Circle()

        dialog = CustomDialog(context)
        dialog.setContentView(v)
        dialog.show()

        return dialog
    }


    private fun setColorFilter(drawable: Drawable, color: Int) {
        if (Build.VERSION.SDK_INT >= 29)
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        else
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }


    class CustomDialog(context: Context) : Dialog(context, R.style.CustomDialogTheme)
}
