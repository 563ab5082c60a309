package com.dorvomex.mart.ui.fragment.olshop

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The online shop's order list, in process or finished as newInstance is told; its only caller
 * names no more of it, so it shows no rows.
 */
class OrderStatusFragment : Fragment() {

    companion object {
        fun newInstance(isFinished: Boolean): OrderStatusFragment {
            val fragment = OrderStatusFragment()
            fragment.arguments = Bundle().apply { putBoolean("isFinished", isFinished) }
            return fragment
        }
    }
}
