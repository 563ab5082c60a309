/*
 * Shows a list of banner items as cards in a RecyclerView, reusing the deals card layout with only
 * the image, title and description visible. Each bind loads the item's image with Picasso and sets
 * an image tap that passes the item's id and position to the ActionListItemTwo callback. The
 * price, second price and buy button are hidden on every bind.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.BannerHomeModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RaihAdapter extends RecyclerView.Adapter<RaihAdapter.ViewHolder> {

    Context context;
    /**
     * The adapter reads this list by position on every bind and click, so changes to it must be
     * followed by the matching notify call on the adapter.
     */
    List<BannerHomeModel> mItems;
    ActionListItemTwo callback;

    public RaihAdapter(Context c, List<BannerHomeModel> mItems, ActionListItemTwo callback) {
        this.context = c;
        this.mItems = mItems;
        this.callback = callback;
    }

    /**
     * Finds the card's views once per inflated layout, so each bind only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDesc,tvBrand,tvPrice,tvHarga;
        Button button;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);

            tvDesc = view.findViewById(R.id.tv_title);
            tvBrand = view.findViewById(R.id.tv_brand);
            imageView = view.findViewById(R.id.img_banner);
            tvHarga = view.findViewById(R.id.tvHarga);
            tvPrice = view.findViewById(R.id.tv_price);
            button = view.findViewById(R.id.btn_beli);
        }
    }

    @Override
    public RaihAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_deals_sdk, viewGroup, false);
        return new RaihAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RaihAdapter.ViewHolder viewHolder, final int i) {
        // An empty URL is passed as null because Picasso rejects an empty path but treats null as
        // no image and shows the empty_image placeholder.
        Picasso.get()
                .load(mItems.get(i).getImageUrl().equals("") ? null : mItems.get(i).getImageUrl())
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.empty_image)
                .into(viewHolder.imageView);

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item id goes in the bundle, under key "id". The index i is fixed when
                // the holder is bound, so a tap reports the slot this holder had at bind time.
                Bundle bundle = new Bundle();
                bundle.putString("id", mItems.get(i).getId());
                callback.actionItem(i,bundle);
            }
        });

        viewHolder.tvBrand.setText(mItems.get(i).getTitle());

        viewHolder.tvDesc.setText(mItems.get(i).getDesc());

        // These three views are hidden on each bind, so none of them shows on any recycled card in
        // this list.
        viewHolder.tvHarga.setVisibility(View.GONE);
        viewHolder.tvPrice.setVisibility(View.GONE);
        viewHolder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
