package com.calsalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

/**
 * Connects fragment_login's views to LoginScreen. The button and both text links get debounced
 * click listeners, so a double tap fires only once.
 */
public class LoginScreen$$ViewBinder<T extends LoginScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLoginOnClick'");
    target.btnLogin = (Button) finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginOnClick();
      }
    });
    // The input fields are only stored and get no listener.
    view = (View) finder.findRequiredView(source, R.id.etEmailPhone, "field 'etEmailPhone'");
    target.etEmailPhone = (EditText) finder.castView(view, R.id.etEmailPhone, "field 'etEmailPhone'");
    view = (View) finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.etPassword, "field 'etPassword'");
    // The sign-up and forgot-password links have click handlers but are not stored in fields.
    view = (View) finder.findRequiredView(source, R.id.tvSignUp, "method 'tvSignUpOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSignUpOnClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvForgotPassword, "method 'tvForgotPasswordOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgotPasswordOnClick();
      }
    });
  }

  /**
   * Only the stored fields are cleared; the listeners remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.btnLogin = null;
    target.etEmailPhone = null;
    target.etPassword = null;
  }
}
