/*
 * Binds ReproductiveHealthView's fields and click handlers to views in its layout, looking up each
 * id in the source and throwing if one is missing. The fertility row is both stored and wired to
 * onClickShowFertility. The add button is only wired, to onAddPregnancyClicked, and is never
 * stored. Both click listeners are debouncing listeners, which drop a click that follows too
 * quickly after one already handled. reset clears the five stored references but leaves the
 * listeners attached.
 */
package com.fenrolor.cacao.settings.reproductivehealth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;

public class ReproductiveHealthView$$ViewInjector<T extends ReproductiveHealthView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.menstrual_cycle_container, "field 'menstrualCycleContainer'");
    target.menstrualCycleContainer = finder.castView(view, R.id.menstrual_cycle_container, "field 'menstrualCycleContainer'");
    // The description names both the field and the method, because this one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.fertility_days, "field 'fertilityDays' and method 'onClickShowFertility'");
    target.fertilityDays = finder.castView(view, R.id.fertility_days, "field 'fertilityDays'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickShowFertility();
        }
      });
    view = finder.findRequiredView(source, R.id.pregnancy_list_line, "field 'pregnancyListLine'");
    // Stored as a plain View, so no cast is needed.
    target.pregnancyListLine = view;
    view = finder.findRequiredView(source, R.id.pregnancy_list, "field 'pregnancyList'");
    target.pregnancyList = finder.castView(view, R.id.pregnancy_list, "field 'pregnancyList'");
    // The view is used only to attach the listener, since the add button has no field.
    view = finder.findRequiredView(source, R.id.add_pregnancy, "method 'onAddPregnancyClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onAddPregnancyClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.menstrualCycleContainer = null;
    target.fertilityDays = null;
    target.pregnancyListLine = null;
    target.pregnancyList = null;
  }
}
