/*
 * Binds the PregnancyAddView's widget fields and row click handlers to views found by id, and
 * clears those fields again. The view's setters can use the fields only between inject and reset,
 * because inject fills them and reset sets each one back to null.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;

public class PregnancyAddView$$ViewInjector<T extends com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyAddView> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required. If the id is missing from the source, the finder fails with the
    // given description that names the field. castView then casts the view it found to the field's
    // type.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.assetsToolbar, "field 'toolbar'"), R.id.assetsToolbar, "field 'toolbar'");
    target.cycleView = finder.castView((View) finder.findRequiredView(source, R.id.cycleView, "field 'cycleView'"), R.id.cycleView, "field 'cycleView'");
    target.calculateVia = finder.castView((View) finder.findRequiredView(source, R.id.calculateVia, "field 'calculateVia'"), R.id.calculateVia, "field 'calculateVia'");
    target.dateSelectionTitle = finder.castView((View) finder.findRequiredView(source, R.id.firstDayTitle, "field 'dateSelectionTitle'"), R.id.firstDayTitle, "field 'dateSelectionTitle'");
    target.dateSelectionValue = finder.castView((View) finder.findRequiredView(source, R.id.firstDayValue, "field 'dateSelectionValue'"), R.id.firstDayValue, "field 'dateSelectionValue'");
    target.calculatedLabel = finder.castView((View) finder.findRequiredView(source, R.id.labelDueDateText, "field 'calculatedLabel'"), R.id.labelDueDateText, "field 'calculatedLabel'");
    target.calculatedValue = finder.castView((View) finder.findRequiredView(source, R.id.calculatedDueDate, "field 'calculatedValue'"), R.id.calculatedDueDate, "field 'calculatedValue'");
    ((View) finder.findRequiredView(source, R.id.calculateViaRow, "method 'onClickCalculateVia'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap on the
        // calculate-via row opens the conception type dialog only once.
        @Override public void doClick(
          View p0
        ) {
          target.onClickCalculateVia();
        }
      });
    ((View) finder.findRequiredView(source, R.id.firstDayRow, "method 'onClickDateSelection'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Forwards the tap to the view, which asks the presenter to open the bounded date
          // picker.
          target.onClickDateSelection();
        }
      });
    ((View) finder.findRequiredView(source, R.id.startTracking, "method 'onClickStartTracking'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Forwards to the view, which asks the presenter to save the calculated pregnancy.
          target.onClickStartTracking();
        }
      });
  }

  /**
   * Only the view fields are nulled. The row click listeners set up in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.cycleView = null;
    target.calculateVia = null;
    target.dateSelectionTitle = null;
    target.dateSelectionValue = null;
    target.calculatedLabel = null;
    target.calculatedValue = null;
  }
}
