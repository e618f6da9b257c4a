/*
 * A waiting screen that animates dots in a TextView while attached and hands the back key to a
 * TimeAssigningState presenter. The dots handler is created after injection in onFinishInflate,
 * started on attach and stopped on detach. The presenter can raise either of two non-cancellable
 * two-button dialogs, one for the assign step and one general retry dialog. Each button runs the
 * Runnable passed for it.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.ui.LoadingDotsHandler;

import app.flow.BackPressListener;

import app.onboarding.TimeAssigningState;

public class TimeAssigningView extends RelativeLayout implements BackPressListener, HasPresenter<TimeAssigningState.TimeAssigningPresenter> {

  private LoadingDotsHandler dotsAnimator;

  private TimeAssigningState.TimeAssigningPresenter presenter;

  @InjectView(R.id.tvDottedText)
  TextView dots;

  /**
   * Both static helpers only run the given action. They take the listener's dialog and button
   * arguments so the lambdas can forward to them.
   */
  private static void runAssignConfirm(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  private static void runAssignCancel(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  /**
   * positive runs on the confirm button and cancel runs on the negative button.
   * setCancelable(false) leaves those buttons as the only way to close the dialog.
   */
  public void showAssignDialog(Runnable positive, Runnable cancel) {
    new AlertDialog.Builder(getContext())
            .setTitle(R.string.onboarding_assign_time_title)
            .setMessage(R.string.onboarding_assign_time_message)
            .setPositiveButton(R.string.onboarding_pairing_locked_contact_button, (dialog, button) -> TimeAssigningView.runAssignConfirm(positive, dialog, button))
            .setNegativeButton(R.string.dialog_cancel, (dialog, button) -> TimeAssigningView.runAssignCancel(cancel, dialog, button))
            .setCancelable(false)
            .create()
            .show();
  }

  private static void runConnectConfirm(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  private static void runConnectCancel(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  /**
   * Same shape as showAssignDialog, but with the general error text and a retry button.
   */
  public void showConnectDialog(Runnable positive, Runnable cancel) {
    new AlertDialog.Builder(getContext())
            .setTitle(R.string.error_general_title)
            .setMessage(R.string.error_general_message)
            .setPositiveButton(R.string.general_retry, (dialog, button) -> TimeAssigningView.runConnectConfirm(positive, dialog, button))
            .setNegativeButton(R.string.dialog_cancel, (dialog, button) -> TimeAssigningView.runConnectCancel(cancel, dialog, button))
            .setCancelable(false)
            .create()
            .show();
  }

  public TimeAssigningView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimeAssigningView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    // Must be set before onAttachedToWindow, which starts the animation on dots without a null
    // check.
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
  public void setPresenter(TimeAssigningState.TimeAssigningPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean onBackPressed() {
    // The back key is the only input this view forwards; its result goes back to the
    // BackPressListener caller unchanged.
    return presenter.onBackPressed();
  }
}
