/*
 * Connects a MyCartManualPrescriptionListScreen to its inflated layout. bind looks up six views by
 * resource id and casts each into the matching field, with no click handlers, and unbind sets
 * those same fields back to null. The fragment calls ButterKnife.bind at the start of
 * onViewCreated, so the fields are usable only after that point.
 */
package com.calsalin.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsalin.R;

public class MyCartManualPrescriptionListScreen$$ViewBinder<T extends com.calsalin.fragments.MyCartManualPrescriptionListScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails at bind time. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
  }

  /**
   * Clears exactly the six fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.etSearch = null;
    target.tvNoData = null;
    target.loading = null;
    target.rlSearch = null;
    target.llBottom = null;
  }
}
