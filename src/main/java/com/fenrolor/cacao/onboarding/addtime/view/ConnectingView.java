/*
 * A connecting screen that animates dots in a TextView while attached to a window and forwards its
 * back button to a ConnectingPresenter declared here. Inflation injects the TextView and creates
 * the dots handler. Attach starts the animation and detach stops it, so onFinishInflate must run
 * before the first attach. The presenter can show a non-cancellable retry-or-cancel dialog, and
 * each button runs the Runnable passed for it.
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
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.util.view.Presenter;

import app.ui.LoadingDotsHandler;

public class ConnectingView extends RelativeLayout implements HasPresenter<ConnectingView.ConnectingPresenter> {

  private LoadingDotsHandler dotsAnimator;
  private ConnectingPresenter presenter;

  @InjectView(R.id.tvDottedText)
  TextView dots;

  private static void runPositive(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  private static void runNegative(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  /**
   * Retry runs positive and cancel runs negative. Back presses and outside taps cannot dismiss the
   * dialog, so closing it through the buttons runs exactly one of the two.
   */
  public void showConfirmDialog(Runnable positive, Runnable negative) {
    new AlertDialog.Builder(getContext())
            .setTitle(R.string.error_general_title)
            .setMessage(R.string.error_general_message)
            .setPositiveButton(R.string.general_retry, (dialog, button) -> ConnectingView.runPositive(positive, dialog, button))
            .setNegativeButton(R.string.dialog_cancel, (dialog, button) -> ConnectingView.runNegative(negative, dialog, button))
            .setCancelable(false)
            .create().show();
  }


  public ConnectingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ConnectingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    // Created after inject and before any attach, as onAttachedToWindow uses it without a null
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
  public void setPresenter(ConnectingPresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(R.id.btnBack)
  public void onBackPressed() {
    presenter.onBackPressed();
  }

  public interface ConnectingPresenter extends Presenter<ConnectingView> {
    void onBackPressed();
  }
}
