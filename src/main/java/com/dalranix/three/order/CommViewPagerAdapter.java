/*
 * Serves a fixed list of page fragments to a ViewPager. Each page's title is taken from an
 * optional array at the same index.
 */
package com.dalranix.three.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of fixed pages. Titles and pages are paired by index; a null title array gives pages
 * without titles.
 */
public class CommViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] tabText;
    private final List<Fragment> fragments;

    public CommViewPagerAdapter(@NonNull FragmentManager fm, @Nullable String[] tabText, List<Fragment> fragments) {
        super(fm);
        this.tabText = tabText;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance that was passed in. FragmentPagerAdapter calls this only when it
        // has no fragment for the position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A short title array is tolerated: with two pages and one title, page 1 gets a null
        // title.
        return tabText == null || position >= tabText.length ? null : tabText[position];
    }
}
