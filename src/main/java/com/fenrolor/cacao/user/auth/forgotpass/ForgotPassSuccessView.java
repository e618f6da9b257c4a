/*
 * Layout root of the password-sent screen. Once inflation finishes, its back-to-log-in button is
 * bound, and clicks are passed on to the presenter, which performs the navigation.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen.ForgotPassSuccessPresenter;
import com.fenrolor.cacao.util.view.HasPresenter;

public class ForgotPassSuccessView extends RelativeLayout implements HasPresenter<ForgotPassSuccessPresenter> {

    /**
     * Presenter for this view.
     */
    private ForgotPassSuccessPresenter presenter;

    public ForgotPassSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForgotPassSuccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @OnClick(R.id.btn_forgot_pass_success_back_to_log_in)
    public void onClickBackToLogIn() {
        // setPresenter must have been called first; a click while no presenter is set throws
        // NullPointerException.
        presenter.navigateToLogIn();
    }

    @Override
    public void setPresenter(ForgotPassSuccessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until the child views are inflated, which is why it runs here and
        // not in a constructor.
        ButterKnife.inject(this);
    }
}
