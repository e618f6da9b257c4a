/*
 * Draws a week as seven columns of five stacked cells, with the lit cells showing how many
 * sessions each day had. setItems colours every cell of a column, then works out how many cells to
 * show. It animates the column one cell at a time, showing from the bottom up or hiding from the
 * top down. columnCounts records each column's shown count once its animation chain finishes, and
 * later updates compare against it. positionForOffset, viewAt and barHeight map touches and rows
 * to these cells.
 */
package com.fenrolor.cacao.meditation.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.ui.AnimatorUtils;

import com.fenrolor.cacao.util.DimensionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meditation.model.MeditationBar;

public class MeditationSessionsGraphView extends LinearLayout implements SessionListAdapterDelegate {
    /**
     * Seven vertical layouts in column order, each holding five cells; child 0 is the top cell and
     * child 4 the bottom.
     */
    private List<LinearLayout> columns;
    /**
     * Number of visible cells per column, starting at 0; it is updated only at the end of an
     * animation chain.
     */
    private Map<Integer, Integer> columnCounts;

    public MeditationSessionsGraphView(Context context) {
        this(context, null);
    }

    public MeditationSessionsGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationSessionsGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void addSessionCells(LinearLayout columnLayout) {
        // Each cell takes an equal fifth of the column, with 1dp above and below, and starts
        // invisible.
        for (int i = 5; i >= 1; i--) {
            LinearLayout cell = new LinearLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
            int pixels = (int) DimensionUtils.dipToPx(1, getContext());
            layoutParams.setMargins(0, pixels, 0, pixels);
            cell.setLayoutParams(layoutParams);
            cell.setVisibility(View.INVISIBLE);
            columnLayout.addView(cell);
        }
    }

    private void updateColumn(int totalSessions, int column) {
        // A call made while a column's chain is still running compares against the count from
        // before that chain. An equal count starts no animation.
        Integer visibleSessions = columnCounts.get(column);

        if (visibleSessions < totalSessions) {
            // Showing starts at the bottom child, index 4; hiding starts at the top child, index
            // 0.
            animateCell(4, totalSessions, column, true);
        } else if (visibleSessions > totalSessions) {
            animateCell(0, totalSessions, column, false);
        }
    }

