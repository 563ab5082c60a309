/*
 * Reads the id and DealsItemModel extras written by showPage. It fills title, price and two images
 * from the model and makes no request for the voucher's data. The same id and model are then
 * passed on to DealsPreviewActivity.showPage. Both are kept in fields, so the button hands on
 * exactly what this screen received.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DealsItemModel;
import com.dorvomex.ottosdk.util.DownloadImageManager;

/**
 * Detail of one voucher or deal as the list showed it: banner, brand logo, name and price in
 * points; the button leads on to the exchange (DealsPreviewActivity).
 */
public class DetailDealsActivity extends BaseActivityOttopoint {
    public static final String KEY_ID = "key_id";
    public static final String KEY_DATA = "key_data";

    private String id;
    private DealsItemModel dataDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_deals_sdk);
        ImageView imgBanner = findViewById(R.id.img_banner);
        ImageView imgCompany = findViewById(R.id.img_company);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvHarga = findViewById(R.id.tv_harga);
        Button btnBeliVoucher = findViewById(R.id.btn_beli_voucher);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.label_detail_voucher);
        findViewById(R.id.ivBackToolbar).setOnClickListener(view -> onBackPressed());

        id = getIntent().getStringExtra(KEY_ID);
        dataDetail = (DealsItemModel) getIntent().getSerializableExtra(KEY_DATA);
        // Only the model is required here. A null id is passed on, and DealsPreviewActivity then
        // closes itself right away.
        if (dataDetail == null) {
            finish();
            return;
        }
        tvTitle.setText(dataDetail.getTitle());
        // The price text is shown exactly as the model carries it.
        tvHarga.setText(dataDetail.getPrice_text());
        load(dataDetail.getUrl_img_banner_detail(), imgBanner);
        load(dataDetail.getUrl_img_company_logo(), imgCompany);
        // Inside the lambda, this is the activity, so the preview opens from this screen's
        // context.
        btnBeliVoucher.setOnClickListener(view -> DealsPreviewActivity.showPage(this, id, dataDetail));
    }

    /**
     * With no URL, the view keeps whatever image the layout gives it; unlike DealsAdapter.load, no
     * placeholder is set in that case.
     */
    private void load(String url, ImageView view) {
        if (url != null && !url.isEmpty())
            new DownloadImageManager(this).setPlaceHolder(R.drawable.img_placeholder_ottopoint_square).start(url, view);
    }

    /**
     * A null context does nothing. The model travels as a Serializable extra.
     */
    public static void showPage(Context context, String id, DealsItemModel data) {
        if (context == null)
            return;
        Intent intent = new Intent(context, DetailDealsActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_DATA, data);
        context.startActivity(intent);
    }
}
