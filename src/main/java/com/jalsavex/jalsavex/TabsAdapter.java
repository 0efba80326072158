/*
 * Serves a fixed set of pages to a ViewPager: getCount is the length of the fragment array, and
 * page i returns fragments[i] with titles[i] as its tab label, so titles needs at least as many
 * entries as fragments.
 */
package com.jalsavex.jalsavex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages for a tabbed screen: one fragment per tab, titled in the same order.
 */
public class TabsAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    private final String[] titles;

    public TabsAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        // Only the page on screen is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
