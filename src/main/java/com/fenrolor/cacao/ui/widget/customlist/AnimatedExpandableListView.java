/*
 * Expands and collapses groups of an ExpandableListView with a scale-and-fade animation of the
 * group's child rows. Expanding opens the group first and animates on the next frame, while
 * collapsing animates first and closes the group only when the animation ends. Both paths find the
 * on-screen child rows through visibleChildren, and the nested Adapter routes child lookups
 * through its abstract getReal methods.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView whose groups open and close with their children sliding down from and up
 * into the group header.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final long ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expandGroupAnimated(int groupPosition) {
        expandGroup(groupPosition);
        // Posted so the animation starts after the list has laid out the newly shown child rows;
        // run at once, those rows may not exist yet.
        post(() -> animateChildren(groupPosition, 0f, 1f, null));
    }

    public void collapseGroupAnimated(int groupPosition) {
        // The group stays open while its rows shrink, and collapseGroup runs as the end action of
        // the last row's animation.
        animateChildren(groupPosition, 1f, 0f, () -> collapseGroup(groupPosition));
    }

    private void animateChildren(int groupPosition, float from, float to, Runnable endAction) {
        List<View> children = visibleChildren(groupPosition);
        // With no rows on screen there is nothing to wait for, so a pending collapse happens at
        // once.
        if (children.isEmpty()) {
            if (endAction != null) endAction.run();
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            boolean last = i == children.size() - 1;
            // Pivot at the top so rows grow down from, and shrink up toward, the group header.
            child.setPivotY(0f);
            child.setScaleY(from);
            child.setAlpha(from);
            child.animate().scaleY(to).alpha(to).setDuration(ANIMATION_DURATION).withEndAction(() -> {
                // Restores full size and opacity so the view is not left shrunk or faded when it
                // is reused for another row.
                child.setScaleY(1f);
                child.setAlpha(1f);
                if (last && endAction != null) endAction.run();
            });
        }
    }

    private List<View> visibleChildren(int groupPosition) {
        List<View> views = new ArrayList<>();
        if (getExpandableListAdapter() == null) return views;
        int count = getExpandableListAdapter().getChildrenCount(groupPosition);
        for (int i = 0; i < count; i++) {
            int flat = getFlatListPosition(getPackedPositionForChild(groupPosition, i));
            // getChildAt indexes only the rows on screen, so the flat position is made relative to
            // the first visible one; for example, flat 6 with first visible 3 gives child 3, and
            // rows scrolled off screen give null and are skipped.
            View view = getChildAt(flat - getFirstVisiblePosition());
            if (view != null) views.add(view);
        }
        return views;
    }

    /**
     * Adapter of this list: subclasses give their children through getRealChildrenCount and
     * getRealChildView.
     */
    public abstract static class Adapter extends BaseExpandableListAdapter {
        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        /**
         * Declared final, so subclasses supply children only through getRealChildrenCount and
         * getRealChildView.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }
}
