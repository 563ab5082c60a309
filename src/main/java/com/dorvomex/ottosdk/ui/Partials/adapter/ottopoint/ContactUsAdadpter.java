/*
 * Shows contact options as rows with a title and an image loaded by Picasso, using the contact-us
 * row layout. Tapping a row calls the listener given to the constructor with the row position and
 * a Bundle holding the item's title under key "title".
 */
package com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ContactUseModel;
import com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactUsAdadpter  extends RecyclerView.Adapter<ContactUsAdadpter.ViewHolder> {


    Context context;
    List<ContactUseModel> mItems;
    com.dorvomex.ottosdk.ui.actionView.ActionListItemTwo callback;

    public ContactUsAdadpter(Context context, List<ContactUseModel> items, ActionListItemTwo callback) {
        this.context = context;
        this.mItems = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ContactUsAdadpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate((R.layout.list_item_contact_us), parent, false);
        return new ContactUsAdadpter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactUsAdadpter.ViewHolder holder, final int position) {
        holder.tvTitle.setText(mItems.get(position).getTitle());

        // The whole row layout is the click target. The listener is called on every tap without a
        // null check, so the constructor must receive a non-null callback.
        holder.rlLayout.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title",mItems.get(position).getTitle());
            callback.actionItem(position,bundle);
        });

        // An empty URL becomes null, so Picasso makes no request and shows the placeholder. A URL
        // that fails to load shows the same empty_image through error(). Loading into the holder's
        // ImageView also replaces any earlier request for that view when the row is recycled.
        Picasso.get().load(mItems.get(position).getImageUrl().equals("") ? null : mItems.get(position).getImageUrl())
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.empty_image)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView tvTitle;
        RelativeLayout rlLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rlLayout=itemView.findViewById(R.id.layout);
        }
    }

}
