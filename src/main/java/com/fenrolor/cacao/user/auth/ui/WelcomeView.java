/*
 * Welcome screen layout that starts an intro animation once inflated and reveals the sign-up
 * button when the animation ends. Sign-up and log-in taps go to its WelcomeScreenPresenter.
 */
package com.fenrolor.cacao.user.auth.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.user.auth.screen.WelcomeScreen;
import com.fenrolor.cacao.util.view.HasPresenter;

public class WelcomeView extends ConstraintLayout implements HasPresenter<WelcomeScreen.WelcomeScreenPresenter> {

    @InjectView(R.id.animation_view)
    LottieAnimationView animationView;

    @InjectView(R.id.sign_up)
    Button signUp;

    private WelcomeScreen.WelcomeScreenPresenter presenter;

    public WelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void playIntroAnimation() {
        // Jumps the animation to its last frame (progress 1) and pauses it, then shows the sign-up
        // button directly instead of waiting for onAnimationEnd.
        animationView.setProgress(1);
        animationView.pauseAnimation();
        signUp.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.log_in)
    public void onClickLogIn() {
        // Throws NullPointerException if tapped before setPresenter has run.
        presenter.onLogInPressed();
    }

    @OnClick(R.id.sign_up)
    public void onClickSignUp() {
        presenter.onSignUpPressed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // The listener is added before playAnimation so the end of this first run is not missed.
        // Only onAnimationEnd acts; the other callbacks are empty.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signUp.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    @Override
    public void setPresenter(WelcomeScreen.WelcomeScreenPresenter presenter) {
        this.presenter = presenter;
    }
}
