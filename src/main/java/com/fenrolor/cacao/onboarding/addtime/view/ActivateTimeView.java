/*
 * Shows a looping frame animation and forwards two buttons to an ActivateTimeScreen presenter:
 * activate calls subscribe and back calls onBackPressed. After inflation the icon ImageView is
 * injected and all eight drawables are prefetched through Picasso. While the view is attached, an
 * Rx interval cycles through the frames, and detaching unsubscribes it. The presenter can also
 * raise two non-cancellable dialogs whose single OK button runs the Runnable passed in.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import java8.util.stream.StreamSupport;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import rx.android.schedulers.AndroidSchedulers;
import app.onboarding.ActivateTimeScreen;

public class ActivateTimeView extends RelativeLayout implements HasPresenter<ActivateTimeScreen.ActivateTimePresenter> {

  @InjectView(R.id.icon)
  ImageView icon;
  
  /**
   * fetch loads the drawable with no target, starting the work before the first showIcon. The
   * Integer resource id unboxes to Picasso's load(int).
   */
  private static void preloadIcon(Integer icon) {
    Picasso.get().load(icon).fetch();
  }

  private ActivateTimeScreen.ActivateTimePresenter presenter;

  private static void runFirstAction(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  /**
   * setCancelable(false) stops back presses and outside taps from closing the dialog, so action
   * runs only when OK is pressed.
   */
  public void showActivateConfirm(Runnable action) {
    new AlertDialog.Builder(getContext())
            .setTitle(R.string.error_general_title)
            .setMessage(R.string.error_general_message)
            .setPositiveButton(R.string.general_ok, (dialog, button) -> ActivateTimeView.runFirstAction(action, dialog, button))
            .setCancelable(false)
            .create().show();
  }

  private static void runSecondAction(Runnable action, DialogInterface dialog, int button) {
    action.run();
  }

  /**
   * Same pattern as showActivateConfirm, with the exit-pairing text.
   */
  public void showBackConfirm(Runnable action) {
    new AlertDialog.Builder(getContext())
            .setTitle(R.string.exit_pairing_title)
            .setMessage(R.string.exit_pairing_message)
            .setPositiveButton(R.string.general_ok, (dialog, button) -> ActivateTimeView.runSecondAction(action, dialog, button))
            .setCancelable(false)
            .create().show();
  }

  public ActivateTimeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  private ArrayList<Integer> iconIds = new ArrayList<>(Arrays.asList(
          R.drawable.ic_pairing_time_activation0,
          R.drawable.ic_pairing_time_activation1,
          R.drawable.ic_pairing_time_activation2,
          R.drawable.ic_pairing_time_activation3,
          R.drawable.ic_pairing_time_activation4,
          R.drawable.ic_pairing_time_activation5,
          R.drawable.ic_pairing_time_activation6,
          R.drawable.ic_pairing_time_activation7
  ));
  
  /**
   * Starts as an already unsubscribed placeholder so onDetachedFromWindow can call unsubscribe
   * even when no attach ran.
   */
  private Subscription subscription = Subscriptions.unsubscribed();
  
  private Integer toIconIndex(Long it) {
    // Wraps the tick count onto the list. With eight frames, tick 9 gives 9 % 8 = 1, so the cycle
    // restarts every 8 ticks, or 6 seconds. The list must stay non-empty or the modulo throws.
    return (int) (it % iconIds.size());
  }
  
  private Integer iconAt(Integer index) {
    return iconIds.get(index);
  }

  /**
   * Gets the drawable resource id from iconAt and loads it into icon, which must already be
   * injected.
   */
  private void showIcon(Integer index) {
    Picasso.get().load(index).into(icon);
  }
  
  public ActivateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    ButterKnife.inject(this);
    // Runs after inject so each frame's fetch starts before onAttachedToWindow begins the
    // interval.
    StreamSupport.stream(iconIds).forEach(ActivateTimeView::preloadIcon);
  }

  @Override
  protected void onAttachedToWindow() {
    // 750 ms and the main-thread scheduler go to Observable.interval. showIcon writes into the
    // ImageView, so it must stay on the main thread. Each attach replaces the subscription field.
    super.onAttachedToWindow();
    // Maps each emitted count to an icon and shows it.
    subscription = Observable.interval(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map(it -> ActivateTimeView.this.toIconIndex(it))
            .map(index -> ActivateTimeView.this.iconAt(index))
            .subscribe(index -> ActivateTimeView.this.showIcon(index));
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Ends the interval so no showIcon call reaches a detached view.
    subscription.unsubscribe();
  }
  
  @Override
  public void setPresenter(ActivateTimeScreen.ActivateTimePresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(com.fenrolor.cacao.R.id.btnActivate)
  public void onClickActivate() {
    presenter.subscribe();
  }

  @OnClick(com.fenrolor.cacao.R.id.btnBack)
  public void onClickBack() {
    presenter.onBackPressed();
  }

}
