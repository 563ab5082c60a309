/*
 * Shows a list of active point vouchers as cards in a RecyclerView. Each bind fills the company
 * name, title, voucher count and formatted expiry date, sets the sample images and then downloads
 * the real ones when their URLs are not empty. Tapping the card or its button copies the row's
 * MyActivePointModel into a VoucherPointItemModel, wraps it in a Bundle and passes it with the
 * position to the ActionListItemTwo callback. The list is kept by reference, so count and binds
 * read whatever it holds at the time.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.MyActivePointModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.VoucherPointItemModel;
import com.dorvomex.ottosdk.support.util.DateUtil;
import com.dorvomex.ottosdk.support.util.DownloadImageManager;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;

import java.util.List;

public class MyPointActiveAdapter extends RecyclerView.Adapter<MyPointActiveAdapter.ViewHolder> {
    private Context context;
    private List<MyActivePointModel> mItems;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder only logs the type and
     * inflates the same layout for both.
     */
    private final int VIEW_DEFAULT = 1;
    private final int VIEW_MULTI = 2;
    private ActionListItemTwo callback;
    /**
     * Defaults to true; only the four-argument constructor can set it false, which makes every row
     * VIEW_DEFAULT.
     */
    private boolean showChild = true;

    /**
     * Leaves showChild at its default of true, so rows with a positive getJumlah report
     * VIEW_MULTI.
     */
    public MyPointActiveAdapter(Context context, List<MyActivePointModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    public MyPointActiveAdapter(Context context, List<MyActivePointModel> mItems, boolean showChild ,ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
        this.showChild  = showChild;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with showChild true, getJumlah 2 gives VIEW_MULTI and getJumlah 0 gives
        // VIEW_DEFAULT; with showChild false every row is VIEW_DEFAULT.
        if (showChild && mItems.get(position).getJumlah() > 0){
            return VIEW_MULTI;
        }
        return VIEW_DEFAULT;
    }

    @Override
    public MyPointActiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("avctive adapter","index"+viewType);
        // Every view type uses the same layout
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_myactive_point_sdk, parent, false);
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPointActiveAdapter.ViewHolder holder, final int position) {
        holder.tvCompanyName.setText(mItems.get(position).getCompany_name());
        holder.tvTitle.setText(mItems.get(position).getTitle());
        // The count shown is getJumlah plus one, so getJumlah 0 shows "1" and getJumlah 2 shows
        // "3", each followed by the voucher label.
        holder.tvJumlahVoucher.setText((mItems.get(position).getJumlah()+1)+" "+context.getString(R.string.label_voucher));
        // Turns the model's timestamp from the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern into day, full
        // month name and year.
        holder.tvExpireDate.setText(DateUtil.getDateAsStringFormat(mItems.get(position).getExpiredate(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd MMMM yyyy"));
        // The sample resources are set on every bind, so a recycled holder never keeps the
        // previous row's pictures, and they stay when the URL below is empty.
        holder.imgBanner.setImageResource(mItems.get(position).getUrl_img_banner_sample());
        holder.imgCompany.setImageResource(mItems.get(position).getUrl_img_company_logo_sample());
        // Calls isEmpty on the URL, so the getter must not return null; an empty URL skips the
        // download.
        if (!mItems.get(position).getUrl_img_company_logo().isEmpty()) {
            new DownloadImageManager(context)
                    .setPlaceHolder(R.drawable.img_placeholder_ottopoint_square)
                    .start(mItems.get(position).getUrl_img_company_logo(), holder.imgCompany);
        }
        // Unlike the logo download, no placeholder is set for the banner.
        if (!mItems.get(position).getUrl_img_banner().isEmpty()) {
            new DownloadImageManager(context)
                    .start(mItems.get(position).getUrl_img_banner(), holder.imgBanner);
        }

       // The last card gets extra bottom spacing
       if (position == (getItemCount() -1) ) {
           // Margins are reset in both branches on each bind because holders are recycled; without
           // the else branch a holder once used for the last row would keep its extra bottom
           // margin.
           int spaceTop = (int) context.getResources().getDimension(R.dimen.space_card_top);
           // Only this value differs from the else branch: the last card uses the extra bottom
           // spacing.
           int spaceBottom = (int) context.getResources().getDimension(R.dimen.space_card_bottom_extra);
           int spaceLeft = (int) context.getResources().getDimension(R.dimen.space_card_left);
           int spaceRight = (int) context.getResources().getDimension(R.dimen.space_card_right);
           LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                   LinearLayout.LayoutParams.MATCH_PARENT,
                   LinearLayout.LayoutParams.WRAP_CONTENT
           );
           llp.setMargins(spaceLeft, spaceTop, spaceRight, spaceBottom);
           holder.viewCard.setLayoutParams(llp);
       }else {
           int spaceTop = (int) context.getResources().getDimension(R.dimen.space_card_top);
           int spaceBottom = (int) context.getResources().getDimension(R.dimen.space_card_bottom);
           int spaceLeft = (int) context.getResources().getDimension(R.dimen.space_card_left);
           int spaceRight = (int) context.getResources().getDimension(R.dimen.space_card_right);
           LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                   LinearLayout.LayoutParams.MATCH_PARENT,
                   LinearLayout.LayoutParams.WRAP_CONTENT
           );
           llp.setMargins(spaceLeft, spaceTop, spaceRight, spaceBottom);
           holder.viewCard.setLayoutParams(llp);
       }

        // The listener reads mItems at the position captured when the row was bound, so the list
        // must be rebound after items are inserted, removed or reordered.
        holder.btnBeli.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            VoucherPointItemModel data = new VoucherPointItemModel();
            data.setId(mItems.get(position).getId());
            // The coupon id is filled from the same id, and code and product code both come from
            // getProductCode.
            data.setCouponId(mItems.get(position).getId());
            data.setCode(mItems.get(position).getProductCode());
            data.setUrlBanner(mItems.get(position).getUrl_img_banner());
            data.setUrlBannerDetail(mItems.get(position).getUrl_img_banner_detail());
            data.setUrlCompanyPic(mItems.get(position).getUrl_img_company_logo());
            data.setCompanyName(mItems.get(position).getCompany_name());
            data.setTitle(mItems.get(position).getTitle());
            data.setExpireDate(mItems.get(position).getExpiredate());
            data.setJumlah(mItems.get(position).getJumlah());
            data.setJumlahChild(mItems.get(position).getJumlahChild());
            // Overwrites the raw expiry set two lines above with the display format, so button
            // taps pass the formatted date.
            data.setExpireDate(DateUtil.getDateAsStringFormat(mItems.get(position).getExpiredate(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd MMMM yyyy"));
            data.setTypeVoucher(mItems.get(position).getTypeVoucher());
            data.setProductCode(mItems.get(position).getProductCode());
            // The model is stored as a Serializable under "key_data" before the bundle goes to the
            // callback.
            bundle.putSerializable("key_data", data);
            callback.actionItem(position, bundle);
        });

        holder.viewCard.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            VoucherPointItemModel data = new VoucherPointItemModel();
            data.setId(mItems.get(position).getId());
            data.setCouponId(mItems.get(position).getId());
            data.setCode(mItems.get(position).getProductCode());
            data.setUrlBanner(mItems.get(position).getUrl_img_banner());
            data.setUrlBannerDetail(mItems.get(position).getUrl_img_banner_detail());
            data.setUrlCompanyPic(mItems.get(position).getUrl_img_company_logo());
            data.setCompanyName(mItems.get(position).getCompany_name());
            data.setTitle(mItems.get(position).getTitle());
            // Card taps keep the raw timestamp here and in the repeated set below, so they pass an
            // unformatted expiry date, unlike the button.
            data.setExpireDate(mItems.get(position).getExpiredate());
            data.setJumlah(mItems.get(position).getJumlah());
            data.setJumlahChild(mItems.get(position).getJumlahChild());
            data.setExpireDate(mItems.get(position).getExpiredate());
            data.setTypeVoucher(mItems.get(position).getTypeVoucher());
            data.setProductCode(mItems.get(position).getProductCode());
            bundle.putSerializable("key_data", data);
            callback.actionItem(position, bundle);
        });
    }

    @Override
    public int getItemCount() {
        // Counts every item in the stored list; a null list would throw here.
        return mItems.size();
    }

    /**
     * Holds the card's views, looked up once per inflated layout so binds do not search the tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;
        ImageView imgCompany;
        TextView tvCompanyName;
        TextView tvTitle;
        TextView tvPrice;
        Button btnBeli;
        View viewCard;


        View viewJumlahVoucher;
        TextView tvJumlahVoucher;
        TextView  tvExpireDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imgBanner = view.findViewById(R.id.img_banner);
            imgCompany = view.findViewById(R.id.img_company);
            tvCompanyName = view.findViewById(R.id.tv_company_name);
            tvTitle = view.findViewById(R.id.tv_title);
            tvPrice = view.findViewById(R.id.tv_price);
            // The exchange button is found under the btn_tukar id.
            btnBeli = view.findViewById(R.id.btn_tukar);
            viewCard = view.findViewById(R.id.view_card);

            viewJumlahVoucher = view.findViewById(R.id.view_jumlah_voucher);
            tvJumlahVoucher = view.findViewById(R.id.tv_jumlah_voucher);

            tvExpireDate = view.findViewById(R.id.tv_expire_date);
        }
    }
}
