package com.dorvomex.mart.ui.fragment.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * One page of the KUM onboarding banner: shows the drawable given as "banner_image"; a tap opens
 * "banner_url" when one is given.
 */
class BannerKUMFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        val imageRes = arguments?.getInt("banner_image") ?: 0
        if (imageRes != 0) image.setImageResource(imageRes)
        val url = arguments?.getString("banner_url")
        if (!url.isNullOrEmpty()) {
            image.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
        return image
    }
}
