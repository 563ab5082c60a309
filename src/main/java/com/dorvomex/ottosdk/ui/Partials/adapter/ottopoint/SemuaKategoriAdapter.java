/*
 * Shows reward catalog categories as a list of icon-and-label cells. Each bind splits two known
 * long labels onto two lines and loads the icon either from a drawable resource id or through
 * Picasso. It also sets a click that reports the category code to the callback or, when the
 * adapter was built without a callback, shows a coming-soon dialog. The constructor used therefore
 * decides whether category taps do anything beyond that dialog.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RewardCatalogHomeModel;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SemuaKategoriAdapter extends RecyclerView.Adapter<SemuaKategoriAdapter.ViewHolder> {

    private Context context;
    private List<RewardCatalogHomeModel> mItems;
    private ActionListItemTwo callback;

    /**
     * Leaves callback null, so every tap ends in MessageHelper.commingSoonKategoriDialog.
     */
    public SemuaKategoriAdapter(Context context, List<RewardCatalogHomeModel> mItems) {
        this.context = context;
        this.mItems = mItems;
    }

    public SemuaKategoriAdapter(Context context, List<RewardCatalogHomeModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_semua_kategori, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        String desc;
        desc = mItems.get(i).getDesc();

        // Matching ignores case, so "fashion & aksesoris" also becomes "Fashion &\nAksesoris", and
        // any other label is shown unchanged. desc must be non-null because equalsIgnoreCase is
        // called on it.
        if (desc.equalsIgnoreCase("Perlengkapan Bayi")) {
            desc = "Perlengkapan\nBayi";
        } else if (desc.equalsIgnoreCase("Fashion & Aksesoris")) {
            desc = "Fashion &\nAksesoris";
        }

        holder.tvTitle.setText(desc);

        // A null image URL shows the empty image, so a recycled holder does not keep the previous
        // item's picture.
        if (mItems.get(i).getImageUrl() != null) {
            // the image may be a drawable resource id or a remote URL
            try {
                // Integer.parseInt succeeds only for an optionally signed run of digits, which is
                // then used as a drawable resource id. A URL throws NumberFormatException and
                // falls to the catch. If setImageResource throws for an unknown id, the catch also
                // runs and Picasso is given the numeric string.
                int img = Integer.parseInt(mItems.get(i).getImageUrl());
                holder.img.setImageResource(img);
            } catch (Exception ex) {
                // An empty string is sent to Picasso as null, which shows the empty_image
                // placeholder instead of an empty-path error.
                Picasso.get()
                        .load(mItems.get(i).getImageUrl().equals("") ? null : mItems.get(i).getImageUrl())
                        .placeholder(R.drawable.empty_image)
                        .error(R.drawable.empty_image)
                        .into(holder.img);
            }
        } else {
            // Cancelling first stops a pending Picasso load from an earlier binding of this holder
            // from later overwriting the empty image.
            Picasso.get().cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.empty_image);
        }

        // The click reads the item at the position captured at bind time and sends its code, not
        // its description, under key "title".
        holder.view.setOnClickListener(view -> {
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", mItems.get(i).getCode());
                callback.actionItem(i, bundle);
            } else {
                MessageHelper.commingSoonKategoriDialog(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView img;
        View view;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            img = v.findViewById(R.id.img);
            tvTitle = v.findViewById(R.id.tv_title);
            // Centring both ways keeps the two-line labels built in onBindViewHolder centred in
            // the cell.
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            view = v;
        }
    }


}
