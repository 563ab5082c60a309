/*
 * Holds one row view for InappNotifAdapter, which finds the row's children by id.
 */
package com.dorvomex.binaplug.ui.inappnotif

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InappNotifVH(itemView: View) : RecyclerView.ViewHolder(itemView)
