package com.dorvomex.mart.ui.Partials;

/**
 * Called by a paging list when its end is reached and the next page should be requested.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
