/*
 * A dialog fragment with a numeric field under a title that shows the price through
 * DataUtil.convertCurrency. OK parses the field with DataUtil.getInt and passes the result to the
 * listener as a long.
 */
package com.dorvomex.mart.ui.fragment.ppob;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dorvomex.mart.support.util.DataUtil;

/**
 * Asks the merchant for the commission to add on top of the product's price; the amount entered
 * goes to the listener.
 */
public class PpobSetKomisiFragment extends DialogFragment {
    /**
     * The price is read only when the dialog is built, so setPrice must come before show; if it is
     * unset, the title formats 0.
     */
    private Long price = 0L;
    private OnKomisiSelectedListener listener;

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setKomisiSelectedClickListener(OnKomisiSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText amount = new EditText(requireContext());
        // TYPE_CLASS_NUMBER alone offers no sign or decimal point.
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        return new AlertDialog.Builder(requireContext())
                .setTitle(DataUtil.convertCurrency(price))
                .setView(amount)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Without a listener OK only closes the dialog, which AlertDialog does after
                    // any button click.
                    if (listener != null)
                        listener.onKomisiSelected(DataUtil.getInt(amount.getText().toString()));
                })
                .create();
    }

    public interface OnKomisiSelectedListener {
        void onKomisiSelected(long komisi);
    }
}
