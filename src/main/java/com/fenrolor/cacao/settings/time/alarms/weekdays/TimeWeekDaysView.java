/*
 * Android layout view that shows one checkable item per week day plus a toolbar, and reports user
 * actions to the week-days Presenter. After inflation it binds its child views, maps each
 * java.util.Calendar day constant to its item, installs change listeners and sets up the toolbar.
 * Every item change calls presenter.onWeekDayToggled with that day's constant, and the presenter
 * calls back into setCheckedWeekDays, anyDayChecked, setDayChecked and isDayChecked, which all go
 * through the itemsByDay map. setPresenter has to be called before any item changes or the back
 * arrow is pressed, since those handlers use the presenter field.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import java8.util.stream.StreamSupport;

public class TimeWeekDaysView extends LinearLayout implements HasPresenter<TimeWeekDaysScreen.Presenter> {

    /**
     * Stays null until setPresenter; every day listener and the back arrow dereference it.
     */
    private TimeWeekDaysScreen.Presenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.mondays)
    SettingsItem mondays;
    @InjectView(R.id.tuesdays)
    SettingsItem tuesdays;
    @InjectView(R.id.wednesdays)
    SettingsItem wednesdays;
    @InjectView(R.id.thursdays)
    SettingsItem thursdays;
    @InjectView(R.id.fridays)
    SettingsItem fridays;
    @InjectView(R.id.saturdays)
    SettingsItem saturdays;
    @InjectView(R.id.sundays)
    SettingsItem sundays;
    /**
     * Keys are Calendar.SUNDAY through Calendar.SATURDAY, values 1 to 7; built once in initItems.
     */
    private Map<Integer, SettingsItem> itemsByDay;

    public TimeWeekDaysView(Context context, AttributeSet attrs) {
        // Two-argument constructor that layout inflation calls; delegates with defStyleAttr 0.
        this(context, attrs, 0);
    }

    public TimeWeekDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(TimeWeekDaysScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The checked flag is not passed on; the presenter re-reads the item's state through
     * isDayChecked.
     */
    private void onMondayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.MONDAY);
    }

    private void onTuesdayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.TUESDAY);
    }

    private void onWednesdayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.WEDNESDAY);
    }

    private void onThursdayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.THURSDAY);
    }

    private void onFridayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.FRIDAY);
    }

    private void onSaturdayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.SATURDAY);
    }

    private void onSundayChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.onWeekDayToggled(Calendar.SUNDAY);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before initItems, which reads the injected fields into the map and labels them.
        ButterKnife.inject(this);
        initItems();
        mondays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onMondayChecked(v, m));
        tuesdays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onTuesdayChecked(v, m));
        wednesdays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onWednesdayChecked(v, m));
        thursdays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onThursdayChecked(v, m));
        fridays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onFridayChecked(v, m));
        saturdays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onSaturdayChecked(v, m));
        sundays.setOnCheckedChangeListener((CompoundButton v, boolean m) -> onSundayChecked(v, m));
        initToolbar();
    }

    private void initToolbar() {
        // Title, white title colour and back-arrow icon come from resources; tapping the arrow
        // asks the presenter to go back.
        toolbar.setTitle(R.string.settings_alarms_repeat_weekdays);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        presenter.onUpPressed();
    }

    private void initItems() {
        itemsByDay = new HashMap<>();
        itemsByDay.put(Calendar.MONDAY, mondays);
        itemsByDay.put(Calendar.TUESDAY, tuesdays);
        itemsByDay.put(Calendar.WEDNESDAY, wednesdays);
        itemsByDay.put(Calendar.THURSDAY, thursdays);
        itemsByDay.put(Calendar.FRIDAY, fridays);
        itemsByDay.put(Calendar.SATURDAY, saturdays);
        itemsByDay.put(Calendar.SUNDAY, sundays);

        // Each label fills the every_weekday_format string with one localized day name.
        mondays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.monday))));
        tuesdays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.tuesday))));
        wednesdays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.wednesday))));
        thursdays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.thursday))));
        fridays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.friday))));
        saturdays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.saturday))));
        sundays.setLabel(String.format(getResources().getString(R.string.every_weekday_format), (getResources().getString(R.string.sunday))));
    }

    /**
     * Only checks the items for the listed days; items for days not in the set keep their current
     * state. Every value must be a Calendar day constant, because itemFor returns null for any
     * other key and checkItem would then fail.
     */
    public void setCheckedWeekDays(Set<Integer> weekDays) {
        StreamSupport.stream(weekDays)
                .map(this::itemFor)
                .forEach(TimeWeekDaysView::checkItem);
    }

    private SettingsItem itemFor(Integer dayIndex) {
        return itemsByDay.get(dayIndex);
    }

    private static void checkItem(SettingsItem item) {
        item.setChecked(true);
    }

    public boolean anyDayChecked() {
        // Stops at the first checked item; returns false only when all seven are unchecked.
        return StreamSupport.stream(itemsByDay.values()).filter(SettingsItem::isChecked).findFirst().isPresent();
    }

    public void setDayChecked(int calendarDay, boolean checked) {
        // Like isDayChecked, expects calendarDay to be one of the seven Calendar day constants;
        // any other value finds no item.
        itemsByDay.get(calendarDay).setChecked(checked);
    }

    public boolean isDayChecked(int calendarDay) {
        return itemsByDay.get(calendarDay).isChecked();
    }
}
