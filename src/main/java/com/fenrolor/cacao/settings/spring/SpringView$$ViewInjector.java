/*
 * Binds SpringView's annotated fields and click handlers to the views in its inflated layout.
 * inject looks up each id in the source, casts the view to the field's type and stores it on the
 * target. It also attaches debounced click listeners that forward to the view's onClick methods.
 * reset clears the stored references again.
 */
package com.fenrolor.cacao.settings.spring;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class SpringView$$ViewInjector<T extends com.fenrolor.cacao.settings.spring.SpringView> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing id makes Butter Knife fail during inject, and the
   * quoted description names the field or method in its message. The target's fields must be
   * non-private for these direct assignments.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    // The name item is both stored and made clickable, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'onClickName'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.debug_values, "field 'debugValues'");
    target.debugValues = finder.castView(view, R.id.debug_values, "field 'debugValues'");
    view = finder.findRequiredView(source, R.id.spring_id, "field 'springId'");
    target.springId = finder.castView(view, R.id.spring_id, "field 'springId'");
    view = finder.findRequiredView(source, R.id.bt_address, "field 'btAddress'");
    target.btAddress = finder.castView(view, R.id.bt_address, "field 'btAddress'");
    view = finder.findRequiredView(source, R.id.firmware_package_build, "field 'firmwarePackageBuild'");
    target.firmwarePackageBuild = finder.castView(view, R.id.firmware_package_build, "field 'firmwarePackageBuild'");
    view = finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'");
    target.serialNumber = finder.castView(view, R.id.serial_number, "field 'serialNumber'");
    // Like name, the unpair item gets both a field and a click handler from a single lookup.
    view = finder.findRequiredView(source, R.id.unpair, "field 'unpair' and method 'onClickUnpair'");
    target.unpair = finder.castView(view, R.id.unpair, "field 'unpair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickUnpair();
      }
    });
    view = finder.findRequiredView(source, R.id.battery_percentage, "field 'batteryPercentage'");
    target.batteryPercentage = finder.castView(view, R.id.battery_percentage, "field 'batteryPercentage'");
    // Calibrate has only a click handler and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.calibrate, "method 'onClickCalibrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCalibrate();
      }
    });
  }

  /**
   * Only field references are nulled here; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.title = null;
    target.subtitle = null;
    target.name = null;
    target.debugValues = null;
    target.springId = null;
    target.btAddress = null;
    target.firmwarePackageBuild = null;
    target.serialNumber = null;
    target.unpair = null;
    target.batteryPercentage = null;
  }
}
