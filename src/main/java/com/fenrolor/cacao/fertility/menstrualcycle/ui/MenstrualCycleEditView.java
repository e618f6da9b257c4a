/*
 * Edit-period form: a ScrollView whose toolbar, date rows, exclude switch and delete row are bound
 * by ButterKnife in onFinishInflate. User actions go to the presenter. The presenter in turn calls
 * the setters to fill text, visibility and clickability, and calls the show methods to open
 * bounded date pickers. Picks from those pickers return through the set listeners. setPresenter
 * must run before any interaction, because every handler calls the presenter directly.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;

import org.joda.time.LocalDate;

public class MenstrualCycleEditView extends ScrollView {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.start_date_container)
    View startDateContainer;
    @InjectView(R.id.start_date)
    TextView startDate;
    @InjectView(R.id.end_date_container)
    View endDateContainer;
    @InjectView(R.id.end_date)
    TextView endDate;
    @InjectView(R.id.exclude_cycle_container)
    View excludeCycleContainer;
    @InjectView(R.id.exclude_cycle)
    SwitchCompat excludeCycle;
    @InjectView(R.id.delete_period_container)
    View deletePeriodContainer;
    /**
     * Set by MenstrualCycleEditScreen.provideView right after inflation, and null until then.
     */
    private MenstrualCycleEditScreen.MenstrualCycleEditPresenter presenter;

    /**
     * Layout inflation uses this two-argument form.
     */
    public MenstrualCycleEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenstrualCycleEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onNavigationClick(View view) {
        presenter.onUpPressed();
    }

    private void onEndDateSet(DatePicker view, int year, int monthFrom, int day) {
        // The end-date dialog's pick goes to onStartDateChanged, the presenter method that updates
        // the end date.
        presenter.onStartDateChanged(toLocalDate(year, monthFrom, day));
    }

    private void onStartDateSet(DatePicker view, int year, int monthFrom, int day) {
        presenter.onStartDatePicked(toLocalDate(year, monthFrom, day));
    }

    private long toEndOfDayMillis(LocalDate localDate) {
        // Uses the last millisecond of the day so the whole limit day stays selectable. For Mar 15
        // this gives Mar 15 23:59:59.999 in the default zone.
        return localDate.toDateTimeAtStartOfDay().withTime(23, 59, 59, 999).getMillis();
    }

    // the date picker reports months zero-based
    private LocalDate toLocalDate(int year, int monthFrom, int day) {
        return new LocalDate()
                .withYear(year)
                .withMonthOfYear(monthFrom + 1)
                .withDayOfMonth(day);
    }

    public void setDatesClickable(boolean clickable) {
        // Only clickability changes; the rows stay visible and keep showing their dates.
        startDateContainer.setClickable(clickable);
        endDateContainer.setClickable(clickable);
    }

    public void setPresenter(MenstrualCycleEditScreen.MenstrualCycleEditPresenter presenter) {
        this.presenter = presenter;
    }

    public void setDeleteVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden row takes no space in the form.
        deletePeriodContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showEndDatePicker(LocalDate start, LocalDate end) {
        DatePickerDialog.OnDateSetListener listener = (view, year, month, day) -> onEndDateSet(view, year, month, day);
        // The month is passed minus one for the zero-based picker. Only a maximum is set, so any
        // earlier date can be chosen.
        BoundedDatePickerDialog endDatePicker = new BoundedDatePickerDialog(getContext(), listener, start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());
        endDatePicker.getDatePicker().setMaxDate(toEndOfDayMillis(end));
        endDatePicker.show();
    }

    public void setExcludeVisible(boolean visible) {
        excludeCycleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showStartDatePicker(LocalDate start, LocalDate end) {
        DatePickerDialog.OnDateSetListener listener = (view, year, month, day) -> onStartDateSet(view, year, month, day);
        BoundedDatePickerDialog startDatePicker = new BoundedDatePickerDialog(getContext(), listener, start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());
        startDatePicker.getDatePicker().setMaxDate(toEndOfDayMillis(end));
        startDatePicker.show();
    }

    @OnClick(R.id.delete_period)
    public void onClickDeletePeriod() {
        presenter.deletePeriod();
    }

    @OnClick(R.id.end_date_container)
    public void onClickEndDate() {
        presenter.onEndDateClick();
    }

    @OnClick(R.id.start_date_container)
    public void onClickStartDate() {
        presenter.onStartDateClick();
    }

    @OnCheckedChanged(R.id.exclude_cycle)
    public void onExcludedChecked(boolean checked) {
        presenter.onExcludeChanged(checked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the toolbar calls below, because they use injected fields.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_period_log_edit_period);
        toolbar.setTitleTextColor(0xffffffff);
        toolbar.setNavigationIcon(R.drawable.ic_discard);
        // The discard icon works as up and calls the presenter's onUpPressed.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    public void setExcluded(Boolean excluded) {
        // A null Boolean fails on unboxing here.
        excludeCycle.setChecked(excluded);
    }

    public void setPeriodEnd(LocalDate target) {
        // The LocalDate overloads format as "MMM dd, yyyy" with no estimated wording. The String
        // overloads below show text the presenter has already formatted.
        endDate.setText(target.toString("MMM dd, yyyy"));
    }

    public void setPeriodStart(LocalDate target) {
        startDate.setText(target.toString("MMM dd, yyyy"));
    }

    public void setTitle(@StringRes int resId) {
        toolbar.setTitle(resId);
    }

    public void setPeriodEnd(String format) {
        endDate.setText(format);
    }

    public void setPeriodStart(String format) {
        startDate.setText(format);
    }
}
