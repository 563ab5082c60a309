/*
 * Shows PopularVoucherHomeModel entries as voucher cards with a name, point price, description and
 * banner image, and reports a tap on the card's button back to the owner. The button builds a
 * Bundle with the item's campaign id under "campaignId" and passes it with the position to the
 * callback. Images are loaded through DownloadImageManager with a placeholder, or the placeholder
 * is shown directly when no image string is set.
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
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.PopularVoucherHomeModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.dorvomex.ottosdk.util.CommonHelper;
import com.dorvomex.ottosdk.util.DownloadImageManager;

import java.util.List;

public class ListPopularVoucherAdapter extends RecyclerView.Adapter<ListPopularVoucherAdapter.ViewHolder> {
    Context context;
    List<PopularVoucherHomeModel> mItems;
    ActionListItemTwo callback;

    public ListPopularVoucherAdapter(Context context, List<PopularVoucherHomeModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context)
                .inflate(R.layout.list_item_deals_sdk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mItems.get(position).getName());
        // The price is converted with longValue() before formatting, so a fractional price loses
        // its fraction, and " Point" is then appended. getPrice must not return null.
        holder.tvPrice.setText(CommonHelper.currencyFormat(mItems.get(position).getPrice().longValue())+" Point");
        holder.tvDesc.setText(mItems.get(position).getDesc());
        // A new listener is set on each bind, replacing the one from the holder's previous item.
        // The Bundle therefore carries the campaign id of the position bound most recently.
        holder.btnTukar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("campaignId", mItems.get(position).getCampaignId());
                callback.actionItem(position, bundle);
            }
        });
        // Both null and empty image strings take the else branch. Setting the placeholder there
        // matters because a recycled ImageView would otherwise keep the previous voucher's banner.
        if (mItems.get(position).getImage() != null && !mItems.get(position).getImage().isEmpty()){
            DownloadImageManager downloadImageManager = new DownloadImageManager(context);
            downloadImageManager.setPlaceHolder(R.drawable.img_placeholder_ottopoint_square);
            downloadImageManager.start(mItems.get(position).getImage(), holder.imageView);

        } else {
            holder.imageView.setImageResource(R.drawable.img_placeholder_ottopoint_square);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvName, tvDesc, tvPrice;
        Button btnTukar;


        /**
         * Maps the card's views. tvDesc reads the view with id tv_title and btnTukar the view with
         * id btn_beli, so the field names do not match the layout ids.
         */
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_banner);
            tvName = view.findViewById(R.id.tv_brand);
            tvDesc = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            btnTukar = view.findViewById(R.id.btn_beli);
        }
    }
}
