/*
 * Plain-function forms of the view, toast and dp extensions in Ext.kt; each one only forwards to
 * its extension.
 */
package com.dorvomex.mart.support.util

import android.content.Context
import android.view.View

fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

fun invisible(view: View) = view.invisible()

fun showToast(message: String, context: Context?) = message.showToast(context)

fun px(dp: Int) = dp.px()
