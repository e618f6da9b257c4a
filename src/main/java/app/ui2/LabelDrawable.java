/*
 * Drawable that paints two centred lines of text, a regular title and a larger bold subtitle below
 * it, around the middle of its bounds. Text sizes are fixed in dp at construction. onBoundsChange
 * stores the centre point that draw() uses, so until bounds are set both lines are anchored at
 * 0,0. The setters trigger a redraw through invalidateSelf.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class LabelDrawable extends Drawable {

    private Paint titlePaint;
    private Paint subtitlePaint;
    private String title = "";
    private String subtitle = "";

    private int centerX;
    private int centerY;
    private float titleSize;
    private float subtitleSize;

    public LabelDrawable(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension converts dp to pixels for this screen. At density 2.0 the title is 20 px
        // and the subtitle 30 px.
        titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, metrics);
        subtitleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, metrics);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        titlePaint.setTextSize(titleSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subtitlePaint.setColor(Color.BLACK);
        subtitlePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        subtitlePaint.setTextSize(subtitleSize);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateSelf();
    }

    public void setSubtitle(String number) {
        this.subtitle = number;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // drawText takes y as the text baseline, and with Align.CENTER it takes x as the middle of
        // the line. The title therefore sits on centerY with no width measurement needed.
        canvas.drawText(title, centerX, centerY, titlePaint);
        // Without a title the subtitle is moved up by half its size
        if (!TextUtils.isEmpty(title)) {
            canvas.drawText(subtitle, centerX, centerY + subtitleSize, subtitlePaint);
        } else {
            canvas.drawText(subtitle, centerX, centerY + subtitleSize / 2, subtitlePaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        centerX = bounds.centerX();
        // Raises the baseline by half the size gap so the pair sits nearer the middle. The int
        // cast applies before the division, so the halving is integer division. Example at density
        // 2.0 with a bounds centre y of 100: |30 - 20| = 10, halved to 5, so centerY is 95. The
        // subtitle baseline then lands at 125, or 110 with an empty title.
        centerY = bounds.centerY() - (int) Math.abs(subtitleSize - titleSize) / 2;
    }

    @Override
    public void setAlpha(int alpha) {
        subtitlePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        subtitlePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the text covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
