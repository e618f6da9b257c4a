/*
 * Custom LinearLayout for the inactivity alert settings. After inflation it binds its child views,
 * prepares the time picker and the toolbar, and exposes getters and setters the presenter uses to
 * show the level, do-not-disturb state and times. Toolbar, switch and row actions are forwarded to
 * the presenter given through setPresenter, which has to be set before any of them fire. Times
 * appear in the device's short time format and are chosen in a TimePicker hosted by an
 * AlertDialog.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class InactivityAlertView extends LinearLayout implements HasPresenter<InactivityAlertScreen.InactivityAlertPresenter> {

  @InjectView(R.id.container_do_not_disturb) LinearLayout doNotDisturbContainer;
  @InjectView(R.id.item_do_not_disturb) SettingsItem switchContainer;
  @InjectView(R.id.text_inactivity_alert) TextView inactivityAlertDescription;
  @InjectView(R.id.item_time_from) SettingsItem startTime;
  @InjectView(R.id.item_time_to) SettingsItem endTime;
  @InjectView(R.id.text_level_2) TextView seekBarLabel2;
  @InjectView(R.id.text_low_level) TextView lowLevelLabel;
  @InjectView(R.id.text_high_level) TextView highLevelLabel;
  @InjectView(R.id.seek_bar) SeekBar seekBar;
  @InjectView(R.id.switch_view) SwitchCompat doNotDisturbSwitch;
  @InjectView(R.id.toolbar) Toolbar toolbar;

  private InactivityAlertScreen.InactivityAlertPresenter presenter;
  private DateFormat timeFormat;
  /**
   * A single picker serves as the dialog content. setTimePickerValues replaces it with a new one
   * before each use.
   */
  private TimePicker timePicker;

  public InactivityAlertView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InactivityAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Injection has to run first, because the label and toolbar setup below use the injected
    // fields.
    ButterKnife.inject(this);
    initTimePicker();

    // Both end labels are filled from one placeholder string, with level 1 at the low end and 5 at
    // the high end.
    lowLevelLabel.setText(
        String.format((getResources().getString(R.string.settings_section_leaf_inactivity_alert_placeholder)),
            1));
    highLevelLabel.setText(
        String.format((getResources().getString(R.string.settings_section_leaf_inactivity_alert_placeholder)),
            5));

    toolbar.setTitle(R.string.settings_inactivity_alert_title);
    toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

  private void initTimePicker() {
    timePicker = new TimePicker(getContext(), null, 2);
    // The picker follows the device's 12- or 24-hour setting, and timeFormat uses the device's
    // time format for the row values.
    timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(getContext()));
    timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
  }

  private void onNavigationClick(View view) {
    presenter.onUpPressed();
  }

  public void enableLayoutTransition() {
    doNotDisturbContainer.setLayoutTransition(new LayoutTransition());
  }

  public void setScheduleVisible(boolean visible) {
    // GONE takes the rows out of the layout, and the container's transition animates that change
    // once it is enabled.
    final int visibility = visible ? VISIBLE : GONE;
    startTime.setVisibility(visibility);
    endTime.setVisibility(visibility);
  }

  /**
   * Only the positive button applies a value. The negative button has no listener and just
   * dismisses the dialog.
   */
  public void showTimePickerDialog(DialogInterface.OnClickListener positiveClickListener) {
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.inactivity_alert_time_picker_title)
        .setView(timePicker)
        .setPositiveButton(R.string.calendar_dialog_retry, positiveClickListener)
        .setNegativeButton(R.string.calendar_dialog_cancel, null)
        .show();
  }

  public int getSeekBarProgress() {
    return seekBar.getProgress();
  }

  public DateTime getTimePickerValue() {
    // Builds today's date with the picked hour and minute and zeroed seconds, so 22:15 gives a
    // second of day of 80100.
    return new DateTime().withTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0, 0);
  }

  public void setDoNotDisturbChecked(boolean checked) {
    doNotDisturbSwitch.setChecked(checked);
  }

  /**
   * Only the time part of the date is shown, formatted by timeFormat.
   */
  public void setEndTime(Date date) {
    endTime.setValue(timeFormat.format(date));
  }

  public void setInactivityAlertDescription(String text) {
    inactivityAlertDescription.setText(text);
  }

  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    seekBar.setOnSeekBarChangeListener(listener);
  }

  public void setSeekBarLabel(String text) {
    seekBarLabel2.setText(text);
  }

  public void setSeekBarProgress(int progress) {
    seekBar.setProgress(progress);
  }

  public void setStartTime(Date date) {
    startTime.setValue(timeFormat.format(date));
  }

  /**
   * The picker is rebuilt before being seeded, so each dialog receives a new TimePicker instead of
   * one already placed in an earlier dialog.
   */
  public void setTimePickerValues(Integer secondsOfDay) {
    initTimePicker();
    // Seconds of day are split into hour and minute: 80100 gives hour 22 and minute 15, and % 24
    // wraps values of a full day or more.
    timePicker.setCurrentHour((secondsOfDay / 3600) % 24);
    timePicker.setCurrentMinute((secondsOfDay / 60) % 60);
  }

  /**
   * Fires on every checked change, including setChecked from bindSettings and toggles from the
   * container row.
   */
  @OnCheckedChanged(R.id.switch_view) public void onClickDoNotDisturb(boolean active) {
    presenter.onDoNotDisturbChanged(active);
  }

  @OnClick(R.id.item_do_not_disturb) public void onClickDoNotDisturbContainer() {
    // Toggling through the switch makes its checked-change callback notify the presenter once.
    doNotDisturbSwitch.toggle();
  }

  @OnClick(R.id.item_time_to) public void onClickEndTime() {
    presenter.showEndTimePicker();
  }

  @OnClick(R.id.item_time_from) public void onClickStartTime() {
    presenter.showStartTimePicker();
  }

  /**
   * The click handlers and onNavigationClick call into this presenter.
   */
  @Override public void setPresenter(InactivityAlertScreen.InactivityAlertPresenter presenter) {
    this.presenter = presenter;
  }
}
