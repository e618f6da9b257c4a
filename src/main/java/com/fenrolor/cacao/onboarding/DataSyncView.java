/*
 * Root view of the data sync screen. It does nothing on its own. Its one action is showDialog,
 * which the presenter calls through getView(). The dialog gives a retry button running one
 * Runnable, while the cancel button and dismissing the dialog both run the other.
 */
package com.fenrolor.cacao.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class DataSyncView extends RelativeLayout implements HasPresenter<DataSyncScreen.DataSyncPresenter> {

    public DataSyncView(Context context, AttributeSet attrs) {
        // Uses a default style of 0, so inflation from XML goes through the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public DataSyncView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPresenter(DataSyncScreen.DataSyncPresenter presenter) {

    }

    public void showDialog(
            final int dialogTitleId,
            final String message,
            final Runnable retry,
            final Runnable exitFlow
    ) {
        // Three paths leave the dialog: the cancel button, back, or a touch outside. Cancel, back
        // and outside touches all run exitFlow, so retry is the only choice that keeps the user on
        // this screen.
        new AlertDialog.Builder(getContext())
                .setTitle(dialogTitleId)
                .setMessage(message)
                .setPositiveButton(R.string.btn_sync_retry,
                        (dialog, which) -> runOnPositive(retry, dialog, which))
                .setNegativeButton(R.string.btn_cancel,
                        (dialog, which) -> runOnNegative(exitFlow, dialog, which))
                .setOnCancelListener(dialog -> runOnCancel(exitFlow, dialog))
                .show();
    }

    private static void runOnPositive(final Runnable retry, DialogInterface dialog, int which) {
        retry.run();
    }

    private static void runOnNegative(final Runnable exitFlow, DialogInterface dialog, int which) {
        exitFlow.run();
    }

    private static void runOnCancel(final Runnable exitFlow, DialogInterface dialog) {
        exitFlow.run();
    }
}
