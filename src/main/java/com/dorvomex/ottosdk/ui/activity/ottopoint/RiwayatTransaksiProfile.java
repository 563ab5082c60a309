/*
 * Shows a fixed transaction history list on a profile screen. init binds the toolbar and wires the
 * back arrow to onBackPressed. It then builds an array of five RiwayatTransaksiDataModel entries
 * and hands it to RiwayatTransaksiProfileAdapter in a vertical RecyclerView. No data is loaded
 * from the network or the session.
 */
package com.dorvomex.ottosdk.ui.activity.ottopoint;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RiwayatTransaksiDataModel;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.RiwayatTransaksiProfileAdapter;

public class RiwayatTransaksiProfile extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView tvtoolbar;
    ImageView ivBackToolbar;

    /**
     * Array handed straight to the adapter; its entries are set once in init and not changed
     * afterwards.
     */
    RiwayatTransaksiDataModel[] riwayatTransaksiDataModels;
    RiwayatTransaksiProfileAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_transaksi_profile);
        init();
    }

    void init() {
        recyclerView = findViewById(R.id.rv_riwayat_transaksi_profile);
        tvtoolbar = findViewById(R.id.tvToolbarTitle);
        ivBackToolbar = findViewById(R.id.ivBackToolbar);

        tvtoolbar.setText("Riwayat Transaksi");
        ivBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each entry carries only a label string passed to its constructor.
        riwayatTransaksiDataModels = new RiwayatTransaksiDataModel[]{
                new RiwayatTransaksiDataModel("22 juli 2020"),
                new RiwayatTransaksiDataModel("23 juli 2020"),
                new RiwayatTransaksiDataModel("24 juli 2020"),
                new RiwayatTransaksiDataModel("25 juli 2020"),
                new RiwayatTransaksiDataModel("26 juli 2020")

        };
        adapter = new RiwayatTransaksiProfileAdapter(riwayatTransaksiDataModels);
        // Tells RecyclerView that content changes do not alter its own size, which holds here
        // because the array never changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


    }
}
