/*
 * Binds deal models into rows that hold text, two images and a buy button. Taps on the row or the
 * button go to one ActionListItemTwo callback. Images load through DownloadImageManager, or fall
 * back to the square placeholder when there is no URL. The caller reads the id from the Bundle and
 * can use the position to find its own data, as VoucherSayaMainActivity does with its parallel
 * campaign list.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.dorvomex.ottosdk.util.DownloadImageManager;

import java.util.List;

/**
 * Voucher and deal rows of the OttoPoint lists: banner, brand logo, title and price in points. A
 * tap on the row or its button passes the voucher's id under "id".
 */
public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.ViewHolder> {
    private final Context context;
    private final List<DealsItemModel> mItems;
    private final ActionListItemTwo callback;

    public DealsAdapter(Context context, List<DealsItemModel> items, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the adapter's context rather than the parent's, so it takes
        // that context's theme.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_deals_sdk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DealsItemModel item = mItems.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvPrice.setText(item.getPrice_text());
        load(item.getUrl_img_banner_detail(), holder.imgBanner);
        load(item.getUrl_img_company_logo(), holder.imgCompany);
        // One listener serves both views, so the row and the Beli button act the same.
        View.OnClickListener open = view -> {
            Bundle bundle = new Bundle();
            // A null id leaves the key out, so the receiver gets null from getString("id") either
            // way.
            if (item.getId() != null)
                bundle.putString("id", item.getId());
            // The position is read when the tap happens, so a row that moved since binding reports
            // its current index. While the adapter is in the middle of an update,
            // getAdapterPosition returns NO_POSITION (-1).
            callback.actionItem(holder.getAdapterPosition(), bundle);
        };
        holder.itemView.setOnClickListener(open);
        holder.btnBeli.setOnClickListener(open);
    }

    /**
     * Recycled holders would otherwise keep the last row's image, so the placeholder is set
     * directly when there is no URL.
     */
    private void load(String url, ImageView view) {
        if (url != null && !url.isEmpty())
            new DownloadImageManager(context).setPlaceHolder(R.drawable.img_placeholder_ottopoint_square).start(url, view);
        else
            view.setImageResource(R.drawable.img_placeholder_ottopoint_square);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;
        ImageView imgCompany;
        TextView tvTitle;
        TextView tvPrice;
        Button btnBeli;

        ViewHolder(View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.img_banner);
            imgCompany = itemView.findViewById(R.id.img_company);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            btnBeli = itemView.findViewById(R.id.btn_beli);
        }
    }
}
