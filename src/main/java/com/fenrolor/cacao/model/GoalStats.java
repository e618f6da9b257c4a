package com.fenrolor.cacao.model;

import androidx.annotation.DrawableRes;

/**
 * The goal card of a stats pager: an icon, the value and label shown, and whether the goal is met.
 */
public class GoalStats {

    @DrawableRes
    private final int iconResId;
    private final CharSequence label;
    private final CharSequence value;
    private final boolean goalAchieved;

    public GoalStats(@DrawableRes int iconResId, CharSequence label, CharSequence value, boolean goalAchieved) {
        this.iconResId = iconResId;
        this.label = label;
        this.value = value;
        this.goalAchieved = goalAchieved;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    public CharSequence getLabel() {
        return label;
    }

    public CharSequence getValue() {
        return value;
    }

    public boolean isGoalAchieved() {
        return goalAchieved;
    }
}
