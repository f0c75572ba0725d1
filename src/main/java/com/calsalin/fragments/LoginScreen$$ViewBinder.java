/*
 * Binds LoginScreen's views. bind stores the login button and both text fields in the fragment and
 * sends login, sign-up and forgot-password clicks to its handlers; unbind clears the three stored
 * fields.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class LoginScreen$$ViewBinder<T extends LoginScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, using this text to name what
    // needed the view.
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLoginOnClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginOnClick();
      }
    });
    // The two text fields are only stored, with no listener. Their text is read when the login
    // button is clicked.
    view = finder.findRequiredView(source, R.id.etEmailPhone, "field 'etEmailPhone'");
    target.etEmailPhone = finder.castView(view, R.id.etEmailPhone, "field 'etEmailPhone'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    // The sign-up and forgot-password links get listeners but no field, so unbind leaves them
    // alone.
    view = finder.findRequiredView(source, R.id.tvSignUp, "method 'tvSignUpOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSignUpOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvForgotPassword, "method 'tvForgotPasswordOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPasswordOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnLogin = null;
    target.etEmailPhone = null;
    target.etPassword = null;
  }
}
