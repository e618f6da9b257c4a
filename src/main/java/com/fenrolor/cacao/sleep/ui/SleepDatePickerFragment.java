/*
 * Shows an hour and minute number picker pair in a title-less dialog. onCreateView inflates the
 * layout, lets ButterKnife fill the picker fields and sets their ranges. It then hides their
 * selection dividers by writing a transparent drawable into a private NumberPicker field through
 * reflection. onDestroyView clears the fields again.
 */
package com.fenrolor.cacao.sleep.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;

import logging.Logger2;

public class SleepDatePickerFragment extends AppCompatDialogFragment {

    @InjectView(R.id.sleep_dialogpicker_hour)
    NumberPicker numberPickerHour;
    @InjectView(R.id.sleep_dialogpicker_minute)
    NumberPicker numberPickerMinute;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs before super.onCreateDialog, so the dialog created there uses the no-title
        // style and the given theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_AppBarOverlay);
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    // NumberPicker offers no public API for its divider, so the private field is replaced via reflection
    private void setDividerColor(NumberPicker picker, int color) {

        // The scan stops at the first field with that name. If no such field exists, nothing
        // changes, and failures while setting it are logged rather than rethrown.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    Logger2.error(e, e.getMessage());
                } catch (Resources.NotFoundException e) {
                    Logger2.error(e, e.getMessage());
                } catch (IllegalAccessException e) {
                    Logger2.error(e, e.getMessage());
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sleep_time_picker_fragment, container, false);
        // Injection must come before the pickers are touched, because it assigns both fields.
        ButterKnife.inject(this, view);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        numberPickerHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(100);
        numberPickerMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerMinute.setMinValue(0);
        numberPickerMinute.setMaxValue(59);
        setDividerColor(numberPickerHour, Color.TRANSPARENT);
        setDividerColor(numberPickerMinute, Color.TRANSPARENT);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the picker fields after the view is gone, so they do not keep the destroyed views.
        ButterKnife.reset(this);
    }
}
