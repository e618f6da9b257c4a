/*
 * Shows and edits one pregnancy's conception, due and birth dates and its status, rendering what a
 * PregnancyEditPresenter hands in and turning user actions back into presenter calls. After
 * inflation, onFinishInflate injects the child views and sets the toolbar back arrow. Row clicks
 * go to the presenter, which can in turn call the picker methods and showStatusDialog. Picked
 * dates come back through BoundedDatePickerDialog callbacks with a zero-based month, and the
 * status dialog reports 0 for active or 1 for finished. setScreen must be called before any click
 * or callback, because every handler dereferences screen.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class PregnancyEditView extends RelativeLayout {

    /**
     * Receives every user action; it stays null until setScreen is called.
     */
    private PregnancyEditScreen.PregnancyEditPresenter screen;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.conception_date_value)
    TextView conceptionDateValue;
    @InjectView(R.id.due_date_value)
    TextView dueDateValue;
    @InjectView(R.id.birth_date_value)
    TextView birthDateValue;
    @InjectView(R.id.status_value)
    TextView statusValue;
    @InjectView(R.id.pregnancy_edit_remove)
    TextView deletePregnancy;
    @InjectView(R.id.pregnancy_edit_status_container)
    RelativeLayout statusContainer;
    @InjectView(R.id.pregnancy_edit_due_container)
    RelativeLayout dueDateContainer;
    @InjectView(R.id.pregnancy_edit_birth_date_container)
    RelativeLayout birthDateContainer;
    @InjectView(R.id.line)
    View line;

    /**
     * This is the constructor Android uses when inflating the view from XML; it delegates with a
     * defStyleAttr of 0.
     */
    public PregnancyEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PregnancyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onUpClicked(View v) {
        screen.onUpPressed();
    }

    /**
     * monthOfYear is passed on as DatePicker gives it, zero-based (January is 0), so the presenter
     * receives that convention.
     */
    private void onBirthDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        screen.onBirthDateSet(year, monthOfYear, dayOfMonth);
    }

    /**
     * Only the negative button, the Cancel button added in showBirthDatePicker, dismisses the
     * dialog here; any other button index does nothing.
     */
    private static void dismissOnCancel(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        }
    }

    /**
     * The picker opens on current. Joda months run 1 to 12 while DatePicker expects 0 to 11, so a
     * current date in March (3) opens the picker on month 2.
     */
    public void showBirthDatePicker(final LocalDate current, final LocalDate minDate, final LocalDate maxDate) {
        BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(getContext(),
                (view, year, monthOfYear, dayOfMonth) -> PregnancyEditView.this.onBirthDatePicked(view, year, monthOfYear, dayOfMonth),
                current.getYear(),
                current.getMonthOfYear() - 1,
                current.getDayOfMonth());
        // Adds an explicit Cancel button whose click goes through dismissOnCancel.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.dialog_cancel),
                PregnancyEditView::dismissOnCancel);
        // minDate is taken at the start of its day in the default time zone, so that day itself
        // can still be picked.
        dialog.getDatePicker().setMinDate(minDate.toDateTimeAtStartOfDay().getMillis());
        // the max date is pushed to the end of its day so that day stays selectable
        dialog.getDatePicker().setMaxDate(maxDate.toDateTimeAtStartOfDay().withTime(23, 59, 59, 59).getMillis());

        dialog.show();
    }

    /**
     * The zero-based month from DatePicker reaches onDueDateSet unchanged, just as in
     * onBirthDatePicked.
     */
    private void onDueDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        screen.onDueDateSet(year, monthOfYear, dayOfMonth);
    }

    /**
     * Turns the checked button into the status value. Finished gives 1; active or nothing checked
     * gives 0. This matches the list order in showStatusDialog. The pressed button index is not
     * used.
     */
    private void onStatusOptionSelected(RadioGroup group, DialogInterface dialog, int which) {
        int selectedValue = group.getCheckedRadioButtonId() == R.id.pregnancy_edit_status_radio_finished ? 1 : 0;
        screen.setDisplayMode(selectedValue);
    }

    /**
     * Uses the same bounds as showBirthDatePicker, but no negative button is set on this dialog
     * here.
     */
    public void showDueDatePicker(final LocalDate current, final LocalDate minDate, final LocalDate maxDate) {
        BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(getContext(),
                (view, year, monthOfYear, dayOfMonth) -> PregnancyEditView.this.onDueDatePicked(view, year, monthOfYear, dayOfMonth),
                current.getYear(),
                current.getMonthOfYear() - 1,
                current.getDayOfMonth());
        dialog.getDatePicker().setMinDate(minDate.toDateTimeAtStartOfDay().getMillis());
        // The maximum is moved to the end of maxDate's day so that day stays selectable.
        dialog.getDatePicker().setMaxDate(maxDate.toDateTimeAtStartOfDay().withTime(23, 59, 59, 59).getMillis());

        dialog.show();
    }

    public void showToast(String toast) {
        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the presenter to open the due-date picker. setDueDateEnabled(false) makes the row
     * unclickable, so this is not reached then.
     */
    @OnClick(R.id.pregnancy_edit_due_container)
    public void onDueDateClicked() {
        screen.openDueDatePicker();
    }

    /**
     * Tapping the birth-date row calls the presenter's showDueDatePicker.
     */
    @OnClick(R.id.pregnancy_edit_birth_date_container)
    public void onBirthDateClicked() {
        screen.showDueDatePicker();
    }

    /**
     * Asks the presenter to refresh the display mode; setStatusEnabled controls whether this row
     * is clickable.
     */
    @OnClick(R.id.pregnancy_edit_status_container)
    public void onStatusClicked() {
        screen.refreshDisplayMode();
    }

    @OnClick(R.id.pregnancy_edit_remove)
    public void onDeletePregnancyClicked() {
        screen.deletePregnancy();
    }

    /**
     * Must be called before the user can interact, since every click and dialog callback goes to
     * screen.
     */
    public void setScreen(PregnancyEditScreen.PregnancyEditPresenter screen) {
        this.screen = screen;
    }

    /**
     * The birth-date row and the divider line are toggled together. GONE removes them from the
     * layout instead of leaving an empty gap.
     */
    public void setBirthDateVisible(boolean visible) {
        birthDateContainer.setVisibility(visible ? VISIBLE : GONE);
        line.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * selectedValue indexes the list below, so it must be 0 (active) or 1 (finished). Any other
     * value throws IndexOutOfBoundsException.
     */
    public void showStatusDialog(int selectedValue) {
        // Inflated without a parent because the AlertDialog hosts this view through setView.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_status, null);
        RadioButton finished = (RadioButton) ButterKnife.findById(dialogView, R.id.pregnancy_edit_status_radio_finished);
        RadioButton active = (RadioButton) ButterKnife.findById(dialogView, R.id.pregnancy_edit_status_radio_active);
        // the position in this list is the status value exchanged with the presenter
        List<RadioButton> list = new ArrayList<>();
        list.add(active);
        list.add(finished);

        // Checks the starting choice; for example, a selectedValue of 1 checks the finished
        // button.
        list.get(selectedValue).setChecked(true);
        // The group is read only when OK is pressed, so the button checked at that moment decides
        // the result.
        final RadioGroup group = (RadioGroup) ButterKnife.findById(dialogView, R.id.pregnancy_edit_status_radio_container);
        DialogInterface.OnClickListener okListener = (dialog, which) -> PregnancyEditView.this.onStatusOptionSelected(group, dialog, which);
        // OK reports the choice through onStatusOptionSelected, while Cancel only dismisses the
        // dialog without telling the presenter.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.period_log_status_dialog_title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cancel, PregnancyEditView::dismissDialog).show();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any field is used: the children exist only once inflation finishes, and
        // the fields are null until injection.
        ButterKnife.inject(this);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow_selector);
        // The toolbar's navigation arrow reports an up press to the presenter.
        toolbar.setNavigationOnClickListener(v -> PregnancyEditView.this.onUpClicked(v));
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    public void setBirthDateText(LocalDate birthDate) {
        // The pattern gives the full month name in the default locale, the day without padding and
        // a four-digit year.
        birthDateValue.setText(birthDate.toString("MMMM d, yyyy"));
    }

    public void setDueDateText(LocalDate dueDate) {
        dueDateValue.setText(dueDate.toString("MMMM d, yyyy"));
    }

    public void setConceptionDateText(LocalDate conceptionDate) {
        conceptionDateValue.setText(conceptionDate.toString("MMMM d, yyyy"));
    }

    public void setDeletePregnancyText(@StringRes int stringRes) {
        deletePregnancy.setText(stringRes);
    }

    public void setStatusText(@StringRes int stringRes) {
        statusValue.setText(stringRes);
    }

    /**
     * Only clickability changes; the row stays visible with its current text.
     */
    public void setDueDateEnabled(boolean enabled) {
        dueDateContainer.setClickable(enabled);
    }

    /**
     * Like setDueDateEnabled, this toggles only whether the status row accepts clicks.
     */
    public void setStatusEnabled(boolean enabled) {
        statusContainer.setClickable(enabled);
    }

    public void setTitle(@StringRes int stringRes) {
        toolbar.setTitle(stringRes);
    }
}
