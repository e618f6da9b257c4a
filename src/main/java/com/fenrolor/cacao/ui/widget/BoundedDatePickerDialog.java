/*
 * Date picker dialog that only accepts a date within the picker's min and max bounds, both ends
 * included. The caller's listener is withheld from the superclass. Once the dialog is shown, the
 * positive button's click handler is replaced so the chosen date is checked against the bounds
 * first. An in-range date is passed to the listener and the dialog is cancelled; otherwise a short
 * toast appears and the dialog stays open.
 */
package com.fenrolor.cacao.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.fenrolor.cacao.R;

import org.joda.time.LocalDate;

public class BoundedDatePickerDialog extends DatePickerDialog {

    public BoundedDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, null, year, monthOfYear, dayOfMonth);

        installShowListener(listener);
    }

    public BoundedDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, null, year, monthOfYear, dayOfMonth);
        installShowListener(listener);
    }

    private void installShowListener(OnDateSetListener listener) {
        // The positive button is only available once the dialog is shown, so its handler is
        // swapped in the show listener rather than in the constructor.
        setOnShowListener(dialogInterface -> attachConfirmListener(listener, dialogInterface));
    }

    private void attachConfirmListener(OnDateSetListener listener, DialogInterface dialogInterface) {
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> onConfirmClicked(listener, v));
    }

    private void onConfirmClicked(OnDateSetListener listener, View v) {
        if (isDateInRange()) {
            int year = getDatePicker().getYear();
            int month = getDatePicker().getMonth();
            int dayOfMonth = getDatePicker().getDayOfMonth();
            getDatePicker().clearFocus();

            listener.onDateSet(getDatePicker(), year, month, dayOfMonth);
            cancel();
        } else {
            Context context = getContext();
            Toast.makeText(context, context.getString(R.string.nonexist_assign_date_error), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isDateInRange() {
        LocalDate selectedDate = selectedDate();
        LocalDate minDate = minDate();
        LocalDate maxDate = maxDate();
        // Inclusive range check: with bounds 1 Mar to 31 Mar, both 1 Mar and 31 Mar pass, while 28
        // Feb and 1 Apr fail.
        return (selectedDate.isAfter(minDate) && selectedDate.isBefore(maxDate)) ||
                selectedDate.equals(minDate) ||
                selectedDate.equals(maxDate);
    }

    private LocalDate selectedDate() {
        // DatePicker months are zero-based while LocalDate months run 1 to 12, hence the +1.
        return new LocalDate(getDatePicker().getYear(), getDatePicker().getMonth() + 1, getDatePicker().getDayOfMonth());
    }

    private LocalDate minDate() {
        // getMinDate and getMaxDate return epoch milliseconds, which LocalDate turns into a date
        // in the default time zone.
        return new LocalDate(getDatePicker().getMinDate());
    }

    private LocalDate maxDate() {
        return new LocalDate(getDatePicker().getMaxDate());
    }
}
