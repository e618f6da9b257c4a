/*
 * Shows one progress number followed by a unit in separate text styles, through
 * CacaoUtils.spanTwoParts or, for durations, DateTimeUtils.styleDurationHours. Format strings and
 * unit labels are read from resources once in the constructor. Each setter also stores the raw
 * value it was given for getCurrentValue.
 */
package com.fenrolor.cacao.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.CacaoUtils;

import java.util.Locale;

public class ProgressTextView extends AppCompatTextView {

    /**
     * Keeps the float exactly as passed, even where the text shows a truncated number.
     */
    private float currentValue;

    private String stepUnit;
    private String percentageFormat;
    private String ozUnit;
    private String ozFormat;
    private String literUnit;
    private String literFormat;

    public ProgressTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ProgressTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        stepUnit = getResources().getString(R.string.unit_steps);
        percentageFormat = getResources().getString(R.string.int_number_placeholder);
        ozUnit = getResources().getString(R.string.unit_oz);
        ozFormat = getResources().getString(R.string.oz_placeholder);
        literUnit = getResources().getString(R.string.unit_litre);
        literFormat = getResources().getString(R.string.liter_placeholder);
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /**
     * Only the liter value goes to its format unrounded, so its placeholder decides the decimals;
     * formatting uses the default locale.
     */
    public void setLiterProgress(float currentValue) {
        String value = String.format(Locale.getDefault(), literFormat, currentValue);
        CharSequence charSequence = CacaoUtils.spanTwoParts(getContext(), value, literUnit, R.style.ProgressValueText, R.style.ProgressUnitText);
        setText(charSequence);
        this.currentValue = currentValue;
    }

    public void setOzProgress(float currentValue) {
        // The cast drops the fraction toward zero, so 12.9 shows as 12.
        String value = String.format(Locale.getDefault(), ozFormat, (int) currentValue);
        CharSequence charSequence = CacaoUtils.spanTwoParts(getContext(), value, ozUnit, R.style.ProgressValueText, R.style.ProgressUnitText);
        setText(charSequence);
        this.currentValue = currentValue;
    }

    public void setPercentageProgress(float currentValue) {
        // The unit is a literal percent sign; for example, 87.6 shows as 87 with "%".
        String value = String.format(percentageFormat, (int) currentValue);
        CharSequence charSequence = CacaoUtils.spanTwoParts(getContext(), value, "%", R.style.ProgressValueText, R.style.ProgressUnitText);
        setText(charSequence);
        this.currentValue = currentValue;
    }

    public void setStepProgress(float currentValue) {
        // Steps use the same integer placeholder as percentages, with the step unit label in place
        // of the sign.
        String value = String.format(percentageFormat, (int) currentValue);
        CharSequence charSequence = CacaoUtils.spanTwoParts(getContext(), value, stepUnit, R.style.ProgressValueText, R.style.ProgressUnitText);
        setText(charSequence);
        this.currentValue = currentValue;
    }

    public void setTimeProgress(float currentValue) {
        // The cast to long drops any fraction before the duration is styled.
        setText(DateTimeUtils.styleDurationHours(getContext(), (long) currentValue, R.style.ProgressValueText, R.style.ProgressUnitText));
        this.currentValue = currentValue;
    }
}
