/*
 * Shows a list of ContactUseModel entries as expandable rows. onCreateViewHolder inflates the FAQ
 * row, the ViewHolder looks up its child views once, and onBindViewHolder writes a bold title and
 * resets the row to collapsed. A tap on the row toggles its description and arrow icon in place.
 * Which way it toggles depends on whether that row's description is visible right now, so no
 * per-item open state is kept anywhere and a recycled row always starts collapsed again.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.graphics.Typeface;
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

public class DetailFaqAdapter extends RecyclerView.Adapter<DetailFaqAdapter.ViewHolder> {
    Context context;
    List<ContactUseModel> mItems;
    ActionListItemTwo callback;


    /**
     * Keeps the list reference as given. getItemCount and every bind read it directly, so changes
     * to that list reach the screen only after the owner notifies the adapter.
     */
    public DetailFaqAdapter(Context context, List<ContactUseModel> mItems, ActionListItemTwo callback) {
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

    /**
     * The flag flips on every tap. Whether a tap hides or shows the description is decided by that
     * row's own description visibility.
     */
    boolean check = false;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setTypeface(null, Typeface.BOLD);
        holder.tvTitle.setText(mItems.get(position).getTitle());
        // Collapsing on every bind is needed because views are recycled. Without it, a row
        // expanded at one position would reappear expanded at another position, still showing the
        // earlier item's description.
        holder.tvDesc.setVisibility(View.GONE);
        holder.ivDetail.setImageResource(R.drawable.iv_right_orange);
        // The lambda uses the position captured at bind time. The listener is replaced on each
        // bind, so a reused holder reads its current item.
        holder.rlLayout.setOnClickListener(view -> {
            if (holder.tvDesc.getVisibility() == View.VISIBLE){
                check = true;
                holder.tvDesc.setVisibility(View.GONE);
                holder.ivDetail.setImageResource(R.drawable.iv_right_orange);
            }else {
                check = false;
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.ivDetail.setImageResource(R.drawable.iv_down_orange);
                // The description text is filled in only when the row expands, so a collapsed row
                // may hold text from an earlier item while it stays hidden.
                holder.tvDesc.setText(mItems.get(position).getDesc());

            }

        });
        holder.line.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View line;
        TextView tvTitle;
        LinearLayout rlLayout;
        ImageView ivDetail;
        TextView tvDesc;


        /**
         * Finds the row's child views once so that binds do not search the view tree again.
         * findViewById returns null for an id the inflated layout lacks.
         */
        public ViewHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvTitle = view.findViewById(R.id.tv_title);
            rlLayout = view.findViewById(R.id.layout);
            ivDetail = view.findViewById(R.id.iv_right);
        }
    }
}
