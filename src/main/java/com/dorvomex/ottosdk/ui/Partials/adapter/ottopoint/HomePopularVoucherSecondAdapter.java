/*
 * Shows one image per BrandPopularHomeModel in a RecyclerView, loading each brand's image URL with
 * Picasso. The adapter keeps no per-row state. Every bind issues a fresh Picasso request into the
 * holder's ImageView, which replaces any earlier request for that view.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.BrandPopularHomeModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomePopularVoucherSecondAdapter extends RecyclerView.Adapter<HomePopularVoucherSecondAdapter.ViewHolder> {
    Context context;
    List<BrandPopularHomeModel> mItems;
    ActionListItemTwo callback;

    public HomePopularVoucherSecondAdapter(Context context, List<BrandPopularHomeModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context)
                .inflate(R.layout.list_item_popular_voucher_second, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty URL is turned into null because Picasso rejects an empty path string but treats
        // a null path as "no image" and shows the placeholder. As a result, both an empty URL and
        // a failed load display empty_image. getImageUrl must not be null, since equals is called
        // on it.
        Picasso.get().load(mItems.get(position).getImageUrl().equals("") ? null : mItems.get(position).getImageUrl())
                .placeholder(R.drawable.empty_image).error(R.drawable.empty_image)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;


        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivVoucher);
        }
    }
}
