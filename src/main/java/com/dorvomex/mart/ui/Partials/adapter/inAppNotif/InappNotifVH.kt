package com.dorvomex.mart.ui.Partials.adapter.inAppNotif

import android.view.View

import androidx.recyclerview.widget.RecyclerView

// ViewHolder class
class InappNotifVH(itemView: View) : RecyclerView.ViewHolder(itemView)
