package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calsalin.R;

/**
 * Binds the tab bar and the pager. findRequiredView throws when an id is missing from the layout.
 */
public class TabsScreen$$ViewBinder<T extends TabsScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
