/*
 * Login screen view: after inflation it binds its child widgets, turns the terms text into
 * clickable links and prepares a cancelable progress dialog. It forwards user actions to the
 * presenter: link taps, forgot-password and sign-up clicks, back presses and dialog cancel. It
 * also exposes getters and setters that let the presenter read the inputs and push text, errors,
 * helpers, toasts and progress back into the widgets. setPresenter must be called before any user
 * action reaches the view, since every forwarder dereferences the presenter without a null check.
 */
package com.fenrolor.cacao.user.auth.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.EmailEditText;
import com.fenrolor.cacao.ui.widget.PasswordEditText;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.flow.BackPressListener;

public class LogInView extends ScrollView implements HasPresenter<LogInScreen.LogInPresenter>, BackPressListener {
    @InjectView(R.id.log_in_email) EmailEditText etLogInEmail;
    @InjectView(R.id.log_in_password) PasswordEditText etLogInPassword;
    @InjectView(R.id.log_in_terms) TextView txtLogInTerms;
    @InjectView(R.id.log_in_log_in_btn_email) Button btnLogInWithEmail;
    @InjectView(R.id.log_in_log_in_btn_facebook) Button btnLogInWithFacebook;
    @InjectView(R.id.log_in_no_account) TextView txtLogInNoAccount;

    private ProgressDialog progressDialog;
    private LogInScreen.LogInPresenter presenter;


    public LogInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The widget fields and the progress dialog exist only after this runs, so the presenter
     * should not drive the view before inflation finishes.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        DimensionUtils.setHtmlWithLinks(
                url -> onTermsClicked(url), txtLogInTerms, getContext().getString(R.string.log_in_terms));
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.logging_in));
        // Cancelling the dialog, for example with the back key while it shows, is passed to the
        // presenter as a back press.
        progressDialog.setOnCancelListener(
                dialog -> onProgressCancelled(dialog));
        progressDialog.setCancelable(true);
    }

    private void onProgressCancelled(final DialogInterface dialogInterface) {
        presenter.emitBackPress();
    }

    private void onTermsClicked(final Uri link) {
        presenter.onTermsClicked(link);
    }

    @OnClick(R.id.log_in_forgot_password)
    public void onClickForgotPass() {
        presenter.openForgotPassword();
    }

    @OnClick(R.id.log_in_no_account)
    public void onClickSignUpButton() {
        presenter.onSignUpPressed();
    }


    @Override public void setPresenter(LogInScreen.LogInPresenter presenter) {
        this.presenter = presenter;
    }

    public EditText getEmailEditText() {
        return etLogInEmail.getInput();
    }

    public void clearEmail() {
        etLogInEmail.clear();
    }

    public void clearPassword() {
        etLogInPassword.clear();
    }

    public void clearPasswordField() {
        etLogInPassword.clear();
    }

    public String getEmail() {
        return etLogInEmail.getInput().getText().toString();
    }

    public String getPassword() {
        return etLogInPassword.getInput().getText().toString();
    }

    public void setEmailEnabled(final boolean set) {
        etLogInEmail.setEnabled(set);
    }

    public Button getFacebookButton() {
        return btnLogInWithFacebook;
    }

    public Button getEmailButton() {
        return btnLogInWithEmail;
    }

    public EditText getPasswordEditText() {
        return etLogInPassword.getInput();
    }

    public void setEmailError(final String msg) {
        etLogInEmail.showError(msg);
    }

    public void showToast(final String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows or dismisses the single dialog created in onFinishInflate; because it is cancelable,
     * the user can also close it, and that case is routed through onProgressCancelled.
     */
    public void showProgress(final boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    public void setPasswordError(final String msg) {
        etLogInPassword.showError(msg);
    }

    public void setPasswordHelper(final String helper) {
        etLogInPassword.showHelper(helper);
    }

    /**
     * Skips the update when the text already matches, because setText replaces the text, moves the
     * cursor and notifies text listeners even for identical content. Otherwise the cursor goes to
     * the end, so setting abc leaves it at 3. email must be non-null, since its length is read.
     */
    public void setEmail(final String email) {
        if (getEmailEditText().getText().toString().equals(email)) {
            return;
        }
        getEmailEditText().setText(email);
        getEmailEditText().setSelection(email.length());
    }

    /**
     * Applies the same guard as setEmail to the password field.
     */
    public void setPassword(final String password) {
        if (getPasswordEditText().getText().toString().equals(password)) {
            return;
        }
        getPasswordEditText().setText(password);
        getPasswordEditText().setSelection(password.length());
    }

    /**
     * Dismissing here keeps a dialog that is still showing from outliving the view it belongs to
     * once the view leaves the window.
     */
    @Override protected void onDetachedFromWindow() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
