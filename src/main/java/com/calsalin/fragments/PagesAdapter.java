package com.calsalin.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of a tabbed screen with their tab titles. Pages the manager already holds are reused, so
 * the given ones are only used the first time.
 */
public class PagesAdapter extends FragmentPagerAdapter {
    Fragment[] pages;
    String[] titles;

    public PagesAdapter(FragmentManager fm, Fragment[] pages, String... titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
