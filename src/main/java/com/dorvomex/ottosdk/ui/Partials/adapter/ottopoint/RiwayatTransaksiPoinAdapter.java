/*
 * Lists point transaction history rows, each showing a reformatted timestamp, three comment texts
 * and an amount line whose sign, unit and colour depend on the row's transType, type and cash.
 * onBindViewHolder picks one of three display cases per row and first makes the cash view visible
 * again, because the cases hide it differently. The detail button sends the row id under
 * "idDetail", with the row's position, to the ActionListItemTwo callback.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RiwayatTransaksiPointItemModel;
import com.dorvomex.ottosdk.support.util.CommonHelper;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.dorvomex.ottosdk.util.DateUtil;

import java.util.List;

public class RiwayatTransaksiPoinAdapter extends RecyclerView.Adapter<RiwayatTransaksiPoinAdapter.ViewHolder> {

    private Context context;
    private List<RiwayatTransaksiPointItemModel> mItems;
    private ActionListItemTwo callback;

    public RiwayatTransaksiPoinAdapter(Context context, List<RiwayatTransaksiPointItemModel> mItems, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_riwayat_transaksi_ottopoint_sdk, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The timestamp is converted from the "yyyy-MM-dd HH:mm:ss" layout to "dd MMM yyyy, HH.mm".
     * This drops the seconds, writes the month as a name and puts a dot between hour and minute.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        /* def string date */
        holder.tvDate.setText(DateUtil.getDateAsStringFormat(mItems.get(position).getTransactionTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH.mm"));
        holder.tvType.setText(mItems.get(position).getComment2());
        holder.tvTitle.setText(mItems.get(position).getComment1());

        holder.tvTypeTransaction.setText(mItems.get(position).getComment3());

        // recycled holders may have the cash view hidden by a previous item
        holder.tvCash.setVisibility(View.VISIBLE);

        // For transType "TAD01" the red main line shows cash as spent and the second line shows
        // points gained. For example, cash 10000 and point 100 give "- " + formatted 10000 + "
        // cash" and "+Ottopoint " + formatted 100.
        if (mItems.get(position).getTransType().equals("TAD01")) {
            holder.tvPoint.setText("- " + CommonHelper.currencyFormat(mItems.get(position).getCash()) + " cash");
            holder.tvCash.setText("+Ottopoint " + CommonHelper.currencyFormat(mItems.get(position).getPoint()));
            holder.tvPoint.setTextColor(Color.parseColor("#FF0000"));
        } else {
            // Every other transType starts as a red point deduction. The type checks below either
            // keep it, for "spending", or replace it with a gain.
            holder.tvPoint.setText("- " + CommonHelper.currencyFormat(mItems.get(position).getPoint()) + " poin");
            holder.tvPoint.setTextColor(Color.parseColor("#FF0000"));

            // For type "spending" only the point line stays. The cash view is hidden, and the same
            // red deduction text and colour are set again.
            if (mItems.get(position).getType().equals("spending")) {
                holder.tvCash.setVisibility(View.GONE);
                holder.tvPoint.setText("- " + CommonHelper.currencyFormat(mItems.get(position).getPoint()) + " poin");
                holder.tvPoint.setTextColor(Color.parseColor("#FF0000"));
            } else {
                // Any other type shows the points as a gain, "+ " + formatted points + " poin",
                // whether or not type equals "TAD01". This test reads type, not transType.
                if (mItems.get(position).getType().equals("TAD01")) {
                    holder.tvPoint.setText("+ " + CommonHelper.currencyFormat(mItems.get(position).getPoint()) + " poin");
                } else {
                    holder.tvPoint.setText("+ " + CommonHelper.currencyFormat(mItems.get(position).getPoint()) + " poin");
                }

                // Orange is used in both branches, so cash only decides whether the cash line
                // appears. A cash of 0 hides it, and any other value, including a negative one,
                // shows "+ " followed by the formatted cash.
                if (mItems.get(position).getCash() == 0) {
                    holder.tvCash.setVisibility(View.GONE);
                    holder.tvPoint.setTextColor(Color.parseColor("#FF8900"));
                } else {
                    holder.tvCash.setText("+ " + CommonHelper.currencyFormat(mItems.get(position).getCash()));
                    holder.tvPoint.setTextColor(Color.parseColor("#FF8900"));
                }
            }
        }

        // The lambda uses the position captured at bind time and puts the row id under key
        // "idDetail".
        holder.tvDetail.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("idDetail", mItems.get(position).getId());
            callback.actionItem(position,bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Caches the row's views, found by id once per inflated row. The cash line is the view with id
     * tv_value, and the detail control is a Button.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutDetail;
        TextView tvDate, tvTitle, tvType, tvTypeTransaction, tvPoint;
        Button tvDetail;
        TextView tvCash;

        public ViewHolder(View view) {
            super(view);
            layoutDetail = view.findViewById(R.id.ll_detail);
            tvDate = view.findViewById(R.id.tv_date);
            tvTitle = view.findViewById(R.id.tv_title);
            tvType = view.findViewById(R.id.tv_type);
            tvTypeTransaction = view.findViewById(R.id.tv_type_transaction);
            tvPoint = view.findViewById(R.id.tv_point);
            tvCash = view.findViewById(R.id.tv_value);
            tvDetail = view.findViewById(R.id.tv_detail);
        }
    }
}
