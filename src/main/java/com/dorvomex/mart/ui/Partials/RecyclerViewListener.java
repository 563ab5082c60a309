package com.dorvomex.mart.ui.Partials;

/**
 * Click callback of the list adapters: which action of the row was hit (a view id or an adapter
 * defined code), the row position, and the row's item.
 */
public interface RecyclerViewListener {
    void onItemClick(int actionId, int position, Object object);
}
