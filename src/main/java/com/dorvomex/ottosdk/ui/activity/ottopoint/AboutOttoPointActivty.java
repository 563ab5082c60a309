/*
 * Loads a list of information entries from CustomerPresenter and shows them in a vertical list
 * under a titled toolbar. init looks up the views, wires the back button and title, attaches the
 * adapter, and then starts the fetch. On success the shared mItems list is cleared and rebuilt
 * from the response, then updateList refreshes the adapter. On error a dialog shows the error code
 * and message.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ContactUsResponse;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ContactUseModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.AboutAdapter;

import java.util.ArrayList;
import java.util.List;

public class AboutOttoPointActivty extends BaseActivityOttopoint {

    RecyclerView recyclerView;
    AboutAdapter adapter;
    ImageView ivBackToolbar;
    TextView tvToolbar;
    /**
     * Shared with the adapter; getAbout clears and refills it in place, so the adapter sees new
     * entries without being rebuilt.
     */
    List<ContactUseModel> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        init();
    }

    void init() {
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        recyclerView = findViewById(R.id.rv_contact);


        ivBackToolbar.setOnClickListener((View v) -> {
            onBackPressed();
        });

        tvToolbar.setText(getString(R.string.label_tentang_otto));

        // The list is configured before the fetch starts, so the adapter normally exists by the
        // time updateList runs.
        configureList();
        getAbout();

    }

    void getAbout() {
        CustomerPresenter presenter = new CustomerPresenter();

        presenter.about(new OttoPointCallback<ContactUsResponse>() {
            @Override
            public void onSuccess(ContactUsResponse response) {

                // A null message list returns early, so the current items stay and no refresh
                // happens.
                if (response.getMessage() == null) return;
                // Clearing first means a repeated successful call replaces the entries instead of
                // appending duplicates.
                mItems.clear();
                for (ContactUsResponse.Data item : response.getMessage()) {

                    // Maps each entry's title, description, image URL and code into one row model,
                    // keeping the response order.
                    ContactUseModel contactUseModel = new ContactUseModel(
                            item.getTitle(),
                            item.getDesc(),
                            item.getImageUrl(),
                            item.getCode());

                    mItems.add(contactUseModel);
                }
                updateList();
            }

            @Override
            public void onError(Error response) {
                // The code goes into the title and the server text into the body; for example,
                // code 404 gives the title "Error - 404".
                showErrorDIalog("Error - " + response.getCode(), response.getMessage());
            }
        });

    }

    void configureList() {
        // Created only once, with a click handler that does nothing, so rows are display-only.
        if (adapter == null) {
            adapter = new AboutAdapter(this, mItems, (i, data) -> {

            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void updateList() {
        // Falls back to creating and attaching the adapter if configureList has not set it yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AboutAdapter(this, mItems, (i, data) -> {

            });
            recyclerView.setAdapter(adapter);
        }
    }

}
