/*
 * Shows the ivy while it vibrates, then switches to a found state with the found icon, the root
 * layout and the green-light button visible. A 2-second interval is subscribed on attach and
 * dropped on detach, and each tick runs showFoundState, which acts only on the first tick. Taps
 * and the back key go to the presenter set through setPresenter.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.onboarding.ivy.IvyVibratingScreen;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import app.flow.BackPressListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

 public class VibratingView extends RelativeLayout implements BackPressListener, HasPresenter<IvyVibratingScreen.VibratingPresenter> {

    private IvyVibratingScreen.VibratingPresenter presenter;

    @InjectView(R.id.iv_vibrating_ivy_icon) ImageView ivIcon;
    @InjectView(R.id.btn_ivy_found_green_light_on) Button btnIvyFoundGreenLightOn;
    @InjectView(R.id.txt_ivy_found_no_light) TextView txtIvyFoundNoLight;
    @InjectView(R.id.cl_ivy_found_root) ConstraintLayout clIvyFoundRoot;

    /**
     * Starts as an already-unsubscribed subscription, so the field is never null and the
     * unsubscribe on detach is always valid.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    /**
     * Counts ticks across the view's life and is never reset, so the found state is applied once
     * per instance, even after re-attaching.
     */
    private int showCount = 0;

    public VibratingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VibratingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.ibn_vibrating_ivy_back)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.btn_ivy_found_green_light_on)
    public void onClickYes() {
        presenter.onForwardClicked();
    }

    @OnClick(R.id.txt_ivy_found_no_light)
    public void onClickNo() {
        presenter.onBackClicked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(IvyVibratingScreen.VibratingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Hands the back key to the presenter and returns its answer unchanged.
        return presenter.onBackPressed();
    }

    private void onTick(Long l) {
        showFoundState();
    }

    private void showFoundState() {
        showCount += 1;

        // The interval keeps emitting every 2 seconds, and later ticks only raise showCount. For
        // example, ticks at 2s, 4s and 6s give counts 1, 2 and 3, and only count 1 changes the
        // views.
        if (showCount == 1) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_ivy_found));
            clIvyFoundRoot.setVisibility(VISIBLE);
            btnIvyFoundGreenLightOn.setVisibility(VISIBLE);
        }
    }

    // Switches to the found state 2 seconds after the view is attached
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The interval emits on the main thread, so onTick may touch views directly.
        subscription = Observable.interval(2000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::onTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the interval before detaching so that no further tick reaches the views of a
        // detached screen.
        subscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
