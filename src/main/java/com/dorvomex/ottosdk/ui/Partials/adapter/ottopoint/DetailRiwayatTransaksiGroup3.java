/*
 * Adapter over DetailHistoryModel items that inflates the group 3 transaction row layout but
 * writes nothing into it. On each bound position, onBindViewHolder scans the whole list and logs
 * the label of every group 2 item whose code contains itm_13. The log output is therefore the same
 * whichever position is bound, and it repeats once per bind.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DetailHistoryModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;

import java.util.List;

public class DetailRiwayatTransaksiGroup3 extends RecyclerView.Adapter<DetailRiwayatTransaksiGroup3.ViewHolder> {
    Context context;
    List<DetailHistoryModel> mItems;
    ActionListItemTwo callback;

    public DetailRiwayatTransaksiGroup3(Context context, List<DetailHistoryModel> mItems,
                                        ActionListItemTwo callback) {
        this.context = context;
        this.mItems = mItems;
        this.callback = callback;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context)
                .inflate(R.layout.list_item_transaction_group_3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The scan ignores position. Each bind logs every match once, so with one matching item
        // and three rows bound, three identical log lines appear. contains also matches longer
        // codes that include itm_13.
        for (int i = 0; i<mItems.size(); i++){
            if (mItems.get(i).getGroup() == 2 && mItems.get(i).getCode().contains("itm_13")){
                Log.d("RiwayatTransaksiDebug", mItems.get(i).getLabel() + " iyaaaa");
            }
        }

    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout view_card;
        TextView tvLabel, tvData;
        /**
         * Looks up view_card and the two text views, none of which onBindViewHolder touches, so
         * the rows show the layout's own content.
         */
        public ViewHolder(View view) {
            super(view);
            view_card = view.findViewById(R.id.view_card);
            tvData = view.findViewById(R.id.tv_data);
            tvLabel = view.findViewById(R.id.tv_label);
        }
    }
}
