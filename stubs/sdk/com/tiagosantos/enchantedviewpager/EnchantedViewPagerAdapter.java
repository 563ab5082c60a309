package com.tiagosantos.enchantedviewpager;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Stand-in for the EnchantedViewPager library's adapter, which no registry here serves: a plain
 * PagerAdapter over the list of pages it is built with; the subclass makes the pages.
 */
public abstract class EnchantedViewPagerAdapter extends PagerAdapter {
    protected final List<?> items;

    public EnchantedViewPagerAdapter(List<?> items) {
        this.items = items;
    }
}
