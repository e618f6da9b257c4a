/*
 * Shows a meditation overview screen: a toolbar with share and today items, a calendar, and a list
 * whose header holds a stats pager, two action buttons, seven day labels and a graph container,
 * with timeline cards as rows below. The presenter pushes data in through the public setters and
 * gets back clicks, menu choices and bar selections. A touch on the graph is turned into a bar
 * index by the graph view, a bubble is moved above that bar, and the presenter is told when the
 * index changes. onFinishInflate binds the views and builds the header, so it must run before any
 * setter; graph labels are placed only after the graph's next layout.
 */
package com.fenrolor.cacao.meditation.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.ui.StatsPagerAdapter;
import com.fenrolor.cacao.ui.home.view.CardAdapter;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.ui.widget.CacaoViewPager;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import meditation.model.MeditationBar;
import meditation.model.UserMeditationModel;

import org.joda.time.LocalDate;

public class MeditationView extends RelativeLayout implements HasPresenter<MeditationScreen.MeditationPresenter> {
    @InjectView(R.id.calendar)
 MyCalendarView calendar;
    @InjectView(R.id.bubble)
 RelativeLayout bubble;
    @InjectView(R.id.bubble_background)
 ImageView bubbleBackground;
    @InjectView(R.id.bubble_duration)
 TextView bubbleDuration;
    @InjectView(R.id.bubble_sessions)
 TextView bubbleSessions;
    @InjectView(R.id.time)
 TextView bubbleTime;
    /**
     * Adapter for the timeline cards shown as list rows under the header; setCards empties it and
     * adds the new cards.
     */
    private CardAdapter cardAdapter;
    /**
     * Labels added to graphContainer by addGraphLabel, kept here so clearGraphLabels removes
     * exactly those views and leaves the graph.
     */
    private List<LinearLayout> graphLabels;
    /**
     * Built in onFinishInflate from a separately inflated layout; every header-based setter needs
     * it to be set first.
     */
    private HeaderViewHolder header;
    @InjectView(R.id.list)
 ListView list;
    /**
     * While false, graph touches are neither handled nor consumed.
     */
    private boolean interactive;
    /**
     * Ensures the stats page listener is registered only once, on the first setStats call, so each
     * swipe logs a single analytics event.
     */
    private boolean statsPagerObserved;
    private MeditationScreen.MeditationPresenter presenter;
    /**
     * Last bar index reported to the presenter; -1 means none, so the next valid bar is always
     * reported.
     */
    private int selectedIndex;
    private StatsPagerAdapter statsAdapter;
    @InjectView(R.id.toolbar)
 Toolbar toolbar;

    /**
     * Holds the views of the list header layout; ButterKnife fills its fields from the header view
     * given to the constructor, not from MeditationView itself.
     */
    static class HeaderViewHolder {
        @InjectView(R.id.close_overlay)
 RelativeLayout graphContainer;
        @InjectView(R.id.indicator)
 CirclePageIndicator indicator;
        @InjectView(R.id.open_meditations)
 FrameLayout openMeditations;
        @InjectView(R.id.overlay)
 LinearLayout overlay;
        /**
         * Seven labels, one per bar, indexed 0 to 6 in the order of the ids listed.
         */
        @InjectViews({R.id.day0, R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6})
        List<TextView> days;
        @InjectView(R.id.share_progress)
 FrameLayout shareProgress;
        @InjectView(R.id.stats_pager)
 CacaoViewPager statsPager;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public MeditationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // selectedIndex starts at -1 so the first bar touched is reported; child views are not
        // bound until onFinishInflate.
        this.selectedIndex = -1;
        this.cardAdapter = new CardAdapter(context);
        this.graphLabels = new ArrayList();
    }

