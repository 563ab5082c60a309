package com.dorvomex.mart.Room;

import java.util.List;

/**
 * The CartDao queries that Kotlin callers call both as getters and as properties (getAll() and
 * all, getTotalItem() and totalItem): declared in Java, they take both forms. CartDao overrides
 * them with its queries.
 */
public interface CartDaoGetters {
    List<Cart> getAll();

    String getTotalPayment();

    String getTotalItem();

    String getSupplierId();
}
