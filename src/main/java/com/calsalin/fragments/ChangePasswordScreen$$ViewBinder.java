/*
 * Finds the change-password screen's update button and its three password fields in the view
 * source and stores them on the target fragment. It routes button clicks to the fragment's update
 * handler, and unbind clears the same four fields.
 */
package com.calsalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class ChangePasswordScreen$$ViewBinder<T extends com.calsalin.fragments.ChangePasswordScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // both the field and the click method in that error.
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'setBtnUpdateClick'");
    target.btnUpdate = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'");
    // The debouncing listener collapses taps that arrive in quick succession, so a double tap
    // calls setBtnUpdateClick once rather than firing two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setBtnUpdateClick();
      }
    });
    target.etConfPwd = finder.castView(finder.findRequiredView(source, R.id.etConfPwd, "field 'etConfPwd'"), R.id.etConfPwd, "field 'etConfPwd'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'"), R.id.etPwd, "field 'etPwd'");
    target.etCurrPwd = finder.castView(finder.findRequiredView(source, R.id.etCurrPwd, "field 'etCurrPwd'"), R.id.etCurrPwd, "field 'etCurrPwd'");
  }

  /**
   * Nulling the fields lets the fragment outlive its view without holding references to the old
   * widgets.
   */
  @Override public void unbind(T target) {
    target.btnUpdate = null;
    target.etConfPwd = null;
    target.etPwd = null;
    target.etCurrPwd = null;
  }
}
