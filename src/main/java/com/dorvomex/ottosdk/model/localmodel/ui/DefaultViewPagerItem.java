/*
 * Pairs a pager page's tab title with the fragment it shows, and also stores its position and an
 * optional id. Every field is fixed at construction.
 */
package com.dorvomex.ottosdk.model.localmodel.ui;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed pager: its position, id, tab title and fragment.
 */
public class DefaultViewPagerItem {
    private int position;
    private String id;
    private String title;
    private Fragment fragment;

    /**
     * Leaves id null, for pages that need no id.
     */
    public DefaultViewPagerItem(int position, String title, Fragment fragment) {
        this.position = position;
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * The same as the three-argument form, with an id stored too.
     */
    public DefaultViewPagerItem(int position, String id, String title, Fragment fragment) {
        this.position = position;
        this.id = id;
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
