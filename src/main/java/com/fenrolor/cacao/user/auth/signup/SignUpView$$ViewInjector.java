/*
 * Binds the sign-up view's email, password and name inputs and its two buttons to their layout
 * ids. It also gives the up button a debounced click listener that calls onClickUpButton.
 * findRequiredView fails when a view is absent, and castView checks each view's type against its
 * field. reset clears the five fields but leaves the click listener in place.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrolor.cacao.R;

public class SignUpView$$ViewInjector<T extends SignUpView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; each found view is stored on the target before the
        // next lookup.
        View view;
        view = finder.findRequiredView(source, R.id.et_sign_up_email, "field 'etSignUpEmail'");
        target.etSignUpEmail = finder.castView(view, R.id.et_sign_up_email, "field 'etSignUpEmail'");
        view = finder.findRequiredView(source, R.id.et_sign_up_password, "field 'etSignUpPassword'");
        target.etSignUpPassword = finder.castView(view, R.id.et_sign_up_password, "field 'etSignUpPassword'");
        view = finder.findRequiredView(source, R.id.et_sign_up_name, "field 'etSignUpName'");
        target.etSignUpName = finder.castView(view, R.id.et_sign_up_name, "field 'etSignUpName'");
        view = finder.findRequiredView(source, R.id.btnSignUpEmailNext, "field 'btnSignUpEmailNext'");
        target.btnSignUpEmailNext = finder.castView(view, R.id.btnSignUpEmailNext, "field 'btnSignUpEmailNext'");
        view = finder.findRequiredView(source, R.id.btnSignUpFacebook, "field 'btnSignUpFacebook'");
        target.btnSignUpFacebook = finder.castView(view, R.id.btnSignUpFacebook, "field 'btnSignUpFacebook'");
        // The up button is not kept in a field; only its listener refers back to the target.
        view = finder.findRequiredView(source, R.id.btn_up, "method 'onClickUpButton'");
        // The debouncing listener drops a click that quickly follows another, so a burst of taps
        // does not repeat onClickUpButton.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View view) {
                target.onClickUpButton();
            }
        });
    }

    @Override public void reset(T target) {
        // After reset, any accessor that reads these fields on the target would fail until inject
        // runs again.
        target.etSignUpEmail = null;
        target.etSignUpPassword = null;
        target.etSignUpName = null;
        target.btnSignUpEmailNext = null;
        target.btnSignUpFacebook = null;
    }
}
