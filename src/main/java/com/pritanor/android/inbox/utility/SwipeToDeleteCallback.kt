/*
 * Lets inbox rows be swiped away to the left or right, with no dragging. Each finished swipe
 * reports the row's adapter position to the listener, which decides what removal means. While the
 * row moves, the icon is drawn centred vertically near the edge the swipe uncovers.
 */
package com.pritanor.android.inbox.utility

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** A row swiped to either side is handed to the listener; the icon shows behind it while it moves. */
class SwipeToDeleteCallback(private val listener: SwipeActionListener, private val icon: Drawable) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Returning false turns down every drag, so rows never reorder.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) if the holder has already left the
        // adapter; the listener gets it as it is.
        listener.onItemSwiped(viewHolder.adapterPosition)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val row = viewHolder.itemView
        // Centres the icon vertically: a row at top 100 with height 80 and a 24-pixel icon gives
        // top = 100 + (80 - 24) / 2 = 128.
        val top = row.top + (row.height - icon.intrinsicHeight) / 2
        // A right swipe (dX > 0) puts the icon one icon width in from the left edge; any other dX,
        // including 0, puts it one width in from the right. With left 0, right 1080 and a 48-pixel
        // icon, that is 48 or 984.
        val left = if (dX > 0) row.left + icon.intrinsicWidth else row.right - 2 * icon.intrinsicWidth
        icon.setBounds(left, top, left + icon.intrinsicWidth, top + icon.intrinsicHeight)
        icon.draw(c)
        // The default handling shifts the row by dX after the icon has been drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
