/*
 * Looks up fragment_blogs's three TextViews by id and stores each in the matching BlogsScreen
 * field, and clears those fields again on unbind. ButterKnife.bind in BlogsScreen.onViewCreated
 * runs bind, so the fields stay null until that call.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calsalin.R;

/**
 * Connects fragment_blogs's three texts to BlogsScreen's fields.
 */
public class BlogsScreen$$ViewBinder<T extends BlogsScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvWhyUs, "field 'tvWhyUs'");
    target.tvWhyUs = finder.castView(view, R.id.tvWhyUs, "field 'tvWhyUs'");
    view = finder.findRequiredView(source, R.id.tvAdvantages, "field 'tvAdvantages'");
    target.tvAdvantages = finder.castView(view, R.id.tvAdvantages, "field 'tvAdvantages'");
    view = finder.findRequiredView(source, R.id.tvBenifits, "field 'tvBenifits'");
    target.tvBenifits = finder.castView(view, R.id.tvBenifits, "field 'tvBenifits'");
  }

  /**
   * Sets the three fields back to null so the fragment drops its references to the views; any
   * setText on them after this would throw.
   */
  @Override
  public void unbind(T target) {
    target.tvWhyUs = null;
    target.tvAdvantages = null;
    target.tvBenifits = null;
  }
}
