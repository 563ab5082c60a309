package com.pritanor.android.inbox.utility

/** Hears that the row at a position was swiped away. */
interface SwipeActionListener {
    fun onItemSwiped(position: Int)
}
