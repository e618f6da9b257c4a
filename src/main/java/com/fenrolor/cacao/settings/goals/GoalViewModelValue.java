/*
 * Holds one immutable set of display settings for a goal option behind the
 * GoalSelectionView.GoalOptionsBuilder getters: a tab title, two icons, a seek range with default
 * and step, data points, a color, a formatter and a description. Instances come only from the
 * nested Builder. Its build() rejects any unset value except lockedViewModel, then calls the
 * private constructor. equals and hashCode cover every field. Nothing is copied: the points list
 * and formatter are kept exactly as passed in.
 */
package com.fenrolor.cacao.settings.goals;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.List;

import java8.util.function.Function;

final class GoalViewModelValue extends GoalSelectionView.GoalOptionsBuilder {

    /**
     * This is the only value that build() lets stay null, so equals and hashCode handle null for
     * it explicitly.
     */
    private final GoalSelectionView.LockedViewModel lockedViewModel;
    private final String tabTitle;
    private final int leftIconId;
    private final int rightIconId;
    /**
     * These are stored as given. Nothing here checks that the default lies between min and max, or
     * that step is positive.
     */
    private final int minSeekValue;
    private final int maxSeekValue;
    private final int defaultSeekValue;
    private final int stepSeekValue;
    /**
     * The list is kept by reference, so later changes to the caller's list also show in
     * getPoints(), equals and hashCode.
     */
    private final List<GoalSelectionView.DataPoint2> points;
    private final int colorId;
    private final Function<Integer, String> formatter;
    private final String description;

    /**
     * The constructor is private and only Builder.build() calls it, after confirming that every
     * argument except lockedViewModel is non-null. The builder's boxed Integer values are unboxed
     * into these int parameters.
     */
    private GoalViewModelValue(@Nullable GoalSelectionView.LockedViewModel lockedViewModel, String tabTitle, int leftIconId, int rightIconId, int minSeekValue, int maxSeekValue, int defaultSeekValue, int stepSeekValue, List<GoalSelectionView.DataPoint2> points, int colorId, Function<Integer, String> formatter, String description) {
        this.lockedViewModel = lockedViewModel;
        this.tabTitle = tabTitle;
        this.leftIconId = leftIconId;
        this.rightIconId = rightIconId;
        this.minSeekValue = minSeekValue;
        this.maxSeekValue = maxSeekValue;
        this.defaultSeekValue = defaultSeekValue;
        this.stepSeekValue = stepSeekValue;
        this.points = points;
        this.colorId = colorId;
        this.formatter = formatter;
        this.description = description;
    }

    @ColorRes
    @Override
    public int getColorId() {
        return colorId;
    }

    @Override
    public int getDefaultSeekValue() {
        return defaultSeekValue;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Compares against any GoalSelectionView.GoalOptionsBuilder through its getters, not only against this
     * class. Only lockedViewModel gets a null-tolerant comparison; the other reference fields rely
     * on build() having ruled out null. formatter uses its own equals, so two models built with
     * separately created lambdas are unequal even when they format the same way.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching the
        // getters.
        if (o instanceof GoalSelectionView.GoalOptionsBuilder) {
            GoalSelectionView.GoalOptionsBuilder that = (GoalSelectionView.GoalOptionsBuilder) o;
            return (this.lockedViewModel == null ? that.getLockedViewModel() == null : this.lockedViewModel.equals(that.getLockedViewModel()))
                    && this.tabTitle.equals(that.getTabTitle())
                    && this.leftIconId == that.getLeftIconId()
                    && this.rightIconId == that.getRightIconId()
                    && this.minSeekValue == that.getMinSeekValue()
                    && this.maxSeekValue == that.getMaxSeekValue()
                    && this.defaultSeekValue == that.getDefaultSeekValue()
                    && this.stepSeekValue == that.getStepSeekValue()
                    && this.points.equals(that.getPoints())
                    && this.colorId == that.getColorId()
                    && this.formatter.equals(that.getFormatter())
                    && this.description.equals(that.getDescription());
        }
        return false;
    }

    @Override
    public Function<Integer, String> getFormatter() {
        return formatter;
    }

    @DrawableRes
    @Override
    public int getLeftIconId() {
        return leftIconId;
    }

    @Nullable
    @Override
    public GoalSelectionView.LockedViewModel getLockedViewModel() {
        return lockedViewModel;
    }

    @Override
    public int hashCode() {
        // Uses a multiply-then-xor hash over the same fields equals compares, so two equal
        // instances of this class hash alike. Starting from 1, the first step gives 1 * 1000003 =
        // 1000003, and xor with 0 for a null lockedViewModel leaves 1000003. Each later field
        // multiplies the running value by 1000003 again, wrapping on int overflow, before xoring
        // in its own hash or raw int value.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (lockedViewModel == null) ? 0 : this.lockedViewModel.hashCode();
        h$ *= 1000003;
        h$ ^= this.tabTitle.hashCode();
        h$ *= 1000003;
        h$ ^= this.leftIconId;
        h$ *= 1000003;
        h$ ^= this.rightIconId;
        h$ *= 1000003;
        h$ ^= this.minSeekValue;
        h$ *= 1000003;
        h$ ^= this.maxSeekValue;
        h$ *= 1000003;
        h$ ^= this.defaultSeekValue;
        h$ *= 1000003;
        h$ ^= this.stepSeekValue;
        h$ *= 1000003;
        h$ ^= this.points.hashCode();
        h$ *= 1000003;
        h$ ^= this.colorId;
        h$ *= 1000003;
        h$ ^= this.formatter.hashCode();
        h$ *= 1000003;
        h$ ^= this.description.hashCode();
        return h$;
    }

