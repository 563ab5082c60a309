/*
 * Shows one voucher's details, fetched from the server by coupon code, and lets the user copy the
 * code or redeem the voucher. onCreate binds the views, reads the "Coupon" and "date" extras, then
 * starts the detail request, whose success fills the image, name and code, plus the expiry date
 * taken from the intent. The end button sends a redeem request with the same coupon. When that
 * succeeds, a dialog opens, and closing or confirming it opens the history page and finishes this
 * screen.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.api.ottopoint.OttoPointCallback;
import com.dorvomex.ottosdk.model.APIModel.ottopoint.ViewVoucherVidioResponse;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.VoucherPointItemModel;
import com.dorvomex.ottosdk.presenter.dao.ottopoint.transaction.TransactionPresenter;
import com.dorvomex.ottosdk.support.util.DownloadImageManager;
import com.dorvomex.ottosdk.ui.actionView.ActionDialogTwo;
import com.dorvomex.ottosdk.ui.component.dialog.SuccessBeliVoucherDialog;

public class ViewVoucherVidioActivity extends BaseActivityOttopoint {

    ImageView ivVidio, btnCopy, ivToolbarBack;
    TextView tv_voucher_name, expireDate, tvCodeVoucher;
    Button btnEnd;
    public static final String KEY_TYPE = "key_type";

    public static final String KEY_DATA = "key_data";
    /**
     * Read from the "Coupon" extra; it is the key sent by both the detail and the redeem requests.
     */
    String coupon;

    public static final String KEY_ID = "key_id";
    private VoucherPointItemModel dataDetail = null;

    /**
     * Always replaced in onCreate by the "date" extra, which getStringExtra returns as null when
     * absent.
     */
    String date = "";

    /**
     * Stays -1 when the extras carry no KEY_TYPE entry.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvoucher_vidio);
        tv_voucher_name = findViewById(R.id.tv_voucher_name);
        ivVidio = findViewById(R.id.img_vidio);
        expireDate = findViewById(R.id.tv_expire_date);
        tvCodeVoucher = findViewById(R.id.tv_code_voucher);
        btnCopy = findViewById(R.id.btn_copy);
        btnEnd = findViewById(R.id.btn_end);
        ivToolbarBack = findViewById(R.id.ivBackToolbar);

        // Both extras must be read before the detail request starts, because the request captures
        // coupon and its success handler displays date.
        coupon = getIntent().getStringExtra("Coupon");
        date = getIntent().getStringExtra("date");
        callApiViewVVoucherVidio();
        getDataIntent();
        setupClickListener();

        btnEnd.setOnClickListener(view -> {
            callApiUseVoucher();
        });



    }



    /**
     * Each field keeps its default when the intent, its extras or the specific key is missing, so
     * a bare launch leaves type at -1 and dataDetail null.
     */
    private void getDataIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(KEY_TYPE)) {
                    type = bundle.getInt(KEY_TYPE);
                }
                if (bundle.containsKey(KEY_DATA)) {
                    dataDetail = (VoucherPointItemModel) bundle.getSerializable(KEY_DATA);
                }
            }
        }
    }


    private void setupClickListener() {
        btnCopy.setOnClickListener(view -> {
            copyText();
        });

        ivToolbarBack.setOnClickListener(view -> {
            onBackPressed();
        });

    }

    /**
     * Shows progress until either callback fires; failure only hides it and shows a toast, leaving
     * the user on this screen to retry.
     */
    private void callApiUseVoucher() {
        showProgress(this, true);
        TransactionPresenter presenter = new TransactionPresenter();
        presenter.getUseVoucher(coupon,new OttoPointCallback<ViewVoucherVidioResponse>(){
            @Override
            public void onSuccess(ViewVoucherVidioResponse response) {
                showProgress(ViewVoucherVidioActivity.this, false);

                getString(R.string.error_title_trans_sukses);


                // Confirming and dismissing the dialog behave the same, so the user reaches the
                // history page and this activity closes either way.
                SuccessBeliVoucherDialog.showDialogNotText(ViewVoucherVidioActivity.this, true, new ActionDialogTwo() {
                    @Override
                    public void submitAction(Bundle bundle) {
                        VoucherSayaMainActivity.showPageRiwayat(ViewVoucherVidioActivity.this);
                        finish();
                    }
                    @Override
                    public void dismisDialog() {
                        VoucherSayaMainActivity.showPageRiwayat(ViewVoucherVidioActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                showProgress(ViewVoucherVidioActivity.this, false);
                showToast("Voucher gagal digunakan");
            }
        });
    }

    /**
     * Copies whatever tvCodeVoucher currently shows, so before the detail response arrives it
     * copies the layout's initial text.
     */
    void copyText(){
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Kode Berhasil di copy",tvCodeVoucher.getText());
        clipboard.setPrimaryClip(clip);
        showToast("Kode Berhasil disalin");
    }

    /**
     * Runs once from onCreate; every view it fills is bound earlier there, so the callback can
     * write to them directly.
     */
    private void callApiViewVVoucherVidio(){
        showProgress(this,true);
        TransactionPresenter presenter = new TransactionPresenter();
        presenter.getViewVoucherVidio(coupon,new OttoPointCallback<ViewVoucherVidioResponse>(){
            @Override
            public void onSuccess(ViewVoucherVidioResponse response) {
                showProgress(ViewVoucherVidioActivity.this,false);
                // The placeholder image is shown until the download from the response URL
                // finishes.
                new DownloadImageManager(ViewVoucherVidioActivity.this).setPlaceHolder(R.drawable.image_placeholder).start(response.getImageUrl(),ivVidio);
                tv_voucher_name.setText(response.getVoucherName());
                // The expiry shown comes from the launching intent, not from the response.
                expireDate.setText(date);
                tvCodeVoucher.setText(response.getVoucherCode());
            }

            @Override
            public void onError(com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.Error error) {
                // On failure only the progress indicator is cleared, so name, code and image stay
                // at their layout defaults.
                showProgress(ViewVoucherVidioActivity.this,false);
            }
        });
    }
}
