/*
 * Shows one day of sleep: a toolbar, and a list whose header holds a stats pager, a sleep graph
 * and add-sleep controls, above timeline cards. User actions are forwarded to the presenter set
 * through `setPresenter`; the presenter in turn drives the public setters. Dragging on the graph
 * moves a floating bubble next to the finger. The presenter hears about it only when the finger
 * reaches a different bar. Views, header and stats adapter exist only after `onFinishInflate`, so
 * setters that use them must run after it. The presenter must be set before any listener fires.
 */
package com.fenrolor.cacao.sleep.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.sleep.ui.widget.SleepGraphView;
import com.fenrolor.cacao.ui.StatsPagerAdapter;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.ui.home.view.CardAdapter;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.ui.widget.CacaoViewPager;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class SleepView extends RelativeLayout implements HasPresenter<SleepScreen.SleepPresenter> {

    /**
     * These fields stay null until `ButterKnife.inject` runs in `onFinishInflate`.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.calendar)
    MyCalendarView calendar;

    @InjectView(R.id.list)
    ListView list;

    @InjectView(R.id.bubble)
    RelativeLayout bubble;

    @InjectView(R.id.bubble_background)
    ImageView bubbleBackground;

    @InjectView(R.id.type)
    TextView bubbleType;

    @InjectView(R.id.time)
    TextView bubbleTime;

    /**
     * Created in `onFinishInflate`, so `setStats` may only be called after inflation has finished.
     */
    private StatsPagerAdapter statsAdapter;
    /**
     * Built in the constructor, ahead of `onFinishInflate`, which hands it to the list.
     */
    private CardAdapter cardAdapter;
    private BottomSheetDialog sheetDialog;
    private HeaderViewHolder headerViewHolder;

    private SleepScreen.SleepPresenter presenter;

    /**
     * False by default, so graph touches are passed on unhandled until `setTouchEnabled(true)` is
     * called.
     */
    private boolean touchEnabled;
    /**
     * Lets `setStats` register the page listener once, even though it is called for every new set
     * of stats.
     */
    private boolean statsPageListenerAdded;
    /**
     * Starts at -1, meaning no bar has been reported. It is not reset when the finger lifts, so
     * touching the same bar again sends no new `onSegmentClicked`.
     */
    private int selectedIndex = -1;

    public SleepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The card adapter and sheet dialog are made here because `onFinishInflate` and `showSheet`
     * expect them to exist.
     */
    public SleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapters(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come first: every line below reads a view field that is null until this binding.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onUpPressed);
        toolbar.inflateMenu(R.menu.menu_sleep);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // Inflated without a parent because `ListView.addHeaderView` attaches it. The holder binds
        // its views from this root.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_sleep_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        statsAdapter = new StatsPagerAdapter(getContext());
        statsAdapter.setListener(this::onStatsPageClicked);
        // The pager gets its adapter before the indicator is tied to it.
        headerViewHolder.statsPager.setAdapter(statsAdapter);
        headerViewHolder.indicator.setViewPager(headerViewHolder.statsPager);

        headerViewHolder.addNap.setOnClickListener(this::onAddNapClicked);
        headerViewHolder.shareProgress.setOnClickListener(this::onShareProgressClicked);
        headerViewHolder.addSleepButton.setOnClickListener(this::onAddSleepClicked);

        // The header is added before `setAdapter`. Older `ListView` versions reject headers added
        // after an adapter is set.
        list.addHeaderView(headerView);
        list.setAdapter(cardAdapter);

        // The bubble starts hidden; the first graph press shows it through `moveBubble`.
        setBubbleVisible(false);

        headerViewHolder.graph.setOnTouchListener(this::onGraphTouch);
    }

    private void initAdapters(Context context) {
        cardAdapter = new CardAdapter(context);
        sheetDialog = new BottomSheetDialog(context);
    }

    private void onUpPressed(View v) {
        presenter.onUpPressed();
    }

    /**
     * Returns true only for the two ids handled here, so the toolbar treats any other item as not
     * consumed.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toggle_options:
                presenter.onSleepGoalClicked();
                break;
            case R.id.today:
                presenter.onTodayButtonPressed();
                break;
            default:
                return false;
        }
        return true;
    }

    private void onStatsPageClicked(int position) {
        presenter.onOptionSelected(position);
    }

    private void onAddNapClicked(View v) {
        presenter.openNapInput();
    }

    private void onShareProgressClicked(View v) {
        presenter.onShareClicked();
    }

    private void onAddSleepClicked(View v) {
        presenter.loadDaySleep();
    }

    /**
     * Returning false while touch is disabled lets the event pass on. Returning true otherwise
     * keeps the rest of the gesture coming to this listener.
     */
    private boolean onGraphTouch(View v, MotionEvent e) {
        if (!touchEnabled) {
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Position 0 is the header holding the graph, so a press scrolls the list back to
                // it before the bubble moves.
                list.smoothScrollToPosition(0);
                // falls through: a press also moves the bubble
            case MotionEvent.ACTION_MOVE:
                handleTouch(e);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBubbleVisible(false);
                break;
        }
        return true;
    }

    private void handleTouch(MotionEvent e) {
        // Keeps the list from taking the drag over as a scroll while the finger slides along the
        // graph.
        list.requestDisallowInterceptTouchEvent(true);
        updateBubble(e.getRawX(), e.getRawY());
    }

    /**
     * The bubble follows every event, but the presenter is told only when `findBarAt` gives a
     * non-negative index different from the last one. For example, moving across bars 2, 2, 3
     * sends 2 and then 3.
     */
    private void updateBubble(float rawX, float rawY) {
        PointF pos = computeBubblePosition(rawX, rawY);
        moveBubble(pos.x, pos.y);

        int index = headerViewHolder.graph.findBarAt(rawX);
        if (index >= 0 && index != selectedIndex) {
            presenter.onSegmentClicked(index);
            selectedIndex = index;
        }
    }

    private PointF computeBubblePosition(float rawX, float rawY) {
        int[] graphPos = getGraphLocation();
        float x = computeBubbleX(rawX, graphPos[0]);
        float y = computeBubbleY(graphPos[1]);
        return new PointF(x, y);
    }

    /**
     * `rawX` is first clamped to the graph's span. On the right half of the screen the background
     * is mirrored, and the bubble is placed so it ends 30dp past the finger; otherwise it starts
     * 30dp before it. Example: screen 1080px, graph at 40 and 1000 wide, finger 900, bubble 300
     * wide, offset 90px. Since 900 > 540, x = 900 − 300 + 90 = 690. A finger at 20 clamps to 40,
     * giving 40 − 90 = −50.
     */
    private float computeBubbleX(float rawX, int graphX) {
        float leftMargin = graphX;
        float rightMargin = graphX + getGraphWidth();

        if (rawX < leftMargin) {
            rawX = leftMargin;
        } else if (rawX > rightMargin) {
            rawX = rightMargin;
        }

        float y = getBubbleBackgroundRotationY();
        float offset = DimensionUtils.dipToPx(30, getContext());
        if (rawX > DimensionUtils.getScreenWidth(getContext()) / 2f) {
            // The rotation is written only when the side changes.
            if (y != 180) {
                setBubbleBackgroundRotationY(180);
            }
            rawX -= getBubbleWidth();
            rawX += offset;
        } else {
            if (y != 0) {
                setBubbleBackgroundRotationY(0);
            }
            rawX -= offset;
        }
        return rawX;
    }

    /**
     * The bubble's bottom edge sits a quarter of the graph height below the graph's top. For
     * example, a top of 200, height 400 and bubble height 150 gives 200 + 100 − 150 = 150.
     */
    private float computeBubbleY(int graphY) {
        return graphY + getGraphHeight() / 4f - getBubbleHeight();
    }

    private int[] getGraphLocation() {
        int[] pos = new int[2];
        headerViewHolder.graph.getLocationInWindow(pos);
        return pos;
    }

    private void moveBubble(float posX, float posY) {
        // Shows the bubble again on the first move after `ACTION_UP` or `ACTION_CANCEL` hid it.
        if (!bubble.isShown()) {
            setBubbleVisible(true);
        }
        bubble.setX(posX);
        bubble.setY(posY);
    }

    private float getBubbleBackgroundRotationY() {
        return bubbleBackground.getRotationY();
    }

    private void setBubbleBackgroundRotationY(float y) {
        bubbleBackground.setRotationY(y);
    }

    private void setBubbleVisible(boolean visible) {
        bubble.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private float getGraphWidth() {
        return headerViewHolder.graph.getWidth();
    }

    private int getGraphHeight() {
        return headerViewHolder.graph.getHeight();
    }

    private int getBubbleWidth() {
        return bubble.getWidth();
    }

    private float getBubbleHeight() {
        return bubble.getHeight();
    }


    /**
     * Replaces the pager's pages on every call. The swipe listener is attached only on the first
     * call.
     */
    public void setStats(List<Object> stats) {
        statsAdapter.setItems(stats);
        if (!statsPageListenerAdded) {
            addStatsPageListener();
            statsPageListenerAdded = true;
        }
    }

    private void addStatsPageListener() {
        headerViewHolder.statsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Pages 0, 1 and 2 map to the goal, duration and quality titles. Any other position is
            // logged as "Unknown". Each selection sends a "sleep_swipe" analytics event carrying
            // that title.
            @Override
            public void onPageSelected(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = getContext().getString(R.string.activity_stats_goal);
                        break;
                    case 1:
                        title = getContext().getString(R.string.sleep_stats_duration_page);
                        break;
                    case 2:
                        title = getContext().getString(R.string.sleep_stats_quality_page);
                        break;
                    default:
                        title = "Unknown";
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                AnalyticsTracker.getInstance(getContext()).trackEvent("sleep_swipe", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * Clears the cards before adding, so the list shows only the latest messages.
     */
    public void setTimelineMessages(List<UserTimelineMessage> timelines) {
        cardAdapter.clear();
        cardAdapter.addAll(timelines);
    }

    public void setGraphData(List<TimeBar> graphData) {
        headerViewHolder.graph.setData(graphData);
    }

    public void setTitle(@StringRes int resId) {
        toolbar.setTitle(resId);
    }

    public void setWentToBedTime(String time) {
        headerViewHolder.wentToBedTime.setText(time);
    }

    public void setWokeUpTime(String time) {
        headerViewHolder.wokeUpTime.setText(time);
    }

    /**
     * `INVISIBLE` keeps the times' layout space, so the header does not shift when they are
     * hidden.
     */
    public void setBedTimeVisible(boolean visible) {
        headerViewHolder.wentToBedTime.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.wokeUpTime.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setAddSleepMessageText(@StringRes int resId) {
        headerViewHolder.addSleepText.setText(resId);
    }

    public void setAddSleepLabelText(@StringRes int resId) {
        headerViewHolder.addSleep.setText(resId);
    }

    /**
     * The drawable becomes the ripple's content with no mask. Presses then show `rippleColor` over
     * it.
     */
    public void setAddSleepButtonBackground(Drawable drawable, @ColorInt int rippleColor) {
        Drawable mask = new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, null);
        headerViewHolder.addSleepButton.setImageDrawable(mask);
    }

    public void setAddSleepButtonVisibility(boolean visible) {
        headerViewHolder.addSleepButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.addSleepButtonPlus.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.addSleepBtnLabel.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setAddSleepTextVisibility(boolean visible) {
        headerViewHolder.addSleep.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.addSleepText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows or hides the overlay together with the pager and indicator. The add-sleep texts are
     * hidden whatever `visible` is.
     */
    public void setEmptyPastOrOnlyNapsVisibility(boolean visible) {
        headerViewHolder.addSleepOverlay.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.statsPager.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.indicator.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.addSleepText.setVisibility(INVISIBLE);
        headerViewHolder.addSleep.setVisibility(INVISIBLE);
    }

    /**
     * The overlay takes the pager's and indicator's place. The add-sleep texts appear only when
     * both flags are true. For example, `today=false` with `visible=true` shows the overlay with
     * no texts.
     */
    public void updateOverlayVisibility(boolean today, boolean visible) {
        headerViewHolder.addSleepOverlay.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerViewHolder.statsPager.setVisibility(visible ? INVISIBLE : VISIBLE);
        headerViewHolder.indicator.setVisibility(visible ? INVISIBLE : VISIBLE);
        headerViewHolder.addSleepText.setVisibility(today && visible ? VISIBLE : INVISIBLE);
        headerViewHolder.addSleep.setVisibility(today && visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Uses `GONE` rather than `INVISIBLE`, so these controls release their space when hidden.
     */
    public void setAddNapVisible(boolean visible) {
        headerViewHolder.addNap.setVisibility(visible ? VISIBLE : GONE);
        headerViewHolder.shareProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Relies on `menu_sleep` having been inflated in `onFinishInflate`. Visibility and enabled
     * state always change together, and only when visibility actually differs.
     */
    public void setFirstMenuItemVisible(boolean visible) {
        MenuItem item = toolbar.getMenu().findItem(R.id.toggle_options);
        if (item.isVisible() != visible) {
            item.setVisible(visible);
            item.setEnabled(visible);
        }
    }

    public void setSecondMenuItemVisible(boolean visible) {
        MenuItem item = toolbar.getMenu().findItem(R.id.today);
        if (item.isVisible() != visible) {
            item.setVisible(visible);
            item.setEnabled(visible);
        }
    }

    /**
     * The one dialog from the constructor is reused; each call replaces its content before showing
     * it.
     */
    public void showSheet(View content) {
        sheetDialog.setContentView(content);
        sheetDialog.show();
    }

    public void dismissSheet() {
        sheetDialog.dismiss();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setBubbleBackground(@DrawableRes int drawable) {
        bubbleBackground.setImageResource(drawable);
    }

    public void setBubbleType(@StringRes int resId) {
        bubbleType.setText(resId);
    }

    public void setBubbleType(String type) {
        bubbleType.setText(type);
    }

    public void setBubbleTime(String time) {
        bubbleTime.setText(time);
    }

    public void setBubbleTextColor(@ColorInt int color) {
        bubbleType.setTextColor(color);
        bubbleTime.setTextColor(color);
    }

    @Override
    public void setPresenter(SleepScreen.SleepPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Binds the header's views from the root passed in. Every listed id must exist in that layout
     * for the binding to succeed.
     */
    static class HeaderViewHolder {

        @InjectView(R.id.indicator)
        CirclePageIndicator indicator;

        @InjectView(R.id.pager)
        CacaoViewPager statsPager;

        @InjectView(R.id.add_nap)
        FrameLayout addNap;

        @InjectView(R.id.share_progress)
        FrameLayout shareProgress;

        @InjectView(R.id.graph)
        SleepGraphView graph;

        @InjectView(R.id.in_bed)
        TextView wentToBedTime;

        @InjectView(R.id.wake_up)
        TextView wokeUpTime;

        @InjectView(R.id.sleep_track)
        View lineLeft;

        @InjectView(R.id.wake_track)
        View lineRight;

        @InjectView(R.id.add_sleep_button)
        ImageView addSleepButton;

        @InjectView(R.id.add_sleep_button_cross)
        ImageView addSleepButtonPlus;

        @InjectView(R.id.add_sleep_overlay)
        LinearLayout addSleepOverlay;

        @InjectView(R.id.add_sleep_text)
        TextView addSleepText;

        @InjectView(R.id.add_sleep_label)
        TextView addSleep;

        @InjectView(R.id.add_sleep_button_label)
        TextView addSleepBtnLabel;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