    @Override
    public int getMaxSeekValue() {
        return maxSeekValue;
    }

    @Override
    public int getMinSeekValue() {
        return minSeekValue;
    }

    @Override
    public List<GoalSelectionView.DataPoint2> getPoints() {
        return points;
    }

    @DrawableRes
    @Override
    public int getRightIconId() {
        return rightIconId;
    }

    @Override
    public int getStepSeekValue() {
        return stepSeekValue;
    }

    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public String toString() {
        // Uses the prefix ViewModel rather than the class name, and prints the points list and
        // formatter through their own toString.
        return "ViewModel{"
                + "lockedViewModel=" + lockedViewModel + ", "
                + "tabTitle=" + tabTitle + ", "
                + "leftIconId=" + leftIconId + ", "
                + "rightIconId=" + rightIconId + ", "
                + "minSeekValue=" + minSeekValue + ", "
                + "maxSeekValue=" + maxSeekValue + ", "
                + "defaultSeekValue=" + defaultSeekValue + ", "
                + "stepSeekValue=" + stepSeekValue + ", "
                + "points=" + points + ", "
                + "colorId=" + colorId + ", "
                + "formatter=" + formatter + ", "
                + "description=" + description
                + "}";
    }

    /**
     * Collects values one setter at a time, and each setter returns this so calls chain. int
     * values are boxed into Integer fields so that null can mark a value that was never set, which
     * build() then reports. build() may be called more than once. Each call makes a new value from
     * the current fields, and later setter calls do not change values already built.
     */
    static final class Builder implements GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder {
        private GoalSelectionView.LockedViewModel lockedViewModel;
        private String tabTitle;
        private Integer leftIconId;
        private Integer rightIconId;
        private Integer minSeekValue;
        private Integer maxSeekValue;
        private Integer defaultSeekValue;
        private Integer stepSeekValue;
        private List<GoalSelectionView.DataPoint2> points;
        private Integer colorId;
        private Function<Integer, String> formatter;
        private String description;

        Builder() {
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setLockedViewModel(@Nullable GoalSelectionView.LockedViewModel lockedViewModel) {
            this.lockedViewModel = lockedViewModel;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setLeftIconId(int leftIconId) {
            this.leftIconId = leftIconId;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setRightIconId(int rightIconId) {
            this.rightIconId = rightIconId;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setMinSeekValue(int minSeekValue) {
            this.minSeekValue = minSeekValue;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setMaxSeekValue(int maxSeekValue) {
            this.maxSeekValue = maxSeekValue;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setDefaultSeekValue(int defaultSeekValue) {
            this.defaultSeekValue = defaultSeekValue;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setStepSeekValue(int stepSeekValue) {
            this.stepSeekValue = stepSeekValue;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setPoints(List<GoalSelectionView.DataPoint2> points) {
            this.points = points;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setColorId(int colorId) {
            this.colorId = colorId;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setFormatter(Function<Integer, String> formatter) {
            this.formatter = formatter;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder.GoalViewModelBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        @Override
        public GoalSelectionView.GoalOptionsBuilder build() {
            // Collects the name of each missing required property in declaration order, each with
            // a leading space. If only tabTitle and colorId were never set, the exception message
            // reads "Missing required properties: tabTitle colorId".
            String missing = "";
            if (this.tabTitle == null) {
                missing += " tabTitle";
            }
            if (this.leftIconId == null) {
                missing += " leftIconId";
            }
            if (this.rightIconId == null) {
                missing += " rightIconId";
            }
            if (this.minSeekValue == null) {
                missing += " minSeekValue";
            }
            if (this.maxSeekValue == null) {
                missing += " maxSeekValue";
            }
            if (this.defaultSeekValue == null) {
                missing += " defaultSeekValue";
            }
            if (this.stepSeekValue == null) {
                missing += " stepSeekValue";
            }
            if (this.points == null) {
                missing += " points";
            }
            if (this.colorId == null) {
                missing += " colorId";
            }
            if (this.formatter == null) {
                missing += " formatter";
            }
            if (this.description == null) {
                missing += " description";
            }
            // Every missing name is reported at once rather than stopping at the first, and
            // nothing is built unless all checks passed.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Every Integer here is known to be non-null, so unboxing into the constructor's int
            // parameters cannot throw.
            return new GoalViewModelValue(
                    this.lockedViewModel,
                    this.tabTitle,
                    this.leftIconId,
                    this.rightIconId,
                    this.minSeekValue,
                    this.maxSeekValue,
                    this.defaultSeekValue,
                    this.stepSeekValue,
                    this.points,
                    this.colorId,
                    this.formatter,
                    this.description);
        }

    }

}
