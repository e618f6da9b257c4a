/*
 * A RelativeLayout screen that spins a gear image while it is attached and offers two modal
 * dialogs, each reporting the user's choice through Runnables the caller supplies. ButterKnife
 * injects the gear fields in onFinishInflate, which must run before onAttachedToWindow starts the
 * animation. Back presses go to the presenter given through setPresenter, so the presenter must be
 * set before the first back press.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.IvyAssigningScreen;
import app.flow.BackPressListener;

public class IvyAssigningView extends RelativeLayout
    implements BackPressListener, HasPresenter<IvyAssigningScreen.IvyAssigningPresenter> {

  /**
   * Set only by setPresenter and null until then; onBackPressed relies on it.
   */
  private IvyAssigningScreen.IvyAssigningPresenter presenter;
  @InjectView(R.id.ivIvyAssigningGearLower) ImageView ivIvyAssigningGearLower;
  @InjectView(R.id.ivIvyAssigningGearUpper) ImageView ivIvyAssigningGearUpper;

  public IvyAssigningView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IvyAssigningView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The dialog is not cancelable, so back presses and outside taps leave it open and only the
   * Continue or Cancel button closes it, running onConfirm or onCancel. Each call builds and shows
   * a new dialog.
   */
  public void showConfirmDialog(Runnable onConfirm, Runnable onCancel) {
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.alert_ivy_assigning_confirm_title)
        .setMessage(R.string.alert_ivy_assigning_confirm_message)
        .setPositiveButton(R.string.common_button_continue, (dialogInterface, which) -> onConfirm.run() )
        .setNegativeButton(R.string.common_button_cancel, (dialogInterface, which) -> onCancel.run())
        .setCancelable(false)
        .create()
        .show();
  }

  /**
   * Same shape as the confirm dialog, but it uses the error title and message and has a Retry
   * button in place of Continue.
   */
  public void showRetryDialog(Runnable onConfirm, Runnable onCancel) {
    new AlertDialog.Builder(getContext())
        .setTitle(R.string.alert_ivy_assigning_error_title)
        .setMessage(R.string.alert_ivy_assigning_error_message)
        .setPositiveButton(R.string.common_button_retry, (dialogInterface, which) -> onConfirm.run() )
        .setNegativeButton(R.string.common_button_cancel, (dialogInterface, which) -> onCancel.run() )
        .setCancelable(false)
        .create()
        .show();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Turns the image one full circle about its own centre (0.5 of its width and 0.5 of its
    // height) every 5000 ms, which is 72 degrees per second, and repeats without end. Only the
    // lower gear is animated.
    RotateAnimation animate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
    animate.setDuration(5000);
    animate.setRepeatCount(RotateAnimation.INFINITE);
    ivIvyAssigningGearLower.startAnimation(animate);
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @Override public void setPresenter(IvyAssigningScreen.IvyAssigningPresenter presenter) {
    this.presenter = presenter;
  }
}
