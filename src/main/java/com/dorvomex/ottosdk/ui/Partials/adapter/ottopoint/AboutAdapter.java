/*
 * Shows each ContactUseModel as a text-only row in a RecyclerView, reusing the FAQ row layout.
 * onCreateViewHolder inflates that layout and the ViewHolder looks up its views once;
 * onBindViewHolder then puts the item's description into the title view and hides everything else.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ContactUseModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {


    Context context;
    /**
     * The caller's list is held by reference, so getItemCount and binding read it live and any
     * change to it needs a notify call before it shows on screen.
     */
    List<ContactUseModel> mItems;
    com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo callback;

    public AboutAdapter(Context context, List<ContactUseModel> items, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public AboutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate((R.layout.list_item_faq), parent, false);
        return new AboutAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The description, not the title, fills tvTitle. The description text, detail image and
        // divider line are hidden on every bind, so recycled rows never show them either.
        holder.tvTitle.setText(mItems.get(position).getDesc());
        holder.tvDesc.setVisibility(View.GONE);
        holder.ivDetail.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDesc;
        ImageView ivDetail;
        View line;


        public ViewHolder(View itemView) {
            super(itemView);

            line=itemView.findViewById(R.id.line);
            tvDesc=itemView.findViewById(R.id.tv_desc);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivDetail=itemView.findViewById(R.id.iv_right);
        }
    }
}