    public MeditationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Places a label over the bar at index. The left margin centres the label on the bar, in window
     * coordinates, less 16dp. For example, a bar at x=200 that is 40 wide, a label 60 wide and
     * 16dp as 48px give 200-48+20-30=142. The top margin is the container height less the bar height
     * and the label height.
     */
    private void positionLabel(LinearLayout linearLayout, int index, UserMeditationModel userMeditationModel, MeditationBar meditationBar) {
        // totalSessions picks the bar view through viewAt and is later capped for the sessions
        // graph offset.
        int totalSessions = userMeditationModel.getTotalSessions();
        View barView = getGraph().viewAt(index, totalSessions);
        int[] location = new int[2];
        barView.getLocationInWindow(location);
        int barHeight = getGraph().barHeight(meditationBar);
        int labelOffset = (int) DimensionUtils.dipToPxDefault(16.0f);
        int leftMargin = ((location[0] - labelOffset) + (barView.getWidth() / 2)) - (linearLayout.getWidth() / 2);
        int topMargin = (this.header.graphContainer.getHeight() - barHeight) - linearLayout.getHeight();
        // In the sessions graph the label is raised by one dp more than the capped session count:
        // 7 sessions cap to 5 and lift it by 6dp, while 2 sessions lift it by 3dp.
        if (getGraph() instanceof MeditationSessionsGraphView) {
            if (totalSessions > 5) {
                totalSessions = 5;
            }
            topMargin -= (int) DimensionUtils.dipToPx(totalSessions + 1, getContext());
        }
        // The label is a child of graphContainer, a RelativeLayout, so its params are
        // RelativeLayout params and the margins place it from the container's top-left.
        LayoutParams layoutParams = (LayoutParams) linearLayout.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        animateIcon(linearLayout.findViewById(R.id.image));
    }

