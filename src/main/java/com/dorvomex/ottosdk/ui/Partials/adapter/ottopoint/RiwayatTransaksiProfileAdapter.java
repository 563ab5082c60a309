/*
 * Shows a fixed array of history entries in a RecyclerView, binding only each entry's date into a
 * single TextView. The array is not copied. Its length is the row count, so an empty array gives
 * no rows.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RiwayatTransaksiDataModel;

/**
 * The date headings of the profile's transaction history, one row each.
 */
public class RiwayatTransaksiProfileAdapter extends RecyclerView.Adapter<RiwayatTransaksiProfileAdapter.ViewHolder> {
    /**
     * The field is final, so a different number of entries needs a new adapter built around a new
     * array.
     */
    private final RiwayatTransaksiDataModel[] items;

    public RiwayatTransaksiProfileAdapter(RiwayatTransaksiDataModel[] items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_riwayat_transaksi_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The text from getDate is shown as given; no date formatting happens here.
        holder.tvDate.setText(items[position].getDate());
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
