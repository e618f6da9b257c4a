/*
 * Shows one day of user activity: a toolbar, a calendar and a list whose header holds a stats
 * pager, a bar graph, a goal star and time labels, with message cards below. User actions from
 * toolbar items, header buttons, stat pages and the back key go to the presenter, which registers
 * with this view on attach and is dropped on detach. The presenter drives the view back through
 * the public setters. Dragging on the graph moves a floating bubble that is clamped to the graph
 * and flipped at mid-screen, and asks the presenter to fill it for the bar under the finger.
 * Pressing the goal star shows a separate goal bubble. `setPresenter` must run before attachment,
 * and `onFinishInflate` must run before any setter that uses `header`.
 */
package com.fenrolor.cacao.activity.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.flow.BackPressListener;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.activity.screen.UserActivityScreen;
import com.fenrolor.cacao.activity.ui.widget.UserActivityGraphView;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.ui.StatsPagerAdapter;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.ui.home.view.CardAdapter;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.ui.widget.CacaoViewPager;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.joda.time.DateTime;

public class UserActivityView extends RelativeLayout implements HasPresenter<UserActivityScreen.UserActivityPresenter>, BackPressListener {

    @InjectView(R.id.bubble)
    RelativeLayout bubble;

    @InjectView(R.id.bubble_background)
    ImageView bubbleBackground;

    @InjectView(R.id.bubble_calories)
    TextView bubbleCalories;

    @InjectView(R.id.bubble_goal)
    RelativeLayout bubbleGoal;

    @InjectView(R.id.bubble_goal_background)
    ImageView bubbleGoalBackground;

    @InjectView(R.id.bubble_goal_time)
    TextView bubbleGoalTime;

    @InjectView(R.id.bubble_steps)
    TextView bubbleSteps;

    @InjectView(R.id.time)
    TextView bubbleTime;

    @InjectView(R.id.title)
    TextView bubbleTitle;

    @InjectView(R.id.calendar)
    MyCalendarView calendar;

    @InjectView(R.id.list)
    ListView list;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built in `onFinishInflate`; until then it is null, so every setter reaching into it must
     * wait for inflation.
     */
    private HeaderViewHolder header;
    private UserActivityScreen.UserActivityPresenter presenter;
    /**
     * Last bar index passed to `presenter.showBubble`. It starts at -1 and is never reset, so a
     * new drag over the bar chosen last does not ask the presenter again.
     */
    private int selectedIndex = -1;
    private StatsPagerAdapter statsAdapter;
    private CardAdapter cardAdapter;
    /**
     * False by default, so `onGraphTouch` ignores the graph until the presenter calls
     * `setTouchEnabled(true)`.
     */
    private boolean graphTouchEnabled;
    private boolean pageListenerAttached;


