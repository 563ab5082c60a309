package id.aldelio.imp.utils

import android.content.Context
import android.view.View
import android.widget.EditText
import com.dorvomex.mart.support.util.gone as martGone
import com.dorvomex.mart.support.util.invisible as martInvisible
import com.dorvomex.mart.support.util.onChange as martOnChange
import com.dorvomex.mart.support.util.showToast as martShowToast
import com.dorvomex.mart.support.util.visible as martVisible

/**
 * View and text helpers of the wholesale (imp) screens, as extensions; ViewUtil.kt has the plain
 * forms. They do what the app's own helpers in com.dorvomex.mart.support.util do.
 */
fun View.gone() = martGone()

fun View.visible() = martVisible()

fun View.invisible() = martInvisible()

/**
 * Calls cb with the field's text after each change.
 */
fun EditText.onChange(cb: (String) -> Unit) = martOnChange(cb)

fun String.showToast(context: Context?) = martShowToast(context)
