package com.dorvomex.mart.support.util

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.PermissionRequest
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun String.showToast(context: Context?) {
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

/**
 * Calls cb with the field's text after each change.
 */
fun TextView.onChange(cb: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            cb(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * dp in pixels at the screen's density, truncated (10 at density 2.625 gives 26).
 */
fun Int.px(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Sets the text colour from a colour resource.
 */
fun TextView.setColor(resColor: Int) {
    setTextColor(ContextCompat.getColor(context, resColor))
}

/**
 * Runs f only when the receiver is not null.
 */
fun Any?.notNull(f: () -> Unit) {
    if (this != null) f()
}

/**
 * Grants a web page only the camera and microphone, and only when the request comes from the
 * page's own scheme and host; any other request is denied.
 */
fun PermissionRequest.grantCaptureTo(pageUrl: String) {
    val pageUri = Uri.parse(pageUrl)
    val allowed = resources.filter {
        it == PermissionRequest.RESOURCE_VIDEO_CAPTURE || it == PermissionRequest.RESOURCE_AUDIO_CAPTURE
    }
    if (pageUri.host != null && origin.host == pageUri.host && origin.scheme == pageUri.scheme && allowed.isNotEmpty()) {
        grant(allowed.toTypedArray())
    } else {
        deny()
    }
}
