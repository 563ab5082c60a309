/*
 * Lists popular voucher campaigns as cards showing a name and a formatted price, inflating the
 * deals item layout for each row. Each bind also sets the card's margins, giving only the final
 * row a larger bottom margin. Both the buy button and the whole card report the same click to the
 * listener passed in the constructor: the row position plus a Bundle holding the campaign id under
 * key "id".
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.PopularVoucherHomeModel;
import com.dorvomex.ottosdk.support.util.CommonHelper;

import java.util.List;

public class CatalogPopularAdapter extends RecyclerView.Adapter<CatalogPopularAdapter.ViewHolder> {

    private Context context;
    private List<PopularVoucherHomeModel> mItems;
    private com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo callback;

    public CatalogPopularAdapter(Context context, List<PopularVoucherHomeModel> items, com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo listener) {
        this.context = context;
        mItems = items;
        callback = listener;
    }

    @Override
    public CatalogPopularAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_deals_sdk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CatalogPopularAdapter.ViewHolder holder, final int position) {
        // The same name fills both the brand and the title text views.
        String brandName = mItems.get(position).getName();
        holder.tvBrand.setText(brandName);
        holder.tvTitle.setText(mItems.get(position).getName());
        // longValue drops any fraction before formatting, so a price of 15000.75 is formatted as
        // 15000.
        holder.tvPrice.setText(CommonHelper.currencyFormat(mItems.get(position).getPrice().longValue()));

        Log.d("hasilnyaa",mItems.get(position).getName());
        // Only the last position gets space_card_bottom_extra as its bottom margin; every other
        // row gets space_card_bottom. Both branches set fresh params because holders are recycled:
        // without the else, a holder once bound as the last row would keep the larger margin at
        // any later position. With 5 items, only position 4 takes this branch.
        if (position == getItemCount() - 1) {
            // getDimension returns a pixel value as a float, and the cast drops its fraction.
            int headMargin = (int) context.getResources().getDimension(R.dimen.space_card_top);
            int footMargin = (int) context.getResources().getDimension(R.dimen.space_card_bottom_extra);
            int leftMargin = (int) context.getResources().getDimension(R.dimen.space_card_left);
            int rightMargin = (int) context.getResources().getDimension(R.dimen.space_card_right);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(leftMargin, headMargin, rightMargin, footMargin);
            holder.viewCard.setLayoutParams(layoutParams);
        } else {
            int headMargin = (int) context.getResources().getDimension(R.dimen.space_card_top);
            int footMargin = (int) context.getResources().getDimension(R.dimen.space_card_bottom);
            int leftMargin = (int) context.getResources().getDimension(R.dimen.space_card_left);
            int rightMargin = (int) context.getResources().getDimension(R.dimen.space_card_right);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(leftMargin, headMargin, rightMargin, footMargin);
            holder.viewCard.setLayoutParams(layoutParams);
        }

        // position is captured when the row is bound, so on click the Bundle reads whatever item
        // sits at that index in the list at that moment.
        holder.btnBeli.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("id",mItems.get(position).getCampaignId());
            callback.actionItem(position,bundle);
        });

        // The card sends the same position and campaign id as the buy button, so the listener
        // cannot tell which of the two was tapped.
        holder.viewCard.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("id",mItems.get(position).getCampaignId());
            callback.actionItem(position,bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the card's views once per inflation, so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner, imgCompany;
        TextView tvBrand, tvTitle, tvPrice,tvCompanyName;
        Button btnBeli;
        View viewCard;

        public ViewHolder(View view) {
            super(view);
            imgBanner = view.findViewById(R.id.img_banner);
            imgCompany = view.findViewById(R.id.img_company);
            tvBrand = view.findViewById(R.id.tv_brand);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            btnBeli = view.findViewById(R.id.btn_beli);
            viewCard = view.findViewById(R.id.view_card);
        }
    }
}
