/*
 * Binds SleepInputView's seven fields and five click handlers to views found in the given source
 * by resource id. Each lookup goes through findRequiredView, which fails when the view is absent,
 * and each bound view is cast to its field's widget type. Clicks pass through
 * DebouncingOnClickListener, which drops a click that follows too soon after the previous one.
 * reset clears the fields but leaves the listeners on the views.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class SleepInputView$$ViewInjector<T extends SleepInputView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only the title is looked up through an R.id field; the rest use literal ids, and the
        // text names the field or method for error messages.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, 2131363657, "field 'startText'");
        target.startText = (TextView) finder.castView(view, 2131363657, "field 'startText'");
        view = (View) finder.findRequiredView(source, 2131362505, "field 'endText'");
        target.endText = (TextView) finder.castView(view, 2131362505, "field 'endText'");
        view = (View) finder.findRequiredView(source, 2131362928, "field 'leafPositionText'");
        target.leafPositionText = (TextView) finder.castView(view, 2131362928, "field 'leafPositionText'");
        // This view is bound as positiveButton and also gets the onClickPositiveButton listener;
        // the negative button below follows the same pattern.
        view = (View) finder.findRequiredView(source, 2131363318, "field 'positiveButton' and method 'onClickPositiveButton'");
        target.positiveButton = (Button) finder.castView(view, 2131363318, "field 'positiveButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPositiveButton();
            }
        });
        view = (View) finder.findRequiredView(source, 2131363148, "field 'negativeButton' and method 'onClickNegativeButton'");
        target.negativeButton = (Button) finder.castView(view, 2131363148, "field 'negativeButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNegativeButton();
            }
        });
        view = (View) finder.findRequiredView(source, 2131362927, "field 'leafPositionSection'");
        target.leafPositionSection = (LinearLayout) finder.castView(view, 2131362927, "field 'leafPositionSection'");
        // The three remaining ids get click listeners only, with no field.
        view = (View) finder.findRequiredView(source, 2131363659, "method 'onClickStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStartTime();
            }
        });
        view = (View) finder.findRequiredView(source, 2131362507, "method 'onClickEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndTime();
            }
        });
        view = (View) finder.findRequiredView(source, 2131362926, "method 'onClickLeafPosition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeafPosition();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are nulled; the listeners still reference target for as long as the
        // views exist.
        target.title = null;
        target.startText = null;
        target.endText = null;
        target.leafPositionText = null;
        target.positiveButton = null;
        target.negativeButton = null;
        target.leafPositionSection = null;
    }
}
