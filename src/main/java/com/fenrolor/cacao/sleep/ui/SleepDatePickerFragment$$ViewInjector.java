/*
 * Binds the two number pickers of the time picker layout into SleepDatePickerFragment's fields for
 * ButterKnife, and clears them again on reset.
 */
package com.fenrolor.cacao.sleep.ui;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class SleepDatePickerFragment$$ViewInjector<T extends SleepDatePickerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field if the id is absent from the view
    // tree.
    target.numberPickerHour = finder.castView(finder.findRequiredView(source, R.id.sleep_dialogpicker_hour, "field 'numberPickerHour'"), R.id.sleep_dialogpicker_hour, "field 'numberPickerHour'");
    target.numberPickerMinute = finder.castView(finder.findRequiredView(source, R.id.sleep_dialogpicker_minute, "field 'numberPickerMinute'"), R.id.sleep_dialogpicker_minute, "field 'numberPickerMinute'");
  }

  @Override public void reset(T target) {
    target.numberPickerHour = null;
    target.numberPickerMinute = null;
  }
}
