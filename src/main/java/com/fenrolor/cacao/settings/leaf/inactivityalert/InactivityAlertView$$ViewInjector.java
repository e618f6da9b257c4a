/*
 * Binds InactivityAlertView's fields to the views found by id in its layout, and wires the view's
 * handler methods to click and checked-change events. reset clears the bound fields. Each lookup
 * is required, so a missing id makes inject throw with a message that names the field and method.
 * Row clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class InactivityAlertView$$ViewInjector<T extends InactivityAlertView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The do-not-disturb row is both stored as switchContainer and given a click handler. The
    // view's handler toggles the switch.
    view = finder.findRequiredView(source, R.id.item_do_not_disturb, "field 'switchContainer' and method 'onClickDoNotDisturbContainer'");
    target.switchContainer = finder.castView(view, R.id.item_do_not_disturb, "field 'switchContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickDoNotDisturbContainer();
        }
      });
    // These views are only bound; no listener is attached to them.
    target.doNotDisturbContainer = finder.castView((View) finder.findRequiredView(source, R.id.container_do_not_disturb, "field 'doNotDisturbContainer'"), R.id.container_do_not_disturb, "field 'doNotDisturbContainer'");
    target.inactivityAlertDescription = finder.castView((View) finder.findRequiredView(source, R.id.text_inactivity_alert, "field 'inactivityAlertDescription'"), R.id.text_inactivity_alert, "field 'inactivityAlertDescription'");
    // The same View reference is reused for the lookup, the cast and the listener.
    view = finder.findRequiredView(source, R.id.item_time_from, "field 'startTime' and method 'onClickStartTime'");
    target.startTime = finder.castView(view, R.id.item_time_from, "field 'startTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickStartTime();
        }
      });
    // The "to" row is wired to onClickEndTime, which asks the presenter for the end-time picker.
    view = finder.findRequiredView(source, R.id.item_time_to, "field 'endTime' and method 'onClickEndTime'");
    target.endTime = finder.castView(view, R.id.item_time_to, "field 'endTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClickEndTime();
        }
      });
    target.seekBarLabel2 = finder.castView((View) finder.findRequiredView(source, R.id.text_level_2, "field 'seekBarLabel2'"), R.id.text_level_2, "field 'seekBarLabel2'");
    target.lowLevelLabel = finder.castView((View) finder.findRequiredView(source, R.id.text_low_level, "field 'lowLevelLabel'"), R.id.text_low_level, "field 'lowLevelLabel'");
    target.highLevelLabel = finder.castView((View) finder.findRequiredView(source, R.id.text_high_level, "field 'highLevelLabel'"), R.id.text_high_level, "field 'highLevelLabel'");
    target.seekBar = finder.castView((View) finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'"), R.id.seek_bar, "field 'seekBar'");
    // The switch uses a checked-change listener instead of a click listener. Toggles from the row
    // and setChecked calls that change its state also reach onClickDoNotDisturb.
    view = finder.findRequiredView(source, R.id.switch_view, "field 'doNotDisturbSwitch' and method 'onClickDoNotDisturb'");
    target.doNotDisturbSwitch = finder.castView(view, R.id.switch_view, "field 'doNotDisturbSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean checked
        ) {
          target.onClickDoNotDisturb(
            checked
          );
        }
      });
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  /**
   * reset nulls every field that inject bound. Listeners already attached to the views are left in
   * place.
   */
  @Override public void reset(T target) {
    target.switchContainer = null;
    target.doNotDisturbContainer = null;
    target.inactivityAlertDescription = null;
    target.startTime = null;
    target.endTime = null;
    target.seekBarLabel2 = null;
    target.lowLevelLabel = null;
    target.highLevelLabel = null;
    target.seekBar = null;
    target.doNotDisturbSwitch = null;
    target.toolbar = null;
  }
}
