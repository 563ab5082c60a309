/*
 * Binds popular-voucher models into rows of image, name and point price, loading images with
 * Picasso. Taps go to an ActionListItemTwo with the campaign id in a Bundle. The list belongs to
 * the caller and is read by position on each bind and each tap.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.PopularVoucherHomeModel;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The popular vouchers of the OttoPoint home: image, name and price in points; a tap passes the
 * campaign id under "id".
 */
public class PopularVoucherAdapter extends RecyclerView.Adapter<PopularVoucherAdapter.ViewHolder> {
    private final Context context;
    private final List<PopularVoucherHomeModel> mItems;
    private final ActionListItemTwo callback;

    public PopularVoucherAdapter(Context context, List<PopularVoucherHomeModel> items, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_popular_voucher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PopularVoucherHomeModel item = mItems.get(position);
        holder.tvTitle.setText(item.getName());
        // A null price shows as 0. Any other price, e.g. 15000, goes through
        // CommonHelper.currencyFormat and gets " poin" added after the result.
        holder.tvPrice.setText(CommonHelper.currencyFormat(item.getPrice() == null ? 0 : item.getPrice()) + " poin");
        // A null or empty image string becomes null. Picasso then makes no request and shows the
        // placeholder, where an empty path would throw.
        Picasso.get().load(item.getImage() == null || item.getImage().isEmpty() ? null : item.getImage())
                .placeholder(R.drawable.img_placeholder_ottopoint_square)
                .error(R.drawable.img_placeholder_ottopoint_square)
                .into(holder.img);
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The id sent is the campaign id. The position passed is the one kept when the row was
            // bound.
            bundle.putString("id", item.getCampaignId());
            callback.actionItem(position, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            // Inside list_item_popular_voucher, the image view uses the id img_banner.
            img = itemView.findViewById(R.id.img_banner);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
