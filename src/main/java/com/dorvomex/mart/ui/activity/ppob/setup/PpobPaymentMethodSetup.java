package com.dorvomex.mart.ui.activity.ppob.setup;

import com.dorvomex.mart.R;
import com.dorvomex.mart.model.localmodel.ppob.PpobPaymentMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways a PPOB purchase can be paid; the merchant's deposit is the only one, and the first.
 */
public class PpobPaymentMethodSetup {

    public List<PpobPaymentMethod> getPaymentMethod() {
        List<PpobPaymentMethod> list = new ArrayList<>();
        PpobPaymentMethod deposit = new PpobPaymentMethod();
        deposit.setName("Saldo Deposit");
        deposit.setIcon(R.drawable.ic_aldelio_logo);
        list.add(deposit);
        return list;
    }
}
