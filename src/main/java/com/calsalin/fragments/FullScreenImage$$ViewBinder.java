package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.calsalin.R;

/**
 * Binds the image pager and the comment text. findRequiredView throws when an id is missing from
 * the layout.
 */
public class FullScreenImage$$ViewBinder<T extends FullScreenImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvComment = null;
  }
}
