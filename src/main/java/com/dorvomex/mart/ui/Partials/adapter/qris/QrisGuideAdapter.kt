/*
 * Renders QRIS guide entries as collapsible rows, each with a title, an arrow and a WebView
 * holding the entry's HTML info. onBindViewHolder resets each row to the collapsed state, loads
 * the HTML and installs a click listener. The listener toggles the WebView and turns the arrow
 * between 90 and 270 degrees. The WebView's visibility is the only record of whether a row is
 * open.
 */
package com.dorvomex.mart.ui.Partials.adapter.qris

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.mart.R
import com.dorvomex.mart.model.APIModel.Response.qris.QrisMenuResponse
import com.dorvomex.mart.support.util.gone
import com.dorvomex.mart.support.util.visible

class QrisGuideAdapter(private val mContext: Context, var mDataset: List<QrisMenuResponse.Content>):RecyclerView.Adapter<QrisGuideAdapter.ViewHolder>() {

    lateinit var itemSelected: (url: String, position: Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrisGuideAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_qris_guide, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: QrisGuideAdapter.ViewHolder, position: Int) {
        val item = mDataset[position]
        // Every bind starts collapsed because holders are recycled. An expanded state is not
        // carried over to a new item and is lost when a row is rebound.
        holder.v.findViewById<TextView>(R.id.tvDetail).gone()
        holder.v.findViewById<WebView>(R.id.webView).gone()
        holder.v.findViewById<WebView>(R.id.webView).isVerticalScrollBarEnabled = false
        holder.v.findViewById<WebView>(R.id.webView).isHorizontalScrollBarEnabled = false

        // The last row hides its divider, for example position 3 of 4 items. Other rows set it
        // visible explicitly, so a recycled view does not keep a hidden divider.
        if (position == (mDataset.size -1)){
            holder.v.findViewById<View>(R.id.line).gone()
        } else {
            holder.v.findViewById<View>(R.id.line).visible()
        }

        holder.v.findViewById<ImageView>(R.id.ivArrow).rotation = 90f
        holder.v.findViewById<TextView>(R.id.tvTitle).text = item.title

        // The overload with FROM_HTML_MODE_LEGACY exists only from API 24. Older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.v.findViewById<TextView>(R.id.tvDetail).text = Html.fromHtml(item.info, Html.FROM_HTML_MODE_LEGACY)
        } else {
            holder.v.findViewById<TextView>(R.id.tvDetail).text = Html.fromHtml(item.info)
        }

        holder.v.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, item.info.toString(), "text/html", "utf-8", null)

        holder.v.findViewById<LinearLayout>(R.id.itemLayout).setOnClickListener {
            // A visible WebView means the row is open, so the tap closes it and points the arrow
            // back to 90 degrees. Otherwise the tap opens it and turns the arrow to 270.
            if (holder.v.findViewById<WebView>(R.id.webView).visibility == View.VISIBLE){
                //close
                holder.v.findViewById<TextView>(R.id.tvDetail).gone()
                holder.v.findViewById<WebView>(R.id.webView).gone()
                holder.v.findViewById<ImageView>(R.id.ivArrow).rotation = 90f
            } else {
                //open
                holder.v.findViewById<TextView>(R.id.tvDetail).gone()
                holder.v.findViewById<WebView>(R.id.webView).visible()
                holder.v.findViewById<ImageView>(R.id.ivArrow).rotation = 270f
            }
        }

    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    class ViewHolder(val v: View) : RecyclerView.ViewHolder(v)

}
