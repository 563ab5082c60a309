package com.dorvomex.mart.Room.cartimp;

import java.util.List;

/**
 * The CartImpDao queries that Kotlin callers call both as getters and as properties
 * (getItemCount() and itemCount, getSelectedVendor() and selectedVendor, ...): declared in Java,
 * they take both forms. CartImpDao overrides them with its queries and bodies.
 */
public interface CartImpDaoGetters {
    List<CartImp> getAll();

    List<CartImp> getAllCheckedItems();

    int getItemCount();

    selectedVendor getSelectedVendor();

    selectedAddress getSelectedAddress();

    additionalData getFillerData();

    long getTotal();
}
