/*
 * A form with three read-only-style text fields, filled from picker dialogs and checked by the
 * presenter's validator through @NotEmpty. ButterKnife binds the fields and clicks once inflation
 * finishes, and each click goes to the presenter set through setPresenter. The weight and height
 * dialogs each use a whole-part picker, a fraction picker and a unit picker over a model object
 * shared with the presenter. Changing the unit updates the model's unit and rebuilds the other
 * pickers' ranges; confirming writes the unit and values into the model and the field text.
 */
package com.fenrolor.cacao.onboarding.aboutyou;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;
import com.fenrolor.cacao.user.model.HeightModel;
import com.fenrolor.cacao.user.model.WeightModel;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.lang.reflect.Field;

import timber.log.Timber;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class AboutYouView extends RelativeLayout implements HasPresenter<AboutYouScreen.AboutYouPresenter> {

    /**
     * Null until setPresenter; a click before that throws NullPointerException.
     */
    private AboutYouScreen.AboutYouPresenter presenter;

    @InjectView(R.id.date_of_birth) @NotEmpty
    EditText dateOfBirth;
    @InjectView(R.id.weight) @NotEmpty
    EditText weight;
    @InjectView(R.id.height) @NotEmpty
    EditText height;

    public AboutYouView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutYouView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPresenter(AboutYouScreen.AboutYouPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.date_of_birth})
    public void onClickDateOfBirth() {
        presenter.onBirthdayClicked();
    }

    @OnClick({R.id.weight})
    public void onClickWeight() {
        presenter.onWeightClicked();
    }

    @OnClick({R.id.height})
    public void onClickHeight() {
        presenter.onHeightClicked();
    }

    @OnClick({R.id.ok})
    public void onClickOk() {
        presenter.onOkClicked();
    }

    @OnClick(R.id.skip)
    public void onClickSkip() {
        presenter.onSkipClicked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection waits for inflation to finish so the child views exist.
        ButterKnife.inject(this);
    }

    public void setDateOfBirthText(LocalDate dateOfBirth) {
        // Clears any validation error left on the field, then formats e.g. 1990-03-05 as "March 5,
        // 1990".
        this.dateOfBirth.setError(null);
        this.dateOfBirth.setText(DateTimeUtils.formatDate(dateOfBirth.toDate(), "MMMM d, yyyy"));
    }

    public void setUserHeight(String height) {
        this.height.setText(height);
    }

    public void setUserWeight(String weight) {
        this.weight.setText(weight);
    }

    public void showDatePicker(LocalDate date, DatePickerDialog.OnDateSetListener listener) {
        // The dialog takes a 0-based month, hence the minus one.
        BoundedDatePickerDialog dateDialog = new BoundedDatePickerDialog(
                getContext(),
                DatePickerDialog.THEME_HOLO_DARK,
                listener,
                date.getYear(),
                date.getMonthOfYear() - 1,
                date.getDayOfMonth());
        // The maximum is the last millisecond of today, so no future birthday can be picked.
        dateDialog.getDatePicker().setMaxDate(new DateTime().withTime(23, 59, 59, 999).getMillis());
        dateDialog.show();
    }

    public void showHeightPicker(final HeightModel heightModel) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.number_picker_dialog, null);

        // The left picker holds the whole part (feet or metres) and the right picker holds the
        // rest (inches or centimetres).
        final NumberPicker leftPicker = ButterKnife.findById(view, R.id.some_picker);
        setupHeightWholePicker(heightModel, leftPicker);

        final NumberPicker rightPicker = ButterKnife.findById(view, R.id.some_other_picker);
        setupHeightDecimalPicker(heightModel, rightPicker);

        final NumberPicker unitPicker = ButterKnife.findById(view, R.id.unit_picker);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(1);
        unitPicker.setDisplayedValues(new String[] { UserConfig.HeightMeasure.in.toString(), "m"});
        // Index 0 is inches and 1 is metres, and getHeightUnitInteger must follow the same order.
        unitPicker.setValue(heightModel.getHeightUnitInteger());

        // A unit change updates the model's unit at once and rebuilds both pickers for the new
        // ranges; the picked values reach the model only on confirm.
        unitPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onHeightUnitChanged(heightModel, leftPicker, rightPicker, picker, oldVal, newVal));

        showPickerDialog(R.string.dialog_set_height, view,
                (dialog, which) -> onHeightDialogConfirmed(heightModel, unitPicker, leftPicker, rightPicker, dialog, which));
    }

    private void onHeightUnitChanged(HeightModel heightModel, NumberPicker leftPicker, NumberPicker rightPicker, NumberPicker picker, int oldVal, int newVal) {
        heightModel.setHeightUnit(newVal);
        setupHeightWholePicker(heightModel, leftPicker);
        setupHeightDecimalPicker(heightModel, rightPicker);
    }

    private void onHeightDialogConfirmed(HeightModel heightModel, NumberPicker unitPicker, NumberPicker leftPicker, NumberPicker rightPicker, DialogInterface dialog, int which) {
        // Save unit first!
        heightModel.setHeightUnit(unitPicker.getValue());
        // The picker values fit the ranges of the unit now in the model, e.g. left 5 and right 11
        // in inches for 5'11'', or left 1 and right 75 for 1.75 m.
        heightModel.setValue(leftPicker.getValue(), rightPicker.getValue());
        height.setText(heightModel.toString());
        // Clears the validation error left by an earlier failed OK.
        height.setError(null);
        dialog.dismiss();
    }

    public void showValidationToast() {
        Toast.makeText(getContext(), R.string.animation_circle_saving_error, Toast.LENGTH_LONG).show();
    }

    public void showWeightPicker(final WeightModel weightModel) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.number_picker_dialog, null);

        final NumberPicker leftPicker = ButterKnife.findById(view, R.id.some_picker);
        setupWeightWholePicker(weightModel, leftPicker);

        final NumberPicker rightPicker = ButterKnife.findById(view, R.id.some_other_picker);
        // One decimal digit, 0 to 9, shown for example as ".5".
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(9);
        rightPicker.setFormatter(AboutYouView::formatDecimal);
        rightPicker.setValue(weightModel.getDigitAfterDecimalPoint());
        // Clears the picker's input filters, which are reached by reflection on NumberPicker's
        // private mInputText field. If that field is absent, the error is logged and the filters
        // stay.
        removeInputFilters(rightPicker);

        final NumberPicker unitPicker = ButterKnife.findById(view, R.id.unit_picker);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(1);
        // Index 0 is lbs and 1 is kg, matching getWeightUnitInteger and the default set by the
        // presenter.
        unitPicker.setDisplayedValues(new String[] { UserConfig.WeightMeasure.lbs.toString(), UserConfig.WeightMeasure.kg.toString() });
        unitPicker.setValue(weightModel.getWeightUnitInteger());

        unitPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onWeightUnitChanged(weightModel, leftPicker, rightPicker, picker, oldVal, newVal));

        showPickerDialog(R.string.dialog_set_weight, view,
                (dialog, which) -> onWeightDialogConfirmed(weightModel, unitPicker, leftPicker, rightPicker, dialog, which));
    }

    private void onWeightUnitChanged(WeightModel weightModel, NumberPicker leftPicker, NumberPicker rightPicker, NumberPicker picker, int oldVal, int newVal) {
        weightModel.setWeightMeasure(newVal);
        setupWeightWholePicker(weightModel, leftPicker);
        // Only the whole-part range depends on the unit; the decimal picker keeps 0 to 9 and takes
        // the model's digit.
        rightPicker.setValue(weightModel.getDigitAfterDecimalPoint());
    }

    private void onWeightDialogConfirmed(WeightModel weightModel, NumberPicker unitPicker, NumberPicker leftPicker, NumberPicker rightPicker, DialogInterface dialog, int which) {
        weightModel.setWeightMeasure(unitPicker.getValue());
        weightModel.setValue(leftPicker.getValue(), rightPicker.getValue());
        weight.setText(weightModel.toString());
        weight.setError(null);
        dialog.dismiss();
    }

    private void showPickerDialog(int title, View view, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.okay, onClickListener)
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void removeInputFilters(NumberPicker picker) {
        Field f;
        try {
            f = NumberPicker.class.getDeclaredField("mInputText"); f.setAccessible(true);
            EditText inputText = (EditText) f.get(picker);
            inputText.setFilters(new InputFilter[]{});
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Timber.e(e, e.getMessage());
        }
    }

    private void setupHeightWholePicker(HeightModel heightModel, NumberPicker leftPicker) {
        // Inches shows feet 1 to 8 as e.g. "5'". Centimetres shows whole metres 1 to 2 with no
        // formatter. Any other measure throws IllegalArgumentException.
        switch (heightModel.getHeightMeasure()) {
            case in:
                leftPicker.setMinValue(1);
                leftPicker.setMaxValue(8);
                leftPicker.setFormatter(AboutYouView::formatFeet);
                break;
            case cm:
                leftPicker.setMinValue(1);
                leftPicker.setMaxValue(2);
                leftPicker.setFormatter(null);
                break;
            default:
                throw new IllegalArgumentException(heightModel.getHeightMeasure() + " is not supported");
        }
        removeInputFilters(leftPicker);
        // The value is set after the new range, so it lands within the bounds of the current unit.
        leftPicker.setValue(heightModel.getWholeNumber());
    }

    private void setupHeightDecimalPicker(HeightModel heightModel, NumberPicker heightPicker) {
        // Inches uses 0 to 11 as e.g. "11''". Centimetres uses 0 to 99 padded to two digits, so
        // 1.05 m shows right ".05".
        switch (heightModel.getHeightMeasure()) {
            case in:
                heightPicker.setMinValue(0);
                heightPicker.setMaxValue(11);
                heightPicker.setFormatter(AboutYouView::formatInches);
                break;
            case cm:
                heightPicker.setMinValue(0);
                heightPicker.setMaxValue(99);
                heightPicker.setFormatter(AboutYouView::formatPaddedDecimal);
                break;
            default:
                throw new IllegalArgumentException(heightModel.getHeightMeasure() + " is not supported");
        }
        removeInputFilters(heightPicker);
        heightPicker.setValue(heightModel.getDigitAfterDecimalPoint());
    }

    private static String formatInches(int value) {
        return value + "''";
    }

    private static String formatFeet(int value) {
        return value + "'";
    }

    private static String formatPaddedDecimal(int value) {
        // Pads single digits so 5 shows ".05" and 42 shows ".42".
        if (value < 10) {
            return ".0" + value ;
        }
        return "." + value;
    }

    private static String formatDecimal(int value) {
        return "." + value ;
    }

    private void setupWeightWholePicker(WeightModel weightModel, NumberPicker leftPicker) {
        // Both ranges span about the same weights at 2.2 lbs per kg: 10 to 500 kg or 22 to 1100
        // lbs. Any other measure throws IllegalArgumentException.
        switch (weightModel.getWeightMeasure()) {
            case kg:
                leftPicker.setMinValue(10);
                leftPicker.setMaxValue(500);
                break;
            case lbs:
                leftPicker.setMinValue(22);
                leftPicker.setMaxValue(1100);
                break;
            default:
                throw new IllegalArgumentException(weightModel.getWeightMeasure() + " is not supported");
        }
        leftPicker.setValue(weightModel.getWholeNumber());
    }
}
