/*
 * Feeds ViewPagerItem entries to an EnchantedViewPager as image pages. instantiateItem inflates a
 * page and loads its picture from the item's URL when one exists, otherwise from its drawable. It
 * then tags the page with its position, adds it to the container, and wires a tap that passes the
 * item id to the callback; destroyItem removes the page again. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page whenever a data change is reported.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ViewPagerItem;
import com.dorvomex.ottosdk.support.util.DownloadImageManager;
import com.dorvomex.ottosdk.support.util.SystemUtil;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.tiagosantos.enchantedviewpager.EnchantedViewPagerAdapter;

import java.util.List;

public class HomePopularVoucherAdapter extends EnchantedViewPagerAdapter {
    private Context context;
    private List<ViewPagerItem> mItems;
    private ActionListItemTwo callback;

    public HomePopularVoucherAdapter(Context context, List<ViewPagerItem> mItems, ActionListItemTwo callback) {
        super(mItems);
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // The pager reports one page per item in mItems.
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With an empty list, null is returned without inflating anything or adding to the
        // container.
        if (mItems.size() == 0)
            return null;
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_popular_voucher, container, false);
        ImageView imgVoucher = view.findViewById(R.id.item_image);
        // A URL takes priority over a local drawable. If both are null, the ImageView keeps
        // whatever image the layout gives it.
        if (mItems.get(position).getUrlImage() != null){
            DownloadImageManager downloadImageManager = new DownloadImageManager(context);
            downloadImageManager.start(mItems.get(position).getUrlImage(), imgVoucher);
        }else if (mItems.get(position).getImage() != null){
            imgVoucher.setImageDrawable(mItems.get(position).getImage());
        }

        // The tag is the constant prefix joined to the position. For example, position 2 gives
        // ENCHANTED_VIEWPAGER_POSITION2.
        view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        container.addView(view);
        view.setOnClickListener(view1 -> {
            // An id rejected by SystemUtil.isNullOrEmpty shows the error toast instead, so the
            // callback is reached only when that check passes.
            if (!SystemUtil.isNullOrEmpty(mItems.get(position).getId())){
                Bundle bundle = new Bundle();
                bundle.putString("id", mItems.get(position).getId());
                callback.actionItem(position, bundle);
            }else {
                Toast.makeText(context, context.getString(R.string.error_title_ID_not_loaded), Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned. isViewFromObject compares by identity
        // because that same view serves as the page's key object.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
