/*
 * Scrolling sign-up form that exposes its email, name and password inputs and two buttons to a
 * presenter. It forwards back presses, up-button clicks and progress-dialog cancels to that
 * presenter. Child views are bound and the progress dialog is created in onFinishInflate, so the
 * accessors and setProgressVisible work only after inflation. The presenter must be set through
 * setPresenter before any forwarded event arrives. The text setters skip writes that would not
 * change the text; otherwise they move the cursor to the end.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import app.flow.BackPressListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.EmailEditText;
import com.fenrolor.cacao.ui.widget.NameEditText;
import com.fenrolor.cacao.ui.widget.PasswordEditText;
import com.fenrolor.cacao.util.view.HasPresenter;

/**
 * View for the sign-up screen.
 */
public class SignUpView extends ScrollView implements HasPresenter<SignUpScreen.SignUpPresenter>, BackPressListener {

	public SignUpView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignUpView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@InjectView(R.id.btnSignUpEmailNext)
	Button btnSignUpEmailNext;

	@InjectView(R.id.btnSignUpFacebook)
	Button btnSignUpFacebook;

	@InjectView(R.id.et_sign_up_email)
	EmailEditText etSignUpEmail;

	@InjectView(R.id.et_sign_up_name)
	NameEditText etSignUpName;

	@InjectView(R.id.et_sign_up_password)
	PasswordEditText etSignUpPassword;

	private SignUpScreen.SignUpPresenter presenter;

	private ProgressDialog progressDialog;

	public void clearEmail() {
		etSignUpEmail.clear();
	}

	public void clearName() {
		etSignUpName.clear();
	}

	public void clearPasswordField() {
		etSignUpPassword.clear();
	}

	/**
	 * Behaves like clearPasswordField: it calls clear on the password input.
	 */
	public void clearPasswordError()
	{
		etSignUpPassword.clear();
	}

	/**
	 * Reads the current text of the wrapped EditText, so an empty field gives an empty string.
	 */
	public String getEmail() {
		return etSignUpEmail.getInput().getText().toString();
	}

	public String getName() {
		return etSignUpName.getInput().getText().toString();
	}

	public String getPassword() {
		return etSignUpPassword.getInput().getText().toString();
	}

	public EditText getEmailField() {
		return etSignUpEmail.getInput();
	}

	public EditText getNameField() {
		return etSignUpName.getInput();
	}

	public EditText getPasswordField() {
		return etSignUpPassword.getInput();
	}

	/**
	 * Shows the message on the email widget itself; nothing is stored in this view.
	 */
	public void setEmailError(final String message) {
		etSignUpEmail.showError(message);
	}

	public void showToast(final String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
	}

	public void setNameError(final String message) {
		etSignUpName.showError(message);
	}

	public void setPasswordError(final String message)
	{
		etSignUpPassword.showError(message);
	}

	/**
	 * Shows the text as helper text on the password widget rather than as an error.
	 */
	public void setPasswordHint(final String hint) {
		etSignUpPassword.showHelper(hint);
	}

	@Override
	public void setPresenter(final SignUpScreen.SignUpPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Relies on the dialog created in onFinishInflate; calling this earlier would hit a null
	 * dialog.
	 */
	public void setProgressVisible(final boolean visible) {
		if (visible) {
			progressDialog.show();
		}else {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns the presenter's answer unchanged.
		return presenter.onBackPressed();
	}

	@OnClick(R.id.btn_up)
	public void onClickUpButton() {
		presenter.onUpPressed();
	}

	@Override
	protected void onDetachedFromWindow() {
		// A visible dialog is dismissed before the view leaves its window, so it does not stay on
		// screen after the form is gone.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views must be bound before any accessor or setter reads the injected fields.
		ButterKnife.inject(this);
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getContext().getString(R.string.loading));
		// Cancelling the dialog, for example with back, is reported to the presenter as emitBack.
		progressDialog.setOnCancelListener(dialog -> SignUpView.this.onProgressCancelled(dialog));
		progressDialog.setCancelable(true);
	}

	private void onProgressCancelled(final DialogInterface dialog) {
		presenter.emitBack();
	}

	public Button getFacebookButton() {
		return btnSignUpFacebook;
	}

	public Button getEmailNextButton() {
		return btnSignUpEmailNext;
	}

	public void setEmail(String email) {
		if (getEmailField().getText().toString().equals(email)) {
			return;
		}
		getEmailField().setText(email);
		getEmailField().setSelection(email.length());
	}

	public void setName(String name) {
		// Same early return and cursor placement as setEmail, applied to the name field.
		if (getNameField().getText().toString().equals(name)) {
			return;
		}
		getNameField().setText(name);
		getNameField().setSelection(name.length());
	}

	public void setPassword(String password) {
		// Same early return and cursor placement as setEmail, applied to the password field.
		if (getPasswordField().getText().toString().equals(password)) {
			return;
		}
		getPasswordField().setText(password);
		getPasswordField().setSelection(password.length());
	}
}
