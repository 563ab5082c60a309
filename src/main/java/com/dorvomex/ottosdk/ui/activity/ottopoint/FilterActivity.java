/*
 * Lets the user pick a sort order and hands it back to the calling screen as an activity result.
 * Each of the two rows sets RESULT_OK with the extra "periodFilter" set to "Terlama" or "Terbaru",
 * then closes. The back arrow leaves through onBackPressed and sets no result in this class.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zenroro.com.codebase.base.BaseActivity;

import com.dorvomex.ottosdk.R;

public class FilterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_activity);

        init();
    }

    RelativeLayout btnTerbaru;
    RelativeLayout btnTerlama;
    TextView tvToolbar;
    ImageView ivBackToolbar;




    /**
     * Binds the views and wires the click listeners; it must run after setContentView, or
     * findViewById returns null.
     */
    void init(){
        tvToolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);
        btnTerbaru = findViewById(R.id.btn_terbaru);
        btnTerlama = findViewById(R.id.btn_terlama);

        btnTerlama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A caller that started this screen for a result reads the choice under the key
                // "periodFilter".
                Intent data = new Intent();
                data.putExtra("periodFilter", "Terlama");
                setResult(RESULT_OK, data);
                finish();
            }
        });

        btnTerbaru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("periodFilter", "Terbaru");
                setResult(RESULT_OK, data);
                finish();
            }
        });

        tvToolbar.setText(getString(R.string.label_urutkan));
        ivBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
