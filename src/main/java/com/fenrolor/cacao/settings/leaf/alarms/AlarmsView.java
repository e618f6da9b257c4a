/*
 * Renders the alarm settings of one leaf as three alarm sections and one timer section, each
 * addressed by an index from 0 to 3, and routes user input to an AlarmsPresenter. onFinishInflate
 * binds the child views through ButterKnife and hooks up the toolbar and switch listeners. Click
 * handlers and switch changes turn a view into its index and call the presenter, which answers
 * through the setter methods or by asking for a label or time dialog. Dialog confirmations send
 * the edited value back to the presenter under the same index. setPresenter must be called before
 * any input arrives, because every handler dereferences the presenter field.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.TimeUtils;
import com.fenrolor.cacao.util.view.HasPresenter;

import org.joda.time.LocalTime;

public class AlarmsView
	extends LinearLayout
	implements HasPresenter<AlarmsScreen.AlarmsPresenter> {

	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	@InjectView(com.google.android.material.R.id.container)
	LinearLayout container;

	@InjectView(R.id.alarm1_switch)
	SettingsItem alarm1Switch;
	@InjectView(R.id.alarm1_label)
	SettingsItem alarm1Label;
	@InjectView(R.id.alarm1_time)
	SettingsItem alarm1Time;
	@InjectView(R.id.alarm1_repeat)
	SettingsItem alarm1Repeat;

	@InjectView(R.id.alarm2_switch)
	SettingsItem alarm2Switch;
	@InjectView(R.id.alarm2_label)
	SettingsItem alarm2Label;
	@InjectView(R.id.alarm2_time)
	SettingsItem alarm2Time;
	@InjectView(R.id.alarm2_repeat)
	SettingsItem alarm2Repeat;

	@InjectView(R.id.alarm3_switch)
	SettingsItem alarm3Switch;
	@InjectView(R.id.alarm3_label)
	SettingsItem alarm3Label;
	@InjectView(R.id.alarm3_time)
	SettingsItem alarm3Time;
	@InjectView(R.id.alarm3_repeat)
	SettingsItem alarm3Repeat;

	@InjectView(R.id.timer_switch)
	SettingsItem timerSwitch;
	@InjectView(R.id.timer_label)
	SettingsItem timerLabel;
	@InjectView(R.id.timer_time)
	SettingsItem timerTime;

	/**
	 * Null until setPresenter runs; nothing here clears it, so the view keeps the last presenter
	 * it was given.
	 */
	private AlarmsScreen.AlarmsPresenter presenter;

	public AlarmsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlarmsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Converts a millisecond-of-day value into an hour and a minute for the picker, dropping
	 * seconds; for example, 27,000,000 ms becomes 07:30. The picker follows the device's 12- or
	 * 24-hour preference, so the dialog matches the system clock format.
	 */
	private TimePicker createTimePicker(long millis) {
		TimePicker timePicker = new TimePicker(getContext(), null, 2);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
		LocalTime localTime = LocalTime.fromMillisOfDay(millis);
		timePicker.setCurrentHour(localTime.getHourOfDay());
		timePicker.setCurrentMinute(localTime.minuteOfHour().get());
		return timePicker;
	}

	private void onBackClicked(View view) {
		presenter.onUpPressed();
	}

	/**
	 * Switch indices: alarms 1 to 3 map to 0 to 2 and the timer maps to 3, the same numbering
	 * every setter and click handler below uses.
	 */
	private void onAlarm1Checked(CompoundButton view, boolean checked) {
		presenter.setActive(0, checked);
	}

	private void onAlarm2Checked(CompoundButton view, boolean checked) {
		presenter.setActive(1, checked);
	}

	private void onAlarm3Checked(CompoundButton view, boolean checked) {
		presenter.setActive(2, checked);
	}

	private void onTimerChecked(CompoundButton view, boolean checked) {
		presenter.setActive(3, checked);
	}

	/**
	 * Reads the text when OK is pressed, not when the dialog opened, so edits made in the dialog
	 * are what reach setLabel.
	 */
	private void onLabelConfirmed(
		int type, EditText editText, DialogInterface dialogInterface, int i) {
		String label = editText.getText().toString();
		presenter.setLabel(type, label);
	}

	private void onTimeConfirmed(
		TimePicker timePicker, int type, DialogInterface dialogInterface, int i) {
		// Clearing focus makes the picker commit a value the user is still typing, so the hour and
		// minute read next reflect that edit.
		timePicker.clearFocus();
		Integer time =
			TimeUtils.hoursMinutesToSeconds(timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		presenter.setTimeOffset(type, time);
	}

	/**
	 * The cancel button has no listener, so it only dismisses the dialog and the presenter hears
	 * nothing.
	 */
	private void showDialog(@StringRes int title,
		View view,
		DialogInterface.OnClickListener okClickListener) {
		new AlertDialog.Builder(getContext())
			.setTitle(title)
			.setPositiveButton(R.string.dialog_ok, okClickListener)
			.setNegativeButton(R.string.dialog_cancel, null)
			.setView(view)
			.show();
	}

	/**
	 * Installs a LayoutTransition on the container at most once, so repeated calls leave an
	 * existing transition in place.
	 */
	public void enableLayoutTransition() {
		if (container.getLayoutTransition() == null) {
			container.setLayoutTransition(new LayoutTransition());
		}
	}

	@OnClick({
		R.id.alarm1_label,
		R.id.alarm2_label,
		R.id.alarm3_label,
		R.id.timer_label
	})
	public void labelClicked(View view) {
		// Only the four ids in the OnClick list are bound to this method; any other id throws
		// rather than guessing an index.
		switch (view.getId()) {
			case R.id.alarm1_label:
				presenter.loadLabel(0);
				break;
			case R.id.alarm2_label:
				presenter.loadLabel(1);
				break;
			case R.id.alarm3_label:
				presenter.loadLabel(2);
				break;
			case R.id.timer_label:
				presenter.loadLabel(3);
				break;
			default:
				throw new IllegalArgumentException("View id is not supported!");
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// ButterKnife.inject must run first, because every field used below is null until it fills
		// them.
		ButterKnife.inject(this);
		toolbar.setTitle(R.string.settings_section_leaf_alarms);
		toolbar.setTitleTextColor(
			ContextCompat.getColor(getContext(), R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(this::onBackClicked);
		alarm1Switch
			.setOnCheckedChangeListener(this::onAlarm1Checked);
		alarm2Switch
			.setOnCheckedChangeListener(this::onAlarm2Checked);
		alarm3Switch
			.setOnCheckedChangeListener(this::onAlarm3Checked);
		timerSwitch
			.setOnCheckedChangeListener(this::onTimerChecked);
	}

	/**
	 * Each case touches exactly one switch; an index outside 0 to 3 throws
	 * IllegalArgumentException.
	 */
	public void setSwitchChecked(int position, boolean alarmActive) {
		switch (position) {
			case 0:
				alarm1Switch.setChecked(alarmActive);
				break;
			case 1:
				alarm2Switch.setChecked(alarmActive);
				break;
			case 2:
				alarm3Switch.setChecked(alarmActive);
				break;
			case 3:
				timerSwitch.setChecked(alarmActive);
				break;
			default:
				throw new IllegalArgumentException(
					"Type is not supported! Type: " + position);
		}
	}

	public void setRepeatText(int type, String text) {
		switch (type) {
			case 0:
				alarm1Repeat.setValue(text);
				break;
			case 1:
				alarm2Repeat.setValue(text);
				break;
			case 2:
				alarm3Repeat.setValue(text);
				break;
			case 3:
				// The timer has no repeat row, so index 3 is rejected with its own message, apart
				// from unknown indices.
				throw new IllegalArgumentException("Can't set Repeat on a Timer!");
			default:
				throw new IllegalArgumentException(
					"Type is not supported! Type: " + type);
		}
	}

	@OnClick({
		R.id.alarm1_repeat,
		R.id.alarm2_repeat,
		R.id.alarm3_repeat
	})
	public void repeatClicked(View view) {
		switch (view.getId()) {
			case R.id.alarm1_repeat:
				presenter.openWeekDays(0);
				break;
			case R.id.alarm2_repeat:
				presenter.openWeekDays(1);
				break;
			case R.id.alarm3_repeat:
				presenter.openWeekDays(2);
				break;
			default:
				throw new IllegalArgumentException("View id is not supported!");
		}
	}

	public void setTimeText(int type, String text) {
		switch (type) {
			case 0:
				alarm1Time.setValue(text);
				break;
			case 1:
				alarm2Time.setValue(text);
				break;
			case 2:
				alarm3Time.setValue(text);
				break;
			case 3:
				timerTime.setValue(text);
				break;
			default:
				throw new IllegalArgumentException(
					"Type is not supported! Type: " + type);
		}
	}

	/**
	 * The label is written to both the section's switch and its label row, which keeps the two in
	 * step.
	 */
	public void setLabelText(int type, String text) {
		switch (type) {
			case 0:
				alarm1Switch.setLabel(text);
				alarm1Label.setValue(text);
				break;
			case 1:
				alarm2Switch.setLabel(text);
				alarm2Label.setValue(text);
				break;
			case 2:
				alarm3Switch.setLabel(text);
				alarm3Label.setValue(text);
				break;
			case 3:;
				timerSwitch.setLabel(text);
				timerLabel.setValue(text);
				break;
			default:
				throw new IllegalArgumentException(
					"Type is not supported! Type: " + type);
		}
	}

	@OnClick({
		R.id.alarm1_time,
		R.id.alarm2_time,
		R.id.alarm3_time,
		R.id.timer_time
	})
	public void timeClicked(View view) {
		switch (view.getId()) {
			case R.id.alarm1_time:
				presenter.loadTimeOffset(0);
				break;
			case R.id.alarm2_time:
				presenter.loadTimeOffset(1);
				break;
			case R.id.alarm3_time:
				presenter.loadTimeOffset(2);
				break;
			case R.id.timer_time:
				presenter.loadTimeOffset(3);
				break;
			default:
				throw new IllegalArgumentException("View id is not supported!");
		}
	}

	/**
	 * Hidden rows use GONE, so they take no space. The switch itself is not touched and stays
	 * visible, and the timer has only label and time rows.
	 */
	public void setRowVisible(int type, boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		switch (type) {
			case 0:
				alarm1Label.setVisibility(visibility);
				alarm1Time.setVisibility(visibility);
				alarm1Repeat.setVisibility(visibility);
				break;
			case 1:
				alarm2Label.setVisibility(visibility);
				alarm2Time.setVisibility(visibility);
				alarm2Repeat.setVisibility(visibility);
				break;
			case 2:
				alarm3Label.setVisibility(visibility);
				alarm3Time.setVisibility(visibility);
				alarm3Repeat.setVisibility(visibility);
				break;
			case 3:
				timerLabel.setVisibility(visibility);
				timerTime.setVisibility(visibility);
				break;
			default:
				throw new IllegalArgumentException(
					"Type is not supported! Type: " + type);
		}
	}

	/**
	 * currentLabel must not be null, because its length is used to place the cursor after the
	 * existing text. The lambda captures type and editText, so the confirmed text goes back under
	 * the same index.
	 */
	void showLabelDialog(final int type, String currentLabel) {
		final View dialogView =
			LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
		final EditText editText = ButterKnife.findById(dialogView, R.id.edit_text);
		editText.setText(currentLabel);
		editText.setSelection(currentLabel.length());

		showDialog(R.string.settings_alarms_label, dialogView,
			(dialogInterface, i) -> onLabelConfirmed(type, editText, dialogInterface, i));
	}

	/**
	 * secondsOffset times the long SECOND_IN_MILLIS is computed as a long, so large offsets do not
	 * overflow int; 27000 seconds becomes 27,000,000 ms, shown as 07:30.
	 */
	public void showTimeDialog(final int type, int secondsOffset) {
		final long millis = secondsOffset * DateUtils.SECOND_IN_MILLIS;
		final TimePicker timePicker = createTimePicker(millis);

		showDialog(R.string.settings_alarms_time, timePicker,
			(dialogInterface, i) -> onTimeConfirmed(timePicker, type, dialogInterface, i));
	}

	@Override
	public void setPresenter(AlarmsScreen.AlarmsPresenter presenter) {
		this.presenter = presenter;
	}

}
