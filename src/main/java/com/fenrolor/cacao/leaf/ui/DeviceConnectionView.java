/*
 * Shows device connection and sync state as an image, a heading, an optional body and up to three
 * action links, and forwards taps on those links to a presenter. While the error flag set through
 * setError is on, showSyncStatus hides the view and emits true on errorSubject, and the other show
 * methods emit false. Views and the dot animator are set up in onFinishInflate, so no show method
 * may run before inflation finishes.
 */
package com.fenrolor.cacao.leaf.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.leaf.connect.DeviceConnectionPresenter;
import app.ui.LoadingDotsHandler;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafSyncStatus;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.util.view.Presenter;

import rx.subjects.PublishSubject;

public class DeviceConnectionView extends RelativeLayout
    implements HasPresenter<DeviceConnectionPresenter> {

  @InjectView(R.id.text_view_sync_head) TextView textViewSyncHead;
  @InjectView(R.id.text_view_sync_body) TextView textViewSyncBody;
  @InjectView(R.id.image_view_sync) ImageView imageViewSync;
  @InjectView(R.id.text_view_sync_cancel) TextView textViewSyncCancel;
  @InjectView(R.id.text_view_sync_try_again) TextView textViewSyncTryAgain;
  @InjectView(R.id.text_view_add_new_leaf) TextView textViewAddNewLeaf;
  private LoadingDotsHandler syncAnimator;
  private DeviceConnectionListener listener;
  /**
   * Changed only through setError, and it gates the behaviour of all three show methods.
   */
  private boolean error = false;
  /**
   * Receives true when showSyncStatus hides the view because of the error flag, and false when
   * another message is shown while the flag is set.
   */
  public PublishSubject<Boolean> errorSubject = PublishSubject.create();

  public DeviceConnectionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DeviceConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void setOnError(boolean error) {
    this.errorSubject.onNext(error);
  }

  /**
   * Stops any dot animation started by showMessage before taking the view out of layout.
   */
  public void hide() {
    syncAnimator.stopAnimation();
    setVisibility(GONE);
  }

  public void setError(boolean error) {
    this.error = error;
  }

  /**
   * Statuses other than CONNECTING and SYNCING fall through to the scanning texts. Example:
   * SYNCING shows the syncing error title and text with cancel and try-again visible and add-new
   * hidden.
   */
  public void showSyncStatus(LeafSyncStatus syncStatus) {
    if (error) {
      setOnError(true);
      hide();
      return;
    }
    syncAnimator.stopAnimation();
    setVisibility(VISIBLE);
    imageViewSync.setImageResource(R.drawable.ic_sync_error);
    String head;
    String body;
    Resources res = getResources();
    switch (syncStatus) {
      case CONNECTING:
        head = res.getString(R.string.leaf_status_error_connecting_title);
        body = res.getString(R.string.leaf_status_error_connecting);
        break;
      case SYNCING:
        head = res.getString(R.string.leaf_status_error_syncing_title);
        body = res.getString(R.string.leaf_status_error_syncing);
        break;
      default:
        head = res.getString(R.string.leaf_status_error_scanning_title);
        body = res.getString(R.string.leaf_status_error_scanning);
    }
    textViewSyncHead.setText(head);
    textViewSyncBody.setText(body);
    textViewSyncBody.setVisibility(VISIBLE);
    textViewAddNewLeaf.setVisibility(GONE);
    textViewSyncCancel.setVisibility(VISIBLE);
    textViewSyncTryAgain.setVisibility(VISIBLE);
  }

  /**
   * When the error flag is set, this emits false but neither clears the flag nor skips the
   * display. body must be non-null because isEmpty is called on it. tryAgain toggles both cancel
   * and try-again together.
   */
  public void showMessage(int imageRes, String head, String body, boolean tryAgain, boolean animate) {
    if (error) {
      setOnError(false);
    }
    setVisibility(VISIBLE);
    imageViewSync.setImageResource(imageRes);
    textViewSyncHead.setText(head);
    if (body.isEmpty()) {
      textViewSyncBody.setVisibility(GONE);
    } else {
      textViewSyncBody.setVisibility(VISIBLE);
      textViewSyncBody.setText(body);
    }
    textViewAddNewLeaf.setVisibility(GONE);
    textViewSyncCancel.setVisibility(tryAgain ? VISIBLE : GONE);
    textViewSyncTryAgain.setVisibility(tryAgain ? VISIBLE : GONE);
    // Any earlier animation is stopped first so two never overlap, and a new one starts only when
    // animate is true, using the head text just set.
    syncAnimator.stopAnimation();
    if (animate) {
      syncAnimator.startAnimation(textViewSyncHead, head);
    }
  }

  /**
   * Shows the prompt for when no device is paired, with cancel and add-new visible and try-again
   * hidden.
   */
  public void showAddNewLeafPrompt() {
    if (error) {
      setOnError(false);
    }
    syncAnimator.stopAnimation();
    setVisibility(VISIBLE);
    imageViewSync.setImageResource(R.drawable.ic_sync_error);
    textViewSyncHead.setText(getContext().getString(R.string.device_connection_add_new_leaf_title));
    textViewSyncBody.setText(getResources().getString(R.string.leaf_status_error_no_paired_leaf));
    textViewSyncBody.setVisibility(VISIBLE);
    textViewSyncTryAgain.setVisibility(GONE);
    textViewSyncCancel.setVisibility(VISIBLE);
    textViewAddNewLeaf.setVisibility(VISIBLE);
    textViewSyncTryAgain.setVisibility(GONE);
  }

  /**
   * Binding runs after the children are inflated, and syncAnimator is created here too, so hide
   * and every show method depend on this step having run.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
    syncAnimator = new LoadingDotsHandler();
  }

  /**
   * Requires setPresenter to have been called first; until then listener is null.
   */
  @OnClick(R.id.text_view_add_new_leaf) public void onClickAddNewLeaf() {
    listener.addNewLeaf();
  }

  @OnClick(R.id.text_view_sync_cancel) public void onClickSyncCancel() {
    listener.cancelSync();
  }

  @OnClick(R.id.text_view_sync_try_again) public void onClickSyncTryAgain() {
    listener.tryAgain();
  }

  @Override public void setPresenter(DeviceConnectionPresenter presenter) {
    this.listener = presenter;
  }

  public interface DeviceConnectionListener extends Presenter<DeviceConnectionView> {
    void tryAgain();

    void addNewLeaf();

    void cancelSync();
  }
}
