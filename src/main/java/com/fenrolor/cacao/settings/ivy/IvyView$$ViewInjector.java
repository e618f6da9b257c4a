/*
 * Binds IvyView's ten widget fields by looking each one up in the source by numeric id and casting
 * it to the field's type. It also attaches debounced click listeners that route taps on the name
 * and unpair rows to onClickName and unpairClicked. IvyView triggers inject from onFinishInflate
 * through ButterKnife.inject, and the fields stay null until it has run. reset nulls all ten
 * fields so the widgets are no longer referenced.
 */
package com.fenrolor.cacao.settings.ivy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class IvyView$$ViewInjector<T extends com.fenrolor.cacao.settings.ivy.IvyView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the description string names
   * the field and method in that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131363134, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, 2131363134, "field 'name'");
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap opens one name dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickName();
        }
      });
    view = finder.findRequiredView(source, 2131363017, "field 'lowBatteryNotification'");
    target.lowBatteryNotification = finder.castView(view, 2131363017, "field 'lowBatteryNotification'");
    view = finder.findRequiredView(source, 2131363219, "field 'otaLowBatteryNotification'");
    target.otaLowBatteryNotification = finder.castView(view, 2131363219, "field 'otaLowBatteryNotification'");
    view = finder.findRequiredView(source, 2131363220, "field 'otaNotification'");
    target.otaNotification = finder.castView(view, 2131363220, "field 'otaNotification'");
    view = finder.findRequiredView(source, 2131364081, "field 'unsyncedSettingsNotification'");
    target.unsyncedSettingsNotification = finder.castView(view, 2131364081, "field 'unsyncedSettingsNotification'");
    view = finder.findRequiredView(source, 2131362008, "field 'batteryLevel'");
    target.batteryLevel = finder.castView(view, 2131362008, "field 'batteryLevel'");
    view = finder.findRequiredView(source, 2131362009, "field 'batteryLevelPercent'");
    target.batteryLevelPercent = finder.castView(view, 2131362009, "field 'batteryLevelPercent'");
    view = finder.findRequiredView(source, 2131362342, "field 'debugStub'");
    target.debugStub = finder.castView(view, 2131362342, "field 'debugStub'");
    view = finder.findRequiredView(source, 2131364080, "field 'unpair' and method 'unpairClicked'");
    target.unpair = finder.castView(view, 2131364080, "field 'unpair'");
    // Debouncing here keeps a double tap from stacking two unpair confirmation dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.unpairClicked();
        }
      });
  }

  /**
   * Nulls every field that inject set, but leaves the click listeners on the views themselves.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.name = null;
    target.lowBatteryNotification = null;
    target.otaLowBatteryNotification = null;
    target.otaNotification = null;
    target.unsyncedSettingsNotification = null;
    target.batteryLevel = null;
    target.batteryLevelPercent = null;
    target.debugStub = null;
    target.unpair = null;
  }
}
