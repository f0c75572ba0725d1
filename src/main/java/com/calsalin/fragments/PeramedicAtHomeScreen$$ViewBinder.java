/*
 * Looks up the three card views of a PeramedicAtHomeScreen inside the given source, stores each in
 * the fragment's matching field, and routes each card's click to the fragment's handler through a
 * ButterKnife debouncing listener. bind must run after the layout holding the cards exists, and
 * unbind reverses only the field assignments.
 */
package com.calsalin.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class PeramedicAtHomeScreen$$ViewBinder<T extends PeramedicAtHomeScreen> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source, and the description string names
        // both the field and the handler in that error.
        view = finder.findRequiredView(source, R.id.cardGeneral, "field 'cardGeneral' and method 'setCardGeneralClick'");
        target.cardGeneral = finder.castView(view, R.id.cardGeneral, "field 'cardGeneral'");
        // DebouncingOnClickListener is ButterKnife's listener that drops extra clicks arriving
        // before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setCardGeneralClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cardCritical, "field 'cardCritical' and method 'setCardCriticalClick'");
        target.cardCritical = finder.castView(view, R.id.cardCritical, "field 'cardCritical'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setCardCriticalClick();
            }
        });
        view = finder.findRequiredView(source, R.id.cardAttender, "field 'cardAttender' and method 'setCardAttenderClick'");
        target.cardAttender = finder.castView(view, R.id.cardAttender, "field 'cardAttender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setCardAttenderClick();
            }
        });
    }

    /**
     * Clearing the fields lets the fragment outlive its views without holding them; the click
     * listeners stay on the discarded views.
     */
    @Override public void unbind(T target) {
        target.cardGeneral = null;
        target.cardCritical = null;
        target.cardAttender = null;
    }
}
