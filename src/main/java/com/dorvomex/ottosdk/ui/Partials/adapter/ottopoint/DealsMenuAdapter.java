/*
 * Shows reward catalog categories as icon-and-label tiles. Each item's image value is read either
 * as a drawable resource id or as a remote URL. The two constructors decide how clicks are
 * handled: with a callback, a tap passes the position and the item's code; with the two-argument
 * constructor the callback stays null and a tap opens a coming-soon dialog instead.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RewardCatalogHomeModel;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DealsMenuAdapter extends RecyclerView.Adapter<DealsMenuAdapter.ViewHolder> {

    private Context context;
    private List<RewardCatalogHomeModel> mItems;
    private com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo callback;

    public DealsMenuAdapter(Context context, List<RewardCatalogHomeModel> items) {
        this.context = context;
        this.mItems = items;
    }

    public DealsMenuAdapter(Context context, List<RewardCatalogHomeModel> items, com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo callback) {
        this.context = context;
        this.mItems = items;
        this.callback = callback;
    }

    @Override
    public DealsMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deals_menu_sdk, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DealsMenuAdapter.ViewHolder holder, final int position) {
        String title = mItems.get(position).getDesc();
        // Two long category labels are split onto two lines to fit the centered title. Matching
        // ignores case, and the replacement always uses the fixed capitalisation written here.
        if (title.equalsIgnoreCase("Perlengkapan Bayi")) {
            title = "Perlengkapan\nBayi";
        } else if (title.equalsIgnoreCase("Fashion & Aksesoris")) {
            title = "Fashion &\nAksesoris";
        }
        holder.tvTitle.setText(title);
        if (mItems.get(position).getImageUrl() != null) {
            // Image URL may hold a drawable resource id; otherwise load it as a remote image
            try {
                // The catch acts as the switch. Integer.parseInt throws for a URL or an empty
                // string and sends it to Picasso, where an empty string becomes null and ends on
                // the placeholder.
                int resId = Integer.parseInt(mItems.get(position).getImageUrl());
                holder.img.setImageResource(resId);
            } catch (Exception e) {
                Picasso.get().load(mItems.get(position).getImageUrl().equals("") ? null : mItems.get(position).getImageUrl())
                        .placeholder(R.drawable.empty_image)
                        .error(R.drawable.empty_image)
                        .into(holder.img);
            }
        } else {
            // Cancelling first stops a load still pending from an earlier bind of this recycled
            // ImageView from later replacing the placeholder.
            Picasso.get().cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.empty_image);
        }
        holder.view.setOnClickListener(view -> {
            if (callback != null) {
                Bundle bundle = new Bundle();
                // The key is "title", but the value stored under it is the item's code.
                bundle.putString("title", mItems.get(position).getCode());
                callback.actionItem(position, bundle);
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
        View view;
        ImageView img;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            img = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // Centering is set once per holder rather than on each bind, since it is the same for
            // every row.
            tvTitle.setGravity(Gravity.CENTER);
            view = itemView;
        }
    }
}
