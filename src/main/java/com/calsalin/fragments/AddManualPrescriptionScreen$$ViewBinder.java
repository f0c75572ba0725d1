/*
 * Connects the prescription-entry fragment to its inflated layout. bind looks up each required
 * view by resource id, casts it to the target field's type and assigns it, and attaches debouncing
 * click listeners that call the fragment's add-more and submit handlers. unbind clears the same
 * seven fields again. The fragment must call bind before any handler or field is used, because
 * every handler reads these fields.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class AddManualPrescriptionScreen$$ViewBinder<T extends AddManualPrescriptionScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is passed only so that a missing view can be reported by name, since
    // findRequiredView does not allow the view to be absent.
    view = finder.findRequiredView(source, R.id.rlAddMore, "field 'rlAddMore' and method 'setRlAddMoreClick'");
    target.rlAddMore = finder.castView(view, R.id.rlAddMore, "field 'rlAddMore'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on this row adds one
    // entry rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRlAddMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llAddMore, "field 'llAddMore'");
    target.llAddMore = finder.castView(view, R.id.llAddMore, "field 'llAddMore'");
    view = finder.findRequiredView(source, R.id.etComments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.etComments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.ibAddMore, "field 'ibAddMore' and method 'setIbAddMoreClick'");
    target.ibAddMore = finder.castView(view, R.id.ibAddMore, "field 'ibAddMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setIbAddMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etMedicine, "field 'etMedicine'");
    target.etMedicine = finder.castView(view, R.id.etMedicine, "field 'etMedicine'");
    view = finder.findRequiredView(source, R.id.etQuantity, "field 'etQuantity'");
    target.etQuantity = finder.castView(view, R.id.etQuantity, "field 'etQuantity'");
    view = finder.findRequiredView(source, R.id.cardSubmit, "field 'cardSubmit'");
    target.cardSubmit = finder.castView(view, R.id.cardSubmit, "field 'cardSubmit'");
    // The submit button gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'setbtnSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setbtnSubmitClick();
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its references to the old view hierarchy; any
   * handler that runs after this would hit a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rlAddMore = null;
    target.llAddMore = null;
    target.etComments = null;
    target.ibAddMore = null;
    target.etMedicine = null;
    target.etQuantity = null;
    target.cardSubmit = null;
  }
}
