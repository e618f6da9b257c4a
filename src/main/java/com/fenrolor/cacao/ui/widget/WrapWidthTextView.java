/*
 * TextView that, after the normal measure, narrows its measured width to its widest laid-out line
 * plus the left and right compound padding, keeping the measured height; when no layout exists,
 * the default measurement stands.
 */
package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WrapWidthTextView extends AppCompatTextView {
    public WrapWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float measureMaxLineWidth(Layout layout) {
        float max = 0;
        for (int i = 0, count = layout.getLineCount(); i < count; i++) {
            // Keeps the largest line extent seen so far, so the result is the widest line, or 0
            // when there are no lines.
            max = layout.getLineMax(i) > max ? layout.getLineMax(i) : max;
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout == null)
            return;
        setMeasuredDimension((int) Math.ceil(measureMaxLineWidth(layout)) + getCompoundPaddingLeft() + getCompoundPaddingRight(), getMeasuredHeight());
    }
}
