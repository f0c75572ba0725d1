/*
 * Connects a SignUpScreen to its layout. bind looks up each view by id, stores twelve of them in
 * the screen's fields, and attaches click listeners for sign-up, date of birth, profile picture
 * and privacy policy. unbind nulls the twelve stored references; the listeners stay on the views.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class SignUpScreen$$ViewBinder<T extends SignUpScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the layout, so
    // every id here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'btnSignUpOnClick'");
    target.btnSignUp = finder.castView(view, R.id.btnSignUp, "field 'btnSignUp'");
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, which
    // guards btnSignUpOnClick against immediate double calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSignUpOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etConfPwd, "field 'etConfPwd'");
    target.etConfPwd = finder.castView(view, R.id.etConfPwd, "field 'etConfPwd'");
    view = finder.findRequiredView(source, R.id.rbMale, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rbMale, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rbFemale, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rbFemale, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.tvDOB, "field 'tvDOB' and method 'setTvDOBClick'");
    target.tvDOB = finder.castView(view, R.id.tvDOB, "field 'tvDOB'");
    // Taps on the date field open the date picker through setTvDOBClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvDOBClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView' and method 'setsimpleDraweeViewClick'");
    target.simpleDraweeView = finder.castView(view, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    // The profile picture view also serves as its own picker button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setsimpleDraweeViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cbAgree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cbAgree, "field 'cbAgree'");
    // The privacy policy link is looked up only to attach its listener. It has no field in the
    // screen, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'settvPrivacyPolicyCLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settvPrivacyPolicyCLick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same set of fields that bind filled, so any access to one of them after unbind
    // fails with a NullPointerException rather than touching the old view.
    target.btnSignUp = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etConfPwd = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.tvDOB = null;
    target.etAddress = null;
    target.simpleDraweeView = null;
    target.cbAgree = null;
  }
}
