/*
 * Shows a RecyclerView list that mixes header rows and supplier rows from one list of
 * DataResponseItemList, with each item's isSection flag picking the row type. getItemViewType
 * decides the type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it with the item's name, image and description. The context is held only
 * weakly, and binding stops once it has been collected. A click on a supplier row passes the item
 * and its position to the listener.
 */
package id.aldelio.oasis.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvomex.mart.model.APIModel.Response.grosir.DataResponseItemList;
import com.dorvomex.mart.ui.Partials.RecyclerViewListener;

import id.aldelio.oasis.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GrosirSupplierListGrosirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and compared in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int SECTION_VIEW = 0;
    public static final int CONTENT_VIEW = 1;
    List<DataResponseItemList> mModelList;
    WeakReference<Context> mContextWeakReference;
    RecyclerViewListener listener;

    public GrosirSupplierListGrosirAdapter(List<DataResponseItemList> modelList, Context context, RecyclerViewListener listener) {
        this.mModelList = modelList;
        this.mContextWeakReference = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This may be null if the context was collected. It is only passed on to ItemViewHolder,
        // whose constructor does not use it; the layouts are inflated from the parent's context
        // instead.
        final Context context = mContextWeakReference.get();
        if (viewType == SECTION_VIEW) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_header_title, viewGroup, false);
            return new SectionHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_grosir_supplier, viewGroup, false);
            return new ItemViewHolder(view, context);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isSection can return null, so it is checked before unboxing; null and false both give a
        // content row.
        if (mModelList.get(position).isSection() != null && mModelList.get(position).isSection()) {
            return SECTION_VIEW;
        } else {
            return CONTENT_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Context context = mContextWeakReference.get();
        // Without a live context Glide has nothing to load with, so the holder is left unbound for
        // this position.
        if (context == null) {
            return;
        }
        if (getItemViewType(position) == SECTION_VIEW) {
            SectionHeaderViewHolder holder = (SectionHeaderViewHolder) viewHolder;
            final DataResponseItemList data = mModelList.get(position);
            holder.headerTitleTextview.setText(data.getName());
        } else {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final DataResponseItemList data = mModelList.get(position);
            holder.nameTextview.setText(data.getName());
            Glide.with(context)
                    .load(data.getImage())
                    .into(holder.logo_grosir);
            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a row whose description is null or empty could keep showing a previous row's text.
            if (data.getDescription() != null && !data.getDescription().isEmpty()){
                holder.desc.setText(data.getDescription());
                holder.desc.setVisibility(View.VISIBLE);
            } else {
                holder.desc.setVisibility(View.GONE);
            }
            // The lambda captures position and data as they were at bind time, and always passes 0
            // as the first argument to onItemClick.
            holder.view_container_list.setOnClickListener((view) -> listener.onItemClick(0, position, data));
        }
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextview;
        public TextView desc;
        public ImageView logo_grosir;
        public RelativeLayout view_container_list;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            nameTextview = itemView.findViewById(R.id.nama_toko);
            logo_grosir = itemView.findViewById(R.id.logo_grosir);
            desc = itemView.findViewById(R.id.desc_toko);
            view_container_list = itemView.findViewById(R.id.view_container_list);
        }
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to its adapter.
     */
    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTitleTextview;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            headerTitleTextview = itemView.findViewById(R.id.headerTitleTextview);
        }
    }
}
