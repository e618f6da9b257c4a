/*
 * Shows the add-pregnancy form and passes user input to the PregnancyAddPresenter, which computes
 * results and sends text back through the setters here. The widget fields are bound in
 * onFinishInflate, so the setters work only after inflation. The presenter must be attached
 * through setPresenter before any row is clicked, because every click handler calls it directly.
 * The conception type dialog and the bounded date picker both report the user's choice to the
 * presenter, which then recalculates and updates the labels.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;
import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;

import app.cycle.ui.WeekCycleRenderer;
import app.pregnancy.Pregnancy2;

import org.joda.time.LocalDate;

public class PregnancyAddView extends LinearLayout {

  /**
   * Receives every click and dialog result. It is null until setPresenter runs after inflation.
   */
  private PregnancyAddScreen.PregnancyAddPresenter presenter;

  /**
   * Renderer for the cycle view. It is created in onFinishInflate and gets its pregnancy model
   * through setData.
   */
  private WeekCycleRenderer cycleAdapter;

  @InjectView(R.id.assetsToolbar) Toolbar toolbar;
  @InjectView(R.id.cycleView) CycleView cycleView;
  @InjectView(R.id.calculateVia) TextView calculateVia;
  @InjectView(R.id.firstDayTitle) TextView dateSelectionTitle;
  @InjectView(R.id.firstDayValue) TextView dateSelectionValue;
  @InjectView(R.id.labelDueDateText) TextView calculatedLabel;
  @InjectView(R.id.calculatedDueDate) TextView calculatedValue;

  public PregnancyAddView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PregnancyAddView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  @OnClick(R.id.calculateViaRow) public void onClickCalculateVia() {
    presenter.showConceptionTypeDialog();
  }

  @OnClick(R.id.firstDayRow) public void onClickDateSelection() {
    presenter.showDatePicker();
  }

  @OnClick(R.id.startTracking) public void onClickStartTracking() {
    presenter.startTracking();
  }

  /**
   * Set as the toolbar's navigation (up arrow) listener in onFinishInflate.
   */
  private void onNavigationClick(final View view) {
    presenter.onUpPressed();
  }

  /**
   * Maps the checked radio button to the presenter's conception type codes: within_three_months is
   * 3, within_three_months_expected is 1 and within_three_months_completed is 2. Any other id,
   * including the start-of-tracking option or no selection, falls back to 0. The dialog button
   * index i is not used.
   */
  private void onConceptionTypeSelected(final RadioGroup radioGroup, final DialogInterface dialogInterface, final int i) {
    int checkedId = radioGroup.getCheckedRadioButtonId();
    int calculationType = 0;
    switch (checkedId) {
      case R.id.within_three_months: calculationType = 3; break;
      case R.id.within_three_months_expected: calculationType = 1; break;
      case R.id.within_three_months_completed: calculationType = 2; break;
    }

    presenter.setConceptionType(calculationType);
  }

  private void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
    // DatePicker months start at 0, so month + 1 converts to a Joda month (0 becomes 1). The date
    // starts from today and has its year, month and day replaced in that order.
    presenter.setSelectedDate(new LocalDate().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day));
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Fields must be injected before the toolbar and cycle view below are touched.
    ButterKnife.inject(this);
    toolbar.setNavigationIcon(R.drawable.ic_action_up);
    toolbar.setNavigationOnClickListener(this::onNavigationClick);
    cycleAdapter = new WeekCycleRenderer(getContext());
    cycleView.setCycleViewAdapter(cycleAdapter);
  }

  public void setPresenter(final PregnancyAddScreen.PregnancyAddPresenter pregnancyAddPresenter) {
    this.presenter = pregnancyAddPresenter;
  }

  public void setScreenTitle(@StringRes int resId) {
    toolbar.setTitle(resId);
  }

  public void setCalculateVia(@StringRes int calculateVia) {
    this.calculateVia.setText(calculateVia);
  }

  public void setData(final Pregnancy2 data) {
    cycleAdapter.setModel(data);
  }

  public void setDateSelection(final LocalDate date) {
    // Uses the abbreviated month name, a two-digit day and a four-digit year. setCalculatedValue
    // uses the full month name instead.
    dateSelectionValue.setText(date.toString("MMM dd, yyyy"));
  }

  public void setDateSelectionTitle(final int resId) {
    dateSelectionTitle.setText(resId);
  }

  public void setCalculatedLabel(final int resId) {
    calculatedLabel.setText(resId);
  }

  public void setCalculatedValue(final LocalDate value) {
    this.calculatedValue.setText(value.toString("MMMM dd, yyyy"));
  }

  /**
   * Opens the {@link AlertDialog} for the conception type. This handles the retrieval of the value
   * for us.<br/>
   *
   * @param type the current conception type.
   */
  public void showConceptionTypeDialog(final int type) {
    View view =  LayoutInflater.from(getContext()).inflate(R.layout.v_dialog_pregnancy_options, null);
    RadioGroup radioGroup = ButterKnife.findById(view, R.id.calculateViaGroup);
    RadioButton withinThreeMonthsRadioButton = ButterKnife.findById(view, R.id.within_three_months);
    RadioButton withinThreeMonthsCompletedRadioButton = ButterKnife.findById(view, R.id.within_three_months_completed);
    RadioButton withinThreeMonthsExpectedRadioButton = ButterKnife.findById(view, R.id.within_three_months_expected);
    RadioButton startOfPregnancyRadio = ButterKnife.findById(view, R.id.start_of_tracking);
    // Preselects the radio button for the current code, the reverse of onConceptionTypeSelected.
    // An unknown code leaves no button checked, and OK then reports 0.
    switch (type) {
      case 2:
        withinThreeMonthsCompletedRadioButton.setChecked(true);
        break;
      case 0:
        startOfPregnancyRadio.setChecked(true);
        break;
      case 1:
        withinThreeMonthsExpectedRadioButton.setChecked(true);
        break;
      case 3:
        withinThreeMonthsRadioButton.setChecked(true);
        break;
    }

    // Only OK reports a selection. Cancel has no listener, so the type stays as it was.
    DialogInterface.OnClickListener listener = (dialogInterface, i) ->
        PregnancyAddView.this.onConceptionTypeSelected(radioGroup, dialogInterface, i);
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.pregnancy_add_dialog_title)
        .setView(view)
        .setPositiveButton(R.string.a_ok, listener)
        .setNegativeButton(R.string.a_cancel, null)
        .show();
  }

  /**
   * Shows the {@link BoundedDatePickerDialog} with the selected date from
   * the presenter.
   *
   * @param selectedDate the selected date for the picker.
   * @param lastPeriodDate the earliest date the user can select, or null for no limit
   * @param maxDate the latest date the user can select, or null for no limit
   */
  public void showDatePicker(final LocalDate selectedDate, @Nullable final LocalDate lastPeriodDate, @Nullable final LocalDate maxDate) {
    // The picker takes a 0-based month, hence getMonthOfYear() - 1.
    BoundedDatePickerDialog userDatePickerDialog =
        new BoundedDatePickerDialog(getContext(), this::onDateSet,
                selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth());
    if (lastPeriodDate != null) {
      // The minimum is the first millisecond of lastPeriodDate in the default time zone.
      userDatePickerDialog.getDatePicker().setMinDate(lastPeriodDate.toDateTimeAtStartOfDay().getMillis());
    }

    if (maxDate != null) {
      // The maximum is moved to the last millisecond of maxDate so the whole final day stays
      // selectable.
      userDatePickerDialog.getDatePicker().setMaxDate(maxDate.toDateTimeAtStartOfDay().withTime(23, 59, 59, 999).getMillis());
    }

    userDatePickerDialog.show();
  }

  public void showToast(final @StringRes int resId) {
    Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
  }

  public void setFebEnabled(final boolean enabled) {
    // Turns the cycle view's floating action button on or off. The presenter disables it when the
    // screen is set up.
    cycleView.setFabEnabled(enabled);
  }
}
