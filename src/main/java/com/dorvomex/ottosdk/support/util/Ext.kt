/*
 * Gathers independent extension helpers for views, text input, Gson parsing and number display;
 * none keep state, and each acts only on its receiver and arguments.
 */
package com.dorvomex.ottosdk.support.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Scales by system display density and truncates, so 10 at density 2.75 gives 27, not 28.
 */
fun Int.px(): Int {
    return (Resources.getSystem().displayMetrics.density * this).toInt()
}

/**
 * The anonymous TypeToken subclass keeps the full generic type, so a List<Foo> target keeps its
 * element type.
 */
inline fun<reified T> Gson.fromJson(json: String) = this.fromJson<T>(json, object: TypeToken<T>() {}.type)

/**
 * Each call adds another listener, so calling it twice on one field runs both callbacks on every
 * change.
 */
fun EditText.onChange(cb: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher{
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence is passed on as the text "null".
            cb(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
    })
}

fun TextView.onChange(cb: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher{
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            cb(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
    })
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun TextView.setColor(resColor: Int) {
    // Context.getColor exists only from API 23; older devices fall back to Resources.getColor.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.setTextColor(this.context.getColor(resColor))
    } else {
        this.setTextColor(this.context.resources.getColor(resColor))
    }
}

fun String.showToast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}

fun Any?.notNull(f: () -> Unit) {
    if (this != null) f()
}

fun String.convertToOttoPointFormat(): String{
    var locale = Locale("id", "ID") // Indonesian
    var symbols = DecimalFormatSymbols(locale)

    val formatter = DecimalFormat("#,###", symbols)

    return formatter.format(this.toDouble())
}
