/*
 * Wires the add-family screen's views to its fields and click handlers by resource id when the
 * fragment's layout is bound. bind looks up each required view and casts it into the matching
 * target field. For the date, update and delete controls it also attaches a debounced listener
 * that calls the target's handler. unbind clears every field so the fragment keeps no references
 * to the views.
 */
package com.calsalin.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calsalin.R;

public class AddFamilyScreen$$ViewBinder<T extends AddFamilyScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so
    // every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etRelation, "field 'etRelation'");
    target.etRelation = finder.castView(view, R.id.etRelation, "field 'etRelation'");
    view = finder.findRequiredView(source, R.id.tvDOB, "field 'tvDOB' and method 'setTvDOBClick'");
    target.tvDOB = finder.castView(view, R.id.tvDOB, "field 'tvDOB'");
    // Debouncing ignores further clicks until the current one has been dispatched, so a double tap
    // cannot open two pickers or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvDOBClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'setBtnUpdateOnClick'");
    target.btnUpdate = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnUpdateOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cardDel, "field 'cardDel'");
    target.cardDel = finder.castView(view, R.id.cardDel, "field 'cardDel'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'setBtnDeleteClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnDeleteClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etRelation = null;
    target.tvDOB = null;
    target.btnUpdate = null;
    target.cardDel = null;
    target.btnDelete = null;
  }
}
