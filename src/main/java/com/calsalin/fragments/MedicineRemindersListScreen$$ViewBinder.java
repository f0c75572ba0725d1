/*
 * Connects a MedicineRemindersListScreen to its inflated layout. bind looks up six views by
 * resource id, casts each into the matching field on the target, and gives the floating button and
 * the delete button click listeners that call the target's setFloatBtnClick and
 * setBtnDelReminderClick. unbind sets the same six fields back to null so the target no longer
 * holds the views. The fragment calls ButterKnife.bind from onViewCreated, so the fields are
 * usable only after that point.
 */
package com.calsalin.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class MedicineRemindersListScreen$$ViewBinder<T extends com.calsalin.fragments.MedicineRemindersListScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails here rather than later with a null field. The quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.floatBtn, "field 'floatBtn' and method 'setFloatBtnClick'");
    target.floatBtn = finder.castView(view, R.id.floatBtn, "field 'floatBtn'");
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous one is handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFloatBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.btnDelReminder, "field 'btnDelReminder' and method 'setBtnDelReminderClick'");
    target.btnDelReminder = finder.castView(view, R.id.btnDelReminder, "field 'btnDelReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnDelReminderClick();
      }
    });
  }

  /**
   * Clears exactly the fields that bind filled. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvNoData = null;
    target.loading = null;
    target.floatBtn = null;
    target.llBottom = null;
    target.btnDelReminder = null;
  }
}
