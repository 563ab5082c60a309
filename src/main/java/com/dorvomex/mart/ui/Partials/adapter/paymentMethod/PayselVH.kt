/*
 * View holder only; the adapter looks up each child view by id when binding.
 */
package com.dorvomex.mart.ui.Partials.adapter.paymentMethod

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PayselVH(itemView: View) : RecyclerView.ViewHolder(itemView)
