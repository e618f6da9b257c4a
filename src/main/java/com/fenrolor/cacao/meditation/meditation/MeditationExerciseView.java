/*
 * Android view for a meditation exercise screen: it shows an exercise image inside a colored
 * circle, a title, a subtitle and a duration. A bottom slide panel switches between a row of
 * tagged action buttons and an animated wave display with a player, and a finished overlay slides
 * up over everything. User input is forwarded to the presenter given through setPresenter. The
 * presenter drives the view back through the public methods, which animate panels, manage
 * ProgressButtons by tag, tint widgets and hold a screen wake lock. onFinishInflate must run
 * before any other use, because it binds the views and creates the dialog and wake lock.
 * setPresenter must run before the first click, since every handler calls the presenter without a
 * null check.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ui.AnimatorUtils.AnimatorEndListener;
import app.flow.BackPressListener;
import app.wave.WaveSequence;

import wavepoints.WavePointCalculator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenrolor.cacao.leaf.ui.DeviceConnectionView;
import com.fenrolor.cacao.meditation.ui.widget.ExercisePlayerWidget;
import com.fenrolor.cacao.ui.CircleTransformation;
import com.fenrolor.cacao.ui.widget.Circle;
import com.fenrolor.cacao.ui.widget.ProgressButton;
import com.fenrolor.cacao.ui.widget.wave.WaveView;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.StreamSupport;

public class MeditationExerciseView extends RelativeLayout implements BackPressListener, HasPresenter<MeditationExerciseScreen.MeditationExercisePresenter> {

    /**
     * Kept in a field so the same Target lives as long as the view; Picasso holds targets weakly,
     * so a short-lived one could be collected before the image arrives. Its callbacks touch image
     * only when they run, which is after injection.
     */
    private final Target imageTarget = createImageTarget();

    /**
     * The fields are package-private rather than private because the injector in the same package
     * assigns them directly.
     */
    @InjectView(R.id.whiteCircle) Circle circle;
    @InjectView(R.id.actionButtonContainer) LinearLayout actionButtonContainer;
    @InjectView(R.id.finishedContainer) LinearLayout finishedContainer;
    @InjectView(R.id.image) ImageView image;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.textDistance) TextView subtitle;
    @InjectView(R.id.value) TextView duration;
    @InjectView(R.id.durationText) TextView explanation;
    @InjectView(R.id.screenOverlay) View screenOverlay;
    @InjectView(R.id.completeMessage) TextView completeMessage;
    @InjectView(R.id.slideContainer) FrameLayout slideContainer;
    @InjectView(R.id.topContainer) RelativeLayout topContainer;
    @InjectView(R.id.player) ExercisePlayerWidget player;
    @InjectView(R.id.waveView) WaveView waveView;
    @InjectView(R.id.wavesContainer) FrameLayout wavesContainer;
    @InjectView(R.id.deviceConnectionView) DeviceConnectionView deviceConnectionView;
    @InjectView(R.id.withLeaf) SwitchCompat withLeaf;
    @InjectView(R.id.finishedButton) FrameLayout finishedButton;
    @InjectView(R.id.padlock) FrameLayout padlock;
    @InjectView(R.id.padlockCircle) Circle padlockCircle;

    /**
     * A single dialog is created once and reused by showBottomSheet and dismissBottomSheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private PowerManager.WakeLock wakeLock;
    private MeditationExerciseScreen.MeditationExercisePresenter presenter;
    /**
     * Maps each tag to its button. addActionButton and clearActionButtons keep this map and the
     * children of actionButtonContainer in step, with at most one button per tag.
     */
    private Map<String, ProgressButton> progressButtons = new HashMap<>();

    /**
     * Two-argument constructor used when the view is inflated from XML; it passes 0 as
     * defStyleAttr.
     */
    public MeditationExerciseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationExerciseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first, because every later line here reads an injected field.
        ButterKnife.inject(this);
        bottomSheetDialog = new BottomSheetDialog(getContext());
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // The lock is only created here, not acquired. FULL_WAKE_LOCK keeps the screen on while
        // held, and acquireWakeLock and the release methods manage it.
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "meditation_wake_lock_tag");
        // Starts the finished panel one screen height down, out of sight.
        // animateFinishedOverlay(true) later animates its translationY back to 0.
        finishedContainer.setY(DimensionUtils.getScreenHeight(getContext()));
        player.setActionButtonClickListener(view -> onPlayerActionClicked(view));
        player.setCircleNumber(1);
        // Both adjustments are posted rather than run now, because heights read before the first
        // layout pass would be 0.
        scheduleSlideLayout();
        scheduleWavesLayout();
    }

    /**
     * The back button and the sync cancel button both lead to onUpPressed.
     */
    @OnClick(R.id.backButton) public void onClickBackButton() {
        presenter.onUpPressed();
    }

    @OnClick(R.id.finishedButton) public void onClickSlideButton() {
        presenter.goBack();
    }

    @OnClick(R.id.cancelButton) public void onClickSyncCancel() {
        presenter.onUpPressed();
    }

    @OnClick(R.id.padlock) public void onClickPadlock() {
        presenter.openUnleash();
    }

    /**
     * Also runs when setLeafChecked or setWithLeaf changes the switch state, so the presenter can
     * get refreshFlavours calls that no user caused.
     */
    @OnCheckedChanged(R.id.withLeaf) public void onCheckChangedWithLeaf() {
        presenter.refreshFlavours(withLeaf.isChecked());
    }

    private void onPlayerActionClicked(View view) {
        presenter.togglePlayPause();
    }

    /**
     * Returns exactly what the presenter returns for the back press.
     */
    @Override public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    private void scheduleSlideLayout() {
        slideContainer.post(this::adjustTopContainerHeight);
    }

    private void scheduleWavesLayout() {
        duration.post(this::adjustWavesContainerHeight);
    }

    /**
     * Gives the top area whatever the slide panel leaves free; for example, a 1920 px screen with
     * a 600 px panel gives topContainer 1320 px.
     */
    private void adjustTopContainerHeight() {
        int slideHeight = slideContainer.getHeight();
        int screenHeight = DimensionUtils.getScreenHeight(getContext());
        topContainer.getLayoutParams().height = screenHeight - slideHeight;
    }

    // Waves take two thirds of the space below the duration text
    private void adjustWavesContainerHeight() {
        int screenHeight = DimensionUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams layoutParams = wavesContainer.getLayoutParams();
        // Bottom edge of the duration text in parent coordinates; getY includes any translation.
        float marginTop = duration.getY() + duration.getHeight();
        int maxWavesHeight = (int) (screenHeight - marginTop);
        layoutParams.height = maxWavesHeight;
        // Integer division rounds the removed third down; for example, 1000 px of free space gives
        // 1000 - 333 = 667 px.
        layoutParams.height = maxWavesHeight - maxWavesHeight / 3;
    }

    public void releaseWakeLockImmediately() {
        releaseWakeLockAfter(0);
    }

    /**
     * The delay is converted to milliseconds. Even a delay of 0 is posted, so an immediate release
     * still runs on a later message loop turn. The Handler binds to the calling thread's looper,
     * so this must be called on a thread that has one.
     */
    public void releaseWakeLockAfter(int delaySeconds) {
        new Handler().postDelayed(this::releaseWakeLock, delaySeconds * 1000);
    }

    private void releaseWakeLock() {
        // Releasing a lock that is not held throws, so repeated or overlapping scheduled releases
        // rely on this check.
        if (wakeLock.isHeld()) wakeLock.release();
    }

    /**
     * An unknown tag is ignored. Each update also resets the button's progress text to the same
     * string resource.
     */
    public void setButtonProgress(String buttonTag, int progress) {
        ProgressButton progressButton = progressButtons.get(buttonTag);
        if (progressButton == null) return;
        progressButton.setProgress(progress);
        progressButton.setProgressText(R.string.leaf);
    }

    public void setFinishedButtonColors(@ColorInt int color, @ColorInt int pressedColor) {
        DimensionUtils.setRippleBackground(finishedButton, color, pressedColor);
    }

    /**
     * Colors the circle, insets the image by the same dimension on all four sides, then starts the
     * asynchronous load; the bitmap appears later through imageTarget.
     */
    public void showImageWithColor(String imageUrl, @ColorInt int color) {
        setCircleColor(color);
        int padding = getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.cacao_meditation_image_padding);
        image.setPadding(padding, padding, padding, padding);
        setImage(imageUrl);
    }

    /**
     * Slides the panel down one screen height over 350 ms with acceleration, swaps its content
     * only while it is off-screen, then slides it back to 0 with deceleration.
     */
    public void animateSlideContainer(boolean showActionButtons) {
        slideContainer
                .animate()
                .setDuration(350)
                .translationY(DimensionUtils.getScreenHeight(getContext()))
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorEndListener() {
                    @Override public void onAnimationEnd(Animator animation) {
                        // ViewPropertyAnimator keeps its listener for later animations on the same
                        // view. Without clearing it first, the slide back would end by calling
                        // this method again and loop.
                        slideContainer.animate().setListener(null);
                        if (showActionButtons) {
                            actionButtonContainer.setVisibility(VISIBLE);
                            wavesContainer.setVisibility(GONE);
                        } else {
                            actionButtonContainer.setVisibility(GONE);
                            wavesContainer.setVisibility(VISIBLE);
                        }
                        slideContainer
                                .animate()
                                .setDuration(350)
                                .translationY(0)
                                .setInterpolator(new DecelerateInterpolator());
                    }
                });
    }

    /**
     * Loading is shown only on a button that is currently visible; an unknown tag or a hidden
     * button is ignored. hideButtonLoading applies the same rules.
     */
    public void showButtonLoading(String buttonTag) {
        ProgressButton progressButton = progressButtons.get(buttonTag);
        if (progressButton == null) return;
        boolean buttonVisible = progressButton.getVisibility() == VISIBLE;
        if (!buttonVisible) return;
        progressButton.setLoading(true);
    }

    /**
     * title and message are string resource ids. Yes calls presenter.cancel, while no has a null
     * listener and just closes the dialog.
     */
    public void showErrorDialog(int title, int message) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.cacao_yes, (dialog, which) -> onAlertConfirmed(dialog, which))
                .setNegativeButton(R.string.cacao_no, null)
                .show();
    }

    private void onAlertConfirmed(DialogInterface dialog, int which) {
        presenter.cancel();
    }

    public void setExplanationVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the text's space, so the views laid out around it do
        // not move.
        explanation.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The overlay fade and the panel slide run together over 350 ms. Hiding moves the panel one
     * screen height down, back to where onFinishInflate placed it.
     */
    public void animateFinishedOverlay(boolean show) {
        if (show) {
            CacaoUtils.fadeIn(screenOverlay, 350);
            finishedContainer
                    .animate()
                    .setDuration(350)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator());
        } else {
            CacaoUtils.fadeOutAndHide(screenOverlay, 350);
            finishedContainer
                    .animate()
                    .setDuration(350)
                    .translationY(DimensionUtils.getScreenHeight(getContext()))
                    .setInterpolator(new AccelerateInterpolator());
        }
    }

    public void setButtonIcon(String buttonTag, @DrawableRes int icon) {
        ProgressButton progressButton = progressButtons.get(buttonTag);
        if (progressButton == null) return;
        progressButton.setIcon(icon);
    }

    /**
     * Mirrors showWaves: together they swap the panel content, fade the player and crossfade the
     * subtitle and duration in opposite directions.
     */
    public void showActionButtons() {
        animateSlideContainer(true);
        animatePlayerVisibility(false);
        animateSubtitleAndDuration(true);
    }

    public void showWaves() {
        animateSlideContainer(false);
        animatePlayerVisibility(true);
        animateSubtitleAndDuration(false);
    }

    public void animatePlayerVisibility(boolean show) {
        // Showing makes the player visible at alpha 0, fades the image and circle out together,
        // then fades the player in, for 700 ms in all. Hiding runs the same steps in reverse
        // order. The player stays VISIBLE at alpha 0 after hiding, so isPlayerVisible still
        // returns true once it has been shown.
        if (show) {
            player.setAlpha(0.0f);
            player.setVisibility(View.VISIBLE);
            ObjectAnimator transparentImage = ObjectAnimator.ofFloat(image, "alpha", 0f)
                    .setDuration(350);
            ObjectAnimator paintWhite = ObjectAnimator.ofFloat(circle, "alpha",   0f)
                    .setDuration(350);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(player, "alpha", 1f)
                    .setDuration(350);
            AnimatorSet set = new AnimatorSet();
            set.play(transparentImage)
                    .with(paintWhite)
                    .before(fadeIn);
            set.start();
        } else {
            ObjectAnimator transparentImage = ObjectAnimator.ofFloat(image, "alpha", 1f)
                    .setDuration(350);
            ObjectAnimator paintWhite = ObjectAnimator.ofFloat(circle, "alpha",   1f)
                    .setDuration(350);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(player, "alpha", 0f)
                    .setDuration(350);
            AnimatorSet set = new AnimatorSet();
            set.play(transparentImage)
                    .with(paintWhite)
                    .after(fadeIn);
            set.start();
        }

    }

    private void animateSubtitleAndDuration(boolean show) {
        // Each branch fades one text out before fading the other in, so the subtitle and duration
        // are never fully visible at the same time.
        if (show) {
            ObjectAnimator fadeInSubtitle = ObjectAnimator.ofFloat(subtitle, "alpha", 1f)
                                                          .setDuration(350);
            ObjectAnimator fadeOutDuration = ObjectAnimator.ofFloat(duration, "alpha", 0f)
                    .setDuration(350);

            AnimatorSet set = new AnimatorSet();
            set.play(fadeInSubtitle)
                    .after(fadeOutDuration);
            set.start();
        } else {
            ObjectAnimator fadeOutSubtitle = ObjectAnimator.ofFloat(subtitle, "alpha", 0f)
                    .setDuration(350);
            ObjectAnimator fadeInDuration = ObjectAnimator.ofFloat(duration, "alpha", 1f)
                    .setDuration(350);

            AnimatorSet set = new AnimatorSet();
            set.play(fadeOutSubtitle)
                    .before(fadeInDuration);
            set.start();
        }
    }

    public void showPlayIcon() {
        player.setIcon(R.drawable.ic_play_arrow_white);
    }

    /**
     * Pause icon, no spinner and a clickable button.
     */
    public void showPlayingState() {
        player.setIcon(R.drawable.ic_pause_white);
        player.stopSpinning();
        setPlayerButtonClickable(true);
    }

    /**
     * Shows a different icon, starts the spinner and makes the button unclickable, so taps on the
     * player do nothing until showPlayingState runs.
     */
    public void showPausedState() {
        player.setIcon(R.drawable.ic_fp_40px);
        player.startSpinning();
        setPlayerButtonClickable(false);
    }

    public void showBottomSheet(View contentView) {
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }

    public void startWaves() {
        waveView.startAnimation();
    }

    public void stopWaves() {
        waveView.stopAnimation();
    }

    public DeviceConnectionView getDeviceConnectionView() {
        return deviceConnectionView;
    }

    /**
     * Acquired with no timeout, so the screen stays on until a release method runs. The isHeld
     * guard stops the reference count from growing, so one release always frees it.
     */
    public void acquireWakeLock() {
        if (wakeLock.isHeld()) return;
        wakeLock.acquire();
    }

    /**
     * A tag that already exists is ignored, and the first button's text and colors are kept. New
     * buttons are appended to the container in call order.
     */
    public void addActionButton(String buttonTag, @ColorInt int color, String text) {
        if (progressButtons.containsKey(buttonTag)) return;
        ProgressButton actionButton = new ProgressButton(getContext());
        actionButton.setButtonText(text);
        // The listener captures the tag, so the presenter receives the tag rather than the view.
        actionButton.setOnButtonClickListener((button) -> onActionButtonClicked(buttonTag, button));
        @ColorInt int pressedColor = DimensionUtils.blendColor(color, 25);
        actionButton.setButtonColors(color, pressedColor);
        // The button colors and the progress colors use the same pair of colors in swapped order.
        actionButton.setProgressColors(pressedColor, color);
        progressButtons.put(buttonTag, actionButton);
        actionButtonContainer.addView(actionButton);
    }

    public void setLeafChecked(boolean checked) {
        withLeaf.setChecked(checked);
    }

    private void onActionButtonClicked(String buttonTag, View button) {
        presenter.onFlavourSelected(buttonTag);
    }

    /**
     * Removes only the tracked buttons from the container, then empties the map afterwards;
     * clearing the map while streaming over its values would fail.
     */
    public void clearActionButtons() {
        StreamSupport.stream(progressButtons.values())
                            .forEach(this::removeActionButton);
        progressButtons.clear();
    }

    public void disableLeafSwitch() {
        withLeaf.setEnabled(false);
    }

    @Override public void setPresenter(MeditationExerciseScreen.MeditationExercisePresenter presenter) {
        this.presenter = presenter;
    }

    public boolean isPlayerVisible() {
        return player.getVisibility() == VISIBLE;
    }

    public void setPlayerButtonClickable(boolean clickable) {
        player.setPlayerButtonClickable(clickable);
    }

    private void removeActionButton(ProgressButton progressButton) {
        actionButtonContainer.removeView(progressButton);
    }

    public void setLeafEnabled(boolean enabled) {
        withLeaf.setEnabled(enabled);
    }

    public void hideButtonLoading(String buttonTag) {
        ProgressButton progressButton = progressButtons.get(buttonTag);
        if (progressButton == null) return;
        boolean buttonVisible = progressButton.getVisibility() == VISIBLE;
        if (!buttonVisible) return;
        progressButton.setLoading(false);
    }

    public void clearButtonProgress(String buttonTag) {
        ProgressButton progressButton = progressButtons.get(buttonTag);
        if (progressButton == null) return;
        progressButton.resetProgress();
    }

    public void dismissBottomSheet() {
        bottomSheetDialog.dismiss();
    }

    /**
     * The calculators are replaced before updatePoints, so the new points come from the new
     * sequences.
     */
    public void showWaveAnimations(List<WaveSequence> waveSequences) {
        setWaveFunctionAnimations(waveSequences);
        waveView.updatePoints();
    }

    public void setCircleColor(@ColorInt int color) {
        circle.setColorInt(color);
    }

    public void setCompleteMessage(String message) {
        completeMessage.setText(Html.fromHtml(message));
    }

    public void setDuration(String duration) {
        this.duration.setText(duration);
    }

    public void setImage(String imageUrl) {
        Picasso
                .get()
                .load(imageUrl)
                .transform(new CircleTransformation())
                .noFade()
                .noPlaceholder()
                .into(imageTarget);
    }

    public void setPadlockCircleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        padlockCircle.setColorInt(Color.parseColor(color));
    }

    public void setPlayerColor(int color) {
        player.setColor(color);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.setText(subtitle);
    }

    public void setSwitchColor(String colorHex) {
        // A negative attribute means that state must be off, so the first entry matches the
        // unchecked state and the second the checked state.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] {  android.R.attr.state_checked },
        };

        int[] thumbColors = new int[] {
                ContextCompat.getColor(getContext(), R.color.cacao_white_four),
                Color.parseColor(colorHex),
        };

        int[] trackColors = new int[] {
                ContextCompat.getColor(getContext(), R.color.cacao_black_4d),
                Color.parseColor("#4D" + colorHex.substring(1)),
        };

        Drawable thumbDrawable = DrawableCompat.wrap(withLeaf.getThumbDrawable());
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));

        Drawable trackDrawable = DrawableCompat.wrap(withLeaf.getTrackDrawable());
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setWaveFunctionAnimations(List<WaveSequence> waveSequences) {
        // The size is read at call time, so calling this before waveView has been laid out gives
        // calculators a width and height of 0.
        int width = waveView.getWidth();
        int height = waveView.getHeight();
        List<WavePointCalculator> calculators = new ArrayList<>();
        // Each sequence gets one calculator, in list order.
        for (WaveSequence sequence : waveSequences) {
            calculators.add(new WavePointCalculator(sequence, width, height));
        }
        waveView.setCalculators(calculators);
    }

    public void setWavesColor(String colorHex) {
        waveView.setColor(colorHex);
    }

    /**
     * The padlock and the switch are shown as alternatives. setChecked fires
     * onCheckChangedWithLeaf whenever the state changes, which calls presenter.refreshFlavours.
     */
    public void setWithLeaf(boolean withLeaf) {
        this.withLeaf.setChecked(withLeaf);
        padlock.setVisibility(withLeaf ? INVISIBLE : VISIBLE);
        this.withLeaf.setVisibility(withLeaf ? VISIBLE : INVISIBLE);
    }

    /**
     * Bitmaps served from memory are shown at once, and others fade in over 350 ms. Failures and
     * the prepare step are ignored, so the image keeps its previous content when a load fails.
     */
    @NonNull private Target createImageTarget() {
        return new Target() {
            @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                image.setImageBitmap(bitmap);
                if (from == Picasso.LoadedFrom.MEMORY) {
                    image.setVisibility(VISIBLE);
                } else {
                    CacaoUtils.fadeIn(image, 350);
                }
            }

            @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {}
            @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };
    }
}
