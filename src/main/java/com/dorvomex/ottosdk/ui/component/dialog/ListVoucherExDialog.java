/*
 * Shows a bottom dialog that lists vouchers in a vertical RecyclerView. Instances come only from
 * the static factories, which pass the lists to the private constructor and show the dialog at
 * once. onCreate then inflates the layout, wires the close button and fills the list. Tapping an
 * item dismisses the dialog and opens the voucher detail screen for that item.
 */
package com.dorvomex.ottosdk.ui.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.MyActivePointModel;
import com.dorvomex.ottosdk.model.localmodel.ui.ottopoint.VoucherPointItemModel;
import com.dorvomex.ottosdk.ui.Partials.adapter.ottopoint.MyPointActiveAdapter2;
import com.dorvomex.ottosdk.ui.activity.ottopoint.DetailVoucherActivity;

import java.util.List;

public class ListVoucherExDialog extends BaseBottomDialog {
    ImageView btnclose;
    RecyclerView list;

    /**
     * Set in the constructor, so it is already present when onCreate later reads it.
     */
    private List<VoucherPointItemModel> mItems;
    private List<MyActivePointModel> mItems2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_voucher_ex_sdk);
        ButterKnife.bind(this);
        // The views are looked up after setContentView, since lookups made before inflation would
        // return null.
        btnclose = findViewById(R.id.btn_close);
        list = findViewById(R.id.list);
        btnclose.setOnClickListener(view -> {
            closeDialog();
        });
        // Must run after list is assigned above.
        configureList();
    }
    public void closeDialog() {
        dismiss();
    }

    private void configureList() {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        // The tap callback dismisses the dialog, then opens DetailVoucherActivity with the tapped
        // model, using the dialog's context.
        MyPointActiveAdapter2 adapter = new MyPointActiveAdapter2(getContext(), mItems, false,(position, model) -> {
            dismiss();
            DetailVoucherActivity.openPageActive(getContext(), model);
        });
        list.setAdapter(adapter);
    }

    /**
     * Private, so showDialog and showDialog2 are the only ways to create the dialog.
     */
    private ListVoucherExDialog(Context context, int theme, List<VoucherPointItemModel> mItems, List<MyActivePointModel> mItems2) {
        super(context, theme);
        this.mItems = mItems;
        this.mItems2 = mItems2;
    }

    /**
     * The caller gets no reference back, so the dialog is closed by the close button or by tapping
     * an item.
     */
    public static void showDialog(Context context, List<VoucherPointItemModel> mItems) {
        new ListVoucherExDialog(context, R.style.CustomDialog_Clear_FromBottom, mItems, null).show();
    }

    public static void showDialog2(Context context, List<MyActivePointModel> mItems) {
        new ListVoucherExDialog(context, R.style.CustomDialog_Clear_FromBottom, null, mItems).show();
    }


}
