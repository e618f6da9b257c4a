/*
 * Binds the two text views of one pregnancy row to the ViewHolder's fields. Each view is looked up
 * by id in the row, and the lookup throws if the id is missing; reset then clears both references
 * so the holder stops pointing at the row's views.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class PregnancyAdapter$ViewHolder$$ViewInjector<T extends PregnancyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error message when the id is missing from the
    // row.
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.pregnancy_status, "field 'pregnancyStatus'");
    target.pregnancyStatus = finder.castView(view, R.id.pregnancy_status, "field 'pregnancyStatus'");
  }

  @Override public void reset(T target) {
    target.date = null;
    target.pregnancyStatus = null;
  }
}
