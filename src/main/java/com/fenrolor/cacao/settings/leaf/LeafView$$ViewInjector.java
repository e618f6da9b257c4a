/*
 * Binds the views of an inflated LeafView layout to its fields and wires five click handlers, as
 * ButterKnife does for @InjectView and @OnClick members. inject looks up each view in source by
 * resource id, casts it to the field's type and stores it on target. For clickable items it then
 * attaches a listener that calls the matching method on target. reset clears every field that
 * inject set, so the two must list the same fields.
 */
package com.fenrolor.cacao.settings.leaf;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.settings.ui.SettingsItem;

public class LeafView$$ViewInjector<T extends LeafView> implements ButterKnife.Injector<T> {
  /**
   * source is the root that finder searches; for ButterKnife.inject(this) in
   * LeafView.onFinishInflate it is the view itself. One local view is reused for every lookup, so
   * each listener has to be attached right after its own findRequiredView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so
    // every view here must exist in the inflated layout; the quoted text only feeds that error
    // message.
    view = finder.findRequiredView(source, 2131363899, "field 'toolbar'");
    // castView casts to the declared type of target.toolbar, so a view of another type in the
    // layout fails here rather than at first use.
    target.toolbar = finder.castView(view, 2131363899, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131363134, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, 2131363134, "field 'name'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a quick double tap calls onClickName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, 2131361939, "field 'alarms' and method 'onClickAlarms'");
    target.alarms = finder.castView(view, 2131361939, "field 'alarms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickAlarms();
      }
    });
    view = finder.findRequiredView(source, 2131362814, "field 'inactivityAlert' and method 'onClickInactivityAlert'");
    target.inactivityAlert = finder.castView(view, 2131362814, "field 'inactivityAlert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickInactivityAlert();
      }
    });
    // The four notification cards get no click listeners here, because LeafView.setNotifications
    // sets their button listeners itself.
    view = finder.findRequiredView(source, 2131363017, "field 'lowBatteryNotification'");
    target.lowBatteryNotification = finder.castView(view, 2131363017, "field 'lowBatteryNotification'");
    view = finder.findRequiredView(source, 2131363219, "field 'otaLowBatteryNotification'");
    target.otaLowBatteryNotification = finder.castView(view, 2131363219, "field 'otaLowBatteryNotification'");
    view = finder.findRequiredView(source, 2131363220, "field 'otaNotification'");
    target.otaNotification = finder.castView(view, 2131363220, "field 'otaNotification'");
    view = finder.findRequiredView(source, 2131364081, "field 'unsyncedSettingsNotification'");
    target.unsyncedSettingsNotification = finder.castView(view, 2131364081, "field 'unsyncedSettingsNotification'");
    view = finder.findRequiredView(source, 2131362449, "field 'duringActivity' and method 'duringActivityClicked'");
    target.duringActivity = finder.castView(view, 2131362449, "field 'duringActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.duringActivityClicked();
      }
    });
    view = finder.findRequiredView(source, 2131362450, "field 'duringSleep' and method 'duringSleepPressed'");
    target.duringSleep = finder.castView(view, 2131362450, "field 'duringSleep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.duringSleepPressed();
      }
    });
    view = finder.findRequiredView(source, 2131362008, "field 'batteryLevel'");
    target.batteryLevel = finder.castView(view, 2131362008, "field 'batteryLevel'");
    view = finder.findRequiredView(source, 2131362009, "field 'batteryLevelPercent'");
    target.batteryLevelPercent = finder.castView(view, 2131362009, "field 'batteryLevelPercent'");
    // debugStub is stored as the ViewStub itself; nothing here inflates it.
    view = finder.findRequiredView(source, 2131362342, "field 'debugStub'");
    target.debugStub = finder.castView(view, 2131362342, "field 'debugStub'");
    // The unpair click goes to unpairClicked, which only opens a confirmation dialog before the
    // presenter is told.
    view = finder.findRequiredView(source, 2131364080, "field 'unpair' and method 'unpairClicked'");
    target.unpair = finder.castView(view, 2131364080, "field 'unpair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.unpairClicked();
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields that inject assigned; the listeners set in inject remain on
   * the views and still hold target.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.name = null;
    target.alarms = null;
    target.inactivityAlert = null;
    target.lowBatteryNotification = null;
    target.otaLowBatteryNotification = null;
    target.otaNotification = null;
    target.unsyncedSettingsNotification = null;
    target.duringActivity = null;
    target.duringSleep = null;
    target.batteryLevel = null;
    target.batteryLevelPercent = null;
    target.debugStub = null;
    target.unpair = null;
  }
}
