/*
 * Copies the six required views of the upload list layout into the fragment's fields, then clears
 * them. bind finds each id with findRequiredView, which throws if it is absent, and casts the view
 * to the field type. unbind nulls the same fields.
 */
package com.calsalin.fragments;

import android.view.View;

import com.calsalin.R;

public class MyCartUploadPrescriptionListScreen$$ViewBinder<T extends MyCartUploadPrescriptionListScreen> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted name only appears in the error message for a missing view.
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

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were bound in bind.
        target.recyclerView = null;
        target.etSearch = null;
        target.tvNoData = null;
        target.loading = null;
        target.rlSearch = null;
        target.llBottom = null;
    }
}
