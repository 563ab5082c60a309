/*
 * Shows a cancelable dialog, without a window title, that lists the value of each ListObj and
 * reports the tapped entry through callbacks. The labels are copied into a string array in list
 * order, so a row's position indexes straight back into the list passed in. listView is the only
 * state, and each call to showDialog reassigns it.
 */
package com.dorvomex.mart.ui.activity.pinjaman

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.dorvomex.mart.R

class CustomDialog {

    /**
     * Points to the list view of the most recently shown dialog.
     */
    private lateinit var listView: ListView

    /**
     * Only value is displayed; key travels back to the caller inside the ListObj given to onItem.
     */
    class ListObj {
        var key: String = ""
        var value: String = ""
    }

    class ListObjSelect {
        var key: String = ""
        var value: String = ""
        var selected: Boolean =false
    }

    /**
     * On a row tap, onItem receives the whole ListObj and onLabel its display text, in that order,
     * before the dialog closes. Closing by the icon or by cancelling calls neither callback.
     */
    fun showDialog(title: String, activity: Activity, list: List<ListObj>, onItem:(item:ListObj) -> Unit, onLabel:(label:String) -> Unit) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A back press dismisses the dialog, just like the close icon, without calling either
        // callback.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.custom_dialog)

        val imgClose = dialog.findViewById(R.id.img_close) as ImageView
        val tvTitle = dialog.findViewById(com.dorvomex.mart.R.id.tvTitle) as TextView

        tvTitle.text = title
        listView = dialog.findViewById<ListView>(R.id.list_view)
        // strings[i] holds list[i].value; an empty list gives an empty list view.
        val strings = Array(list.size) { "" }
        for (i in 0 until list.size) {
            strings[i] = list[i].value
        }
        val adapter = ArrayAdapter(
            activity, android.R.layout.simple_list_item_1, strings
        )
        listView.adapter = adapter
        // position indexes both strings and list, because both share the same order.
        listView.setOnItemClickListener { parent, view, position, id ->
            onItem(list[position])
            onLabel(list[position].value)
            dialog.dismiss()
        }

        imgClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }
}
