/*
 * Settings screen for three device alarms and one timer, addressed by slot number: 0 to 2 for the
 * alarms and 3 for the timer. Switch, row and toolbar actions are forwarded to the
 * TimeAlarmsPresenter, which updates the screen through the public setters or opens the label and
 * time dialogs; confirming a dialog reports the new value back to the presenter. setPresenter must
 * be called before any interaction, because every handler dereferences presenter. Views are bound
 * in onFinishInflate, so the setters work only after inflation.
 */
package com.fenrolor.cacao.settings.time.alarms;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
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

import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.TimeUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.google.android.material.R;

import org.joda.time.LocalTime;

public class TimeAlarmsView extends LinearLayout implements HasPresenter<TimeAlarmsScreen.TimeAlarmsPresenter> {
    /**
     * Assigned via setPresenter and null until then, so a click or switch change before that
     * throws NullPointerException.
     */
    private TimeAlarmsScreen.TimeAlarmsPresenter presenter;
    /**
     * Package-private, which lets TimeAlarmsView$$ViewInjector assign these fields directly; each
     * stays null until onFinishInflate runs injection.
     */
    @InjectView(R.id.toolbar) Toolbar toolbar;

    @InjectView(R.id.container) LinearLayout container;

    @InjectView(R.id.alarm_1_switch) SettingsItem alarm1Switch;
    @InjectView(R.id.alarm_1_label) SettingsItem alarm1Label;
    @InjectView(R.id.alarm_1_time) SettingsItem alarm1Time;
    @InjectView(R.id.alarm_1_repeat) SettingsItem alarm1Repeat;

    @InjectView(R.id.alarm_2_switch) SettingsItem alarm2Switch;
    @InjectView(R.id.alarm_2_label) SettingsItem alarm2Label;
    @InjectView(R.id.alarm_2_time) SettingsItem alarm2Time;
    @InjectView(R.id.alarm_2_repeat) SettingsItem alarm2Repeat;

    @InjectView(R.id.alarm_3_switch) SettingsItem alarm3Switch;
    @InjectView(R.id.alarm_3_label) SettingsItem alarm3Label;
    @InjectView(R.id.alarm_3_time) SettingsItem alarm3Time;
    @InjectView(R.id.alarm_3_repeat) SettingsItem alarm3Repeat;

    @InjectView(R.id.timer_switch) SettingsItem timerSwitch;
    @InjectView(R.id.timer_label) SettingsItem timerLabel;
    @InjectView(R.id.timer_time) SettingsItem timerTime;

