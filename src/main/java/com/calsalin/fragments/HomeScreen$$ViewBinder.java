/*
 * Binds HomeScreen's dashboard tiles. bind looks up each tile in the source view, stores three of
 * them in the fragment's fields and wires all five to the fragment's click methods; unbind clears
 * those three fields. bind must run after the layout is inflated, since every lookup here is
 * required.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class HomeScreen$$ViewBinder<T extends HomeScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView throws, and its message quotes this description of the
    // field and method that needed the view.
    view = finder.findRequiredView(source, R.id.llPharmacy, "field 'llPharmacy' and method 'setllPharmacyClick'");
    target.llPharmacy = finder.castView(view, R.id.llPharmacy, "field 'llPharmacy'");
    // The debouncing listener ignores taps that follow the first before it re-enables, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllPharmacyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llHotline, "field 'llHotline' and method 'setHotlineClick'");
    target.llHotline = finder.castView(view, R.id.llHotline, "field 'llHotline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHotlineClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llMedEq, "field 'llMedEq' and method 'setllMedEqClick'");
    target.llMedEq = finder.castView(view, R.id.llMedEq, "field 'llMedEq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllMedEqClick();
      }
    });
    // The diagnostic and paramedic tiles get only a click listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llDiagnostic, "method 'setllDiagnosticClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllDiagnosticClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llPeramedic, "method 'setllPeramedicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setllPeramedicClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llPharmacy = null;
    target.llHotline = null;
    target.llMedEq = null;
  }
}
