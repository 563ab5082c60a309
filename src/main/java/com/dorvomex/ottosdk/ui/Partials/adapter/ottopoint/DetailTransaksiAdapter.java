/*
 * Shows DetailHistoryModel entries as label and value rows on a transaction detail screen, where
 * only group 1 items with a non-empty label show their text. Each row's copy action is shown or
 * hidden according to the item's isCopy flag. Tapping the copy action puts the value text
 * currently shown in the row onto the system clipboard and shows a toast.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DetailHistoryModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;

import java.util.List;

public class DetailTransaksiAdapter extends RecyclerView.Adapter<DetailTransaksiAdapter.ViewHolder> {
    Context context;
    List<DetailHistoryModel> mItems;
    ActionListItemTwo callback;

    public DetailTransaksiAdapter(Context context, List<DetailHistoryModel> mItems,
                                  ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context)
                .inflate(R.layout.list_detail_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Visibility is set in both branches because recycled holders keep their last state. A
        // listener attached for a copyable item stays on the holder when it is later bound to a
        // non-copyable one, but the view is then gone.
        if (!mItems.get(position).getIsCopy()){
            holder.tvCopy.setVisibility(View.GONE);
        }else {
            holder.tvCopy.setVisibility(View.VISIBLE);
            holder.tvCopy.setOnClickListener(view -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies from holder.tvData at tap time rather than from the model, so it takes
                // whatever text the row displays. The first argument is the clip's label, not the
                // copied text.
                ClipData clip = ClipData.newPlainText("Kode udah di copy", holder.tvData.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Kode Berhasil disalin", Toast.LENGTH_LONG).show();
            });
        }

        // The copy check above runs regardless of group. An item outside group 1 with isCopy true
        // therefore shows the copy action while its label and value are hidden.
        if (mItems.get(position).getGroup() == 1){
            // An empty label hides the row's text even in group 1. getLabel must not return null
            // here, since equals is called on it.
            if (mItems.get(position).getLabel().equals("")){
                holder.tvData.setVisibility(View.GONE);
                holder.tvLabel.setVisibility(View.GONE);
            }else {
                holder.tvData.setVisibility(View.VISIBLE);
                holder.tvLabel.setVisibility(View.VISIBLE);
                holder.tvLabel.setText(mItems.get(position).getLabel());
                holder.tvData.setText(mItems.get(position).getValue());
            }

        }else {
            holder.tvData.setVisibility(View.GONE);
            holder.tvLabel.setVisibility(View.GONE);
        }




    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLabel, tvData, tvCopy;
        public ViewHolder(View view) {
            super(view);
            tvCopy = view.findViewById(R.id.tv_copy);
            tvData = view.findViewById(R.id.tv_data);
            tvLabel = view.findViewById(R.id.tv_label);

        }
    }
}
