/*
 * Fills ForgotPasswordScreen's view fields from a layout root, so the fragment may touch them only
 * between bind and unbind.
 */
package com.calsalin.fragments;

import android.view.View;

import com.calsalin.R;

/**
 * Binds the input field and the submit button, whose debounced click calls btnSubmitOnClick. unbind
 * nulls both.
 */
public class ForgotPasswordScreen$$ViewBinder<T extends com.calsalin.fragments.ForgotPasswordScreen> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id makes binding fail, and the quoted text names the expected field
    // and handler.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmitOnClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.btnSubmitOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.etEmailPhone, "field 'etEmailPhone'");
    target.etEmailPhone = finder.castView(view, R.id.etEmailPhone, "field 'etEmailPhone'");
  }

  @Override public void unbind(T target) {
    target.btnSubmit = null;
    target.etEmailPhone = null;
  }
}
