/*
 * Connects a ResetPasswordScreen to its layout. bind looks up the submit button and the
 * new-password, confirm-password and OTP fields by id and stores them in the screen's fields, and
 * unbind clears those references again.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class ResetPasswordScreen$$ViewBinder<T extends ResetPasswordScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent. The debouncing
    // listener sends a tap to btnSubmitOnClick while dropping rapid repeat taps.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmitOnClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSubmitOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.etConfPwd, "field 'etConfPwd'");
    target.etConfPwd = finder.castView(view, R.id.etConfPwd, "field 'etConfPwd'");
    view = finder.findRequiredView(source, R.id.etOTP, "field 'etOTP'");
    target.etOTP = finder.castView(view, R.id.etOTP, "field 'etOTP'");
  }

  @Override
  public void unbind(T target) {
    target.btnSubmit = null;
    target.etNewPwd = null;
    target.etConfPwd = null;
    target.etOTP = null;
  }
}
