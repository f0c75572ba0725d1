/*
 * Wires MainActivity's header and drawer views to its fields after its layout is set. bind looks
 * up ten views by id, casts each to its field's type and stores it on the target. Three of them
 * also get click listeners that call methods on the target. unbind clears every one of those
 * fields again.
 */
package com.calsalin;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.calsalin.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout. The quoted text names the field
   * and, where there is one, the click method, so the failure points at what is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.rlDrawer, "field 'rlDrawer' and method 'openCloseDrawer'");
    target.rlDrawer = finder.castView(view, R.id.rlDrawer, "field 'rlDrawer'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // runs openCloseDrawer once. The same holds for the reminders and cart handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCloseDrawer();
      }
    });
    view = finder.findRequiredView(source, R.id.rlMedRem, "field 'rlMedRem' and method 'setRlMedRemClick'");
    target.rlMedRem = finder.castView(view, R.id.rlMedRem, "field 'rlMedRem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRlMedRemClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rlCart, "field 'rlCart' and method 'setRlCartClick'");
    target.rlCart = finder.castView(view, R.id.rlCart, "field 'rlCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRlCartClick();
      }
    });
    // rlBack is bound without a click method. MainActivity attaches its back listener itself in
    // onCreate.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ivCart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.ivCart, "field 'ivCart'");
    view = finder.findRequiredView(source, R.id.ivMedRem, "field 'ivMedRem'");
    target.ivMedRem = finder.castView(view, R.id.ivMedRem, "field 'ivMedRem'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'nav_view'");
    target.nav_view = finder.castView(view, R.id.nav_view, "field 'nav_view'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
  }

  /**
   * Nulls all ten bound fields. Code that uses them after unbind has to bind again first.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.rlDrawer = null;
    target.rlMedRem = null;
    target.rlCart = null;
    target.rlBack = null;
    target.tv_title = null;
    target.ivCart = null;
    target.ivMedRem = null;
    target.nav_view = null;
    target.drawer = null;
  }
}
