/*
 * Maps a list of page items onto a FragmentStatePagerAdapter, so that a ViewPager, and a TabLayout
 * wired to it, get each page's fragment and tab title by position from the same list.
 */
package com.dorvomex.ottosdk.ui.Partials.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorvomex.ottosdk.model.localmodel.ui.DefaultViewPagerItem;

import java.util.List;

/**
 * Pages of a tabbed screen: one fragment per item, titled by the item's title.
 */
public class DefaultViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is kept as passed, not copied, so its size always decides the page count.
     */
    private final List<DefaultViewPagerItem> items;

    public DefaultViewPagerAdapter(FragmentManager fm, List<DefaultViewPagerItem> items) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the other pages
        // are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
