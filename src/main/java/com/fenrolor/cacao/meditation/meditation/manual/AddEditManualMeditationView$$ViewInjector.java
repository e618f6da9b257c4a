/*
 * Binds the manual-meditation view's child widgets to its fields and sends clicks on four views to
 * its handler methods. inject looks up each view by resource id in the source through the
 * ButterKnife finder, which fails when a required view is absent. It then casts each view to its
 * field's type and attaches debouncing click listeners. reset later clears the widget fields
 * again.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.ui.widget.Circle;
import com.fenrolor.cacao.R;

public class AddEditManualMeditationView$$ViewInjector<T extends AddEditManualMeditationView> implements ButterKnife.Injector<T> {
    public AddEditManualMeditationView$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.image = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'"));
        target.title = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'"));
        target.startTime = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.start_time, "field 'startTime'"), R.id.start_time, "field 'startTime'"));
        target.duration = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.duration, "field 'duration'"), R.id.duration, "field 'duration'"));
        // The save button is looked up once and used for both the field and its click listener, so
        // the description string names both.
        View view = (View)finder.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClickSave'");
        target.saveButton = (Button)((Button)finder.castView(view, R.id.save_button, "field 'saveButton'"));
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
        // double tap on save calls onClickSave once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClickSave();
            }
        });
        target.circle = (Circle)((Circle)finder.castView((View)finder.findRequiredView(source, R.id.circle, "field 'circle'"), R.id.circle, "field 'circle'"));
        ((View)finder.findRequiredView(source, R.id.back_button, "method 'onClickBackButton'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClickBackButton();
            }
        });
        ((View)finder.findRequiredView(source, R.id.duration_layout, "method 'onClickDuration'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClickDuration();
            }
        });
        ((View)finder.findRequiredView(source, R.id.start_time_layout, "method 'onClickStartTime'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClickStartTime();
            }
        });
    }

    /**
     * Only the widget fields are cleared; the click listeners stay attached to the views.
     */
    public void reset(T target) {
        target.image = null;
        target.title = null;
        target.startTime = null;
        target.duration = null;
        target.saveButton = null;
        target.circle = null;
    }
}
