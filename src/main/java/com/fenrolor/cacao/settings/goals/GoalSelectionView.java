/*
 * Shows one goal as a page: a seek bar with a formatted value label, a description, labelled
 * reference points, and an overlay that covers the page when the goal is locked. setModel must run
 * before setValue or any progress event, because the label text comes from the model's formatter.
 * Dragging only relabels; the owner's IntConsumer hears a value only when a change is committed or
 * when publishValue is called. Overlay clicks go to a separate action.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.goalsseekbar.GoalsSeekBar;

import functions.EmptyAction;

import java.util.List;

import java8.util.function.Function;
import java8.util.function.IntConsumer;
import java8.util.stream.StreamSupport;

public class GoalSelectionView extends NestedScrollView {

    /**
     * Filled by ButterKnife.inject in onFinishInflate and null before it.
     */
    @InjectView(R.id.value) TextView value;
    @InjectView(R.id.goal_seek_bar) GoalsSeekBar seekBar;
    @InjectView(R.id.description) TextView description;
    @InjectView(R.id.locked_overlay) LinearLayout lockedOverlay;
    @InjectView(R.id.locked_icon) ImageView lockedIcon;
    @InjectView(R.id.locked_title) TextView lockedTitle;
    @InjectView(R.id.locked_description) TextView lockedDescription;

    /**
     * Receives committed values; while null, changes update only the label.
     */
    private IntConsumer valueListener;
    private EmptyAction.Action lockedClickAction;
    /**
     * Set by setModel; setValue dereferences it, so formatting before a model exists throws.
     */
    private GoalSelectionView.GoalOptionsBuilder model;

    public GoalSelectionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The options a page is configured from; instances come from builder(), configured through
     * GoalViewModelBuilder and finished with build().
     */
    public static abstract class GoalOptionsBuilder {

        public static GoalViewModelBuilder builder() {
            return new GoalViewModelValue.Builder();
        }

        public abstract List<DataPoint2> getPoints();

        @DrawableRes public abstract int getLeftIconId();

        @DrawableRes public abstract int getRightIconId();

        @ColorRes public abstract int getColorId();

        public abstract int getDefaultSeekValue();

        public abstract int getMaxSeekValue();

        public abstract int getStepSeekValue();

        public abstract int getMinSeekValue();

        public abstract String getDescription();

        @Nullable public abstract LockedViewModel getLockedViewModel();

        public abstract Function<Integer, String> getFormatter();

        public abstract String getTabTitle();

        /**
         * Boxes the int for the formatter; for the steps page, 10000 is passed on as Integer 10000
         * to formatSteps.
         */
        public String formatValue(int value) {
            return getFormatter().apply(value);
        }

        public interface GoalViewModelBuilder {

            GoalViewModelBuilder setMinSeekValue(int minSeekValue);
            GoalViewModelBuilder setMaxSeekValue(int maxSeekValue);
            GoalViewModelBuilder setDefaultSeekValue(int defaultSeekValue);
            GoalViewModelBuilder setStepSeekValue(int stepSeekValue);

            GoalViewModelBuilder setPoints(List<DataPoint2> points);
            GoalViewModelBuilder setLeftIconId(@DrawableRes int leftIconId);
            GoalViewModelBuilder setRightIconId(@DrawableRes int rightIconId);
            GoalViewModelBuilder setColorId(@ColorRes int colorId);

            GoalViewModelBuilder setFormatter(Function<Integer, String> formatter);
            GoalViewModelBuilder setDescription(String description);
            GoalViewModelBuilder setTabTitle(String tabTitle);

            GoalViewModelBuilder setLockedViewModel(LockedViewModel lockedViewModel);

            GoalOptionsBuilder build();
        }
    }

    /**
     * Resource ids for the overlay's icon, title and description; in GoalView.addGoalPage, a
     * non-null model is what locks a page.
     */
    public static abstract class LockedViewModel  {

        public static Builder builder() {
            return new LockedViewModelImpl.BuilderImpl();
        }

        @DrawableRes public abstract int getIconId();
        @StringRes public abstract int getTitle();
        @StringRes public abstract int getDescription();

        public interface Builder {
            Builder setIconId(@DrawableRes int iconId);
            Builder setDescription(@StringRes int description);
            Builder setTitle(@StringRes int title);
            LockedViewModel build();
        }
    }

    /**
     * A value and label marked on the seek bar; create returns a ParcelableGoalOption.
     */
    public static abstract class DataPoint2 implements Parcelable {

        public static DataPoint2 create(int value, String label) {
            return new ParcelableGoalOption(value, label);
        }

        public abstract int getValue();
        public abstract String getLabel();
    }

    public GoalSelectionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private void addLabel(Typeface typeface, DataPoint2 point) {
        seekBar.addLabel(point.getValue(), point.getLabel(), typeface);
    }

    public boolean isLocked() {
        // Locked state is read back from the overlay's visibility rather than kept in a field, so
        // it follows setLocked.
        return lockedOverlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Reports the current progress with no seek bar event; GoalView calls it on tab selection so
     * the presenter learns the value of the visible page.
     */
    public void publishValue() {
        if (valueListener != null) {
            valueListener.accept(seekBar.getProgress());
        }
    }

    public void setLockedClickListener(EmptyAction.Action listener) {
        this.lockedClickAction = listener;
    }

    public void setValueListener(IntConsumer listener) {
        this.valueListener = listener;
    }

    public void setLocked(boolean locked){
        lockedOverlay.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        // onProgressChanged only updates the label while the user drags; onProgressCommitted also
        // passes the value to the listener.
        seekBar.setProgressListener(new GoalsSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                setValue(progress);
            }

            @Override
            public void onProgressCommitted(int progress) {
                setValue(progress);
                if (valueListener != null) {
                    valueListener.accept(progress);
                }
            }
        });
    }

    @OnClick(R.id.locked_overlay)
    public void onLockedOverlayClick() {
        if (lockedClickAction != null) {
            lockedClickAction.call();
        }
    }

    public void setLockedDescription(@StringRes int description) {
        lockedDescription.setText(description);
    }

    public void setLockedIcon(@DrawableRes int icon) {
        lockedIcon.setImageResource(icon);
    }

    public void setLockedTitle(@StringRes int title) {
        lockedTitle.setText(title);
    }

    /**
     * Applies the model in order: icons, range as min, max, default and step, one label per point,
     * colour, description, and finally label text and progress both set to the default. A steps
     * model with a stored goal of 8000 gives a 1000 to 25000 bar at 8000.
     */
    public void setModel(GoalSelectionView.GoalOptionsBuilder model) {
        this.model = model;
        seekBar.setImages(model.getLeftIconId(), model.getRightIconId());
        seekBar.setRange(model.getMinSeekValue(), model.getMaxSeekValue(), model.getDefaultSeekValue(), model.getStepSeekValue());

        // One sans-serif typeface is shared by every point label.
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        StreamSupport.stream(model.getPoints()).forEach(name -> {
            addLabel(font, name);
        });
        value.setTextColor(ContextCompat.getColor(getContext(), model.getColorId()));
        seekBar.setSeekBarColor(ContextCompat.getColor(getContext(), model.getColorId()));
        description.setText(model.getDescription());
        setValue(model.getDefaultSeekValue());
        setSeekBarProgress(model.getDefaultSeekValue());
    }

    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Changes only the text; the seek bar position is set separately by setSeekBarProgress.
     */
    public void setValue(int value) {
        this.value.setText(model.formatValue(value));
    }

}