    // Shows (from the bottom up) or hides (from the top down) one cell at a time
    // until the column displays the requested number of rows.
    private void animateCell(final int i, final int row, final int column, final boolean visible) {
        // Children at index lastRow and below hold the visible cells. For row 3, lastRow is 2, so
        // showing lights children 4, 3 and 2 and stops at index 1. For row 1, hiding clears
        // children 0 to 3 and stops at index 4.
        int lastRow = 5 - row;
        if ((!visible && i >= lastRow) || (visible && i < lastRow)) {
            columnCounts.put(column, row);
            return;
        }

        LinearLayout columnLayout = columns.get(column);

        final View cell = columnLayout.getChildAt(i);
        // A cell already in the wanted state is skipped without animation, and the chain moves on
        // at once.
        if ((!visible && cell.getVisibility() == View.INVISIBLE) || (visible && cell
                .getVisibility() == View.VISIBLE)) {

            if (visible) {
                animateCell(i - 1, row, column, true);
            } else {
                animateCell(i + 1, row, column, false);
            }
            return;
        }

        Animation outAnimation = new AlphaAnimation(1F, 0);
        // When hiding, both names refer to the same fade-out.
        Animation inAnimation = visible ? new AlphaAnimation(0, 1F) : outAnimation;

        inAnimation.setDuration(60);
        // Visibility changes only when the 60 ms fade ends, and the next cell starts from there,
        // so a column changes one cell at a time.
        inAnimation.setAnimationListener(new AnimatorUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (visible) {
                    cell.setVisibility(VISIBLE);
                    animateCell(i - 1, row, column, true);
                } else {
                    cell.setVisibility(View.INVISIBLE);
                    animateCell(i + 1, row, column, false);
                }
            }
        });

        cell.startAnimation(inAnimation);
    }


    private void initViews(Context context) {
        columns = new ArrayList<>();
        initCounts();

        setOrientation(HORIZONTAL);
        setWeightSum(7);
        setGravity(Gravity.BOTTOM);

        for (int i = 0; i < 7; i++) {
            LinearLayout column = new LinearLayout(context);
            // Every column is a fixed 115dp tall whatever the view's own height.
            int height = (int) DimensionUtils.dipToPx(115, getContext());
            LayoutParams layoutParams = new LayoutParams(0, height, 1.0F);
            float margin = DimensionUtils.dipToPx(1, context);
            if (i != 0) {
                layoutParams.setMarginStart((int) margin);
            }
            if (i != 6) {
                layoutParams.setMarginEnd((int) margin);
            }
            column.setOrientation(VERTICAL);
            column.setWeightSum(5);
            column.setGravity(Gravity.BOTTOM);
            column.setLayoutParams(layoutParams);
            addSessionCells(column);
            columns.add(column);
            addView(column);
        }
    }

    private void initCounts() {
        columnCounts = new HashMap<>();
        for (int i = 0; i < 7; i++) {
            columnCounts.put(i, 0);
        }
    }

    private void applyCellColors(LinearLayout columnLayout, MeditationBar item) {
        // j walks children from the top while i is the matching row counted from the bottom. With
        // 2 sessions, rows 1 and 2 (children 4 and 3) keep the filled colour, and rows 3 to 5 get
        // the empty colour.
        for (int i = 5, j = 0; i >= 1; i--, j++) {
            View cell = columnLayout.getChildAt(j);
            int emptyColor = item.getEmptyBarColor();
            int color = item.getColor();

            Drawable background = cell.getBackground();
            if (background instanceof ColorDrawable) {
                color = ((ColorDrawable) background).getColor();
                emptyColor = ((ColorDrawable) background).getColor();
            }

            // Cells are rounded 2dp on all four corners, unlike the duration graph's bars.
            int barRadius = (int) DimensionUtils.dipToPxDefault(2);
            DimensionUtils.setRoundedBackground(cell, color, barRadius, barRadius, barRadius,
                    barRadius);

            if (i > item.getNumOfSessions()) {
                DimensionUtils.setRoundedBackground(cell, emptyColor, barRadius, barRadius,
                        barRadius, barRadius);
            }
        }
    }

    @Override
    public int positionForOffset(float offset) {
        // Same rule as the duration graph: window coordinates, both edges count, and -2 when the
        // offset lies between or outside columns.
        int position = 0;
        for (View view : columns) {
            int viewCoords[] = new int[2];
            view.getLocationInWindow(viewCoords);
            float viewStartOffset = viewCoords[0];
            float viewEndOffset = viewCoords[0] + view.getWidth();
            if (offset >= viewStartOffset && offset <= viewEndOffset) {
                return position;
            }
            position++;
        }
        return -2;
    }

    @Override
    public int barHeight(MeditationBar bar) {
        // The height is the capped session count times the height of one cell. It is 0 before
        // layout, when cells have no height yet.
        int sessions = (bar.getNumOfSessions() <= 5 ? bar.getNumOfSessions() : 5);
        LinearLayout linearLayout = columns.get(0);
        View view = linearLayout.getChildAt(0);
        int cellHeight = view.getHeight();
        return sessions * cellHeight;
    }

    @Override
    public View viewAt(int column, int row) {
        LinearLayout linearLayout = columns.get(column);
        // Row r maps to child 5-r, so row 1 is the bottom cell; any row of 5 or more maps to the
        // top cell.
        int pos = Math.abs(row - 5);
        return linearLayout.getChildAt(row >= 5 ? 0 : pos);
    }

    @Override
    public void setItems(List<MeditationBar> bars) {
        int column = 0;
        for (MeditationBar bar : bars) {
            LinearLayout columnLayout = columns.get(column);
            applyCellColors(columnLayout, bar);
            int totalSessions = (bar.getNumOfSessions() <= 5 ? bar.getNumOfSessions() : 5);
            // Minute goals keep at least one row visible; session goals keep at least the goal
            // count, up to five cells. With a goal of 3 and one session done, 3 cells show and the upper two use the
            // empty color.
            int maxSessions = bar.getGoal().unit().equals("min/day") ? 1 : (int) bar.getGoal()
                    .value();
            int row = Math.min(5, totalSessions > maxSessions ? totalSessions : maxSessions);
            column++;
            // The column index was already advanced, so column - 1 is the column that was just
            // coloured.
            updateColumn(row, column - 1);
        }
    }
}
