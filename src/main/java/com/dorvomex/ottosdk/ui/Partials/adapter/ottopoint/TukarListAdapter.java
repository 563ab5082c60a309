/*
 * Lists redeemable campaign offers as cards in the shared deals layout, showing name, a one-line
 * short description, a formatted point price and a banner image. Each bind sets the card's margins
 * explicitly and gives the last card a larger bottom margin. Tapping either the buy button or the
 * card sends the campaign id under key "id", with the position, to the ActionListItemTwo callback.
 * Banners load through DownloadImageManager with a square placeholder, and the placeholder alone
 * is set when the banner is missing.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.TukarListModel;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.dorvomex.ottosdk.util.DownloadImageManager;

import java.util.List;

public class TukarListAdapter extends RecyclerView.Adapter<TukarListAdapter.ViewHolder> {

    private Context context;
    private List<TukarListModel> mItems;
    private ActionListItemTwo callback;

    public TukarListAdapter(Context context, List<TukarListModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    @Override
    public TukarListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_deals_sdk, parent, false);
        ButterKnife.bind(this, view);
        return new TukarListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvBrand.setText(mItems.get(position).getName());
        holder.tvTitle.setText(mItems.get(position).getShortDesc());
        // Together these three calls limit the short description to one line, ending in an
        // ellipsis when the text is too long.
        holder.tvTitle.setSingleLine();
        holder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvTitle.setLines(1);

        // getPoint returns a boxed number that longValue turns into a long for currencyFormat, so
        // the point must be non-null.
        holder.tvPrice.setText(CommonHelper.currencyFormat(mItems.get(position).getPoint().longValue()));

        // The banner loads only when non-empty. Otherwise the placeholder is shown.
        if (mItems.get(position).getBanner() != null && !mItems.get(position).getBanner().isEmpty()) {
            new DownloadImageManager(context)
                    .setPlaceHolder(R.drawable.img_placeholder_ottopoint_square)
                    .start(mItems.get(position).getBanner(), holder.imgBanner);
        } else {
            // Setting the placeholder here also replaces any banner left on a recycled holder.
            holder.imgBanner.setImageResource(R.drawable.img_placeholder_ottopoint_square);
        }

        // the last card gets extra bottom spacing
        if (position == getItemCount() - 1) {
            // getDimension returns pixels as a float and the int cast truncates, so 16.5 px
            // becomes 16.
            int marginTop = (int) context.getResources().getDimension(R.dimen.space_card_top);
            int marginBottom = (int) context.getResources().getDimension(R.dimen.space_card_bottom_extra);
            int marginLeft = (int) context.getResources().getDimension(R.dimen.space_card_left);
            int marginRight = (int) context.getResources().getDimension(R.dimen.space_card_right);

            // New LayoutParams are built on every bind in both branches. Otherwise a recycled
            // holder that was once the last card would keep the extra bottom margin.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            param.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            holder.viewCard.setLayoutParams(param);
        } else {
            // This matches the branch above except that the bottom margin uses space_card_bottom.
            // A one-item list only takes the branch above, since position 0 equals getItemCount()
            // - 1.
            int marginTop = (int) context.getResources().getDimension(R.dimen.space_card_top);
            int marginBottom = (int) context.getResources().getDimension(R.dimen.space_card_bottom);
            int marginLeft = (int) context.getResources().getDimension(R.dimen.space_card_left);
            int marginRight = (int) context.getResources().getDimension(R.dimen.space_card_right);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            param.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            holder.viewCard.setLayoutParams(param);
        }

        // The button and the card send identical bundles, so the callback sees only the position
        // and campaign id, not which view was tapped.
        holder.btnBeli.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", mItems.get(position).getCampaignId());
            callback.actionItem(position,bundle);
        });

        holder.viewCard.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", mItems.get(position).getCampaignId());
            callback.actionItem(position, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Finds the card views once per inflated layout. view_card is both the target of the margin
     * settings and a click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBanner;
        TextView tvTitle, tvBrand, tvPrice;
        Button btnBeli;
        View viewCard;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imgBanner = view.findViewById(R.id.img_banner);
            tvBrand = view.findViewById(R.id.tv_brand);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            btnBeli = view.findViewById(R.id.btn_beli);
            viewCard = view.findViewById(R.id.view_card);
        }
    }

}
