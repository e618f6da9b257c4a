/*
 * Shows the sign-out screen as either progress or an error, and forwards back, try-again and
 * ignore actions to its SignOutPresenter. ButterKnife binds the widgets in onFinishInflate, and
 * the presenter arrives separately through setPresenter. So every handler needs both to have
 * happened.
 */
package com.fenrolor.cacao.user.auth.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.flow.BackPressListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.screen.SignOutScreen;
import com.fenrolor.cacao.util.view.HasPresenter;

public class SignOutView extends RelativeLayout implements HasPresenter<SignOutScreen.SignOutPresenter>, BackPressListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.iv_sign_out_back)
    ImageView ivSignOutBack;

    @InjectView(R.id.in_progress)
    View inProgress;

    @InjectView(R.id.error)
    View error;

    @InjectView(R.id.error_description)
    TextView errorDescription;

    private SignOutScreen.SignOutPresenter presenter;

    public SignOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignOutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showProgress() {
        // Progress hides the toolbar and the error panel. Both error variants below show the
        // toolbar again and differ only in their message text.
        toolbar.setVisibility(GONE);
        inProgress.setVisibility(VISIBLE);
        error.setVisibility(GONE);
    }

    public void showError() {
        toolbar.setVisibility(VISIBLE);
        inProgress.setVisibility(GONE);
        error.setVisibility(VISIBLE);
        errorDescription.setText(R.string.sign_out_general_error);
    }

    public void showNetworkError() {
        toolbar.setVisibility(VISIBLE);
        inProgress.setVisibility(GONE);
        error.setVisibility(VISIBLE);
        errorDescription.setText(R.string.sign_out_internet_error);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides whether the press counts as handled. Throws NullPointerException
        // if setPresenter has not run yet.
        return presenter.onBackPressed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist by the time onFinishInflate runs, so the required lookups succeed here
        // and not in the constructors.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(SignOutScreen.SignOutPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.iv_sign_out_back)
    public void onSignOutBackPressed() {
        // The presenter's return value is ignored here, unlike in onBackPressed.
        presenter.onBackPressed();
    }

    @OnClick(R.id.try_again_button)
    public void onTryAgainClick() {
        presenter.onTryAgain();
    }

    @OnClick(R.id.ignore_button)
    public void onIgnoreClick() {
        presenter.onIgnore();
    }
}
