/*
 * A custom FrameLayout that inflates a notification layout with a title, subtitle, body text,
 * button and container, and fills them from XML attributes or from setters. Setting a title or
 * subtitle marks the view as having a description. onAttachedToWindow reads that flag to decide
 * whether a negative top margin goes on the whole view or only on the container. The choice is
 * made at attach time, so description setters called after attachment do not move the margins
 * until the view is attached again.
 */
package com.fenrolor.cacao.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;

public class NotificationView extends FrameLayout {
    private TextView titleView;
    private TextView subtitleView;
    private TextView textView;
    private Button buttonView;
    private View containerView;

    /**
     * Set to true by either description setter and never reset. It is read only in
     * onAttachedToWindow.
     */
    private boolean hasDescription;

    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Inflating with this view as root adds the layout's children directly to this FrameLayout.
     * Ids are looked up before attributes are read so the setters have their views. With no attrs,
     * as when built from code, the texts stay as the layout defines them.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_notification, this);
        titleView = ButterKnife.findById(this, R.id.title);
        subtitleView = ButterKnife.findById(this, R.id.subtitle);
        containerView = ButterKnife.findById(this, R.id.container);
        textView = ButterKnife.findById(this, R.id.text);
        buttonView = ButterKnife.findById(this, R.id.button);

        if (attrs == null) {
            return;
        }

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.Notification, 0, 0);

        // A result of -1 means the attribute is absent. Each present resource is resolved to a
        // string and passed through the public setter, so a title or subtitle given in XML also
        // sets hasDescription.
        final int descriptionTitle = a.getResourceId(R.styleable.Notification_notification_description_title, -1);
        if (descriptionTitle != -1) {
            setDescriptionTitle(getResources().getString(descriptionTitle));
        }

        final int descriptionSubtitle = a.getResourceId(R.styleable.Notification_notification_description_subtitle, -1);
        if (descriptionSubtitle != -1) {
            setDescriptionSubtitle(getResources().getString(descriptionSubtitle));
        }

        final int notification = a.getResourceId(R.styleable.Notification_notification_text, -1);
        if (notification != -1) {
            setText(getResources().getString(notification));
        }

        final int buttonTextRes = a.getResourceId(R.styleable.Notification_notification_button_text, -1);
        if (buttonTextRes != -1) {
            setButtonText(getResources().getString(buttonTextRes));
        }

        // Recycle only after every attribute has been read, because the TypedArray must not be
        // used after recycle.
        a.recycle();
    }

    /**
     * The cast requires the view's layout params to be MarginLayoutParams. requestLayout makes the
     * new margin take effect.
     */
    private void setTopMargin(View view, int margin) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = margin;
        view.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a description the whole view is pulled up; with one, only the container overlaps it
        int margin = (int) DimensionUtils.dipToPxDefault((float) 35);
        // Suppose dipToPxDefault returns 70. Without a description, this view gets -70 and the
        // container gets 0. With a description, this view gets 0 and the container gets -70.
        int containerMargin = hasDescription ? 0 : -margin;
        setTopMargin(this, containerMargin);
        setTopMargin(containerView, hasDescription ? -margin : 0);
        containerView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_yellow2_r4_1px_yellow));
    }

    public void setButtonText(String text) {
        buttonView.setText(text);
    }

    /**
     * Hiding also disables the button, and showing re-enables it, so the two states stay paired.
     */
    public void setButtonVisibility(boolean visible) {
        if (visible) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setEnabled(true);
        } else {
            buttonView.setVisibility(GONE);
            buttonView.setEnabled(false);
        }
    }

    public void setDescriptionSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(VISIBLE);
        hasDescription = true;
    }

    public void setDescriptionTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        hasDescription = true;
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    /**
     * This overload takes a string resource id instead of text.
     */
    public void setText(@StringRes int text) {
        textView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
