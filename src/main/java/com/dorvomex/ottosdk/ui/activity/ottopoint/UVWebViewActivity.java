/*
 * Shows a web page in a WebView under a toolbar whose title and address come from the launching
 * intent, under KEY_TITTLE_TOOLBAR and KEY_URL_LOAD. onCreate reads the extras first.
 * initComponent then finds the views, sets font sizes and gives the WebView a client with an SSL
 * error dialog. initContent wires the close button, enables JavaScript and zoom, installs a client
 * that toggles the progress indicator, and loads the address with a fixed set of request headers.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.RTItemModel;
import com.dorvomex.ottosdk.support.util.MessageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UVWebViewActivity extends BaseActivityOttopoint {

    /**
     * Extra keys; SyaratKetentuanActivity passes the same two strings as literals.
     */
    public static final String KEY_TITTLE_TOOLBAR = "TITLE_TOOLBAR";
    public static final String KEY_URL_LOAD = "URL_UV_LOAD";
    private LinearLayout btnToolbarBack;
    private TextView tvToolbarTitle;
    private List<RTItemModel.FAQUModel> models;
    private WebView wv;
    /**
     * Starts empty and keeps that value when the intent has no URL extra; getDataIntent treats
     * only null as an error.
     */
    private String UrlUv = "";
    String titleToolbar = "";
    private ImageView imgback;
    Map<String, String> extraHeaders = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snk_sdk);
        // Runs first because initContent uses the title and address it stores.
        getDataIntent();
        initComponent();
        initContent();
    }

    private void getDataIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle data = mIntent.getExtras();
            if (data != null) {
                if (data.containsKey(KEY_URL_LOAD)) {
                    UrlUv = data.getString(KEY_URL_LOAD);
                }
                // Read without a containsKey check, so titleToolbar becomes null when the extra is
                // absent.
                titleToolbar = data.getString(KEY_TITTLE_TOOLBAR);
            }

        }
        // Null only when the URL key is present but holds null or a non-String value; the error
        // message is shown and the activity is asked to finish.
        if (UrlUv == null) {
            MessageHelper.userMessage(UVWebViewActivity.this, getString(R.string.error_request));
            finish();
        }

    }


    private void initComponent() {
        btnToolbarBack = findViewById(R.id.btnToolbarBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        wv = findViewById(R.id.wb_snk);
        WebSettings webSettings = wv.getSettings();
        // Pages that set no size get 12, and the minimum keeps text from rendering below 12.
        webSettings.setDefaultFontSize(12);
        webSettings.setMinimumFontSize(12);

        imgback = findViewById(R.id.imgToolbarLeft);
        imgback.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_white_24dp));
        ImageViewCompat.setImageTintList(imgback, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_sky_blue)));
        wv.setWebViewClient(new WebViewClient() {

            public void onPageFinished() {

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UVWebViewActivity.this);
                // Maps the primary SSL error code to a dialog message; any code other than the
                // four listed gets the generic text.
                int certificateError = error.getPrimaryError();
                String errorMessage;
                switch (certificateError) {
                    case SslError.SSL_EXPIRED:
                        errorMessage = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        errorMessage = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        errorMessage = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        errorMessage = "The certificate authority is not trusted.";
                        break;
                    default:
                        errorMessage = "SSL Certificate error.";
                        break;
                }

                errorMessage = errorMessage + "Do you want to continue anyway?";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(errorMessage);
                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

    }

    private void initContent() {
        btnToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvToolbarTitle.setText(titleToolbar);
        tvToolbarTitle.setTypeface(tvToolbarTitle.getTypeface(), Typeface.BOLD);
        // Shown before loading begins. The client below hides it on each onPageFinished and shows
        // it again on each onPageStarted, so it follows every page load in this WebView.
        showProgress(this,true);
        wv.getSettings().setJavaScriptEnabled(true);

        wv.getSettings().setSupportZoom(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(UVWebViewActivity.this,false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(UVWebViewActivity.this,true);

            }
        });
        // These headers go with this loadUrl call; each one has a fixed value.
        extraHeaders.put("AppsId", "appsid");
        extraHeaders.put("ChannelId", "Mobile");
        extraHeaders.put("InstitutionId", "YOUR_INSTITUTION_ID");
        extraHeaders.put("DeviceId", "YOUR_DEVICE_ID");
        extraHeaders.put("Geolocation", "-6.214620, 106.845130");
        wv.loadUrl(UrlUv, extraHeaders);


    }


}
