/*
 * Draws a horizontal cycle bar. A rounded background spans the whole view. A period bar is drawn
 * at currentDays times one twenty-eighth of the width. For predictions, a second bar of
 * predictedLength days follows a gap scaled from elapsedDays and totalDays. White labels go on the
 * bars and a black label at the right end. setData stores the values and invalidates, so data must
 * be set before onDraw runs. One Paint is reused, with its color and text settings reset before
 * each use.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenrolor.cacao.util.DimensionUtils;

public class MenstrualQuameLor extends View {


    /**
     * Starts at 30dp, but drawBackground resets it to half the height on every draw before
     * drawCycle reads it, which gives the bars fully round ends.
     */
    private float cornerRadius;
    private Paint paint;

    /**
     * Values for one bar; builder returns the concrete MenstrualQuameLorDataValue builder.
     */
    public static abstract class BarData2 {
        public abstract int totalDays();
        public abstract int currentDays();
        public abstract boolean isPredicted();
        public abstract String leftLabel();
        public abstract String rightLabel();
        public abstract String predictedLabel();
        public abstract int predictedLength();
        public abstract int labelOffset();
        public abstract int elapsedDays();


        public static Builder builder() {
            return new MenstrualQuameLorDataValue.MenstrualQuameLorDataValueBuilder();
        }

        public static abstract class Builder {
            public abstract Builder setTotalDays(int value);

            public abstract Builder setCurrentDays(int value);

            public abstract Builder setPredicted(boolean value);

            public abstract Builder setPredictedLength(int value);

            public abstract Builder setLabelOffset(int value);

            public abstract Builder setLeftLabel(String value);

            public abstract Builder setRightLabel(String value);

            public abstract Builder setPredictedLabel(String value);

            public abstract Builder setElapsedDays(int value);

            public abstract BarData2 build();
        }
    }

    public MenstrualQuameLor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenstrualQuameLor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Spreads the width left after both bars over singularWidth + value days and returns the share
     * for value days. Example: width 280, both bars 50, value 4 and singularWidth 26 give 180 / 30
     * = 6 px per day, so the result is 24.
     */
    private int scaleWidth(int value, int singularWidth, int totalWidth, int bar1, int bar2) {
        float averageSingularWidth = (float) (totalWidth - bar1 - bar2) / (float) (singularWidth + value);
        return Math.round(averageSingularWidth * value);
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(ContextCompat.getColor(this.getContext(), 2131100425));
        cornerRadius = getHeight() / 2f;
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        cornerRadius = DimensionUtils.dipToPx(30, context);
    }

    private void drawCycle(Canvas canvas) {
        // share of the bar width taken by one day (1/28)
        float days = 0.035714287F;
        int width = getWidth();
        int height = getHeight();
        float periodToElapsedDayFraction = data.currentDays() * days;
        // Example: width 280 and currentDays 5 give 280 × 5/28 = 50 px.
        int periodBarLength = Math.round(width * periodToElapsedDayFraction);

        RectF periodBar = new RectF(0, 0, periodBarLength, height);

        RectF predictionBar = new RectF();
        if (data.isPredicted()) {
            int predictionBarLength = Math.round(data.predictedLength() * days * width);

            // The gap between the bars is elapsedDays scaled against totalDays, so zero elapsed
            // days puts the prediction right against the period bar.
            int scaleWidth = scaleWidth(data.elapsedDays(), data.totalDays(), width, periodBarLength, predictionBarLength);
            int predictionBarStart = periodBarLength + scaleWidth;
            predictionBar = new RectF(predictionBarStart, 0, predictionBarStart + predictionBarLength, height);
            paint.setColor(getResources().getColor(2131100426));

            // Drawn before the period bar, so the period bar paints over any overlap.
            canvas.drawRoundRect(predictionBar, cornerRadius, cornerRadius, paint);

            // bars touch: square off the corners where they meet
            if (periodBarLength == predictionBarStart) {
                paint.setColor(getResources().getColor(2131100426));
                // This squares the prediction bar's left end. The period-colored rect from
                // cornerRadius keeps the period bar's right end square under the rounded period
                // bar drawn next.
                canvas.drawRect(predictionBar.left, 0, predictionBar.right - cornerRadius, height, paint);
                paint.setColor(getResources().getColor(2131100427));

                canvas.drawRect(cornerRadius, 0, periodBarLength, height, paint);
            }

        }

        paint.setColor(getResources().getColor(2131100427));
        canvas.drawRoundRect(periodBar, cornerRadius, cornerRadius, paint);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getHeight() / 1.5f);
        paint.setTextAlign(Paint.Align.LEFT);
        int textBaseLine = (int) ((canvas.getHeight() / 2f) - ((paint.descent() + paint.ascent()) / 2)); // Centralizes text inside view

        // Labels start one corner radius in from each bar's left edge, clear of the rounded end.
        // The right label ends the same distance from the view's right edge.
        int textX = (int) cornerRadius; // offset


        canvas.drawText(data.leftLabel(), periodBar.left + textX, textBaseLine, paint);

        if (data.isPredicted()) {
            canvas.drawText(data.predictedLabel(), predictionBar.left + textX, textBaseLine, paint);
        }

        paint.setColor(Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(data.rightLabel(), 0, data.rightLabel().length(), bounds);
        // Right-aligned by hand from the measured text width, while the text align stays LEFT.
        canvas.drawText(data.rightLabel(), getWidth() - bounds.width() - textX,
                textBaseLine, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        // The background is drawn first, and it also sets the corner radius that the cycle drawing
        // uses.
        drawCycle(canvas);
    }

    /**
     * Null until setData is called; drawCycle reads it without a check.
     */
    private BarData2 data;

    public void setData(BarData2 value) {
        this.data = value;
        invalidate();
    }

}
