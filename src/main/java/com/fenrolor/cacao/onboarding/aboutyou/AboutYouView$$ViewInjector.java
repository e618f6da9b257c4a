/*
 * Wires an AboutYouView to its layout. Each view is looked up by id in the source, and the first
 * three are cast and stored in the target's dateOfBirth, weight and height fields. All five get a
 * debounced click listener that calls the matching target method; the last two are wired for
 * clicks only. findRequiredView fails when an id is absent, using the description string in its
 * message, and reset clears the three stored fields.
 */
package com.fenrolor.cacao.onboarding.aboutyou;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AboutYouView$$ViewInjector<T extends AboutYouView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131362518, "field 'dateOfBirth' and method 'onClickDateOfBirth'");
        target.dateOfBirth = finder.castView(view, 2131362518, "field 'dateOfBirth'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickDateOfBirth();
            }
        });
        view = finder.findRequiredView(source, 2131362517, "field 'weight' and method 'onClickWeight'");
        target.weight = finder.castView(view, 2131362517, "field 'weight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickWeight();
            }
        });
        view = finder.findRequiredView(source, 2131362519, "field 'height' and method 'onClickHeight'");
        target.height = finder.castView(view, 2131362519, "field 'height'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickHeight();
            }
        });
        // Wired for clicks only; no field keeps this view.
        view = finder.findRequiredView(source, 2131362051, "method 'onClickOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickOk();
            }
        });
        view = finder.findRequiredView(source, 2131363998, "method 'onClickSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickSkip();
            }
        });
    }

    /**
     * Clears only the stored field references; the click listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.dateOfBirth = null;
        target.weight = null;
        target.height = null;
    }
}
