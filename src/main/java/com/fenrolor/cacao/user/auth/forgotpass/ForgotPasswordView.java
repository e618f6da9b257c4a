/*
 * Form view for requesting a password reset. After inflation it binds the email field and reset
 * button and prepares a progress dialog. The presenter reads the field and button through the
 * getters, and shows or hides errors and progress through the other methods. The back button
 * passes to the presenter's onUpPressed, so setPresenter must be called before the user can press
 * it.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.EmailEditText;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen.ForgotPasswordPresenter;
import com.fenrolor.cacao.util.view.HasPresenter;

public class ForgotPasswordView extends RelativeLayout implements HasPresenter<ForgotPasswordPresenter> {

    /**
     * Presenter for forgot password.
     */
    private ForgotPasswordPresenter presenter;

    /**
     * Email EditText.
     */
    @InjectView(R.id.et_forgot_pass_email)
    EmailEditText etForgotPasswordEmail;

    /**
     * Reset password button.
     */
    @InjectView(R.id.btn_forgot_pass_reset)
    Button btnForgotPasswordReset;

    /**
     * Progress dialog.
     */
    private ProgressDialog progressDialog;

    public ForgotPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForgotPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Register with presenter as the view layer.
     *
     * @param presenter Presenter to register
     */
    @Override
    public void setPresenter(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Created here, after binding, so showProgress and hideProgress work only once inflation
        // has finished; calling them earlier throws NullPointerException.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.settings_change_password_changing_password));
        progressDialog.setProgress(100);
    }

    @OnClick(R.id.btn_forgot_pass_back)
    public void onClickBackButton() {
        presenter.onUpPressed();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    public EditText getEmailEditText() {
        // Returns the plain EditText inside the EmailEditText, which the validator and the key
        // bindings need.
        return etForgotPasswordEmail.getEditText();
    }

    public void clearEmailError() {
        etForgotPasswordEmail.clearError();
    }

    public Button getResetButton() {
        return btnForgotPasswordReset;
    }

    public void showEmailError(String error) {
        etForgotPasswordEmail.showError(error);
    }

    public void showProgress() {
        progressDialog.show();
    }

    public String getEmail() {
        // Reads the current text on every call, so it reflects any edits made after a submission
        // started.
        return etForgotPasswordEmail.getEditText().getText().toString();
    }
}
