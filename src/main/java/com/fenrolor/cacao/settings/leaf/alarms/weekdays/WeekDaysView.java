/*
 * Shows a toolbar and seven check items, one per week day, and reports each toggle to the
 * presenter as a Calendar day constant. onFinishInflate binds the child views, builds the
 * day-to-item map and wires the listeners, so it must run before any presenter call reads or sets
 * a day. The presenter then queries check state through anyDayChecked and isDayChecked and pushes
 * state back with setCheckedWeekDays and setDayChecked.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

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
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysPresenter;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import java8.util.stream.StreamSupport;

public class WeekDaysView extends LinearLayout implements HasPresenter<WeekDaysPresenter> {

    @InjectView(R.id.leaf_week_days_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.leaf_mondays)
    SettingsItem mondays;
    @InjectView(R.id.leaf_tuesdays)
    SettingsItem tuesdays;
    @InjectView(R.id.leaf_wednesdays)
    SettingsItem wednesdays;
    @InjectView(R.id.leaf_thursdays)
    SettingsItem thursdays;
    @InjectView(R.id.leaf_fridays)
    SettingsItem fridays;
    @InjectView(R.id.leaf_saturdays)
    SettingsItem saturdays;
    @InjectView(R.id.leaf_sundays)
    SettingsItem sundays;
    private WeekDaysPresenter presenter;
    /**
     * Keys are Calendar.MONDAY through Calendar.SUNDAY; the map is filled in onFinishInflate, so
     * it is null before inflation finishes.
     */
    private Map<Integer, SettingsItem> dayItems;

    public WeekDaysView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SettingsItem itemForDay(Integer day) {
        return dayItems.get(day);
    }

    /**
     * Must be set before the user toggles a day, since each listener calls the presenter directly.
     */
    @Override
    public void setPresenter(WeekDaysPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The fields must be bound before the map is built; otherwise the map would hold null
        // items.
        ButterKnife.inject(this);

        dayItems = new HashMap<>();
        dayItems.put(Calendar.MONDAY, mondays);
        dayItems.put(Calendar.TUESDAY, tuesdays);
        dayItems.put(Calendar.WEDNESDAY, wednesdays);
        dayItems.put(Calendar.THURSDAY, thursdays);
        dayItems.put(Calendar.FRIDAY, fridays);
        dayItems.put(Calendar.SATURDAY, saturdays);
        dayItems.put(Calendar.SUNDAY, sundays);

        // Each label fills the shared every-x template with that day's name string.
        mondays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_mon)));
        tuesdays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_tue)));
        wednesdays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_wed)));
        thursdays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_thu)));
        fridays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_fri)));
        saturdays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_sat)));
        sundays.setLabel(String.format(getResources().getString(R.string.leaf_add_alarm_every_x), getResources().getString(R.string.req_day_sun)));

        // The listeners ignore the new checked value; the presenter reads it back through
        // isDayChecked.
        mondays.setOnCheckedChangeListener(this::onMondayChecked);
        tuesdays.setOnCheckedChangeListener(this::onTuesdayChecked);
        wednesdays.setOnCheckedChangeListener(this::onWednesdayChecked);
        thursdays.setOnCheckedChangeListener(this::onThursdayChecked);
        fridays.setOnCheckedChangeListener(this::onFridayChecked);
        saturdays.setOnCheckedChangeListener(this::onSaturdayChecked);
        sundays.setOnCheckedChangeListener(this::onSundayChecked);

        toolbar.setTitle(R.string.title_alarm);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.base_of_light));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        // The navigation arrow routes to the presenter's onUpPressed.
        toolbar.setNavigationOnClickListener(this::onNavigateUp);
    }

    /**
     * Each handler passes only its fixed Calendar constant, so the Monday item always reports
     * Calendar.MONDAY.
     */
    private void onMondayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.MONDAY);
    }

    private void onTuesdayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.TUESDAY);
    }

    private void onWednesdayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.WEDNESDAY);
    }

    private void onThursdayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.THURSDAY);
    }

    private void onFridayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.FRIDAY);
    }

    private void onSaturdayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.SATURDAY);
    }

    private void onSundayChecked(CompoundButton compoundButton, boolean b) {
        presenter.onDayToggled(Calendar.SUNDAY);
    }

    private void onNavigateUp(View view) {
        presenter.onUpPressed();
    }

    /**
     * findFirst stops the stream at the first checked item, so this is true as soon as one item is
     * checked and false only when every day is unchecked.
     */
    public boolean anyDayChecked() {
        return StreamSupport.stream(dayItems.values()).filter(SettingsItem::isChecked).findFirst().isPresent();
    }

    /**
     * day must be one of the seven Calendar keys; any other value finds no item in the map.
     */
    public boolean isDayChecked(int day) {
        return dayItems.get(day).isChecked();
    }

    /**
     * Only checks the items for days in the set and never unchecks the others, so an empty set
     * changes nothing; a set of Calendar.MONDAY and Calendar.FRIDAY checks those two items and
     * leaves the rest as they were.
     */
    public void setCheckedWeekDays(Set<Integer> weekDays) {
        StreamSupport.stream(weekDays).map(this::itemForDay).forEach(WeekDaysView::checkItem);
    }

    /**
     * Used by the presenter to re-check a day when the user has unchecked the last one.
     */
    public void setDayChecked(int day, boolean checked) {
        dayItems.get(day).setChecked(checked);
    }

    private static void checkItem(SettingsItem item) {
        item.setChecked(true);
    }

}
