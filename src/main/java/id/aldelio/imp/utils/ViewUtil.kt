package id.aldelio.imp.utils

import android.content.Context
import android.view.View

/**
 * The plain forms of the helpers in Ext.kt.
 */
fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

fun invisible(view: View) = view.invisible()

fun showToast(message: String, context: Context?) = message.showToast(context)