    public TimeAlarmsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAlarmsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void setPresenter(TimeAlarmsScreen.TimeAlarmsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Converts milliseconds since midnight into an hour and a minute, dropping seconds. For
     * example, 27,000,000 ms gives 7:30, so the picker starts at 07:30. The 12- or 24-hour mode
     * follows the device setting.
     */
    private TimePicker createTimePicker(long millis) {
        TimePicker timePicker =
                new TimePicker(getContext(), null, 2);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        LocalTime localTime = LocalTime.fromMillisOfDay(millis);
        timePicker.setCurrentHour(localTime.getHourOfDay());
        timePicker.setCurrentMinute(localTime.minuteOfHour().get());
        return timePicker;
    }

    private void onNavigationClicked(View view) {
        presenter.onUpPressed();
    }

    /**
     * Each switch listener maps to a fixed slot: the alarm switches 1 to 3 become 0 to 2, and the
     * timer switch becomes 3.
     */
    private void onAlarm1Checked(CompoundButton compoundButton, boolean b) {
        presenter.setActive(0, b);
    }

    private void onAlarm2Checked(CompoundButton compoundButton, boolean b) {
        presenter.setActive(1, b);
    }

    private void onAlarm3Checked(CompoundButton compoundButton, boolean b) {
        presenter.setActive(2, b);
    }

    private void onTimerChecked(CompoundButton compoundButton, boolean b) {
        presenter.setActive(3, b);
    }

    /**
     * The text is read only when OK is pressed, so edits abandoned with Cancel never reach the
     * presenter.
     */
    private void onLabelConfirmed(int type, EditText editText, DialogInterface dialogInterface,
            int i) {
        presenter.setLabel(type, editText.getText().toString());
    }

    private void onTimeConfirmed(TimePicker timePicker, int type, DialogInterface dialogInterface,
            int i) {
        // clearFocus commits a value still being typed into the picker's hour or minute field
        // before it is read, so a typed value is not lost.
        timePicker.clearFocus();
        // The result goes to setTimeOffset as it is; in the other direction, showTimeDialog treats
        // the presenter's value as seconds and multiplies it by 1000 before building the picker.
        Integer value = TimeUtils.hoursMinutesToSeconds(timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        presenter.setTimeOffset(type, value);
    }

    /**
     * Cancel has no listener and only dismisses, so listener runs on OK alone. A new dialog is
     * built and shown on each call, and nothing is kept.
     */
    private void showDialog(@StringRes int title, View view,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getContext()).setTitle(title)
                .setPositiveButton(R.string.dialog_ok, listener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(view)
                .show();
    }

    /**
     * Installs animated layout changes on the container once; the null check keeps a later call
     * from replacing a transition that is already set. Rows shown or hidden through
     * setItemsVisible then animate.
     */
    public void enableLayoutTransition() {
        if (container.getLayoutTransition() == null) {
            container.setLayoutTransition(new LayoutTransition());
        }
    }

    /**
     * Maps each label row's id to its slot number, with the timer as 3. Any other id throws, so a
     * new label row must be added both to the annotation and to the switch.
     */
    @OnClick({ R.id.alarm_1_label, R.id.alarm_2_label, R.id.alarm_3_label, R.id.timer_label })
    public void labelClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_1_label:
                presenter.refreshLabel(0);
                break;
            case R.id.alarm_2_label:
                presenter.refreshLabel(1);
                break;
            case R.id.alarm_3_label:
                presenter.refreshLabel(2);
                break;
            case R.id.timer_label:
                presenter.refreshLabel(3);
                break;
            default:
                throw new IllegalArgumentException("View id is not supported!");
        }
    }

    /**
     * Injection must come before anything that touches the fields, since they stay null until
     * ButterKnife.inject fills them.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        toolbar.setTitle(R.string.settings_section_leaf_alarms);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // Switch listeners are attached here by method reference, not through @OnClick, so the
        // injector does not set them.
        alarm1Switch.setOnCheckedChangeListener(this::onAlarm1Checked);
        alarm2Switch.setOnCheckedChangeListener(this::onAlarm2Checked);
        alarm3Switch.setOnCheckedChangeListener(this::onAlarm3Checked);
        timerSwitch.setOnCheckedChangeListener(this::onTimerChecked);
    }

    // Types 0-2 are the three alarms, type 3 is the timer.
    public void setSwitchChecked(int type, boolean enabled) {
        switch (type) {
            case 0:
                alarm1Switch.setChecked(enabled);
                break;
            case 1:
                alarm2Switch.setChecked(enabled);
                break;
            case 2:
                alarm3Switch.setChecked(enabled);
                break;
            case 3:
                timerSwitch.setChecked(enabled);
                break;
            default:
                throw new IllegalArgumentException(
                        "Type is not supported! Type: " + type);
        }
    }

    /**
     * The timer slot has no repeat row, so type 3 throws here with its own message instead of the
     * generic one.
     */
    public void setRepeatValue(int type, String value) {
        switch (type) {
            case 0:
                alarm1Repeat.setValue(value);
                break;
            case 1:
                alarm2Repeat.setValue(value);
                break;
            case 2:
                alarm3Repeat.setValue(value);
                break;
            case 3:
                throw new IllegalArgumentException("Can't set Repeat on a Timer!");
            default:
                throw new IllegalArgumentException(
                        "Type is not supported! Type: " + type);
        }
    }

