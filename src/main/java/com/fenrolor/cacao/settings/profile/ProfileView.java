/*
 * Shows and edits the user's profile settings as a passive view driven by a presenter supplied
 * through setPresenter. Row clicks go straight to the presenter's show requests. The public show
 * methods open dialogs prefilled with the values passed in. When a dialog is confirmed, a private
 * handler reads its widgets and passes the result back through a presenter setter, and the set
 * methods update the row labels. Height and weight dialogs keep their unit picker and number
 * pickers in step through a mutable model object that each handler updates in place.
 */
package com.fenrolor.cacao.settings.profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;
import com.fenrolor.cacao.user.model.HeightModel;
import com.fenrolor.cacao.user.model.WeightModel;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.lang.reflect.Field;

import logging.Logger2;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ProfileView extends LinearLayout implements HasPresenter<ProfileScreen.Presenter> {

    /**
     * These fields are package-private and are filled by ButterKnife.inject in onFinishInflate.
     * They are null before that and again after a reset.
     */
    @InjectView(R.id.email)
    TextView email;
    @InjectView(R.id.name)
    SettingsItem name;
    @InjectView(R.id.dob)
    SettingsItem dateOfBirth;
    @InjectView(R.id.weight)
    SettingsItem weight;
    @InjectView(R.id.height)
    SettingsItem height;
    @InjectView(R.id.distance_units)
    SettingsItem distanceUnits;
    @InjectView(R.id.hydration_units)
    SettingsItem hydrationUnits;
    @InjectView(R.id.debug_values)
    LinearLayout debugValues;
    @InjectView(R.id.user_id)
    SettingsItem uid;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Must be set through setPresenter before any click or dialog callback runs, because every
     * handler calls it without a null check.
     */
    private ProfileScreen.Presenter presenter;
    /**
     * One progress dialog exists per view. The field initializer runs after the superclass
     * constructor, so getContext() already returns the view's context, and the same instance is
     * shown and dismissed repeatedly.
     */
    private ProgressDialog progressDialog = new ProgressDialog(getContext());

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Configures the progress dialog in the constructor.
     */
    public ProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indeterminate mode shows a spinner without any progress amount.
        progressDialog.setMessage(getContext().getString(R.string.profile_progress_dialog_loading));
        progressDialog.setIndeterminate(true);
    }

    /**
     * Formats the fractional part of a metric height as two digits after a point. For example, 5
     * becomes ".05" and 75 becomes ".75", so a whole value of 1 with a decimal of 75 reads as 1
     * and .75.
     */
    private static String formatCentimeterDecimal(int value) {
        if (value < 10) {
            return "." + "0" + value;
        } else {
            return "." + value;
        }
    }

    /**
     * Formats the single weight decimal digit: 3 becomes ".3". Values stay between 0 and 9 because
     * that is the range set on the weight decimal picker.
     */
    private static String formatDecimal(int value) {
        return "." + value;
    }

    /**
     * Appends two apostrophes, so 11 inches shows as 11''. formatFeet below appends one, so 5 feet
     * shows as 5'.
     */
    private static String formatFeetInches(int value) {
        return value + "''";
    }

    private static String formatFeet(int value) {
        return value + "'";
    }

    /**
     * Shows a message dialog with only an OK button. When showPassword is true, pressing OK opens
     * the password dialog; otherwise the dialog just closes.
     */
    private void showConfirmDialog(String message, final boolean showPassword) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok,
                        (dialog, which) ->
                                onConfirmDialogClick(showPassword, dialog, which))
                .show();
    }

    /**
     * Clears the input filters on the picker's internal text field, so typed input is no longer
     * limited by them. If the field cannot be found or read, the error is logged and the picker
     * keeps its filters.
     */
    private void removeInputFilters(NumberPicker mWeightPicker) {
        try {
            //unsafe access to inputFilter no public method for it
            Field mInputTextField = NumberPicker.class.getDeclaredField("mInputText");
            mInputTextField.setAccessible(true);
            EditText mInputText = (EditText) mInputTextField.get(mWeightPicker);
            mInputText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException e) {
            Logger2.error(e, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.error(e, e.getMessage());
        }
    }

    private void onConfirmDialogClick(final boolean showPassword, DialogInterface dialog, int which) {
        if (showPassword) {
            showPasswordDialog();
        }
    }

    /**
     * DatePicker months run from 0 to 11 and Joda months from 1 to 12, hence the +1;
     * showDateOfBirthDialog subtracts 1 on the way in. Today's date is the starting point, and
     * year, month and day are then each replaced.
     */
    private void onBirthDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        presenter.setDateOfBirth(new LocalDate()
                .withYear(year)
                .withMonthOfYear(monthOfYear + 1)
                .withDayOfMonth(dayOfMonth));
    }

    private void onDistanceRadioChecked(final RadioGroup group,
                                        final RadioButton miles,
                                        DialogInterface dialog, int pressedButton) {
        // Any state other than miles being checked, including nothing checked, is saved as
        // kilometres.
        if (group.getCheckedRadioButtonId() == miles.getId()) {
            presenter.setDistanceMeasure(UserConfig.DistanceMeasure.mi);
        } else {
            presenter.setDistanceMeasure(UserConfig.DistanceMeasure.km);
        }
    }

    private void onHydrationRadioChecked(final RadioGroup group,
                                         final RadioButton litre,
                                         DialogInterface dialog, int pressedButton) {
        // Anything but litre is saved as "oz". These two strings are the same ones
        // showHydrationUnitDialog accepts.
        if (group.getCheckedRadioButtonId() == litre.getId()) {
            presenter.setVolumeUnit("litre");
        } else {
            presenter.setVolumeUnit("oz");
        }
    }

    /**
     * Runs when the unit picker moves. The whole and decimal values are first written to the model
     * while it still has the old unit, so the numbers on screen are stored under the unit they
     * were entered in. Only then is the unit switched to newVal and both pickers re-ranged and
     * refilled from the model. newVal is the picker index: 0 for the inches label and 1 for the
     * metric one.
     */
    private void onHeightUnitChanged(final HeightModel heightModel,
                                     NumberPicker wholePicker,
                                     NumberPicker decimalPicker,
                                     NumberPicker heightPicker,
                                     int oldVal, int newVal) {
        heightModel.setValue(wholePicker.getValue(), decimalPicker.getValue());
        heightModel.setHeightUnit(newVal);
        setupHeightWholePicker(heightModel, wholePicker);
        setupHeightDecimalPicker(heightModel, decimalPicker);
    }

    private void onHeightConfirmed(HeightModel heightModel,
                                   NumberPicker heightPicker,
                                   NumberPicker wholePicker,
                                   NumberPicker decimalPicker,
                                   DialogInterface dialog,
                                   int which) {
        // The unit is applied before the value because the picker numbers are expressed in the
        // unit currently shown.
        heightModel.setHeightUnit(heightPicker.getValue());
        heightModel.setValue(wholePicker.getValue(), decimalPicker.getValue());
        presenter.setHeight(heightModel);
    }

    private void setupWeightPicker(WeightModel weightModel, NumberPicker mWholeNumberPicker) {
        // Sets the whole-number range: 10 to 300 for kilograms, 22 to 1100 for pounds. The range
        // is set before setValue, so the stored value is applied against the new unit's bounds.
        // Any other measure throws IllegalArgumentException.
        switch (weightModel.getWeightMeasure()) {
            case kg:
                mWholeNumberPicker.setMinValue(10);
                mWholeNumberPicker.setMaxValue(300);
                break;
            case lbs:
                mWholeNumberPicker.setMinValue(22);
                mWholeNumberPicker.setMaxValue(1100);
                break;
            default:
                throw new IllegalArgumentException(weightModel
                        .getWeightMeasure() + " is not supported");
        }
        mWholeNumberPicker.setValue(weightModel.getWholeNumber());
    }

    private void setupHeightWholePicker(HeightModel heightModel,
                                        NumberPicker mWholeNumberPicker) {
        // In inches mode the whole picker shows feet from 1 to 8 and the decimal picker inches
        // from 0 to 11. In cm mode the whole picker holds metres 1 to 2 and the decimal picker
        // hundredths 0 to 99.
        switch (heightModel.getHeightMeasure()) {
            case in:
                mWholeNumberPicker.setMinValue(1);
                mWholeNumberPicker.setMaxValue(8);
                mWholeNumberPicker.setFormatter(ProfileView::formatFeet);
                break;
            case cm:
                mWholeNumberPicker.setMinValue(1);
                mWholeNumberPicker.setMaxValue(2);
                // Clearing the formatter drops the feet marks left over from inches mode after a
                // unit switch, so metres show as plain numbers.
                mWholeNumberPicker.setFormatter(null);
                break;
            default:
                throw new IllegalArgumentException(heightModel
                        .getHeightMeasure() + " is not supported");
        }
        // The model value is applied last, after the range, formatter and filters have changed, so
        // it lands in the new range.
        removeInputFilters(mWholeNumberPicker);
        mWholeNumberPicker.setValue(heightModel.getWholeNumber());
    }

    private void setupHeightDecimalPicker(HeightModel heightModel,
                                          NumberPicker mDecimalNumberPicker) {
        switch (heightModel.getHeightMeasure()) {
            case in:
                mDecimalNumberPicker.setMinValue(0);
                mDecimalNumberPicker.setMaxValue(11);
                mDecimalNumberPicker.setFormatter(ProfileView::formatFeetInches);
                break;
            case cm:
                mDecimalNumberPicker.setMinValue(0);
                mDecimalNumberPicker.setMaxValue(99);
                mDecimalNumberPicker.setFormatter(ProfileView::formatCentimeterDecimal);
                break;
            default:
                throw new IllegalArgumentException(heightModel
                        .getHeightMeasure() + " is not supported");
        }
        removeInputFilters(mDecimalNumberPicker);
        mDecimalNumberPicker.setValue(heightModel.getDigitAfterDecimalPoint());
    }

    private void onWeightUnitChanged(final WeightModel weightModel,
                                     NumberPicker mWholeNumberPicker,
                                     NumberPicker mDecimalPicker,
                                     NumberPicker mUnitPicker,
                                     int oldVal, int newVal) {
        // Follows the same order as the height unit change: the current numbers are stored under
        // the old unit before the unit switches to newVal (0 for lbs, 1 for kg, in the displayed
        // label order). Only the whole picker is re-ranged; the decimal picker keeps its 0 to 9
        // range and takes the model's new fractional digit.
        weightModel.setValue(mWholeNumberPicker.getValue(), mDecimalPicker.getValue());
        weightModel.setWeightMeasure(newVal);
        setupWeightPicker(weightModel, mWholeNumberPicker);
        mDecimalPicker.setValue(weightModel.getDigitAfterDecimalPoint());
    }

    private void onWeightConfirmed(WeightModel weightModel,
                                   NumberPicker weightUnitPicker,
                                   NumberPicker wholeNumberPicker,
                                   NumberPicker decimalPicker,
                                   DialogInterface dialog,
                                   int which) {
        // Unit first, then value, so the numbers are read in the unit currently selected.
        weightModel.setWeightMeasure(weightUnitPicker.getValue());
        weightModel.setValue(wholeNumberPicker.getValue(), decimalPicker.getValue());
        presenter.setWeight(weightModel);
    }

    private void onNavigationClick(View v) {
        presenter.onUpPressed();
    }

    private void onPasswordSubmit(final EditText oldPasswordEdt,
                                  final EditText passwordEdt,
                                  DialogInterface dialog, final View view) {
        // With no network the click does nothing and the dialog stays open. The checks then run in
        // order: old password empty, new password empty, new password shorter than 6 characters.
        // The first check that fails sets an error on its field and leaves the dialog open. Only
        // when all pass is the dialog dismissed and the change sent to the presenter; for example,
        // a five-character new password stops at the length check.
        if (Preconditions.Network.isNetworkAvailable(getContext())) {
            final String oldPassword = oldPasswordEdt.getText().toString();
            final String newPassword = passwordEdt.getText().toString();

            if (oldPasswordEdt.length() == 0) {
                oldPasswordEdt.setError(getContext().getString(R.string.setting_change_password_old_password_empty));
            } else if (passwordEdt.length() == 0) {
                passwordEdt.setError(getContext().getString(R.string.setting_change_password_new_password_empty));
            } else if (passwordEdt.length() < 6) {
                passwordEdt.setError(getContext().getString(R.string.profile_error_password_length));
            } else {
                dialog.dismiss();
                presenter.changePassword(oldPassword, newPassword);
            }
        }
    }

    /**
     * Saves whatever text is in the field, including an empty string; no check is made here.
     */
    private void onNameEntered(final EditText nameEdt, DialogInterface dialog, int which) {
        presenter.setName(nameEdt.getText().toString());
    }

    /**
     * Each row click only asks the presenter to open the matching editor. The dialogs themselves
     * are opened by the public show methods.
     */
    @OnClick(R.id.name)
    public void nameClicked() {
        presenter.showNameEditor();
    }

    @OnClick(R.id.dob)
    public void dateOfBirthClicked() {
        presenter.showDatePicker();
    }

    @OnClick(R.id.height)
    public void heightClicked() {
        presenter.showHeightPicker();
    }

    @OnClick(R.id.weight)
    public void weightClicked() {
        presenter.showWeightPicker();
    }

    @OnClick(R.id.distance_units)
    public void distanceUnitsClicked() {
        presenter.showDistanceUnitDialog();
    }

    @OnClick(R.id.hydration_units)
    public void hydrationUnitsClicked() {
        presenter.showVolumeUnit();
    }

    @OnClick(R.id.change_password)
    public void changePasswordClicked() {
        presenter.showPasswordChange();
    }

    private void setPasswordSubmitListener(final EditText oldPasswordEdt,
                                           final EditText passwordEdt,
                                           DialogInterface dialog) {
        // Runs from the show listener because the positive button is only available once the
        // dialog is shown. Replacing its click listener stops the dialog from closing itself on
        // OK, so onPasswordSubmit decides when to dismiss after validation.
        final AlertDialog d = (AlertDialog) dialog;

        Button submit = d.getButton(DialogInterface.BUTTON_POSITIVE);
        submit.setOnClickListener(view -> onPasswordSubmit(oldPasswordEdt, passwordEdt, dialog, view));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields. This must come before the toolbar calls below, which would
        // otherwise hit a null field.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.screen_profile_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
        toolbar.setNavigationIcon(R.drawable.back_24);
        // The back arrow is routed to the presenter's onUpPressed instead of handling navigation
        // here.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }


    @Override
    public void setPresenter(ProfileScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    public void showNameDialog(String name) {
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_input, null);
        final EditText nameEdt = ButterKnife.findById(dialogView, R.id.edit_name);
        // Words are capitalised, and the cursor is placed after the existing name so typing
        // appends to it.
        nameEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameEdt.setText(name);
        nameEdt.setSelection(nameEdt.getText().length());
        // Cancel has a null listener and simply closes the dialog; only Save reports the name.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.screen_profile_name)
                .setPositiveButton(R.string.button_save,
                        (dialog, which) -> onNameEntered(nameEdt, dialog, which))
                .setNegativeButton(R.string.button_cancel, null)
                .setView(dialogView)
                .show();
    }

    /**
     * Shows the given message first; pressing OK then opens the password dialog.
     */
    public void showMessageThenChangePassword(final String message) {
        showConfirmDialog(message, true);
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideEmail() {
        email.setVisibility(GONE);
    }

    public void showPasswordDialog() {
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_password, null);
        final EditText oldPasswordEdt = ButterKnife.findById(dialogView, R.id.old_password);
        final EditText passwordEdt = ButterKnife.findById(dialogView, R.id.password);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.change_password)
                .setView(dialogView)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        // The real submit handler is attached only after show. The null positive listener above
        // just makes the OK button exist.
        dialog.setOnShowListener(shownDialog -> setPasswordSubmitListener(oldPasswordEdt, passwordEdt, shownDialog));
        dialog.show();
    }

    public void showDistanceUnitDialog(UserConfig.DistanceMeasure distanceMeasure) {
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_distance_picker, null);
        final RadioGroup radioGroup = ButterKnife.findById(dialogView, R.id.distance_units);
        final RadioButton miles = ButterKnife.findById(dialogView, R.id.distance_miles);
        final RadioButton kilometres = ButterKnife.findById(dialogView, R.id.distance_kilometres);

        // Preselects the current unit. A measure other than km or mi throws before the dialog
        // opens.
        switch (distanceMeasure) {
            case km:
                kilometres.setChecked(true);
                break;
            case mi:
                miles.setChecked(true);
                break;
            default:
                throw new IllegalArgumentException(distanceMeasure + " is not supported");
        }
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.screen_profile_distance_units)
                .setView(dialogView)
                .setPositiveButton(R.string.button_ok,
                        (dialog, which) -> onDistanceRadioChecked(radioGroup, miles, dialog, which))
                .setNegativeButton(R.string.button_cancel, null).show();
    }

    public void setDistanceUnitLabel(final String distanceUnitLabel) {
        distanceUnits.setValue(distanceUnitLabel);
    }

    /**
     * Overload that takes a string resource id and resolves it against the view's resources.
     */
    public void setDistanceUnitLabel(final @StringRes int labelResId) {
        distanceUnits.setValue(getResources().getString(labelResId));
    }

    public void showDateOfBirthDialog(LocalDate dob) {
        // The picker starts on the given date, with the month converted to the 0-based numbering
        // that DatePicker expects. dob must not be null.
        BoundedDatePickerDialog dateOfBirthDialog = new BoundedDatePickerDialog(
                getContext(),
                this::onBirthDateSet,
                dob.getYear(),
                dob.getMonthOfYear() - 1,
                dob.getDayOfMonth());

        // This is the last millisecond of today, so today can be picked and any later day cannot.
        DateTime dateMax = new DateTime().withTime(23, 59, 59, 999);
        dateOfBirthDialog.getDatePicker().setMaxDate(dateMax.getMillis());
        dateOfBirthDialog.show();
    }

    public void setDob(LocalDate dob) {
        // Joda pattern: full month name, day without padding, four-digit year, in the default
        // locale.
        dateOfBirth.setValue(dob.toString("MMMM d, yyyy"));
    }

    public void showHeightDialog(final HeightModel heightModel) {
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_height_picker, null);

        final NumberPicker mWholeNumberPicker = ButterKnife.findById(dialogView, R.id.whole_number);
        setupHeightWholePicker(heightModel, mWholeNumberPicker);

        final NumberPicker mDecimalNumberPicker = ButterKnife.findById(dialogView, R.id.decimal);
        setupHeightDecimalPicker(heightModel, mDecimalNumberPicker);

        // Index 0 is the inches option and 1 the metric one. The model's height unit integer is
        // used directly as the picker value, so it must follow the same numbering.
        final NumberPicker heightPicker = ButterKnife.findById(dialogView, R.id.units);
        heightPicker.setMinValue(0);
        heightPicker.setMaxValue(1);
        // the metric option is entered in metres
        heightPicker.setDisplayedValues(
                new String[]{UserConfig.HeightMeasure.in.toString(),
                        "m"});

        heightPicker.setValue(heightModel.getHeightUnitInteger());

        // Moving the unit picker re-ranges the open dialog's number pickers through
        // onHeightUnitChanged. Nothing is sent to the presenter until OK is pressed.
        heightPicker.setOnValueChangedListener(
                (picker, oldVal, newVal) -> onHeightUnitChanged(heightModel, mWholeNumberPicker, mDecimalNumberPicker, picker, oldVal, newVal));

        // Cancel passes a null listener, so cancelling leaves the presenter untouched. Any unit
        // switch made while the dialog was open has still already changed heightModel itself.
        showCustomDialog(R.string.change_height, dialogView,
                (dialog, which) -> onHeightConfirmed(heightModel, heightPicker,
                        mWholeNumberPicker, mDecimalNumberPicker, dialog, which), null);
    }

    public void setHeightValue(final String value) {
        height.setValue(value);
    }

    /**
     * Shared OK/Cancel dialog used by the height and weight pickers.
     */
    private void showCustomDialog(final @StringRes int title,
                                  final View dialogView,
                                  DialogInterface.OnClickListener onOk,
                                  final DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton(R.string.button_ok, onOk)
                .setNegativeButton(R.string.button_cancel, onCancel)
                .show();
    }

    public void showHydrationUnitDialog(final String currentHydrationUnit) {
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_hydration, null);
        final RadioGroup radioGroup = ButterKnife.findById(dialogView, R.id.hydration_units);
        final RadioButton litre = ButterKnife.findById(dialogView, R.id.hydration_litre);
        final RadioButton ounce = ButterKnife.findById(dialogView, R.id.hydration_ounce);

        // A switch on a null string throws NullPointerException, and any string other than "oz" or
        // "litre" throws IllegalArgumentException. Both happen before the dialog is built.
        switch (currentHydrationUnit) {
            case "oz":
                ounce.setChecked(true);
                break;
            case "litre":
                litre.setChecked(true);
                break;
            default:
                throw new IllegalArgumentException(currentHydrationUnit + " is not supported");
        }
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.screen_profile_hydration_units)
                .setView(dialogView)
                .setPositiveButton(R.string.button_ok,
                        (dialog, which) -> onHydrationRadioChecked(radioGroup, litre, dialog, which))
                .setNegativeButton(R.string.button_cancel, null).show();
    }

    public void setHydrationUnitLabel(final String hydrationUnitLabel) {
        hydrationUnits.setValue(hydrationUnitLabel);
    }

    public void setUserEmail(final String username) {
        email.setText(username);
    }

    public void setUserName(final String userName) {
        name.setValue(userName);
    }

    /**
     * Dismissing the single shared progress dialog lets showProgress show it again later.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }

    public void setHydrationUnitVisible(boolean visible) {
        // GONE removes the row from the layout rather than only hiding it.
        hydrationUnits.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * showToast and showStatusToast behave the same way: each shows a short toast of the given
     * string resource.
     */
    public void showToast(final @StringRes int stringId) {
        Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(final String message) {
        showConfirmDialog(message, false);
    }

    public void showStatusToast(final @StringRes int stringId) {
        Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    public void showWeightDialog(final WeightModel weightModel) {
        // The weight dialog reuses the height picker layout, which supplies whole, decimal and
        // units pickers by the same ids.
        @SuppressLint("InflateParams")
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_profile_height_picker, null);

        final NumberPicker mWholeNumberPicker = ButterKnife.findById(dialogView, R.id.whole_number);
        setupWeightPicker(weightModel, mWholeNumberPicker);


        final NumberPicker mDecimalPicker = ButterKnife.findById(dialogView, R.id.decimal);
        // Weight keeps one decimal digit, 0 to 9, in both units.
        mDecimalPicker.setMinValue(0);
        mDecimalPicker.setMaxValue(9);
        mDecimalPicker.setFormatter(ProfileView::formatDecimal);
        mDecimalPicker.setValue(weightModel.getDigitAfterDecimalPoint());
        removeInputFilters(mDecimalPicker);

        final NumberPicker mUnitPicker = ButterKnife.findById(dialogView, R.id.units);
        mUnitPicker.setMinValue(0);
        mUnitPicker.setMaxValue(1);
        // Index 0 is pounds and 1 is kilograms; getWeightUnitInteger and setWeightMeasure(int) use
        // this same numbering.
        mUnitPicker.setDisplayedValues(
                new String[]{UserConfig.WeightMeasure.lbs.toString(),
                        UserConfig.WeightMeasure.kg.toString()});

        mUnitPicker.setValue(weightModel.getWeightUnitInteger());

        mUnitPicker.setOnValueChangedListener(
                (picker, oldVal, newVal) -> onWeightUnitChanged(weightModel, mWholeNumberPicker, mDecimalPicker, picker, oldVal, newVal));

        // As with height, cancelling sends nothing to the presenter but keeps any unit switch
        // already applied to weightModel.
        showCustomDialog(R.string.screen_profile_weight, dialogView, (dialog, which) -> onWeightConfirmed(weightModel, mUnitPicker, mWholeNumberPicker, mDecimalPicker, dialog, which), null);
    }

    public void setWeightValue(String value) {
        weight.setValue(value);
    }

}
