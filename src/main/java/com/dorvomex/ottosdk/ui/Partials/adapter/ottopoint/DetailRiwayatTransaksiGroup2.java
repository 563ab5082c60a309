/*
 * Renders DetailHistoryModel rows for a transaction detail screen, showing only items whose group
 * is 2 and hiding the text views of every other item. When the ViewHolder is created, it records
 * each text view's typeface and colors from the layout. onBindViewHolder uses those saved values
 * to undo the bold, recolored style that the itm_04 code applies, because a recycled holder keeps
 * whatever styling it was last given.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DetailHistoryModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;

import java.util.List;

public class DetailRiwayatTransaksiGroup2 extends RecyclerView.Adapter<DetailRiwayatTransaksiGroup2.ViewHolder> {
    Context context;
    List<DetailHistoryModel> mItems;
    ActionListItemTwo callback;

    public DetailRiwayatTransaksiGroup2(Context context, List<DetailHistoryModel> mItems,
                                        ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context)
                .inflate(R.layout.list_item_transaction_group_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The group check comes first. An item in any other group still occupies a position, but
        // both of its text views are set to GONE.
        if (mItems.get(position).getGroup() == 2){
            // Visibility is restored here because a recycled holder may have been hidden by the
            // else branch for an item in another group.
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvData.setVisibility(View.VISIBLE);

            //code ini untuk itm 04 dengan group 2 digunakan untuk menebalkan dan mewarnai label dan nilai
            if (mItems.get(position).getCode().equals("itm_04")){
                holder.tvData.setText(mItems.get(position).getValue());
                holder.tvData.setTypeface(null, Typeface.BOLD);
                holder.tvData.setTextColor(Color.parseColor("#FF8900"));
                holder.tvLabel.setText(mItems.get(position).getLabel());
                holder.tvLabel.setTextColor(Color.parseColor("#FF8900"));
                holder.tvLabel.setTypeface(null, Typeface.BOLD);
            }else {
                // Restores the styling captured in the ViewHolder. Without this, a holder reused
                // after showing itm_04 would keep the highlighted style on an unrelated row.
                holder.tvData.setTypeface(holder.defaultDataTypeface);
                holder.tvData.setTextColor(holder.defaultDataColors);
                holder.tvLabel.setTypeface(holder.defaultLabelTypeface);
                holder.tvLabel.setTextColor(holder.defaultLabelColors);
                // An itm_13 item is skipped here. Both views stay visible, but this adapter does
                // not set their text.
                if (!mItems.get(position).getCode().equals("itm_13")){
                    holder.tvData.setText(mItems.get(position).getValue());
                    holder.tvLabel.setText(mItems.get(position).getLabel());
                }
            }
        }else {
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvData.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLabel, tvData;
        ColorStateList defaultDataColors, defaultLabelColors;
        Typeface defaultDataTypeface, defaultLabelTypeface;
        /**
         * Captures the styling from the freshly inflated layout before any bind changes it. The
         * constructor runs once per holder, so these values stay the layout defaults.
         */
        public ViewHolder(View view) {
            super(view);
            tvData = view.findViewById(R.id.tv_data);
            tvLabel = view.findViewById(R.id.tv_label);
            defaultDataColors = tvData.getTextColors();
            defaultLabelColors = tvLabel.getTextColors();
            defaultDataTypeface = tvData.getTypeface();
            defaultLabelTypeface = tvLabel.getTypeface();
        }
    }
}
