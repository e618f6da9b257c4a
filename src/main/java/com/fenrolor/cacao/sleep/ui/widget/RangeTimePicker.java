/*
 * Shows a scrollable list of clock times from a start to an end in 15-minute steps and keeps track
 * of the chosen one. setRange snaps the three dates to the step, pushes the end forward a day at a
 * time until it is not before the start, and clamps the current time into that range. updatePicker
 * then fills the NumberPicker with one label per step. Each scroll reaches onValueChange, which
 * moves the kept time one step and tells the listener. setRange must run before getCurrentDate or
 * any scroll.
 */
package com.fenrolor.cacao.sleep.ui.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fenrolor.cacao.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

public class RangeTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

	/**
	 * Minutes between labels; every bound is rounded to it so the selected time always lands on a
	 * label.
	 */
	private static final Integer minuteStep = 15;

	public  interface OnTimeChangedListener {
		public void onTimeChanged(RangeTimePicker rangePicker, Date currentDate);
	}

	private NumberPicker picker;
	private GregorianCalendar selectedCalendar;
	private GregorianCalendar startCalendar;
	private GregorianCalendar endCalendar;

	private OnTimeChangedListener timeChangedListener = null;

	public RangeTimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RangeTimePicker(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_range_time_picker, this, true);

		picker = (NumberPicker)findViewById(R.id.numberPicker);
		picker.setOnValueChangedListener(this);
		// Keeps the picker's inner text field from taking focus, so times are scrolled, not typed.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Labels run from the start to the end inclusive: 22:00 to 07:00 the next day gives 9 hours of
	 * 4 steps plus one, 37 labels.
	 */
	private void updatePicker(Calendar currentCalendar) {
		GregorianCalendar startDate = (GregorianCalendar) this.startCalendar.clone();
		List<String> vals = new LinkedList<>();

		Format format = null;
		// Labels follow the device's 12/24-hour setting, and the same format is reused below to
		// find the current time's label.
		if(DateFormat.is24HourFormat(this.getContext())) {
			format = new SimpleDateFormat(" HH : mm ");
		} else {
			format = new SimpleDateFormat(" KK : mm  a ");
		}

		do {

			String val = format.format(startDate.getTimeInMillis());
			vals.add(val);
			startDate.add(Calendar.MINUTE, minuteStep);
		}while(! startDate.after(endCalendar));


		// Displayed values are cleared first so the new max value is not checked against the old,
		// possibly shorter, label array.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(vals.size() - 1);

		if(currentCalendar != null) {
			int startIndex;

			// A time label can occur twice when the range spans midnight; on the end day pick the later one.
			if(currentCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR)) {
				startIndex = vals.lastIndexOf(format.format(currentCalendar.getTimeInMillis()));
			}else {
				startIndex = vals.indexOf(format.format(currentCalendar.getTimeInMillis()));
			}
			picker.setValue(startIndex);
		}

		String [] arr = new String[vals.size()];
		vals.toArray(arr);

		picker.setDisplayedValues(arr);
		picker.setWrapSelectorWheel(false);
	}

	public void setRange(Date currentDate, Date startDate, Date endDate) {
		this.selectedCalendar = new GregorianCalendar();
		this.selectedCalendar.setTime(currentDate);
		// minutes is a double so the division keeps its fraction: 52 gives 3.47, rounds to 3,
		// minute 45; 53 gives 3.53, rounds to 4, minute 60, which the lenient calendar carries
		// into the next hour.
		double minutes = selectedCalendar.get(Calendar.MINUTE);
		double minValue = (Math.round(minutes / minuteStep) * minuteStep);

		this.selectedCalendar.set(Calendar.MINUTE, (int) minValue);
		this.selectedCalendar.set(Calendar.SECOND, 0);
		this.selectedCalendar.set(Calendar.MILLISECOND, 0);

		this.startCalendar = new GregorianCalendar();
		this.startCalendar.setTime(startDate);
		double startMinutes = startCalendar.get(Calendar.MINUTE);
		double startMinValue = (Math.round(startMinutes / minuteStep) * minuteStep);

		this.startCalendar.set(Calendar.MINUTE, (int) startMinValue);
		this.startCalendar.set(Calendar.SECOND, 0);
		this.startCalendar.set(Calendar.MILLISECOND, 0);

		this.endCalendar = new GregorianCalendar();
		this.endCalendar.setTime(endDate);
		double endMinutes = endCalendar.get(Calendar.MINUTE);
		double endMinValue = (Math.round(endMinutes / minuteStep) * minuteStep);

		this.endCalendar.set(Calendar.MINUTE, (int) endMinValue);
		this.endCalendar.set(Calendar.SECOND, 0);
		this.endCalendar.set(Calendar.MILLISECOND, 0);

		// An end earlier than the start is read as a later day: start 22:00 and end 07:00 on the
		// same day makes the end 07:00 the following day.
		while(startCalendar.after(endCalendar)) {
			endCalendar.add(Calendar.DATE, 1);
		}

		// Clamping keeps the selected time inside the label list so that its label can be found.
		if(selectedCalendar.before(this.startCalendar)) {
			this.selectedCalendar.setTime(this.startCalendar.getTime());
		} else if(selectedCalendar.after(this.endCalendar)) {
			this.selectedCalendar.setTime(this.endCalendar.getTime());
		}

		updatePicker(this.selectedCalendar);
	}

	/**
	 * Throws if setRange has not been called, as the selected calendar is still null.
	 */
	public Date getCurrentDate() {
		return this.selectedCalendar.getTime();
	}

	@Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Each callback moves the time by exactly one step, up when the index grew and otherwise
		// down.
		if(newVal > oldVal) {
			this.selectedCalendar.add(Calendar.MINUTE, minuteStep);
		} else {
			this.selectedCalendar.add(Calendar.MINUTE, - minuteStep);
		}

		if(this.timeChangedListener != null) {
			this.timeChangedListener.onTimeChanged(this, selectedCalendar.getTime());
		}
	}

	public void setTimeChangedListener(OnTimeChangedListener listener) {
		this.timeChangedListener = listener;
	}
}
