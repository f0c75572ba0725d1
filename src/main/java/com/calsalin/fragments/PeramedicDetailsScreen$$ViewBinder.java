/*
 * Connects the views of the paramedic detail layout to the fragment's fields and click handlers at
 * bind time. bind walks the layout once. For each view id it finds the view in source through the
 * Finder, casts it to the field's declared type and stores it on target. For six ids it also
 * attaches a click listener that calls back into the fragment. unbind undoes only the field part,
 * nulling the 28 fields that bind filled. bind must run after the layout is inflated, and target
 * must be the fragment that owns that layout.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

/**
 * The type parameter lets this binder serve PeramedicDetailsScreen or any subclass. Fields and
 * handlers are reached directly on target, so in the fragment they must stay non-private and in
 * this package.
 */
public class PeramedicDetailsScreen$$ViewBinder<T extends com.calsalin.fragments.PeramedicDetailsScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from source, and its third argument is the text
    // used in that error. castView likewise fails if the view it finds is not of the field's type.
    // Each id here must therefore exist in the layout with a matching view class, or bind stops at
    // the first mismatch and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.rlProgress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rlProgress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
    // An id that both fills a field and carries a handler is described with both names, so a
    // lookup failure names everything that depends on that view.
    view = finder.findRequiredView(source, R.id.llRoles, "field 'llRoles' and method 'setLlRolesClick'");
    target.llRoles = finder.castView(view, R.id.llRoles, "field 'llRoles'");
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // re-enabled clicks. A fast double tap therefore runs the handler once, instead of expanding
    // and collapsing the section in one go.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // doClick ignores its view argument; each listener is tied to one fixed handler on
          // target.
          target.setLlRolesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivRoles, "field 'ivRoles'");
    target.ivRoles = finder.castView(view, R.id.ivRoles, "field 'ivRoles'");
    view = finder.findRequiredView(source, R.id.ivRolesExpand, "field 'ivRolesExpand'");
    target.ivRolesExpand = finder.castView(view, R.id.ivRolesExpand, "field 'ivRolesExpand'");
    view = finder.findRequiredView(source, R.id.tvRoles, "field 'tvRoles'");
    target.tvRoles = finder.castView(view, R.id.tvRoles, "field 'tvRoles'");
    view = finder.findRequiredView(source, R.id.tvRolesValue, "field 'tvRolesValue'");
    target.tvRolesValue = finder.castView(view, R.id.tvRolesValue, "field 'tvRolesValue'");
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandable_layout'");
    target.expandable_layout = finder.castView(view, R.id.expandable_layout, "field 'expandable_layout'");
    view = finder.findRequiredView(source, R.id.llDeliverables, "field 'llDeliverables' and method 'setllDeliverablesClick'");
    target.llDeliverables = finder.castView(view, R.id.llDeliverables, "field 'llDeliverables'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setllDeliverablesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivDeliverables, "field 'ivDeliverables'");
    target.ivDeliverables = finder.castView(view, R.id.ivDeliverables, "field 'ivDeliverables'");
    view = finder.findRequiredView(source, R.id.ivDeliverablesExpand, "field 'ivDeliverablesExpand'");
    target.ivDeliverablesExpand = finder.castView(view, R.id.ivDeliverablesExpand, "field 'ivDeliverablesExpand'");
    view = finder.findRequiredView(source, R.id.tvDeliverables, "field 'tvDeliverables'");
    target.tvDeliverables = finder.castView(view, R.id.tvDeliverables, "field 'tvDeliverables'");
    view = finder.findRequiredView(source, R.id.tvDeliverablesValue, "field 'tvDeliverablesValue'");
    target.tvDeliverablesValue = finder.castView(view, R.id.tvDeliverablesValue, "field 'tvDeliverablesValue'");
    view = finder.findRequiredView(source, R.id.del_expandable_layout, "field 'del_expandable_layout'");
    target.del_expandable_layout = finder.castView(view, R.id.del_expandable_layout, "field 'del_expandable_layout'");
    view = finder.findRequiredView(source, R.id.llQuali, "field 'llQuali' and method 'setllQualiClick'");
    target.llQuali = finder.castView(view, R.id.llQuali, "field 'llQuali'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setllQualiClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivQuali, "field 'ivQuali'");
    target.ivQuali = finder.castView(view, R.id.ivQuali, "field 'ivQuali'");
    view = finder.findRequiredView(source, R.id.ivQualiExpand, "field 'ivQualiExpand'");
    target.ivQualiExpand = finder.castView(view, R.id.ivQualiExpand, "field 'ivQualiExpand'");
    view = finder.findRequiredView(source, R.id.tvQuali, "field 'tvQuali'");
    target.tvQuali = finder.castView(view, R.id.tvQuali, "field 'tvQuali'");
    view = finder.findRequiredView(source, R.id.tvQualiValue, "field 'tvQualiValue'");
    target.tvQualiValue = finder.castView(view, R.id.tvQualiValue, "field 'tvQualiValue'");
    view = finder.findRequiredView(source, R.id.quali_expandable_layout, "field 'quali_expandable_layout'");
    target.quali_expandable_layout = finder.castView(view, R.id.quali_expandable_layout, "field 'quali_expandable_layout'");
    // Lookups do not depend on one another, so their order only decides which missing or mistyped
    // view is reported first.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.llJob, "field 'llJob' and method 'setllJobClick'");
    target.llJob = finder.castView(view, R.id.llJob, "field 'llJob'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setllJobClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ivJob, "field 'ivJob'");
    target.ivJob = finder.castView(view, R.id.ivJob, "field 'ivJob'");
    view = finder.findRequiredView(source, R.id.ivJobsExpand, "field 'ivJobsExpand'");
    target.ivJobsExpand = finder.castView(view, R.id.ivJobsExpand, "field 'ivJobsExpand'");
    view = finder.findRequiredView(source, R.id.tvJob, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tvJob, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.tvJobsValue, "field 'tvJobsValue'");
    target.tvJobsValue = finder.castView(view, R.id.tvJobsValue, "field 'tvJobsValue'");
    view = finder.findRequiredView(source, R.id.jobs_expandable_layout, "field 'jobs_expandable_layout'");
    target.jobs_expandable_layout = finder.castView(view, R.id.jobs_expandable_layout, "field 'jobs_expandable_layout'");
    // btnImqNow and btnSedReq get listeners but no fields, so the fragment holds no reference to
    // either button and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnImqNow, "method 'setbtnImqNowClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setbtnImqNowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSedReq, "method 'setbtnSedReqClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setbtnSedReqClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rlProgress = null;
    target.loading = null;
    target.llBottom = null;
    target.llRoles = null;
    target.ivRoles = null;
    target.ivRolesExpand = null;
    target.tvRoles = null;
    target.tvRolesValue = null;
    target.expandable_layout = null;
    target.llDeliverables = null;
    target.ivDeliverables = null;
    target.ivDeliverablesExpand = null;
    target.tvDeliverables = null;
    target.tvDeliverablesValue = null;
    target.del_expandable_layout = null;
    target.llQuali = null;
    target.ivQuali = null;
    target.ivQualiExpand = null;
    target.tvQuali = null;
    target.tvQualiValue = null;
    target.quali_expandable_layout = null;
    target.scrollView = null;
    target.llJob = null;
    target.ivJob = null;
    target.ivJobsExpand = null;
    target.tvJob = null;
    target.tvJobsValue = null;
    target.jobs_expandable_layout = null;
  }
}
