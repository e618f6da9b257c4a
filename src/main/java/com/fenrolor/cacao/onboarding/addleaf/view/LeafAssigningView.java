/*
 * Progress screen shown while a leaf is being assigned. It animates loading dots while attached
 * and can show either a pairing dialog or a connection-lost dialog, each with a positive and a
 * negative action supplied by the caller. No taps are bound, and the back key reaches the
 * presenter through BackPressListener. The dots animator is created in onFinishInflate and started
 * and stopped with window attachment, so inflation must finish before the view is attached.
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

import app.ui.LoadingDotsHandler;

import app.addleaf.AssignLeafScreen;

import app.flow.BackPressListener;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class LeafAssigningView extends RelativeLayout implements BackPressListener,
    HasPresenter<AssignLeafScreen.AssignLeafPresenter> {

    private AssignLeafScreen.AssignLeafPresenter presenter;
    private LoadingDotsHandler dotsAnimator;

    @InjectView(R.id.dots) TextView dots;

    public LeafAssigningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafAssigningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The pairing dialog cannot be cancelled, so it closes only through a button and at most one
     * of the two Runnables runs. Its negative label is shared with the connection-lost dialog.
     */
    public void showAssignDialog(Runnable runnableActivateAnyway, Runnable runnableGoBack) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.leaf_pairing__title)
                .setMessage(R.string.leaf_pairing__message)
                .setPositiveButton(R.string.leaf_pairing__positive_button, (dialog, which) ->
                        runAssignPositive(runnableActivateAnyway, dialog, which)
                )
                .setNegativeButton(R.string.ivy_connection_lost__negative_button, (dialog, which) ->
                        runAssignNegative(runnableGoBack, dialog, which)
                )
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Same button logic as showAssignDialog, but with the connection-lost title, message and
     * positive label.
     */
    public void showConfirmDialog(Runnable runnableActivateAnyway, Runnable runnableGoBack) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ivy_connection_lost__title)
                .setMessage(R.string.ivy_connection_lost__message)
                .setPositiveButton(R.string.ivy_connection_lost__positive_button, (dialog, which) ->
                        runConfirmPositive(runnableActivateAnyway, dialog, which)
                )
                .setNegativeButton(R.string.ivy_connection_lost__negative_button, (dialog, which) ->
                        runConfirmNegative(runnableGoBack, dialog, which)
                )
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Each of these four helpers ignores dialog and which and only runs its Runnable, which must
     * be non-null.
     */
    private static void runAssignPositive(Runnable positiveAction, DialogInterface dialog, int which) {
        positiveAction.run();
    }

    private static void runAssignNegative(Runnable negativeAction, DialogInterface dialog, int which) {
        negativeAction.run();
    }

    private static void runConfirmPositive(Runnable positiveAction, DialogInterface dialog, int which) {
        positiveAction.run();
    }

    private static void runConfirmNegative(Runnable negativeAction, DialogInterface dialog, int which) {
        negativeAction.run();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // Built after dots is bound, because onAttachedToWindow needs both dots and the animator
        // to be set.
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
        dotsAnimator.stopAnimation();
    }

    @Override
    public void setPresenter(AssignLeafScreen.AssignLeafPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // The back-key result comes straight from the presenter, which must be set before the key
        // is pressed.
        return presenter.onBackPressed();
    }
}
