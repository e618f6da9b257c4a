/*
 * Connecting-progress view that animates loading dots while attached to a window and forwards the
 * back tap to its ConnectingPresenter. Inflation injects the dots label and creates the animator;
 * attaching starts the animation and detaching stops it, so the animator must exist before the
 * first attach. showRetryDialog lets the presenter offer retry or cancel.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.util.view.Presenter;

import app.ui.LoadingDotsHandler;

public class ConnectingView extends RelativeLayout implements HasPresenter<ConnectingView.ConnectingPresenter> {
    @InjectView(R.id.label_connecting_dots)
    TextView dots;

    private ConnectingPresenter presenter;
    /**
     * Created in onFinishInflate and used by the attach and detach callbacks.
     */
    private LoadingDotsHandler dotsAnimator;

    public ConnectingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The dialog cannot be dismissed without a choice, so exactly one of the two callbacks runs,
     * depending on the button tapped.
     */
    public void showRetryDialog(Runnable onPositive, Runnable onNegative) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ivy_charge_alert_title_1)
                .setMessage(R.string.ivy_charge_alert_text_1)
                .setPositiveButton(R.string.retry, (dialog, which) -> onPositive.run())
                .setNegativeButton(R.string.cancel, (dialog, which) -> onNegative.run())
                .setCancelable(false)
                .create().show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach and stopping on detach ties the animation to the view's time in a
        // window, so it does not keep running after removal.
        dotsAnimator.startAnimation(dots, "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dotsAnimator.stopAnimation();
    }

    @Override
    public void setPresenter(ConnectingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        dotsAnimator = new LoadingDotsHandler();
    }

    @OnClick(R.id.ibIvyConnectingBack)
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    public interface ConnectingPresenter extends Presenter<ConnectingView> {
        void onBackPressed();
    }
}
