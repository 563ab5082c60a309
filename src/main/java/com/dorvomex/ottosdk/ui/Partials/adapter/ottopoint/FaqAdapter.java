/*
 * Lists ContactUseModel entries with a title and description and hands taps back to the owner
 * instead of expanding rows in place. A tap builds a Bundle holding the item's code under the key
 * "code". It passes that Bundle and the position to the callback's actionItem, leaving whatever
 * happens next to the code that supplied the callback.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ContactUseModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {
    Context context;
    List<ContactUseModel> mItems;
    ActionListItemTwo callback;




    /**
     * The callback must be non-null, because every row tap calls it directly.
     */
    public FaqAdapter(Context context, List<ContactUseModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context)
                .inflate(R.layout.list_item_faq, parent, false);
        return new ViewHolder(view);
    }

    boolean check = false;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(mItems.get(position).getTitle());
        // The position is captured at bind time, and the listener is replaced on each bind, so a
        // recycled holder reports the item it currently shows.
        holder.rlLayout.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("code", mItems.get(position).getCode());
            callback.actionItem(position, bundle);

        });
        // The description text is set, but its visibility is left as the list_item_faq layout
        // defines it.
        holder.tvDesc.setText(mItems.get(position).getDesc());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle;
        LinearLayout rlLayout;
        ImageView ivDetail;
        TextView tvDesc;


        public ViewHolder(View view) {
            super(view);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvTitle = view.findViewById(R.id.tv_title);

            rlLayout = view.findViewById(R.id.layout);
            ivDetail = view.findViewById(R.id.iv_right);
        }
    }
}