    /**
     * Only the three alarms have repeat rows; the clicked slot goes to presenter.openWeekDays.
     */
    @OnClick({ R.id.alarm_1_repeat, R.id.alarm_2_repeat, R.id.alarm_3_repeat })
    public void repeatClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_1_repeat:
                presenter.openWeekDays(0);
                break;
            case R.id.alarm_2_repeat:
                presenter.openWeekDays(1);
                break;
            case R.id.alarm_3_repeat:
                presenter.openWeekDays(2);
                break;
            default:
                throw new IllegalArgumentException("View id is not supported!");
        }
    }

    /**
     * value is shown verbatim; this method does no time formatting.
     */
    public void setTimeValue(int type, String value) {
        switch (type) {
            case 0:
                alarm1Time.setValue(value);
                break;
            case 1:
                alarm2Time.setValue(value);
                break;
            case 2:
                alarm3Time.setValue(value);
                break;
            case 3:
                timerTime.setValue(value);
                break;
            default:
                throw new IllegalArgumentException(
                        "Type is not supported! Type: " + type);
        }
    }

    /**
     * Writes the same text in two places, the switch row's label and the label row's value, so
     * both stay in step when a label changes.
     */
    public void setSwitchLabel(int type, String value) {
        switch (type) {
            case 0:
                alarm1Switch.setLabel(value);
                alarm1Label.setValue(value);
                break;
            case 1:
                alarm2Switch.setLabel(value);
                alarm2Label.setValue(value);
                break;
            case 2:
                alarm3Switch.setLabel(value);
                alarm3Label.setValue(value);
                break;
            case 3:
                timerSwitch.setLabel(value);
                timerLabel.setValue(value);
                break;
            default:
                throw new IllegalArgumentException(
                        "Type is not supported! Type: " + type);
        }
    }

    /**
     * Maps each time row to its slot and hands it to presenter.refreshTimeOffset; an unknown id
     * throws.
     */
    @OnClick({ R.id.alarm_1_time, R.id.alarm_2_time, R.id.alarm_3_time, R.id.timer_time })
    public void timeClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_1_time:
                presenter.refreshTimeOffset(0);
                break;
            case R.id.alarm_2_time:
                presenter.refreshTimeOffset(1);
                break;
            case R.id.alarm_3_time:
                presenter.refreshTimeOffset(2);
                break;
            case R.id.timer_time:
                presenter.refreshTimeOffset(3);
                break;
            default:
                throw new IllegalArgumentException("View id is not supported!");
        }
    }

    public void setItemsVisible(int type, boolean visible) {
        // GONE, unlike INVISIBLE, removes the rows from layout so the list closes up, and the
        // change animates once enableLayoutTransition is active. The switch row of a slot is never
        // hidden here.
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
            // The timer has no repeat row, so only two rows change.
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
     * value must be non-null, because its length places the cursor at the end of the prefilled
     * text; a null value throws at value.length().
     */
    void showLabelDialog(int type, String value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
        // The lookup runs inside the inflated dialog layout, not inside this view.
        EditText editText = ButterKnife.findById(view, R.id.edit_text);
        editText.setText(value);
        editText.setSelection(value.length());
        showDialog(R.string.settings_alarms_label, view,
                (dialogInterface, i) -> onLabelConfirmed(type, editText, dialogInterface, i));
    }

    /**
     * seconds is time since midnight. It is widened to long before being multiplied by 1000, so
     * large values do not overflow int; for example, 45,000 s becomes 45,000,000 ms, shown as
     * 12:30.
     */
    public void showTimeDialog(int type, int seconds) {
        TimePicker picker = createTimePicker(seconds * 1000L);
        showDialog(R.string.settings_alarms_time, picker,
                (dialogInterface, i) -> onTimeConfirmed(picker, type, dialogInterface, i));
    }
}
