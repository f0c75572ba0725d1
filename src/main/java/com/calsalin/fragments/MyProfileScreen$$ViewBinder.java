/*
 * Binds MyProfileScreen's profile views to its fields and wires three click handlers, each through
 * a debouncing listener. Every lookup is required, so a layout without one of these ids fails at
 * bind time, with the quoted text naming the missing field or method. unbind clears the nine view
 * fields. The update button has a handler but no field, so there is nothing to clear for it.
 */
package com.calsalin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyProfileScreen$$ViewBinder<T extends com.calsalin.fragments.MyProfileScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rlChangePwd is both stored and made clickable; a tap forwards to setRlChangePwdClick.
    view = finder.findRequiredView(source, R.id.rlChangePwd, "field 'rlChangePwd' and method 'setRlChangePwdClick'");
    target.rlChangePwd = finder.castView(view, R.id.rlChangePwd, "field 'rlChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setRlChangePwdClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvDOB, "field 'tvDOB'");
    target.tvDOB = finder.castView(view, R.id.tvDOB, "field 'tvDOB'");
    view = finder.findRequiredView(source, R.id.rbMale, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rbMale, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rbFemale, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rbFemale, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    // A tap on the picture goes to setsimpleDraweeViewClick, which starts image selection.
    view = finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView' and method 'setsimpleDraweeViewClick'");
    target.simpleDraweeView = finder.castView(view, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setsimpleDraweeViewClick();
      }
    });
    // btnUpdate is looked up only to attach its listener, so its description names just the
    // method.
    view = finder.findRequiredView(source, R.id.btnUpdate, "method 'setbtnUpdateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setbtnUpdateClick();
      }
    });
  }

  /**
   * Only fields are nulled; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rlChangePwd = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.tvDOB = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.etAddress = null;
    target.simpleDraweeView = null;
  }
}
