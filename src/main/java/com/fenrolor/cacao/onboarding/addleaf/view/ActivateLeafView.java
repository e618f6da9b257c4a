/*
 * Screen for activating a leaf: the activate button asks the presenter to observeStatus, and the
 * back button calls its onBackPressed. The presenter can in turn call into the view to show one of
 * two blocking dialogs. Each dialog has a single positive button that runs the Runnable it was
 * given, and neither can be dismissed with the back key or an outside tap.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.addleaf.ActivateLeafState;

public class ActivateLeafView extends RelativeLayout implements HasPresenter<ActivateLeafState.ActivateLeafPresenter> {

    private ActivateLeafState.ActivateLeafPresenter presenter;

    public ActivateLeafView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivateLeafView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the connection-lost title and message. The positive button is the only way out; when it
     * is pressed, AlertDialog closes itself and runnableAction runs.
     */
    public void showConfirmDialog(Runnable runnableAction) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.ivy_connection_lost__title)
                .setMessage(R.string.ivy_connection_lost__message)
                .setPositiveButton(R.string.leaf_not_in_range__positive_button, (dialog, which) ->
                    runConfirmAction(runnableAction, dialog, which)
                )
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Same shape as showConfirmDialog, but with the not-in-range title and message.
     */
    public void showWarningDialog(Runnable runnableAction) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.leaf_not_in_range__title)
                .setMessage(R.string.leaf_not_in_range__message)
                .setPositiveButton(R.string.leaf_not_in_range__positive_button, (dialog, which) ->
                        runWarningAction(runnableAction, dialog, which)
                )
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * dialog and which are ignored and only the action runs; runnableAction must be non-null, as
     * it is called without a check.
     */
    private static void runConfirmAction(Runnable runnableAction, DialogInterface dialog, int which) {
        runnableAction.run();
    }

    private static void runWarningAction(Runnable runnableAction, DialogInterface dialog, int which) {
        runnableAction.run();
    }

    @OnClick(R.id.fab_activate)
    public void onClickActivate() {
        presenter.observeStatus();
    }

    @OnClick(R.id.ibn_leaf_back)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(ActivateLeafState.ActivateLeafPresenter presenter) {
        this.presenter = presenter;
    }
}
