/*
 * Menu screen with a back action and four buttons. Three of the buttons only show an
 * under-construction message. btnActivePede opens ActivePointActivity and closes this menu. The
 * views are looked up with findViewById after the content view is set.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.zenroro.com.codebase.base.BaseActivity;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.support.util.MessageHelper;
import com.dorvomex.mart.ui.component.ActionbarOttopointWhite;

public class ActivePointMenuActivity extends BaseActivity {

    private String TAG = "ActivePointMenuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_point_menu_sdk);
        ButterKnife.bind(this);

        Button btnDaftarPede = findViewById(R.id.btn_daftar_pede);
        Button btnDaftarAgen = findViewById(R.id.btn_daftar_agen);
        Button btnActivePede = findViewById(R.id.btn_active_pede);
        Button btnActiveAgen = findViewById(R.id.btn_active_agen);

        ActionbarOttopointWhite actionBar = findViewById(R.id.view_actionbar);
        // The left action of the custom action bar behaves like the system back button.
        actionBar.setActionMenuLeft((View view)->{
            onBackPressed();
        });

        btnDaftarPede.setOnClickListener((View view)->{
            MessageHelper.underConstructionMessage(ActivePointMenuActivity.this);
        });

        btnDaftarAgen.setOnClickListener((View view)->{
            MessageHelper.underConstructionMessage(ActivePointMenuActivity.this);
        });

        btnActivePede.setOnClickListener((View view)->{
            // finish() takes this menu off the back stack, so going back from ActivePointActivity
            // skips it.
            startActivity(new Intent(ActivePointMenuActivity.this,ActivePointActivity.class));
            finish();
        });

        btnActiveAgen.setOnClickListener((View view)->{
            MessageHelper.underConstructionMessage(ActivePointMenuActivity.this);
        });



    }


}
