/*
 * Connects VerifyOTPScreen's Verify button, OTP field and resend text to its fields. The button
 * and the text are wired to btnVerifyOnClick and setTvResendOtpClick through debouncing listeners,
 * and unbind clears all three fields.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class VerifyOTPScreen$$ViewBinder<T extends VerifyOTPScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'btnVerifyOnClick'");
    target.btnVerify = finder.castView(view, R.id.btnVerify, "field 'btnVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerifyOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etOTP, "field 'etOTP'");
    target.etOTP = finder.castView(view, R.id.etOTP, "field 'etOTP'");
    // tvResendOtp is both stored and made clickable, so a tap on the text starts a resend request.
    // If the layout lacks this id, the bind fails.
    view = finder.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'setTvResendOtpClick'");
    target.tvResendOtp = finder.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvResendOtpClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnVerify = null;
    target.etOTP = null;
    target.tvResendOtp = null;
  }
}
