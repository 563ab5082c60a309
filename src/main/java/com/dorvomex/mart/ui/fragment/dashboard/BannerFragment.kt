package com.dorvomex.mart.ui.fragment.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dorvomex.mart.R

/**
 * One page of an image banner: loads the image address given as "banner_image"; a tap opens
 * "banner_url" when one is given.
 */
class BannerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        Glide.with(this).load(arguments?.getString("banner_image")).placeholder(R.drawable.icon_blank).into(image)
        val url = arguments?.getString("banner_url")
        if (!url.isNullOrEmpty()) {
            image.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
        return image
    }
}
