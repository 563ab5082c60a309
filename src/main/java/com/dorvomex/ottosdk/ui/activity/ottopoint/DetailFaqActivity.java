/*
 * Shows the FAQ detail entries for a code taken from the launching intent. onCreate binds the
 * toolbar and the list, then asks CustomerPresenter.detailFaq for that code. On success each
 * returned entry becomes a ContactUseModel appended to mItemList, and a new adapter with a no-op
 * click handler is set on the list.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ContactUsResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.ContactUseModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DetailFaqAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailFaqActivity extends BaseActivityOttopoint {

    TextView tvToolbar;
    ImageView ivBackToolbar ;
    RecyclerView recyclerView ;
    List<ContactUseModel> mItemList = new ArrayList<>();
    DetailFaqAdapter adapter ;
    String code ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        initialize();
        configureList();
        getDetail();
    }

    void initialize(){

        tvToolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        recyclerView = findViewById(R.id.rv_contact);

        tvToolbar.setText(getString(R.string.label_faq));
        ivBackToolbar.setOnClickListener(v -> onBackPressed());

        // code stays null when there are no extras or no "code" key, and it is passed to detailFaq
        // unchanged.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            code = bundle.getString("code");
        }

    }

    void configureList(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
    }

    void getDetail(){

        CustomerPresenter customerPresenter = new CustomerPresenter();
        customerPresenter.detailFaq(code, new OttoPointCallback<ContactUsResponse>() {
            @Override
            public void onSuccess(ContactUsResponse data) {
                // Entries are appended to mItemList. The list is never cleared, so it holds only
                // one response because getDetail runs once from onCreate.
                for(ContactUsResponse.Data d : data.getMessage()){
                    mItemList.add(new ContactUseModel(d.getTitle(), d.getDesc(), d.getImageUrl(),  d.getCode()));
                }
                updateList();
            }

            // On error a short message is shown and no adapter is set, so the list stays empty.
            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error data) {
                Toast.makeText(getApplicationContext(), "Failed to load FAQ detail", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void updateList(){

        // A new adapter is created on each call, and its item callback does nothing, so tapping an
        // entry has no effect.
        adapter = new DetailFaqAdapter(this, mItemList, (parent, bundle) -> {});
        recyclerView.setAdapter(adapter);
    }
}