    /**
     * Both constructors create the card adapter before inflation finishes, so `onFinishInflate`
     * can hand it to the list.
     */
    public UserActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAdapter();
    }

    public UserActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter();
    }

    public void setAddVisible(boolean visible) {
        header.addActivity.setVisibility(visible ? VISIBLE : GONE);
        header.shareProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCaloriesVisible(boolean visible) {
        bubbleCalories.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmptyVisible(boolean visible) {
        header.emptyOverlay.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * `INVISIBLE` rather than `GONE`, so the header keeps its layout size whether or not the
     * overlay is shown.
     */
    public void setFutureVisible(boolean visible) {
        header.futureOverlay.setVisibility(visible ? VISIBLE : INVISIBLE);

    }

    public MyCalendarView getCalendar() {
        return calendar;
    }

    /**
     * Centres the star and the line on the bar at `index` from its window position. Example: a bar
     * at x=200 that is 40 wide, with a star 24 wide, gives 200+20-12=208. The star animation then
     * replays.
     */
    public void moveGoalToIndex(int index) {
        View bar = header.graph.getBar(index);
        int[] barLocation = new int[2];
        bar.getLocationInWindow(barLocation);

        float goalStarX = barLocation[0] + bar.getWidth() / 2f - header.goalStar.getWidth() / 2f;
        float goalLineX = barLocation[0] + bar.getWidth() / 2f - header.goalLine.getWidth() / 2f;
        header.goalStar.setX(goalStarX);
        header.goalLine.setX(goalLineX);
        animateGoalStar();
    }

    public void setAddItemVisible(boolean visible) {
        // The item comes from the menu inflated in `onFinishInflate`. Visibility and enabled state
        // are kept equal and are only touched when visibility differs.
        MenuItem item = toolbar.getMenu().findItem(R.id.action_add);
        if (item.isVisible() != visible) {
            item.setVisible(visible);
            item.setEnabled(visible);
        }
    }

    public void setGraphData(List<TimeBar> data) {
        header.graph.setSegments(data);
    }

    public void setDayLabelsVisible(boolean visible) {
        int visibility = visible ? VISIBLE : INVISIBLE;
        header.dayStartLabel.setVisibility(visibility);
        header.dayEndLabel.setVisibility(visibility);
        header.dayNoonLabel.setVisibility(visibility);
    }

    public void setStepsVisible(boolean visible) {
        bubbleSteps.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTodayItemVisible(boolean visible) {
        MenuItem todayItem = toolbar.getMenu().findItem(R.id.action_today);
        if (todayItem.isVisible() != visible) {
            todayItem.setVisible(visible);
            todayItem.setEnabled(visible);
        }
    }

    public void setStatsVisible(boolean visible) {
        header.statsPager.setVisibility(visible ? VISIBLE : INVISIBLE);
        header.indicator.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMessages(List<UserTimelineMessage> items) {
        // Clearing first makes the new list replace the cards instead of being appended to them.
        cardAdapter.clear();
        cardAdapter.addAll(items);
    }

    /**
     * `presenter` is used without a check, so `setPresenter` must come before the view is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops the view before the superclass detaches it.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first, since every step below reads the injected fields.
        ButterKnife.inject(this);
        setGoalBubbleVisible(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onUpClicked);
        toolbar.inflateMenu(R.menu.menu_day_detail);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // The header is inflated without a parent and then added to the list as a header view
        // further down.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_activity_header, null);
        header = new HeaderViewHolder(headerView);
        statsAdapter = new StatsPagerAdapter(getContext());
        statsAdapter.setListener(this::onStatSelected);
        header.statsPager.setAdapter(statsAdapter);

        header.indicator.setViewPager(header.statsPager);
        header.addActivity.setOnClickListener(this::onAddActivityClicked);
        header.shareProgress.setOnClickListener(this::onShareClicked);
        header.addActivityButtonContainer.setOnClickListener(this::onAddButtonClicked);

        // The start and end labels are set once here, from today's midnight and from 23:59:59 plus
        // 99 ms of the current date.
        DateTime now = new DateTime();
        header.dayStartLabel.setText(DateTimeUtils.formatDateTime(getContext(), now.withTime(0, 0, 0, 0).getMillis()));
        header.dayEndLabel.setText(DateTimeUtils.formatDateTime(getContext(), now.withTime(23, 59, 59, 99).getMillis()));

        header.goalStar.setOnTouchListener(this::onGoalTouch);
        // Posted so that the hit rect is read after layout, once the star has its size and
        // position.
        post(this::expandGoalTouchArea);
        setBubbleVisible(false);

        header.graph.setOnTouchListener(this::onGraphTouch);
        list.addHeaderView(headerView);
        list.setAdapter(cardAdapter);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.graphTouchEnabled = touchEnabled;
    }

    private void showGoalBubble() {
        setGoalBubbleVisible(true);
    }

    /**
     * On `ACTION_DOWN` it scrolls the list to the top, posts the goal bubble so it is placed after
     * that scroll, and keeps the list from stealing the gesture. It returns true so that
     * `ACTION_UP` arrives and hides the bubble. `ACTION_CANCEL` hides the bubble and returns
     * false.
     */
    private boolean onGoalTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                setGoalBubbleVisible(false);
                return false;
            case MotionEvent.ACTION_DOWN:
                list.setSelection(0);
                UserActivityView self = this;
                post(self::showGoalBubble);
                list.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                setGoalBubbleVisible(false);
                return true;
            default:
                return false;
        }
    }


    // Enlarges the goal star's touch area by 10dp on every side.
    private void expandGoalTouchArea() {
        Rect delegateArea = new Rect();
        ImageView btn = header.goalStar;
        // The delta is added and subtracted on each side of the star's hit rect below.
        float delta = DimensionUtils.dipToPx(10, getContext());
        btn.getHitRect(delegateArea);
        delegateArea.top -= delta;
        delegateArea.bottom += delta;
        delegateArea.left -= delta;
        delegateArea.right += delta;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, btn);

        // Only a `View` parent can hold a touch delegate, and setting it replaces any delegate
        // that parent already had.
        if (View.class.isInstance(btn.getParent())) {
            ((View) btn.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    /**
     * When touch is disabled it returns false, so the list handles the gesture as usual. Otherwise
     * every event is consumed: down scrolls to the top and places the bubble, move follows the
     * finger, and up or cancel hides the bubble.
     */
    private boolean onGraphTouch(View view, MotionEvent motionEvent) {
        if (!graphTouchEnabled)
            return false;

        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                handleDrag(motionEvent);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBubbleVisible(false);
                return true;
            case MotionEvent.ACTION_DOWN:
                list.setSelection(0);
                handleDrag(motionEvent);
                return true;
            default:
                return true;
        }
    }

    private void attachPageListener() {
        // Each page selection sends an `activity_swipe` event titled with the stat's label.
        // Positions 0 to 4 map to goal, active time, steps, distance and points, and any other
        // position keeps "Unknown".
        header.statsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String stat = "Unknown";
                switch (position) {
                    case 0:
                        stat = getContext().getString(R.string.activity_stats_goal);
                        break;
                    case 1:
                        stat = getContext().getString(R.string.activity_stats_active_time);
                        break;

                    case 2:
                        stat = getContext().getString(R.string.activity_stats_steps);
                        break;

                    case 3:
                        stat = getContext().getString(R.string.activity_stats_distance);
                        break;

                    case 4:
                        stat = getContext().getString(R.string.activity_stats_points);
                        break;
                }

                Bundle bundle = new Bundle();
                bundle.putString("title", stat);
                AnalyticsTracker.getInstance(getContext()).trackEvent("activity_swipe", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the bubble on every call, but asks the presenter for new content only when the bar
     * under the finger changes, so repeated moves over one bar do not refresh it.
     */
    private void updateBubbleAt(float rawX, float rawY) {
        PointF bubblePointF = computeBubblePoint(rawX, rawY);

        moveBubble(bubblePointF.x, bubblePointF.y);
        int indexAtX = header.graph.indexAtX(rawX);
        if (indexAtX != selectedIndex) {
            presenter.showBubble(indexAtX);
            selectedIndex = indexAtX;
        }
    }

    private void moveBubble(float x, float y) {
        // `isShown` is also false while an ancestor is hidden, and the first move makes the bubble
        // visible.
        if (!bubble.isShown())
            setBubbleVisible(true);

        bubble.setX(x);
        bubble.setY(y);
    }

    /**
     * Puts the goal bubble above the star, with its bottom half a star-height above the star's
     * top. Example: a star at y=500 that is 40 high, with a bubble 120 high, gives 500-120-20=360.
     */
    private void positionGoalBubble() {
        int[] barLocation = new int[2];
        header.goalStar.getLocationInWindow(barLocation);


        bubbleGoal.setX(computeGoalBubbleX(barLocation[0]));
        bubbleGoal.setY(barLocation[1] - bubbleGoal.getHeight() - header.goalStar.getHeight() / 2);
    }

    private void setBubbleVisible(boolean visible) {
        bubble.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private void setGoalBubbleVisible(boolean visible) {
        // The bubble is positioned before it becomes visible, so it never shows at its old place.
        if (visible)
            positionGoalBubble();
        bubbleGoal.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private float getBubbleBackgroundRotationY() {
        return bubbleBackground.getRotationY();
    }

    private float getBubbleHeight() {
        return bubble.getHeight();
    }

    private float getBubbleWidth() {
        return bubble.getWidth();
    }

    private int getGraphHeight() {
        return header.graph.getHeight();
    }

    private int[] getGraphLocation() {
        int[] graphGlobalLocation = new int[2];
        header.graph.getLocationInWindow(graphGlobalLocation);
        return graphGlobalLocation;
    }

    private int getGraphWidth() {
        return header.graph.getWidth();
    }

    private void handleDrag(MotionEvent motionEvent) {
        // Requested on each event, so the list cannot take over a vertical drag partway through.
        list.requestDisallowInterceptTouchEvent(true);
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        updateBubbleAt(rawX, rawY);
    }

    private void onAddActivityClicked(View v) {
        presenter.openAddActivity();
    }

    private void onShareClicked(View v) {
        presenter.openActivityDialog();
    }

    private void onAddButtonClicked(View v) {
        presenter.openAddActivity();
    }

    /**
     * Shows and enables the star and its line, then plays one second of animation in parallel. The
     * star fades in, spins to 180 degrees and back, and scales to 1.5 and back, while the line
     * fades in. One accelerating interpolator covers all of these animations.
     */
    private void animateGoalStar() {
        header.goalStar.setVisibility(VISIBLE);
        header.goalStar.setEnabled(true);
        header.goalLine.setVisibility(VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(header.goalStar, ImageView.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(header.goalStar, ImageView.ROTATION, 0, 180, 0),
                ObjectAnimator.ofFloat(header.goalStar, ImageView.SCALE_X, 1, 1.5f, 1),
                ObjectAnimator.ofFloat(header.goalStar, ImageView.SCALE_Y, 1, 1.5f, 1),
                ObjectAnimator.ofFloat(header.goalLine, ImageView.ALPHA, 0, 1)
        );

        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(1000).start();
    }

    private void onUpClicked(View view) {
        presenter.onUpPressed();
    }

    /**
     * Any other item returns false, so the toolbar treats it as unhandled.
     */
    private boolean onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_today:
                presenter.onTodayButtonPressed();
                return true;

            case R.id.action_add:
                presenter.openGoalScreen();
                return true;

            default:
                return false;
        }
    }

    private void onStatSelected(int position) {
        presenter.openUnleashLeaf(position);
    }

    @Override
    public void setPresenter(UserActivityScreen.UserActivityPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Both views stay in the layout as `INVISIBLE`, and disabling the star stops it from acting as
     * a button while it is hidden.
     */
    public void hideGoalStar() {
        header.goalStar.clearAnimation();
        header.goalStar.setVisibility(INVISIBLE);
        header.goalStar.setEnabled(false);
        header.goalLine.setVisibility(INVISIBLE);
    }

    /**
     * Each axis is clamped separately against the graph's position in the window.
     */
    private PointF computeBubblePoint(float x, float y) {
        int[] graphGlobalLocation = getGraphLocation();
        float targetX = clampBubbleX(x, graphGlobalLocation[0]);
        float targetY = clampBubbleY(y, graphGlobalLocation[1]);
        return new PointF(targetX, targetY);
    }

    /**
     * First clamps x to the graph's horizontal span. Past mid-screen, the background is mirrored
     * and the bubble is placed to the left so that its edge ends `delta` past the finger;
     * otherwise the bubble starts `delta` left of the finger. Example: with a screen 1080 wide, a
     * bubble 300 wide and a delta of 90, x=800 gives 800-300+90=590, and x=200 gives 110.
     */
    private float clampBubbleX(float x, int graphGlobalX) {
        float startScale = graphGlobalX;
        float endScale = startScale + getGraphWidth();

        if (x < startScale) {
            x = startScale;
        } else if (x > endScale) {
            x = endScale;
        }

        float bubbleRotationY = getBubbleBackgroundRotationY();
        float delta = DimensionUtils.dipToPx(30, getContext());
        if (x > DimensionUtils.getScreenWidth(getContext()) / 2f) {
            // The rotation is written only when it changes, which avoids redundant redraw requests
            // while dragging.
            if (bubbleRotationY != 180)
                setBubbleBackgroundRotationY(180);
            x = x - getBubbleWidth() + delta;
        } else {
            if (bubbleRotationY != 0)
                setBubbleBackgroundRotationY(0);
            x = x - delta;
        }
        return x;
    }

    /**
     * If the finger, raised by the offset, falls outside the graph's vertical span, the bubble
     * keeps its current y. Otherwise its bottom sits one offset above the finger, minus the status
     * bar, because raw y includes it. Example: with an offset of 75, a status bar of 72 and a
     * bubble 200 high, rawY=600 gives 600-72-200-75=253.
     */
    private float clampBubbleY(float rawY, int graphGlobalY) {
        float bubbleOffsets = DimensionUtils.dipToPx(25, getContext());
        float startScale = graphGlobalY;
        float endScale = startScale + getGraphHeight();
        if (rawY - bubbleOffsets < startScale) {
            return bubble.getY();
        } else if (rawY - bubbleOffsets > endScale) {
            return bubble.getY();
        }
        float targetY = rawY - DimensionUtils.getStatusBarHeight(getContext()) - getBubbleHeight() - bubbleOffsets;
        return targetY;
    }

    /**
     * Uses the same flip at mid-screen as the drag bubble, but mirrors the goal background and
     * then shifts by half the star's width. Example: a star at x=700 that is 60 wide, a screen
     * 1080 wide, a width of 300 and a delta of 90 give 700-300+90+30=520.
     */
    private float computeGoalBubbleX(int barLocationX) {
        float goalStarX = barLocationX;
        float bubbleRotationY = bubbleGoalBackground.getRotationY();
        float delta = DimensionUtils.dipToPx(30, getContext());
        float goalBtnCenter = header.goalStar.getWidth() / 2f;


        if (goalStarX > DimensionUtils.getScreenWidth(getContext()) / 2f) {
            if (bubbleRotationY != 180)
                bubbleGoalBackground.setRotationY(180);
            goalStarX = goalStarX - getBubbleWidth() + delta;
        } else {
            if (bubbleRotationY != 0)
                bubbleGoalBackground.setRotationY(0);
            goalStarX = goalStarX - delta;
        }

        return goalStarX + goalBtnCenter;
    }

    private void setBubbleBackgroundRotationY(float value) {
        bubbleBackground.setRotationY(value);
    }

    private void initAdapter() {
        cardAdapter = new CardAdapter(getContext());
    }

    public void setBubbleBackground(@DrawableRes int drawableId) {
        bubbleBackground.setImageResource(drawableId);
    }

    /**
     * Applies one colour to all four bubble texts, so they stay readable on whichever background
     * `setBubbleBackground` set.
     */
    public void setBubbleTextColor(@ColorInt int color) {
        bubbleTitle.setTextColor(color);
        bubbleTime.setTextColor(color);
        bubbleSteps.setTextColor(color);
        bubbleCalories.setTextColor(color);
    }

    public void setBubbleTime(String time) {
        bubbleTime.setText(time);
    }

    public void setTitle(@StringRes int title){
        toolbar.setTitle(title);
    }

    public void setBubbleTitle(@StringRes int title) {
        bubbleTitle.setText(title);
    }

    public void setBubbleTitle(String title) {
        bubbleTitle.setText(title);
    }

    public void setCalories(int calories) {
        // The count is formatted into a string resource, so the wording and units come from the
        // resources.
        bubbleCalories.setText(getContext().getString(R.string.activity_bubble_calories, calories));
    }

    public void setGoalTime(String time) {
        bubbleGoalTime.setText(time);
    }

    public void setStats(List<Object> stats) {
        // The new items replace the pager's pages.
        statsAdapter.setItems(stats);
        // Attaches the swipe-tracking listener once, after the first pages are set.
        if (!pageListenerAttached) {
            attachPageListener();
            pageListenerAttached = true;
        }
    }


    public void setSteps(int steps) {
        bubbleSteps.setText(getContext().getString(R.string.activity_bubble_steps, steps));
    }

    /**
     * Holds the list header's views. The constructor binds them from the given view, which must be
     * the inflated header layout, because every field is required.
     */
    static class HeaderViewHolder {

        @InjectView(R.id.add_activity)
        FrameLayout addActivity;

        @InjectView(R.id.btn_from_header)
        RelativeLayout addActivityButtonContainer;

        @InjectView(R.id.share_progress)
        FrameLayout shareProgress;

        @InjectView(R.id.empty)
        LinearLayout emptyOverlay;

        @InjectView(R.id.future)
        LinearLayout futureOverlay;

        @InjectView(R.id.indicator)
        CirclePageIndicator indicator;

        @InjectView(R.id.graph)
        UserActivityGraphView graph;

        @InjectView(R.id.day_start_label)
        TextView dayStartLabel;

        @InjectView(R.id.day_end_label)
        TextView dayEndLabel;

        @InjectView(R.id.day_noon_label)
        TextView dayNoonLabel;

        @InjectView(R.id.goal_star)
        ImageView goalStar;

        @InjectView(R.id.goal_line)
        View goalLine;

        @InjectView(R.id.stats_pager)
        CacaoViewPager statsPager;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
