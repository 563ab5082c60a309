/*
 * A ViewHolder with no fields; the adapter looks up the row's TextView on each bind.
 */
package com.dorvomex.mart.ui.activity.prominent

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WeekendWorkVH(itemView: View) : RecyclerView.ViewHolder(itemView)
