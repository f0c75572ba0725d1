/*
 * Binds the four cart category rows of MyCartScreen and wires each one to its click method. For
 * every id, bind finds the required view, which throws if it is missing, stores it in the matching
 * field, and sets a DebouncingOnClickListener that calls the target's handler. unbind nulls the
 * four fields but does not remove the listeners.
 */
package com.calsalin.fragments;

import android.view.View;

import com.calsalin.R;

public class MyCartScreen$$ViewBinder<T extends MyCartScreen> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text names both the field and the click method, so an error for a missing view
        // mentions both uses.
        view = finder.findRequiredView(source, R.id.llPharmacy, "field 'llPharmacy' and method 'setLlPharmacyClick'");
        target.llPharmacy = finder.castView(view, R.id.llPharmacy, "field 'llPharmacy'");
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.setLlPharmacyClick();
            }
        });
        // Same pattern for the paramedic row; the listener calls setLlPeramedic on the target.
        view = finder.findRequiredView(source, R.id.llPeramedic, "field 'llPeramedic' and method 'setLlPeramedic'");
        target.llPeramedic = finder.castView(view, R.id.llPeramedic, "field 'llPeramedic'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.setLlPeramedic();
            }
        });
        // The equipment row follows the same pattern and calls setLlMedEq.
        view = finder.findRequiredView(source, R.id.llMedEq, "field 'llMedEq' and method 'setLlMedEq'");
        target.llMedEq = finder.castView(view, R.id.llMedEq, "field 'llMedEq'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.setLlMedEq();
            }
        });
        // The diagnostic row follows the same pattern and calls setLlDiagnostic.
        view = finder.findRequiredView(source, R.id.llDiagnostic, "field 'llDiagnostic' and method 'setLlDiagnostic'");
        target.llDiagnostic = finder.castView(view, R.id.llDiagnostic, "field 'llDiagnostic'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.setLlDiagnostic();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.llPharmacy = null;
        target.llPeramedic = null;
        target.llMedEq = null;
        target.llDiagnostic = null;
    }
}
