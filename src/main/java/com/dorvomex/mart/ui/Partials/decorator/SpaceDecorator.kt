package com.dorvomex.mart.ui.Partials.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item spacing for a linear list, in pixels: space between items along the orientation
 * (LinearLayoutManager.VERTICAL or HORIZONTAL), before the first item, after the last item, and
 * on both sides across the list.
 */
class SpaceDecorator(
    private val space: Int,
    private val orientation: Int,
    private val firstSpace: Int,
    private val lastSpace: Int,
    private val sideSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val before = if (position == 0) firstSpace else space
        val after = if (position == count - 1) lastSpace else 0
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(sideSpace, before, sideSpace, after)
        } else {
            outRect.set(before, sideSpace, after, sideSpace)
        }
    }
}
