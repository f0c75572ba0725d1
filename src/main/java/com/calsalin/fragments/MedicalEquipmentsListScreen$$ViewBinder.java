/*
 * Connects the equipment list fragment to its layout: bind looks up four views and two buttons in
 * the source, stores the views in the fragment's fields and sends each button's clicks to a
 * fragment method, while unbind clears those fields.
 */
package com.calsalin.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class MedicalEquipmentsListScreen$$ViewBinder<T extends MedicalEquipmentsListScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView fails at once if its id is missing from the source, and the quoted
    // name appears in that error; castView then assigns the view to the field it is typed as.
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.btnSedReq, "method 'setSendRequestClick'");
    // The debouncing listener drops repeat taps that arrive in quick succession, so one fast
    // double tap does not send two enquiry requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setSendRequestClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnImqNow, "method 'setEnquireNowClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setEnquireNowClick();
        }
      });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay on the button views, which go
   * away with the layout.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.etSearch = null;
    target.tvNoData = null;
    target.loading = null;
  }
}
