/*
 * Binds TimeView's annotated fields to views found in a source and wires click handlers to its
 * name, alarms, inactivity alert and unpair rows. inject looks each id up as a required view,
 * casts it to the field's type and, for clickable rows, attaches a debouncing listener that calls
 * the matching TimeView method. reset nulls every bound field so the target no longer holds the
 * views.
 */
package com.fenrolor.cacao.settings.time;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.R;

public class TimeView$$ViewInjector<T extends com.fenrolor.cacao.settings.time.TimeView> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when an id is missing from the source, and the quoted description
     * names the field and method in that failure; castView reports a type mismatch the same way.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'onClickName'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so
        // a quick double tap calls onClickName once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickName();
            }
        });
        view = finder.findRequiredView(source, R.id.alarms, "field 'alarms' and method 'onClickAlarms'");
        target.alarms = finder.castView(view, R.id.alarms, "field 'alarms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlarms();
            }
        });
        // Same pattern for the inactivity row, whose click lets the presenter choose between
        // navigation and a sync prompt.
        view = finder.findRequiredView(source, R.id.inactivity_alert, "field 'inactivityAlert' and method 'onClickInactivityAlert'");
        target.inactivityAlert = finder.castView(view, R.id.inactivity_alert, "field 'inactivityAlert'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInactivityAlert();
            }
        });
        // The notification banners, battery widgets and debug stub are bound as fields only, with
        // no click handler here; TimeView sets the banner listeners itself in setNotifications.
        view = finder.findRequiredView(source, R.id.lowBatteryNotification, "field 'lowBatteryNotification'");
        target.lowBatteryNotification = finder.castView(view, R.id.lowBatteryNotification, "field 'lowBatteryNotification'");
        view = finder.findRequiredView(source, R.id.otaLowBatteryNotification, "field 'otaLowBatteryNotification'");
        target.otaLowBatteryNotification = finder.castView(view, R.id.otaLowBatteryNotification, "field 'otaLowBatteryNotification'");
        view = finder.findRequiredView(source, R.id.otaNotification, "field 'otaNotification'");
        target.otaNotification = finder.castView(view, R.id.otaNotification, "field 'otaNotification'");
        view = finder.findRequiredView(source, R.id.unsyncedSettingsNotification, "field 'unsyncedSettingsNotification'");
        target.unsyncedSettingsNotification = finder.castView(view, R.id.unsyncedSettingsNotification, "field 'unsyncedSettingsNotification'");
        view = finder.findRequiredView(source, R.id.batteryLevel, "field 'batteryLevel'");
        target.batteryLevel = finder.castView(view, R.id.batteryLevel, "field 'batteryLevel'");
        view = finder.findRequiredView(source, R.id.batteryLevelPercent, "field 'batteryLevelPercent'");
        target.batteryLevelPercent = finder.castView(view, R.id.batteryLevelPercent, "field 'batteryLevelPercent'");
        view = finder.findRequiredView(source, R.id.debugStub, "field 'debugStub'");
        target.debugStub = finder.castView(view, R.id.debugStub, "field 'debugStub'");
        // The unpair row's click opens TimeView's confirmation dialog rather than unpairing
        // directly.
        view = finder.findRequiredView(source, R.id.unpair, "field 'unpair' and method 'unpairClicked'");
        target.unpair = finder.castView(view, R.id.unpair, "field 'unpair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unpairClicked();
            }
        });
    }

    /**
     * Clears each of the twelve fields set by inject; listeners already attached to the views are
     * not removed here.
     */
    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.name = null;
        target.alarms = null;
        target.inactivityAlert = null;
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
