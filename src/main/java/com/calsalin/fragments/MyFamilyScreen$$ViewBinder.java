/*
 * Binds a MyFamilyScreen's views to its fields and wires its floating button, for use by
 * ButterKnife.bind. unbind clears the same five fields, so the fragment keeps no views after
 * teardown. Each lookup is required, so a layout missing any of these ids fails at bind time, with
 * the quoted field text in the error.
 */
package com.calsalin.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class MyFamilyScreen$$ViewBinder<T extends com.calsalin.fragments.MyFamilyScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    // This one view is both stored in floatBtn and given a click listener. The debouncing listener
    // forwards a tap to setfloatBtnClick and drops taps that arrive in the same burst.
    view = finder.findRequiredView(source, R.id.floatBtn, "field 'floatBtn' and method 'setfloatBtnClick'");
    target.floatBtn = finder.castView(view, R.id.floatBtn, "field 'floatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setfloatBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvNoData = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.floatBtn = null;
    target.loading = null;
  }
}
