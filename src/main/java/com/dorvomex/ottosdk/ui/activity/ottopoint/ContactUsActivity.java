/*
 * Shows the contact-us screen: contact rows fetched from CustomerPresenter.contactUs fill mItems,
 * which a ContactUsAdadpter list displays. Tapping a row titled Whatsapp, Email or Website copies
 * that row's desc into phoneNumber, emailDetail or url and opens a WhatsApp link, a Gmail compose
 * screen or the browser. The three fixed buttons read the same fields, so they act on whatever
 * value the last row tap stored. init wires the views, then configureList builds the adapter
 * before getContactUs starts the fetch.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.ContactUsAdadpter;

import java.util.ArrayList;
import java.util.List;

public class ContactUsActivity extends BaseActivityOttopoint {

    ImageView ivBackToolbar;
    TextView tvToolbar;
    RelativeLayout btnWhatsapp, btnEmail, btnWebsite;
    RecyclerView recyclerView;
    ContactUsAdadpter adapter;
    /**
     * Cleared and refilled in place, never replaced, so the list object handed to the adapter is
     * the one that changes.
     */
    List<ContactUseModel> mItems = new ArrayList<>();
    /**
     * phoneNumber and emailDetail start empty and url starts null; only row taps set them.
     */
    String phoneNumber = "", emailDetail = "", url;

    /**
     * Request code passed with the Gmail intent to startActivityForResult.
     */
    static final int REQ_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        init();
    }


    void init() {
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        btnEmail = findViewById(R.id.rl_email);
        btnWebsite = findViewById(R.id.rl_website);
        btnWhatsapp = findViewById(R.id.rl_whatsup);
        recyclerView = findViewById(R.id.rv_contact);
        btnWhatsapp.setOnClickListener(v -> sendWhatsapp());
        btnWebsite.setOnClickListener(v -> {
            // Until a Website row has been tapped, this button does nothing.
            if (url == null)
                return;
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        });
        btnEmail.setOnClickListener(v -> sendEmail());
        ivBackToolbar.setOnClickListener(v -> onBackPressed());

        tvToolbar.setText(getString(R.string.label_hubungi_kami));

        // The adapter exists before the fetch starts, so updateList normally only has to notify
        // it.
        configureList();
        getContactUs();
    }

    private void sendWhatsapp() {
        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
        Uri link = Uri.parse(
                String.format("https://api.whatsapp.com/send?phone=%s&text=%s", phoneNumber, "Hallo")
        );
        linkIntent.setData(link);
        startActivity(linkIntent);
    }

    private void sendEmail() {
        String address = emailDetail;
        String subject = "Aduan dan Saran";
        String body = "Hi OttoPoint Team, \n\n" +
                "\n" +
                "Mohon bantuannya untuk dilakukan pengecekan akun OttoPoint saya, sebagai berikut:\n" +
                "\n" +
                "Nama:\n" +
                "Nomor Handphone:\n" +
                "Aduan dan Saran:\n" +
                "\n" +
                " Terima Kasih";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        // Under Intent's documented behaviour, setType clears the mailto data set above, so
        // activities are matched by the text/plain type.
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array of recipients; here it holds the single stored address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        // Only a Gmail activity is used to send the mail
        ResolveInfo best = null;
        PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        // Each match overwrites best, so when several activities qualify, the last one in the list
        // is used.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") ||
                    info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;

        // When no Gmail activity matches, nothing is launched and the user gets no message.
        if (best != null) {
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            try {
                startActivityForResult(intent, REQ_CODE);
            } catch (ActivityNotFoundException ex) {
                // Ignore
            }
        }

    }

    void getContactUs() {
        com.dorvomex.ottosdk.presenter.dao.ottopoint.customer.CustomerPresenter presenter = new CustomerPresenter();
        presenter.contactUs(new OttoPointCallback<ContactUsResponse>() {
            @Override
            public void onSuccess(ContactUsResponse data) {
                // A null message list leaves the rows currently shown untouched.
                if (data.getMessage() == null)
                    return;

                mItems.clear();
                // Each entry becomes one row holding title, desc, image URL and code, in response
                // order.
                for (ContactUsResponse.Data contact : data.getMessage()) {
                    mItems.add(new ContactUseModel(
                            contact.getTitle(),
                            contact.getDesc(),
                            contact.getImageUrl(),
                            contact.getCode()
                    ));
                }

                updateList();
            }

            @Override
            public void onError(Error data) {
                // The code gets a prefix, so a code of "500" shows as "Error - 500".
                showErrorDIalog("Error - " + data.getCode(), data.getMessage());
            }
        });
    }

    void configureList() {
        // The adapter is built only once; later calls only attach the layout manager, animator and
        // adapter again.
        if (adapter == null) {
            adapter = new ContactUsAdadpter(this, mItems, (position, bundle) -> {
                // Titles are compared exactly and case-sensitively,
                // and any other title does nothing. The row's desc holds the phone number, address
                // or URL.
                if (mItems.get(position).getTitle().equals("Whatsapp")) {
                    phoneNumber = mItems.get(position).getDesc();
                    sendWhatsapp();
                } else if (mItems.get(position).getTitle().equals("Email")) {
                    emailDetail = mItems.get(position).getDesc();
                    sendEmail();
                } else if (mItems.get(position).getTitle().equals("Website")) {
                    url = mItems.get(position).getDesc();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                }
            });
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void updateList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            // Used only when configureList has not run; this adapter's click handler is empty, so
            // its rows do nothing when tapped.
            adapter = new ContactUsAdadpter(this, mItems, (position, bundle) -> {

            });
            recyclerView.setAdapter(adapter);
        }
    }
}
