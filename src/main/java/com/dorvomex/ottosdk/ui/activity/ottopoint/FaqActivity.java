/*
 * Lists FAQ entries in a RecyclerView and opens DetailFaqActivity for the tapped entry, passing
 * that entry's code. onCreate binds the views, attaches an adapter over mItemList, then requests
 * the entries from CustomerPresenter. The success callback refills that same list and notifies the
 * adapter. The adapter and its click handler both read mItemList, so the list is the single state
 * shared by the fetch and the UI.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ContactUsResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ContactUseModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.FaqAdapter;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BaseActivityOttopoint {

    TextView tvToolbar;
    FaqAdapter adapter;
    ImageView ivBackToolbar;
    List<ContactUseModel> mItemList = new ArrayList<>();
    RecyclerView recyclerView;
    String code = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        initialize();
        configureList();

        getFaq();
    }

    void initialize() {
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        recyclerView = findViewById(R.id.rv_contact);

        tvToolbar.setText(getString(R.string.label_faq));
        ivBackToolbar.setOnClickListener(view -> onBackPressed());
    }

    void configureList() {
        if (adapter == null) {
            // The handler looks up mItemList at tap time, so it always uses the entries from the
            // latest refill rather than those present when the adapter was built.
            adapter = new FaqAdapter(this, mItemList, (position, e) -> {
                Intent intent = new Intent(this, DetailFaqActivity.class);
                // DetailFaqActivity receives the entry under the extra key "code".
                intent.putExtra("code", mItemList.get(position).getCode());
                Log.d("codenyangdikirim", mItemList.get(position).getCode());
                startActivity(intent);
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    void getFaq() {
        new CustomerPresenter().faq(new OttoPointCallback<ContactUsResponse>() {
            @Override
            public void onSuccess(ContactUsResponse data) {
                // A response with a null message list returns early and leaves the current entries
                // on screen unchanged.
                if (data.getMessage() == null) return;

                // Entries are rebuilt from scratch each time, so a second response replaces the
                // first rather than appending to it.
                mItemList.clear();
                for (ContactUsResponse.Data e : data.getMessage()) {
                    mItemList.add(new ContactUseModel(e.getTitle(), e.getDesc(), e.getImageUrl(), e.getCode()));
                }

                updateList();
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                // The dialog title combines "Error - " with the error code, and the body shows the
                // error message.
                showErrorDIalog("Error - " + error.getCode(), error.getMessage());
            }
        });
    }

    /**
     * configureList has normally created the adapter already, so this usually just notifies it.
     * The other branch creates and attaches an adapter only if none exists yet.
     */
    private void updateList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        } else {
            adapter = new FaqAdapter(this, mItemList, (position, e) -> {
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
