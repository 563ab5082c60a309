/*
 * Checks two OttoPoint history adapters and one dialog under Robolectric, with no backend started.
 * bind drives an adapter by hand: it creates a holder with a FrameLayout as parent and view type
 * 0, then binds one position, so a row's views can be read without a RecyclerView laying them out.
 * The dialog test shows the failure variant on a bare Activity and reads it back through
 * ShadowDialog.
 */
package com.dorvomex.ottosdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.DetailHistoryModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.RiwayatTransaksiPointItemModel;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.DetailRiwayatTransaksiGroup2;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.RiwayatTransaksiPoinAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The point history: a row the server sends without a type counts as points earned, and a detail
 * line without a group shows in no group's list. A failed register result shows what it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class OttoPointTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Raw types let the one helper take both adapters whatever their holder class; every position
     * is created with view type 0.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void historyRowsShowSpentAndEarnedPoints() {
        // Amounts are shown with a sign, a space, the value grouped with a dot, then the unit:
        // 2500 on the spending row gives "- 2.500 poin", and 1500 on the row with a null type
        // gives "+ 1.500 poin".
        RiwayatTransaksiPoinAdapter adapter = new RiwayatTransaksiPoinAdapter(context, Arrays.asList(
                new RiwayatTransaksiPointItemModel("1", "2024-03-01 10:15:00", "0812", "T1", "R1", "spending",
                        "Tukar voucher", "Voucher", "Belanja", 2500, 0, "TRX"),
                new RiwayatTransaksiPointItemModel("2", "2024-03-02 11:00:00", "0812", "T2", "R2", null,
                        "Belanja", "Poin", "Hadiah", 1500, 0, null)), (position, data) -> { });

        View spent = bind(adapter, 0);
        assertEquals("- 2.500 poin", ((TextView) spent.findViewById(R.id.tv_point)).getText().toString());
        // tv_value stays hidden on both rows.
        assertEquals(View.GONE, spent.findViewById(R.id.tv_value).getVisibility());

        View earned = bind(adapter, 1);
        assertEquals("+ 1.500 poin", ((TextView) earned.findViewById(R.id.tv_point)).getText().toString());
        assertEquals(View.GONE, earned.findViewById(R.id.tv_value).getVisibility());
    }

    @Test
    public void detailLineWithoutGroupIsHidden() {
        // Both the label and the data view must be GONE, not merely empty.
        DetailRiwayatTransaksiGroup2 adapter = new DetailRiwayatTransaksiGroup2(context, Collections.singletonList(
                new DetailHistoryModel(null, "Catatan", "-", false, null)), (position, data) -> { });

        View line = bind(adapter, 0);
        assertEquals(View.GONE, line.findViewById(R.id.tv_label).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.tv_data).getVisibility());
    }

    @Test
    public void failedRegisterResultShowsItsTitleAndDescription() {
        // A plain Activity is enough as host; showDialogFailed is static, and the values of its
        // last two arguments are not asserted on here.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.dorvomex.ottosdk.ui.component.dialog.SuccesRegisterOttoPointDialog.showDialogFailed(screen, "Aktivasi Gagal", "Nomor sudah terdaftar", false, null);
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Aktivasi Gagal", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Nomor sudah terdaftar", ((TextView) shown.findViewById(R.id.tv_description)).getText().toString());
    }
}
