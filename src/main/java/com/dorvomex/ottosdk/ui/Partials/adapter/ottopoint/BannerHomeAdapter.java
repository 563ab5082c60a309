/*
 * Binds promo banner models into image-only RecyclerView rows and loads each picture with Picasso.
 * Taps go back to the caller's ActionListItemTwo with the row position and a Bundle. The list is
 * held by reference, so the owner changes it and then notifies the adapter.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.BannerHomeModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The newest-promo banners of the OttoPoint home: one image per promo; a tap passes the promo's
 * id under "id".
 */
public class BannerHomeAdapter extends RecyclerView.Adapter<BannerHomeAdapter.ViewHolder> {
    private final Context context;
    private final List<BannerHomeModel> mItems;
    private final ActionListItemTwo callback;

    public BannerHomeAdapter(Context context, List<BannerHomeModel> items, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_home_sdk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = mItems.get(position).getImageUrl();
        // An empty URL becomes null because Picasso rejects an empty path. A null path makes no
        // request and shows the placeholder. The same drawable also stands in when a download
        // fails.
        Picasso.get().load(url == null || url.isEmpty() ? null : url)
                .placeholder(R.drawable.img_placeholder_ottopoint_square)
                .error(R.drawable.img_placeholder_ottopoint_square)
                .into(holder.img);
        // The listener keeps the position from bind time. The bundle's "id" is the promo id as the
        // model gives it, which may be null.
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", mItems.get(position).getId());
            callback.actionItem(position, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_banner);
        }
    }
}
