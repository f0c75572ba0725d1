/*
 * Connects the views of UploadPrescriptionScreen's layout to its fields and click methods, and
 * lets them go again. bind looks up each required id in the given source and casts it into the
 * target's field. For four ids it also attaches a DebouncingOnClickListener that forwards the tap
 * to the target's handler. unbind nulls the five view fields; btnChange and btnDelete have no
 * field, so they only get listeners.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class UploadPrescriptionScreen$$ViewBinder<T extends UploadPrescriptionScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id here must exist in the layout passed as source, because findRequiredView is used
    // rather than an optional lookup. The description string names the field or method that needs
    // the view.
    view = finder.findRequiredView(source, R.id.llPrescriptionAdded, "field 'llPrescriptionAdded'");
    target.llPrescriptionAdded = finder.castView(view, R.id.llPrescriptionAdded, "field 'llPrescriptionAdded'");
    view = finder.findRequiredView(source, R.id.rlAddPrescription, "field 'rlAddPrescription' and method 'setRlAddPrescriptionClick'");
    target.rlAddPrescription = finder.castView(view, R.id.rlAddPrescription, "field 'rlAddPrescription'");
    // The listener goes on the same view just stored in rlAddPrescription, so tapping the add area
    // runs setRlAddPrescriptionClick. The debouncing base class keeps rapid repeat taps from
    // reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlAddPrescriptionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ivPrescription, "field 'ivPrescription'");
    target.ivPrescription = finder.castView(view, R.id.ivPrescription, "field 'ivPrescription'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'setbtnSubmitClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbtnSubmitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etComments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.etComments, "field 'etComments'");
    // btnChange and btnDelete are looked up only to receive click listeners. No target field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnChange, "method 'setbtnChangeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbtnChangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnDelete, "method 'setbtnDeleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setbtnDeleteClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llPrescriptionAdded = null;
    target.rlAddPrescription = null;
    target.ivPrescription = null;
    target.btnSubmit = null;
    target.etComments = null;
  }
}
