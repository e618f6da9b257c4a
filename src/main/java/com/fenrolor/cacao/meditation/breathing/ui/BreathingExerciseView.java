/*
 * Drives the breathing-exercise screen, a layout whose child views are bound by injection once
 * inflation finishes. It forwards toolbar, player, download-button and finished-button clicks to a
 * presenter, and exposes setters and animations that the presenter calls back into. Every click
 * handler dereferences the presenter directly, so setPresenter must run before any click arrives.
 * The wake lock and the bottom-sheet dialog are created in onFinishInflate, so their methods work
 * only after inflation. Transitions move the download button off screen, swap the intro content
 * for the player, and slide a finished panel up from below the screen.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.leaf.ui.DeviceConnectionView;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise.BreathingExercisePresenter;
import com.fenrolor.cacao.meditation.model.data.ExerciseSession;
import com.fenrolor.cacao.meditation.ui.widget.ExercisePlayerWidget;
import com.fenrolor.cacao.ui.widget.ProgressButton;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BreathingExerciseView extends RelativeLayout implements HasPresenter<BreathingExercisePresenter> {

	@InjectView(R.id.finishedContainer)
	LinearLayout finishedContainer;

	@InjectView(R.id.screenOverlay)
	View screenOverlay;

	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	@InjectView(R.id.title)
	TextView title;

	@InjectView(R.id.ui_exercise_player_summary)
	TextView summary;

	@InjectView(R.id.ui_exercise_player_duration)
	TextView duration;

	@InjectView(R.id.aggregated_compleate_message)
	TextView completeMessage;

	@InjectView(R.id.intro_image)
	ImageView introImage;

	@InjectView(R.id.exercise_player_widget)
	ExercisePlayerWidget player;

	@InjectView(R.id.button)
	ProgressButton downloadButton;

	@InjectView(R.id.topContainer)
	RelativeLayout topContainer;

	@InjectView(R.id.deviceConnectionView)
	DeviceConnectionView deviceConnectionView;

	@InjectView(R.id.finishedButton)
	FrameLayout finishedButton;

	/**
	 * Created once per inflation and reused: showBottomSheet replaces its content each time and
	 * dismissBottomSheet hides it.
	 */
	private BottomSheetDialog bottomSheetDialog;

	private BreathingExercisePresenter presenter;

	/**
	 * A full wake lock created in onFinishInflate. acquireWakeLock and releaseWakeLock both check
	 * isHeld first, so repeated calls hold it at most once and never release a lock that isn't
	 * held.
	 */
	private PowerManager.WakeLock wakeLock;

	public BreathingExerciseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BreathingExerciseView(Context context,
								 AttributeSet attrs,
								 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Toolbar back arrow, wired in onFinishInflate, which triggers the same up action as the
	 * finished and sync-cancel buttons.
	 */
	private void onNavigationClick(View view) {
		presenter.onUpPressed();
	}

	private void onPlayerActionClick(View v) {
		presenter.onPlayPauseClicked();
	}

	private void onDownloadClick(View v) {
		presenter.onStartClicked();
	}

	/**
	 * Gives the top container all the screen height the download button doesn't use; for example,
	 * a 2000 px screen and a 150 px button leave 1850 px. It reads the button's measured height,
	 * so it must run after layout.
	 */
	private void adjustTopContainerHeight() {
		int buttonHeight = downloadButton.getHeight();
		int screenHeight = DimensionUtils.getScreenHeight(getContext());
		topContainer.getLayoutParams().height = screenHeight - buttonHeight;
		topContainer.requestLayout();
	}

	/**
	 * The isHeld guard matters because releasing a wake lock that isn't held throws.
	 */
	private void releaseWakeLock() {
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Handler for the error dialog's positive button: both arguments are ignored and the
	 * presenter's cancel path runs.
	 */
	private void onErrorRetry(DialogInterface dialog, int which) {
		presenter.onCancelClicked();
	}

	/**
	 * The generated injector wires this through a debouncing listener, so rapid repeated taps
	 * produce one call.
	 */
	@OnClick(R.id.finishedButton)
	public void onClickSlideButton() {
		presenter.onUpPressed();
	}

	@OnClick(R.id.cancelSyncButton)
	public void onClickSyncCancel() {
		presenter.onUpPressed();
	}

	@Override
	public void setPresenter(BreathingExercisePresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Moves the download button to a y equal to the screen height, just below the visible area,
	 * over 350 ms. This runs on its own, not chained to the set below, so it overlaps the first
	 * fades. The player is made visible at zero alpha so that it fades in instead of appearing at
	 * once.
	 */
	public void showExerciseContent() {
		int screenHeight = DimensionUtils.getScreenHeight(getContext());
		final float buttonPosY = screenHeight;
		ObjectAnimator moveDownAnim = ObjectAnimator.ofFloat(downloadButton,"y", buttonPosY)
				.setDuration(350);
		moveDownAnim.start();

		player.setAlpha(0f);
		player.setVisibility(VISIBLE);

		// Both before calls attach to the played intro-image fade. The summary fade runs alongside
		// it, and the player and duration fade in together once it ends, each phase lasting 350
		// ms.
		AnimatorSet animatorSet = new AnimatorSet();
		final ObjectAnimator titleReplaceAnimator = ObjectAnimator.ofFloat(summary, "alpha", 0f)
				.setDuration(350);
		final ObjectAnimator showDuraitonAnimator = ObjectAnimator.ofFloat(duration, "alpha", 1f)
				.setDuration(350);
		final ObjectAnimator alphaAfterDlButtonAnimator = ObjectAnimator.ofFloat(introImage, "alpha", 0f)
				.setDuration(350);
		final ObjectAnimator alphaAfterDlPlayerButtonAnimator = ObjectAnimator.ofFloat(player, "alpha", 1f)
				.setDuration(350);

		//then all following after moving old dl button off screen
		animatorSet.play(alphaAfterDlButtonAnimator)
				.with(titleReplaceAnimator).before(alphaAfterDlPlayerButtonAnimator)
				.before(showDuraitonAnimator);

		animatorSet.start();
	}

	/**
	 * Posting defers the height adjustment until the button has been laid out; run earlier,
	 * getHeight would report 0 and the container would take the whole screen.
	 */
	public void layoutTopContainer() {
		downloadButton.post(this::adjustTopContainerHeight);
	}

	public void setCircleNumber(int circleNumber) {
		player.setCircleNumber(circleNumber);
	}

	public void setCompleteMessage(String message) {
		// The message is parsed as HTML, so markup in it renders as styled text.
		completeMessage.setText(Html.fromHtml(message));
	}

	public void setDescription(String summary) {
		this.summary.setText(summary);
	}

	public void setDuration(String duration) {
		this.duration.setText(duration);
	}

	public void setPlayerIcon(@DrawableRes int icon) {
		player.setIcon(icon);
	}

	public void setPrimaryColor(@ColorInt int primaryColor) {
		player.setColor(primaryColor);
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	/**
	 * The chosen colour and a variant blended with 25 are passed to the progress colours in the
	 * reverse order from the button colours.
	 */
	public void setDownloadButtonStyle(String buttonTitle, @ColorInt int color) {
		downloadButton.setButtonText(buttonTitle);
		int translucentColor = DimensionUtils.blendColor(color, 25);
		downloadButton.setButtonColors(color, translucentColor);
		downloadButton.setProgressColors(translucentColor, color);
	}

	public void setCircleProgress(double progress, double min, double max) {
		double logisticProgress = calculateLogisticProgress(progress, min, max);
		// skip NaN results (e.g. when min equals max)
		if (!Double.isNaN(logisticProgress)) {
			player.setCircleTranslation((float)logisticProgress);
		}
	}

	/**
	 * Maps progress linearly from [min, max] onto [-2.9, 2.9] and applies the logistic function
	 * 1/(1+e^-x). Progress = min gives 1/(1+e^2.9) ≈ 0.052, the midpoint gives 0.5, and progress =
	 * max gives ≈ 0.948. When min equals max, the result is NaN only if progress also equals min;
	 * otherwise the division gives ±Infinity and the result becomes 1 or 0.
	 */
	private double calculateLogisticProgress(double progress, double min, double max) {
		double logisticCurveLowerBound = -2.9;
		double logisticCurveUpperBound = 2.9;
		double logisticCurveRange = logisticCurveUpperBound - logisticCurveLowerBound;

		double stepBelowLogisticCurve = logisticCurveLowerBound;
		double logisticCurveCoordinate = (progress - min) * logisticCurveRange / (max - min) +
				stepBelowLogisticCurve;

		return 1d / (1d + Math.exp(-logisticCurveCoordinate));
	}

	public void releaseWakeLockNow() {
		releaseWakeLockAfter(0);
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must run on a looper thread such
	 * as the main thread. The delay is converted to milliseconds (5 becomes 5000). Even a zero
	 * delay posts the release, so releaseWakeLockNow returns before the lock is actually released.
	 */
	public void releaseWakeLockAfter(int delaySeconds) {
		Handler handler = new Handler();
		handler.postDelayed(this::releaseWakeLock, delaySeconds * 1000);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Injection must come first because every line below dereferences injected fields, which
		// are null until this call.
		ButterKnife.inject(this);
		bottomSheetDialog = new BottomSheetDialog(getContext());

		PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "meditation_wake_lock_tag");

		// Parks the finished panel at the screen height, below the visible area, so that
		// setFinishedVisible can slide it up.
		finishedContainer.setY(DimensionUtils.getScreenHeight(getContext()));

		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_grey_24dp);
		toolbar.setNavigationOnClickListener(this::onNavigationClick);
		toolbar.setBackgroundColor(getResources().getColor(R.color.meditation_toolbar_background));

		player.setActionButtonClickListener(this::onPlayerActionClick);
		downloadButton.setOnButtonClickListener(this::onDownloadClick);
	}

	/**
	 * The positive button routes to the presenter's cancel handling, and the negative button has
	 * no listener, so it only closes the dialog.
	 */
	public void showErrorDialog(int titleRes, int messageRes) {
			new AlertDialog.Builder(getContext())
				.setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(R.string.meditation_dialog_stop, this::onErrorRetry)
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}

	/**
	 * Both directions take 350 ms. Showing fades the overlay in and decelerates the panel to its
	 * laid-out position; hiding fades the overlay out and accelerates the panel down by one screen
	 * height.
	 */
	public void setFinishedVisible(boolean finishedVisible) {
		if (finishedVisible) {
			CacaoUtils.fadeIn(screenOverlay, 350);
			finishedContainer.animate()
					.setDuration(350)
					.translationY(0)
					.setInterpolator(new DecelerateInterpolator());
		} else {
			CacaoUtils.fadeOutAndHide(screenOverlay, 350);
			finishedContainer.animate()
					.setDuration(350)
					.translationY(DimensionUtils.getScreenHeight(getContext()))
					.setInterpolator(new AccelerateInterpolator());
		}
	}

	public void setDownloadIcon(@DrawableRes int downloadRes) {
		downloadButton.setIcon(downloadRes);
	}

	public void showPauseIcon() {
		player.setIcon(R.drawable.ic_meditation_play);
	}

	public void showPlayIcon() {
		player.setIcon(R.drawable.ic_meditation_pause);
	}

	/**
	 * Also makes the player button unclickable.
	 */
	public void showCompletedIcon() {
		player.setIcon(R.drawable.ic_meditation_connecting);
		setPlayerClickable(false);
	}

	/**
	 * The given view replaces any earlier content before the dialog is shown.
	 */
	public void showBottomSheet(View view) {
		bottomSheetDialog.setContentView(view);
		bottomSheetDialog.show();
	}

	public void startPlayer() {
		player.startSpinning();
	}

	public void stopPlayer() {
		player.stopSpinning();
	}

	public void acquireWakeLock() {
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	public DeviceConnectionView getDeviceConnectionView() {
		return deviceConnectionView;
	}

	public void bindExerciseSession(ExerciseSession exerciseSession) {
		player.bindSession(exerciseSession);
	}

	public void setPlayerClickable(boolean clickable) {
		this.player.setPlayerButtonClickable(clickable);
	}

	public void resetDownloadButton() {
		downloadButton.reset();
	}

	/**
	 * Only changes the active state of a visible button; a button that isn't VISIBLE is left
	 * untouched, and visibility itself is never changed here.
	 */
	public void hideDownloadButton() {
		boolean visible = downloadButton.getVisibility() == VISIBLE;
		if (!visible) {
			return;
		}
		downloadButton.setActive(false);
	}


	public void transitionFinishedColor(@ColorInt int primaryDarkColor, @ColorInt int primaryColor) {
		DimensionUtils.setRippleBackground(finishedButton, primaryDarkColor, primaryColor);
	}

	/**
	 * Each progress update also sets the label to the downloading string again.
	 */
	public void setDownloadProgress(int progress) {
		downloadButton.setProgress(progress);
		downloadButton.setProgressText(R.string.meditation_downloading);
	}

	/**
	 * Uses the same visibility guard as hideDownloadButton, but activates the button instead of
	 * deactivating it.
	 */
	public void showDownloadButton() {
		boolean visible = downloadButton.getVisibility() == VISIBLE;
		if (!visible) {
			return;
		}
		downloadButton.setActive(true);
	}

	public void dismissBottomSheet() {
		bottomSheetDialog.dismiss();
	}
}
