/*
 * Binds OttoagDenomModel products to item_ppob_denom rows and reports two kinds of tap to one
 * OnViewClickListener: the whole row, and the description text alone. Each ViewHolder finds its
 * three text views once, when created, so binding only sets text, colours, visibility and
 * listeners. Selection and disabled state are read from each model, so a row shows a change only
 * after its model is updated and it is rebound.
 */
package com.dorvomex.mart.ui.Partials.adapter.ppob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.mart.R;
import com.dorvomex.mart.model.APIModel.Misc.OttoagDenomModel;
import com.dorvomex.mart.support.util.DataUtil;

import java.util.List;

/**
 * The denominations (products) of a PPOB screen: name, price and, with showDescription, the
 * description; the selected one is marked, disabled ones are greyed. A tap goes to the listener.
 */
public class PpobDenomAdapter extends RecyclerView.Adapter<PpobDenomAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Kept as given, not copied; the count and rows follow the caller's list at each bind.
     */
    private final List<OttoagDenomModel> mDataset;
    /**
     * Fixed for the adapter's life; with false, no description is ever shown.
     */
    private final boolean showDescription;
    private OnViewClickListener mOnViewClickListener;

    public PpobDenomAdapter(Context context, List<OttoagDenomModel> dataset, boolean showDescription) {
        this.mContext = context;
        this.mDataset = dataset;
        this.showDescription = showDescription;
    }

    public void setmOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_ppob_denom, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OttoagDenomModel denom = mDataset.get(position);
        holder.tvDenomName.setText(denom.getProduct_name());
        holder.tvDenomPrice.setText(DataUtil.convertCurrency(denom.getPrice()));
        holder.tvDenomDescription.setText(denom.getDescription());
        // Shown only with showDescription and a non-null description; a hidden description cannot
        // receive its own tap.
        holder.tvDenomDescription.setVisibility(showDescription && denom.getDescription() != null ? View.VISIBLE : View.GONE);
        // Unselected rows are set back to white, so a recycled row does not keep the selected
        // colour.
        holder.itemView.setBackgroundResource(denom.isSelected() ? R.color.ppob_denom_selected : android.R.color.white);
        // Only the name turns grey for a disabled product; the row still reports taps to the
        // listener.
        holder.tvDenomName.setTextColor(ContextCompat.getColor(mContext, denom.isDisabled() ? R.color.grey : R.color.ppob_text_dark));
        holder.itemView.setOnClickListener(v -> {
            // The listener is looked up at tap time, so one set after binding still receives taps.
            if (mOnViewClickListener != null)
                mOnViewClickListener.onViewClickListener(denom, holder.getAdapterPosition());
        });
        // The description has its own click listener, so a tap on it goes to
        // onViewDetailClickListener instead of the row's handler.
        holder.tvDenomDescription.setOnClickListener(v -> {
            if (mOnViewClickListener != null)
                mOnViewClickListener.onViewDetailClickListener(denom, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * item_ppob_denom must contain all three ids looked up here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDenomName;
        final TextView tvDenomPrice;
        final TextView tvDenomDescription;

        ViewHolder(View v) {
            super(v);
            tvDenomName = v.findViewById(R.id.tvDenomName);
            tvDenomPrice = v.findViewById(R.id.tvDenomPrice);
            tvDenomDescription = v.findViewById(R.id.tvDenomDescription);
        }
    }

    /**
     * Both methods receive the model captured at bind and the adapter position read at tap time.
     */
    public interface OnViewClickListener {
        void onViewClickListener(OttoagDenomModel denom, int position);

        void onViewDetailClickListener(OttoagDenomModel denom, int position);
    }
}
