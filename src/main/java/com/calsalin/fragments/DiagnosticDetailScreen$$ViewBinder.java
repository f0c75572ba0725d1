/*
 * Finds the seven views of the diagnostic detail screen in the view source and stores them on the
 * target fragment. These are the title, test type, tube name and amount texts, the loading spinner
 * and its layout, and the scroll view. No listeners are attached, and unbind nulls the same seven
 * fields.
 */
package com.calsalin.fragments;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsalin.R;

public class DiagnosticDetailScreen$$ViewBinder<T extends com.calsalin.fragments.DiagnosticDetailScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup throws if its id is absent, and castView fails with a message naming the field
    // if the view is not of the field's type.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
    target.tvTestType = finder.castView(finder.findRequiredView(source, R.id.tvTestType, "field 'tvTestType'"), R.id.tvTestType, "field 'tvTestType'");
    target.tvTubeName = finder.castView(finder.findRequiredView(source, R.id.tvTubeName, "field 'tvTubeName'"), R.id.tvTubeName, "field 'tvTubeName'");
    target.tvAmount = finder.castView(finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'"), R.id.tvAmount, "field 'tvAmount'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.rlLoading = finder.castView(finder.findRequiredView(source, R.id.rlLoading, "field 'rlLoading'"), R.id.rlLoading, "field 'rlLoading'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clearing every bound field lets the fragment drop its view hierarchy when the view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTestType = null;
    target.tvTubeName = null;
    target.tvAmount = null;
    target.loading = null;
    target.rlLoading = null;
    target.scrollView = null;
  }
}
