/*
 * Renders the form for logging a manual meditation and hands every user action to its presenter.
 * Widgets are bound after inflation. setPresenter must run before any click arrives, because each
 * click handler calls the presenter directly. The presenter pushes display strings, colors and the
 * header image in, and the view opens the duration and start-time dialogs on request. Those
 * dialogs pass the chosen values back through setDuration2 and setStartTime2. Header images load
 * asynchronously through Picasso into one Target held for the view's lifetime.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.ui.CircleTransformation;
import com.fenrolor.cacao.ui.widget.Circle;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.TimeUnit;

import org.joda.time.LocalTime;

public class AddEditManualMeditationView extends LinearLayout implements HasPresenter<AddManualMeditationScreen.AddEditManualMeditationPresenter> {

    @InjectView(R.id.circle)
    Circle circle;

    @InjectView(R.id.image)
    ImageView image;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.start_time)
    TextView startTime;

    @InjectView(R.id.duration)
    TextView duration;

    @InjectView(R.id.save_button)
    Button saveButton;

    /**
     * Kept in a field because Picasso holds a Target only weakly, and a short-lived one could be
     * collected before the bitmap arrives. It reads image only once a bitmap loads, which happens
     * after inflation has bound that field.
     */
    private final Target target = createImageTarget();

    private AddManualMeditationScreen.AddEditManualMeditationPresenter presenter;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the inflated children to exist, so it runs here and not in the
        // constructor; the widget fields are null until then.
        ButterKnife.inject(this);
    }

    public void setCircleColor(@ColorInt int color) {
        circle.setColorInt(color);
    }

    public void setImage(String url) {
        // noFade and noPlaceholder leave visibility and animation to the target, which decides
        // between showing the bitmap at once and fading it in.
        Picasso.get().load(url).transform(new CircleTransformation()).noFade().noPlaceholder().into(target);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setStartTime(String time) {
        startTime.setText(time);
    }

    public void setDuration(String duration) {
        this.duration.setText(duration);
    }

    public AddEditManualMeditationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddEditManualMeditationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @OnClick(R.id.back_button)
    public void onClickBackButton() {
        presenter.onUpPressed();
    }

    @OnClick(R.id.duration_layout)
    public void onClickDuration() {
        presenter.showDurationPicker();
    }

    @OnClick(R.id.start_time_layout)
    public void onClickStartTime() {
        presenter.showStartTimePicker();
    }

    @OnClick(R.id.save_button)
    public void onClickSave() {
        presenter.save();
    }

    public void setSaveButtonColors(@ColorInt int backgroundColor, @ColorInt int rippleColor) {
        DimensionUtils.setRippleBackground(saveButton, backgroundColor, rippleColor);
    }

    /**
     * duration is in minutes and is split across the two pickers. For example, 135 gives 135 / 60
     * = 2 on the hours picker and 135 % 60 = 15 on the minutes picker. Hours range from 0 to 23
     * and minutes from 0 to 59.
     */
    private void setupDurationPickers(long duration, View dialogContent, NumberPicker durationHoursPicker, NumberPicker durationMinutesPicker) {
        durationHoursPicker.setMinValue(0);
        durationHoursPicker.setMaxValue(23);
        durationHoursPicker.setValue((int) (duration / 60));

        durationMinutesPicker.setMinValue(0);
        durationMinutesPicker.setMaxValue(59);
        durationMinutesPicker.setValue((int) (duration % 60));

        // These pickers keep their default single-value range, so the one-element displayed-values
        // array makes each a fixed unit label beside its numeric picker.
        NumberPicker hoursSingular = ButterKnife.findById(dialogContent, R.id.duration_hours_1_picker);
        hoursSingular.setDisplayedValues(new String[]{getContext().getString(R.string.hour)});

        NumberPicker minutesSingular = ButterKnife.findById(dialogContent, R.id.duration_minutes_1_picker);
        minutesSingular.setDisplayedValues(new String[]{getContext().getString(R.string.minute)});
    }

    @NonNull
    private Target createImageTarget() {
        // Failure and prepare callbacks do nothing, so after a failed load the image keeps
        // whatever it showed before.
        return new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                image.setImageBitmap(bitmap);
                // A bitmap served from Picasso's memory cache is shown immediately, while one
                // loaded from disk or network fades in over 350 ms.
                if (loadedFrom == Picasso.LoadedFrom.MEMORY) {
                    image.setVisibility(VISIBLE);
                } else {
                    CacaoUtils.fadeIn(image, 350);
                }
            }
        };
    }

    public void showDurationPicker(long duration) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent because the dialog supplies its own container for the
        // content.
        View dialogContent = inflater.inflate(R.layout.dialog_time_picker, null);

        NumberPicker durationHoursPicker = ButterKnife.findById(dialogContent, R.id.duration_hours_picker);
        NumberPicker durationMinutesPicker = ButterKnife.findById(dialogContent, R.id.duration_minutes_picker);
        setupDurationPickers(duration, dialogContent, durationHoursPicker, durationMinutesPicker);

        // The lambda captures the pickers, so their values are read when the positive button is
        // pressed, not when the dialog opens.
        showDialog(R.string.duration, dialogContent, (dialog, which) -> onDurationPicked(durationHoursPicker, durationMinutesPicker, dialog, which));
    }

    public void showStartTimePicker(LocalTime time) {
        TimePicker timePicker = new TimePicker(getContext(), null, 2);

        // The previous start time is passed along so its fields other than hour and minute carry
        // over into the new value.
        showTimePickerDialog(timePicker, time, R.string.start_time, (dialog, which) -> onStartTimePicked(timePicker, time, dialog, which));
    }

    private void onDurationPicked(NumberPicker durationHoursPicker, NumberPicker durationMinutesPicker, DialogInterface dialog, int which) {
        int hours = durationHoursPicker.getValue();
        // Converts back to minutes; for example, 2 hours and 15 minutes gives 120 + 15 = 135.
        long duration = TimeUnit.HOURS.toMinutes(hours) + durationMinutesPicker.getValue();
        presenter.setDuration2(duration);
        dialog.dismiss();
    }

    private void onStartTimePicked(TimePicker timePicker, LocalTime startTime, DialogInterface dialog, int which) {
        // Clearing focus commits a value typed into the picker's text field but not yet confirmed,
        // so the reads below see it.
        timePicker.clearFocus();

        // Only hour and minute are replaced; seconds and milliseconds come from the previous start
        // time.
        LocalTime startTime1 = startTime
                .withHourOfDay(timePicker.getCurrentHour())
                .withMinuteOfHour(timePicker.getCurrentMinute());
        presenter.setStartTime2(startTime1);
        dialog.dismiss();
    }

    /**
     * Cancel has no listener, so dismissing the dialog leaves the presenter's values unchanged.
     */
    private void showDialog(int title, View layout, DialogInterface.OnClickListener onChange) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.save, onChange)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }


    /**
     * Follows the device's 12- or 24-hour setting and preloads the picker with the current start
     * time before showing it.
     */
    private AlertDialog showTimePickerDialog(TimePicker timePicker, LocalTime time, int title, DialogInterface.OnClickListener onChange) {
        timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        timePicker.setCurrentHour(time.getHourOfDay());
        timePicker.setCurrentMinute(time.getMinuteOfHour());

        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setPositiveButton(R.string.save, onChange)
                .setNegativeButton(R.string.cancel, null)
                .setView(timePicker)
                .show();
    }

    /**
     * Used when the card has an icon instead of an image: the icon is drawn inset by the padding
     * on the colored circle.
     */
    public void setHeader(String url, @ColorInt int headerColor) {
        setCircleColor(headerColor);
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_2_5x);
        image.setPadding(padding, padding, padding, padding);

        setImage(url);
    }

    /**
     * Called by the presenter when saving is attempted with a duration of zero.
     */
    public void showToast() {
        Toast.makeText(getContext(), R.string.no_duration_set, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(AddManualMeditationScreen.AddEditManualMeditationPresenter presenter) {
        this.presenter = presenter;
    }
}
