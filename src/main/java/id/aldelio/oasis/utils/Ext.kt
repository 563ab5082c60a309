package id.aldelio.oasis.utils

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorvomex.mart.support.util.gone as martGone
import com.dorvomex.mart.support.util.onChange as martOnChange
import com.dorvomex.mart.support.util.setColor as martSetColor
import com.dorvomex.mart.support.util.visible as martVisible

/**
 * View and text helpers of the wholesale (oasis) screens; they do what the app's own helpers in
 * com.dorvomex.mart.support.util do.
 */
fun View.gone() = martGone()

fun View.visible() = martVisible()

/**
 * Calls cb with the field's text after each change.
 */
fun EditText.onChange(cb: (String) -> Unit) = martOnChange(cb)

/**
 * Sets the text colour from a colour resource.
 */
fun TextView.setColor(resColor: Int) = martSetColor(resColor)
