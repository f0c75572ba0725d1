/*
 * Binds DiagnosticListScreen's view fields from a layout root and wires its two buttons, so the
 * fragment may use those fields only after bind has run and not after unbind. bind looks up six
 * required views by id and casts each into the matching target field. For the two buttons it also
 * attaches a debounced listener that calls the fragment's handler. unbind sets all six fields back
 * to null.
 */
package com.calsalin.fragments;

import android.view.View;

import com.calsalin.R;

public class DiagnosticListScreen$$ViewBinder<T extends com.calsalin.fragments.DiagnosticListScreen> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout without this id makes binding fail, and the
    // quoted text names the missing field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.btnSedReq, "field 'btnSedReq' and method 'setBtnSedReqClick'");
    target.btnSedReq = finder.castView(view, R.id.btnSedReq, "field 'btnSedReq'");
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not start two
    // enquiries.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setBtnSedReqClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnImqNow, "field 'btnImqNow' and method 'setbtnImqNowClick'");
    target.btnImqNow = finder.castView(view, R.id.btnImqNow, "field 'btnImqNow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setbtnImqNowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.rlSearch = null;
    target.tvNoData = null;
    target.btnSedReq = null;
    target.btnImqNow = null;
    target.loading = null;
  }
}
