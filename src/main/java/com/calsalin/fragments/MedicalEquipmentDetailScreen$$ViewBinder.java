/*
 * Wires the detail fragment's annotated view fields to the views of its inflated layout, and
 * clears them again. bind looks up each of the ten ids in the source view and assigns the cast
 * result to the matching field of the target. unbind sets the same ten fields back to null, so the
 * fragment keeps no views once it is unbound.
 */
package com.calsalin.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsalin.R;

import me.relex.circleindicator.CircleIndicator;

public class MedicalEquipmentDetailScreen$$ViewBinder<T extends com.calsalin.fragments.MedicalEquipmentDetailScreen> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field if an id is missing from the layout.
   * castView converts the found View to the field's declared type. The layout must therefore hold
   * all ten ids, each with a matching widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvCompanyName, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tvCompanyName, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tvCat, "field 'tvCat'");
    target.tvCat = finder.castView(view, R.id.tvCat, "field 'tvCat'");
    view = finder.findRequiredView(source, R.id.tvAboutProduct, "field 'tvAboutProduct'");
    target.tvAboutProduct = finder.castView(view, R.id.tvAboutProduct, "field 'tvAboutProduct'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.llIndus, "field 'llIndus'");
    target.llIndus = finder.castView(view, R.id.llIndus, "field 'llIndus'");
    view = finder.findRequiredView(source, R.id.rlViewPager, "field 'rlViewPager'");
    target.rlViewPager = finder.castView(view, R.id.rlViewPager, "field 'rlViewPager'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Nulls every field that bind set. Any use of these fields after unbinding and before the next
   * bind sees null.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvTitle = null;
    target.tvCompanyName = null;
    target.tvCat = null;
    target.tvAboutProduct = null;
    target.loading = null;
    target.llIndus = null;
    target.rlViewPager = null;
    target.scrollView = null;
    target.indicator = null;
  }
}
