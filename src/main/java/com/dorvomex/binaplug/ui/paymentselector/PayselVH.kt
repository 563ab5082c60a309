/*
 * Holds one row view for PaymentSelectorAdapter, which finds the row's children by id.
 */
package com.dorvomex.binaplug.ui.paymentselector

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PayselVH(itemView: View) : RecyclerView.ViewHolder(itemView)