    /**
     * Shows and enables the icon, then over 1000 ms fades it from 0 to full alpha, turns it to 180
     * degrees and back, and scales it to 1.5 times and back, all at once with an accelerating
     * interpolator.
     */
    private void animateIcon(ImageView imageView) {
        imageView.setVisibility(VISIBLE);
        imageView.setEnabled(true);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(imageView, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0.0f, 180.0f, 0.0f}), ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{1.0f, 1.5f, 1.0f}), ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{1.0f, 1.5f, 1.0f})});
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(1000).start();
    }

    /**
     * x follows the touch along the graph while y depends only on the graph's top, so the bubble
     * slides sideways at one height.
     */
    private PointF computeBubblePoint(float touchX, int day) {
        int[] graphLocation = getGraphLocation();
        return new PointF(computeBubbleX(touchX, graphLocation[0], day), computeBubbleY(graphLocation[1]));
    }

    /**
     * Clamps touchX to the graph's span in window coordinates and centres the bubble on it. For
     * example, with graph left 0 and width 1000, a touch at 1200 clamps to 1000; a bubble 100 wide
     * then gives 950, and on day 6 it moves a further 40dp left.
     */
    private float computeBubbleX(float touchX, int graphLeft, int day) {
        float left = (float) graphLeft;
        float graphRight = ((float) getGraphWidth()) + left;
        if (touchX < left) {
            touchX = left;
        } else if (touchX > graphRight) {
            touchX = graphRight;
        }
        float bubbleBackgroundRotationY = getBubbleBackgroundRotationY();
        float edgeShift = DimensionUtils.dipToPx(40, getContext());
        float bubbleX = touchX - (getBubbleWidth() / 2.0f);
        // The first and last day shift the bubble inwards and mirror its background.
        if (day == 0) {
            // The rotation is written only when it differs, so repeated moves over an edge day
            // skip a redundant write; days 1 to 5 keep whatever rotation the last edge day left.
            if (bubbleBackgroundRotationY != 0.0f) {
                setBubbleBackgroundRotationY(0.0f);
            }
            bubbleX += edgeShift;
        } else if (day == 6) {
            if (bubbleBackgroundRotationY != 180.0f) {
                setBubbleBackgroundRotationY(180.0f);
            }
            bubbleX -= edgeShift;
        }
        return bubbleX;
    }

    /**
     * Puts the bubble's bottom edge a quarter of the graph height below the graph top: top 300,
     * height 400 and bubble height 80 give 300+100-80=320.
     */
    private float computeBubbleY(int graphTop) {
        return ((float) graphTop) + (((float) getGraphHeight()) / 4.0f) - getBubbleHeight();
    }

    private void onOpenClicked(View view) {
        this.presenter.openList();
    }

    private void onShareClicked(View view) {
        this.presenter.onSharePressed();
    }

    /**
     * Returning true for every action while interactive keeps the whole gesture on graphContainer.
     */
    private boolean onGraphTouch(View view, MotionEvent motionEvent) {
        if (!this.interactive) {
            return false;
        }
        int action = motionEvent.getAction();
        // Down jumps the list to its first row, the header that holds the graph. Up and cancel
        // hide the bubble.
        if (action == MotionEvent.ACTION_DOWN) {
            this.list.setSelection(0);
            handleTouchMove(motionEvent);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBubbleVisible(false);
        } else if (action == MotionEvent.ACTION_MOVE) {
            handleTouchMove(motionEvent);
        }
        return true;
    }

    private void handleTouchMove(MotionEvent motionEvent) {
        // Stops the ListView from taking over the gesture as a scroll while the finger drags
        // across the graph.
        this.list.requestDisallowInterceptTouchEvent(true);
        // The raw x is handed to the graph, which resolves which bar lies under the finger.
        selectAt(motionEvent.getRawX());
    }

    /**
     * Returns true only for the share and today items, so other menu ids fall through to default
     * handling.
     */
    private boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_meditation_share) {
            this.presenter.onSharePressed();
            return true;
        } else if (itemId != R.id.menu_meditation_today) {
            return false;
        } else {
            this.presenter.onTodayButtonPressed();
            return true;
        }
    }

    private void onUpClicked(View view) {
        this.presenter.onUpPressed();
    }

    private void observeStatsPager() {
        this.header.statsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected page to the event title: 0 is goal, 1 minutes, 2 sessions, and
                // any other position "Unknown".
                String title;
                if (position == 0) {
                    title = MeditationView.this.getContext().getString(R.string.activity_stats_goal);
                } else if (position == 1) {
                    title = MeditationView.this.getContext().getString(R.string.meditation_stats_minutes);
                } else if (position != 2) {
                    title = "Unknown";
                } else {
                    title = MeditationView.this.getContext().getString(R.string.meditation_stats_sessions);
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                AnalyticsTracker.getInstance(MeditationView.this.getContext()).trackEvent("meditation_swipe", bundle);
            }
        });
    }

    private void selectAt(float touchX) {
        // A negative position means no bar lies under x; then neither the bubble nor the selection
        // changes.
        int position = getGraph().positionForOffset(touchX);
        if (position >= 0) {
            PointF bubblePoint = computeBubblePoint(touchX, position);
            moveBubble(bubblePoint.x, bubblePoint.y);
            // The bubble follows every move, but the presenter hears about a bar only when the
            // index changes.
            if (position != this.selectedIndex) {
                this.presenter.onBarSelected(position);
                this.selectedIndex = position;
            }
        }
    }

    private void rebuildGraph(int type) {
        // Removing all children drops any labels too, so the new graph ends up as child 0, where
        // getGraph expects it.
        this.header.graphContainer.removeAllViews();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Type 2 picks the sessions graph; every other value gets the duration graph.
        if (type != 2) {
            this.header.graphContainer.addView(new MeditationDurationGraphView(getContext()), layoutParams);
        } else {
            this.header.graphContainer.addView(new MeditationSessionsGraphView(getContext()), layoutParams);
        }
    }

    private void moveBubble(float x, float y) {
        // isShown also checks ancestors, so the bubble's own visibility is set whenever it is not
        // on screen, including when a parent hides it.
        if (!this.bubble.isShown()) {
            setBubbleVisible(true);
        }
        this.bubble.setX(x);
        this.bubble.setY(y);
    }

    private void setBubbleVisible(boolean visible) {
        this.bubble.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void setBubbleBackgroundRotationY(float rotationY) {
        this.bubbleBackground.setRotationY(rotationY);
    }

    private float getBubbleBackgroundRotationY() {
        return this.bubbleBackground.getRotationY();
    }

    private float getBubbleHeight() {
        return (float) this.bubble.getHeight();
    }

    private float getBubbleWidth() {
        return (float) this.bubble.getWidth();
    }

    /**
     * Casts child 0 of graphContainer, which holds only after setGraphData has built a graph;
     * labels are added later and sit at higher indexes.
     */
    private SessionListAdapterDelegate getGraph() {
        return (SessionListAdapterDelegate) this.header.graphContainer.getChildAt(0);
    }

    private int getGraphHeight() {
        return this.header.graphContainer.getHeight();
    }

    private int[] getGraphLocation() {
        int[] location = new int[2];
        this.header.graphContainer.getLocationInWindow(location);
        return location;
    }

    private int getGraphWidth() {
        return this.header.graphContainer.getWidth();
    }

    public void setCards(List<UserTimelineMessage> cards) {
        this.cardAdapter.clear();
        this.cardAdapter.addAll(cards);
    }

    public void setCalendarInitPosition(LocalDate initialPosition) {
        this.calendar.setSelection(initialPosition);
    }

    /**
     * day indexes header.days, so values outside 0 to 6 throw IndexOutOfBoundsException.
     */
    public void setDayLabel(int day, String label) {
        this.header.days.get(day).setText(label);
    }

    public void setDayColor(int day, @ColorRes int resID) {
        this.header.days.get(day).setTextColor(ContextCompat.getColor(getContext(), resID));
    }

    /**
     * The action buttons use GONE and free their space, while the overlay and stats pager below
     * use INVISIBLE and keep theirs.
     */
    public void setActionsVisible(boolean visible) {
        this.header.openMeditations.setVisibility(visible ? VISIBLE : GONE);
        this.header.shareProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDurationVisible(boolean visible) {
        this.bubbleDuration.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOverlayVisible(boolean visible) {
        this.header.overlay.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setShareMenuVisible(boolean visible) {
        // Visibility and enabled state move together, and only when visibility actually changes.
        MenuItem shareItem = this.toolbar.getMenu().findItem(R.id.menu_meditation_share);
        if (shareItem.isVisible() != visible) {
            shareItem.setVisible(visible);
            shareItem.setEnabled(visible);
        }
    }

    public void setSessionsVisible(boolean visible) {
        this.bubbleSessions.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTodayMenuVisible(boolean visible) {
        MenuItem todayItem = this.toolbar.getMenu().findItem(R.id.menu_meditation_today);
        if (todayItem.isVisible() != visible) {
            todayItem.setVisible(visible);
            todayItem.setEnabled(visible);
        }
    }

    public void setInteractive(boolean interactive) {
        // Resetting selectedIndex makes the next bar touched be reported even if it is the same
        // bar as before.
        this.selectedIndex = -1;
        this.interactive = interactive;
    }

    @Override
    public void setPresenter(MeditationScreen.MeditationPresenter meditationPresenter) {
        this.presenter = meditationPresenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first, because every line after it uses the bound toolbar and list.
        ButterKnife.inject(this);
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        this.toolbar.setNavigationOnClickListener(new OnClickListener() {
     public final void onClick(View view) {
                MeditationView.this.onUpClicked(view);
            }
        });
        this.toolbar.inflateMenu(R.menu.menu_day_detail);
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
    public final boolean onMenuItemClick(MenuItem menuItem) {
                return MeditationView.this.onMenuItemSelected(menuItem);
            }
        });
        // The header is inflated with no parent and gets its layout params when the list adds it
        // as a header view.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_meditation_header, null);
        this.header = new HeaderViewHolder(headerView);
        this.statsAdapter = new StatsPagerAdapter(getContext());
        this.header.statsPager.setAdapter(this.statsAdapter);
        this.header.indicator.setViewPager(this.header.statsPager);
        DimensionUtils.setRippleBackground(this.header.openMeditations, ContextCompat.getColor(getContext(), R.color.calendar_breathing), ContextCompat.getColor(getContext(), R.color.meditation_open_button_ripple));
        this.header.openMeditations.setOnClickListener(new OnClickListener() {
    public final void onClick(View view) {
                MeditationView.this.onOpenClicked(view);
            }
        });
        this.header.shareProgress.setOnClickListener(new OnClickListener() {
    public final void onClick(View view) {
                MeditationView.this.onShareClicked(view);
            }
        });
        // The bubble starts invisible and appears on the first touch that lands on a bar.
        setBubbleVisible(false);
        this.header.graphContainer.setOnTouchListener(new OnTouchListener() {
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return MeditationView.this.onGraphTouch(view, motionEvent);
            }
        });
        // The header goes in before setAdapter, which older ListView versions require.
        this.list.addHeaderView(headerView);
        this.list.setAdapter(this.cardAdapter);
    }

    public void setBubbleBackground(@DrawableRes int resId) {
        this.bubbleBackground.setImageResource(resId);
    }

    public void setBubbleTextColor(@ColorInt int color) {
        this.bubbleTime.setTextColor(color);
        this.bubbleSessions.setTextColor(color);
        this.bubbleDuration.setTextColor(color);
    }

    public void setBubbleTime(String time) {
        this.bubbleTime.setText(time);
    }

    public void setDuration(int duration) {
        // duration is passed as the format argument of the string resource.
        this.bubbleDuration.setText(getContext().getString(R.string.meditation_bubble_duration, new Object[]{Integer.valueOf(duration)}));
    }

    public void setSessions(int sessions) {
        // The quantity string picks its plural form from sessions and also formats sessions into
        // the text.
        this.bubbleSessions.setText(getContext().getResources().getQuantityString(R.plurals.meditation_bubble_sessions, sessions, new Object[]{Integer.valueOf(sessions)}));
    }

    public void setStats(List<Object> stats) {
        // Items are replaced on every call; only the listener setup is guarded by the flag.
        this.statsAdapter.setItems(stats);
        if (!this.statsPagerObserved) {
            observeStatsPager();
            this.statsPagerObserved = true;
        }
    }

    public void setStatsVisible(boolean visible) {
        this.header.statsPager.setVisibility(visible ? VISIBLE : INVISIBLE);
        this.header.indicator.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTitle(@StringRes int title) {
        this.toolbar.setTitle(title);
    }

    public void clearGraphLabels() {
        // Removes only the tracked labels from the container, then forgets them; the graph itself
        // stays.
        for (LinearLayout label : this.graphLabels) {
            this.header.graphContainer.removeView(label);
        }
        this.graphLabels.clear();
    }

    /**
     * getGraph reads child 0, so a first call needs rebuild true unless a graph is already in
     * graphContainer.
     */
    public void setGraphData(List<MeditationBar> bars, int type, boolean rebuild) {
        // The graph is only replaced when rebuild is true; otherwise the existing graph takes the
        // new bars.
        if (rebuild) {
            rebuildGraph(type);
        }
        getGraph().setItems(bars);
    }

    public void addGraphLabel(int index, UserMeditationModel userMeditationModel, MeditationBar bar) {
        // The listener waits for the graph's next layout pass so that bar positions and sizes are
        // known before the label is placed.
        this.header.graphContainer.getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MeditationView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout linearLayout = (LinearLayout) View.inflate(MeditationView.this.getContext(), R.layout.view_meditation_graph_label, null);
                linearLayout.setGravity(10);

                // Added to the container and tracked in graphLabels so clearGraphLabels can take
                // it out later.
                MeditationView.this.header.graphContainer.addView(linearLayout);
                MeditationView.this.graphLabels.add(linearLayout);

                // The sessions graph shows at most five sessions; the rest is written as "(+n)".
                if (MeditationView.this.getGraph() instanceof MeditationSessionsGraphView && userMeditationModel.getTotalSessions() > 5) {
                    // For example, 8 sessions show "(+3)" in the bar's colour.
                    int totalSessions = userMeditationModel.getTotalSessions() - 5;
                    TextView textView = linearLayout.findViewById(R.id.more);
                    textView.setText("(+" + totalSessions + ")");
                    textView.setTextColor(bar.getColor());
                    textView.setVisibility(VISIBLE);
                }
                // Posting defers positioning until the new label has been laid out, so its width
                // and height are measured when positionLabel reads them.
                linearLayout.post(() -> positionLabel(linearLayout, index, userMeditationModel, bar));
            }
        });
    }
}
