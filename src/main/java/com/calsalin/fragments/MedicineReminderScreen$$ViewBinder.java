/*
 * Wires the medicine reminder screen's six widgets to its fields, and four of them to its click
 * handlers, when ButterKnife binds the screen. bind looks up each view by id in the source and
 * casts it into the matching target field. For the submit button, both date labels and the time
 * label it also installs a debouncing listener that calls the screen's handler. unbind only nulls
 * the fields.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class MedicineReminderScreen$$ViewBinder<T extends MedicineReminderScreen> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, so the layout must
   * contain all six ids. The description string names the field and method for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'setBtnSubmitOnClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The anonymous listener captures the final target, so clicks reach the screen instance that
    // was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnSubmitOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etComments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.etComments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.tvFromDate, "field 'tvFromDate' and method 'settvFromDateClick'");
    target.tvFromDate = finder.castView(view, R.id.tvFromDate, "field 'tvFromDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settvFromDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvToDate, "field 'tvToDate' and method 'settvToDateClick'");
    target.tvToDate = finder.castView(view, R.id.tvToDate, "field 'tvToDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settvToDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'setTvTimeClick'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvTimeClick();
      }
    });
  }

  /**
   * Listeners stay attached to the views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.etTitle = null;
    target.etComments = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.tvTime = null;
  }
}
