/*
 * Waiting screen that animates loading dots while attached and can show a two-button
 * connection-lost dialog. The dots animator is built in onFinishInflate, started in
 * onAttachedToWindow and stopped in onDetachedFromWindow, so inflation must complete before
 * attach. Back taps go to the nested Presenter.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.ui.LoadingDotsHandler;

public class ConnectingView extends RelativeLayout implements HasPresenter<ConnectingView.Presenter> {

    /**
     * Presenter contract for this view: the base Presenter typed to ConnectingView, plus a back
     * handler.
     */
    public interface Presenter extends com.fenrolor.cacao.util.view.Presenter<ConnectingView> {

        void onBackPressed();
    }

    @InjectView(R.id.dots) TextView dots;

    private Presenter presenter;
    private LoadingDotsHandler dotsAnimator;

    public ConnectingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The dialog is non-cancelable, so the user has to pick a button: positive runs
     * runnableActivateAnyway and negative runs runnableGoBack, so at most one of them runs per
     * dialog.
     */
    public void showConfirmDialog(Runnable runnableActivateAnyway, Runnable runnableGoBack) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ivy_connection_lost__title)
                .setMessage(R.string.ivy_connection_lost__message)
                .setPositiveButton(R.string.ivy_connection_lost__positive_button, (dialog, which) ->
                        runPositive(runnableActivateAnyway, dialog, which)
                )
                .setNegativeButton(R.string.ivy_connection_lost__negative_button, (dialog, which) ->
                        runNegative(runnableGoBack, dialog, which)
                )
                .setCancelable(false)
                .create()
                .show();
    }

    private static void runPositive(Runnable positiveAction, DialogInterface dialog, int which) {
        positiveAction.run();
    }

    private static void runNegative(Runnable negativeAction, DialogInterface dialog, int which) {
        negativeAction.run();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Created here rather than in the constructor; onAttachedToWindow relies on it being
        // non-null.
        dotsAnimator = new LoadingDotsHandler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dotsAnimator.startAnimation(dots, "");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window so that it does not keep running for
        // an off-screen view.
        dotsAnimator.stopAnimation();
    }

    @OnClick(R.id.ibn_leaf_back)
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }
}
