/*
 * Glide target that passes a loaded bitmap to SquareImageByWidth.setRoundImage with the configured
 * roundValue, and shows the placeHolder resource when the bitmap is null. Any other ImageView gets
 * the default bitmap handling.
 */
package com.dorvomex.mart.ui.component

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

class CustomGlideTarget(view: ImageView, private val roundValue: Int, private val placeHolder: Int) : BitmapImageViewTarget(view) {

    override fun setResource(resource: Bitmap?) {
        if (view is SquareImageByWidth) {
            if (resource != null)
                (view as SquareImageByWidth).setRoundImage(resource, this.roundValue)
            else
                view.setImageResource(this.placeHolder)
        } else super.setResource(resource)
    }

}
