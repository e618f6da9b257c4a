/*
 * Shows a horizontal strip of days built from two RecyclerViews that share one adapter class: a
 * snapping list the user scrolls and a narrower list of fixed width drawn over its centre, which
 * copies every scroll step of the snapping list. Both adapters call back into this view for
 * per-date DayItem and FertilityItem data, held in two TreeMaps keyed by LocalDate. addDayInfos
 * and addPeriodInfos fill those maps and then make both adapters rebind. When scrolling settles or
 * a day is clicked, the adapter position is turned into a date and passed to the
 * DateSelectedListener. The view also animates its own height between collapsed and expanded sizes
 * and shows sync-status dialogs with a retry hook.
 */
package com.fenrolor.cacao.ui.home.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HeightAnimation;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;
import com.fenrolor.cacao.util.diagnostics.CalendarIllegalDateSelectedException;
import com.fenrolor.cacao.util.DimensionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Collection;
import java.util.TreeMap;

import logging.Logger2;
import org.joda.time.LocalDate;

public class MyCalendarView extends RelativeLayout implements EndlessRecyclerViewAdapter.CalendarCallbacks {

    private DateSelectedListener dateSelectedListener;
    private RetryListener retryListener;

    private LockedRecyclerView lockedRecyclerView;
    private RecyclerView snapRecyclerView;
    private EndlessRecyclerViewAdapter lockedAdapter;
    private EndlessRecyclerViewAdapter snapAdapter;
    private LinearLayoutManager lockedLayoutManager;
    private LinearLayoutManager snapLayoutManager;
    private LinearSnapHelper snapHelper;
    /**
     * Both maps are keyed by date, so adding an item for a date that is already present replaces
     * the earlier one.
     */
    private TreeMap<LocalDate, DayItem> dayInfoByDate;
    private TreeMap<LocalDate, FertilityItem> periodInfoByDate;
    /**
     * Holds the last dialog shown, so showSyncStatus can dismiss it before showing another.
     */
    private AlertDialog statusDialog;
    /**
     * Changed only by expand and collapse, and read by updateLayoutForExpansion to reapply the
     * current state.
     */
    private boolean expanded;
    private ExpandListener expandListener;
    /**
     * Picks the large or normal dimension set in expand and collapse, and is also reported to the
     * adapters as shouldHideEmptyMarkers.
     */
    private boolean large;

    public MyCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Reruns the height animation and padding for the current state, so a change to large or new
     * data takes the matching dimensions.
     */
    private void updateLayoutForExpansion() {
        if (isExpanded())
            expand();
        else collapse();
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public interface RetryListener {
        void onRetry();
    }

    /**
     * The idle check selects a date only once a fling and the snap settle have finished, not on
     * every frame.
     */
    private void addScrollListeners() {
        snapRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) selectSnappedItem();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keep the locked list in step with the snapping list
                lockedRecyclerView.scrollBy(dx, dy);
            }
        });
    }

    /**
     * Cancel has no listener and only dismisses the dialog; Retry goes through onDialogPositive to
     * the RetryListener.
     */
    private AlertDialog createMessageDialog(@StringRes int title, @StringRes int message) {
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.calendar_dialog_cancel, null)
                .setPositiveButton(R.string.calendar_dialog_retry, this::onDialogPositive)
                .create();
    }

    /**
     * The snap adapter maps the position to a date; with no listener set, the selection is dropped
     * silently.
     */
    private void notifyDateSelected(int position) {
        LocalDate date = snapAdapter.getDateAtPosition(position);
        if (dateSelectedListener != null) dateSelectedListener.onDateSelected(date);
    }

    /**
     * Positions up to and including 1000 count as illegal, are reported to Crashlytics and the
     * logger, and make the caller skip the selection. For example, 1000 is rejected and 1001 is
     * accepted; the starting position Integer.MAX_VALUE / 2 (1073741823) is far above this limit.
     */
    private boolean isIllegalPosition(int position) {
        if (position <= 1000) {
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_calendar_position", position);
            Logger2.logException(new CalendarIllegalDateSelectedException(position, "Illegal Calendar position selected - from makeStickyScroll"),
                    "Illegal Calendar position selected - from makeStickyScroll");
            return true;
        } else {
            return false;
        }
    }

    private void initViews() {
        dayInfoByDate = new TreeMap<>();
        periodInfoByDate = new TreeMap<>();

        // Each list has its own horizontal layout manager, so scrollToDate must position both.
        snapLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        lockedLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        LayoutParams snapRvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        snapRvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        snapRecyclerView = new RecyclerView(getContext());
        snapRecyclerView.setLayoutParams(snapRvParams);
        snapRecyclerView.setLayoutManager(snapLayoutManager);

        lockedRecyclerView = new LockedRecyclerView(getContext());
        // The overlay list gets a fixed pixel width from resources, while the snapping list wraps
        // its content; both are centred.
        int snapRvWidth = getResources().getDimensionPixelSize(R.dimen.calendar_locked_width);
        LayoutParams lockedRvParams = new LayoutParams(snapRvWidth, LayoutParams.WRAP_CONTENT);
        lockedRvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lockedRecyclerView.setLayoutParams(lockedRvParams);
        lockedRecyclerView.setLayoutManager(lockedLayoutManager);

        // The same callbacks object serves both adapters; only the boolean flag differs, false for
        // the snapping list and true for the overlay.
        snapAdapter = new EndlessRecyclerViewAdapter(getContext(), false, this);
        lockedAdapter = new EndlessRecyclerViewAdapter(getContext(), true, this);
        snapRecyclerView.setAdapter(snapAdapter);
        lockedRecyclerView.setAdapter(lockedAdapter);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(snapRecyclerView);

        addView(snapRecyclerView);
        // Added last, so the overlay list is drawn above the snapping list.
        addView(lockedRecyclerView);

        addScrollListeners();
        // Start in the middle of the endless list
        scrollToDate(Integer.MAX_VALUE / 2, false);
    }

    private void onDialogPositive(DialogInterface dialog, int which) {
        notifyRetry();
    }

    /**
     * Despite its name, date is an adapter position. The overlay list jumps straight to it, and
     * the snapping list puts that item at the overlay's left x offset so the two line up. The
     * callback is optional so the first scroll in initViews selects nothing.
     */
    private void scrollToDate(int date, boolean sendCallback) {
        lockedLayoutManager.scrollToPosition(date);
        snapLayoutManager.scrollToPositionWithOffset(date, (int) lockedRecyclerView.getX());
        if (sendCallback) notifyDateSelected(date);
    }

    /**
     * With a view, the snapping list scrolls by the gap between the view and the overlay's left
     * edge; for example, a view at x=300 and the overlay at x=120 give a scroll of 180. That
     * scroll also reaches the overlay through onScrolled before it is set to the exact position.
     * With a null view only the overlay moves, but the date is still reported.
     */
    private void handleItemClick(@Nullable View view, int position) {
        if (view != null) {
            float diffX = view.getX() - lockedRecyclerView.getX();
            snapRecyclerView.scrollBy((int) diffX, 0);
        }
        lockedRecyclerView.scrollToPosition(position);
        notifyDateSelected(position);
    }

    private void selectSnappedItem() {
        // findSnapView returns null when the list has no children; then nothing is selected.
        View snapView = snapHelper.findSnapView(snapLayoutManager);
        if (snapView != null) {
            int snapPosition = snapRecyclerView.getChildAdapterPosition(snapView);
            if (isIllegalPosition(snapPosition)) {
                return;
            }
            notifyDateSelected(snapPosition);
        }
    }

    private void notifyRetry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void scrollToPosition(final int pos, final boolean sendCallback) {
        // Posting defers both scrolls to a later turn of the UI thread's message queue instead of
        // running them inside the caller.
        post(() -> scrollToDate(pos, sendCallback));
    }

    /**
     * Any previous dialog is dismissed first, so at most one status dialog from this view shows at
     * a time. DOWNLOAD_STARTED shows a dialog that cannot be cancelled and has no buttons, so it
     * stays until the next status arrives. DOWNLOAD_FINISHED only closes what was open, and an
     * unlisted status throws IllegalStateException.
     */
    public void showSyncStatus(PartialSyncService.SyncDataStatus status) {

        if (statusDialog != null) {
            statusDialog.dismiss();
        }
        switch (status) {
            case NO_INTERNET_CONNECTION:
                statusDialog = createMessageDialog(R.string.exit_pairing_title, R.string.exit_pairing_message);
                statusDialog.show();
                break;
            case DOWNLOAD_FAILED:
                statusDialog = createMessageDialog(R.string.error_general_title, R.string.error_general_message);
                statusDialog.show();
                break;
            case DOWNLOAD_STARTED:
                statusDialog = new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setView(R.layout.dialog_calendar_download)
                        .create();
                statusDialog.show();
                break;
            case DOWNLOAD_FINISHED:
                break;
            default:
                throw new IllegalStateException(status + " doesn't exist");
        }
    }

    public void setLarge(boolean large) {
        this.large = large;
        updateLayoutForExpansion();
    }

    @Override
    public boolean shouldHideEmptyMarkers() {
        return large;
    }

    @Override
    public FertilityItem getDayEvent(LocalDate date) {
        return periodInfoByDate.get(date);
    }

    @Override
    public DayItem getDayProgress(LocalDate date) {
        return dayInfoByDate.get(date);
    }

    @Override
    public void onDayClicked(@Nullable View view, int position) {
        handleItemClick(view, position);
    }

    /**
     * The expansion state is reapplied before merging. An empty collection still animates and
     * rebinds both adapters, and each adapter is fully rebound because entries can land on any
     * date. addPeriodInfos works the same way.
     */
    public void addDayInfos(@NonNull Collection<? extends DayItem> dayInfos) {
        updateLayoutForExpansion();

        for (DayItem dayInfo : dayInfos) {
            dayInfoByDate.put(dayInfo.getDate(), dayInfo);
        }
        snapAdapter.notifyDataSetChanged();
        lockedAdapter.notifyDataSetChanged();
    }

    public void addPeriodInfos(@NonNull Collection<? extends FertilityItem> periodInfos) {
        updateLayoutForExpansion();

        for (FertilityItem periodInfo : periodInfos) {
            periodInfoByDate.put(periodInfo.getDate(), periodInfo);
        }
        snapAdapter.notifyDataSetChanged();
        lockedAdapter.notifyDataSetChanged();
    }

    public void clearExpandListener() {
        expandListener = null;
    }

    public void clearDateSelectedListener() {
        dateSelectedListener = null;
    }

    public void clearRetryListener() {
        retryListener = null;
    }

    /**
     * contentHeight and collapsingAdjustment hold dimension resource ids, not pixels, until they
     * are passed to getDimension.
     */
    public void collapse() {
        int contentHeight;
        int collapsingAdjustment;

        if (large) {
            contentHeight = R.dimen.calendar_content_height_large;
            collapsingAdjustment = R.dimen.calendar_expanded_height_large;
        } else {
            contentHeight = R.dimen.calendar_content_height;
            collapsingAdjustment = R.dimen.calendar_expanded_height;
        }

        int height = (int) getResources().getDimension(contentHeight);
        Animation a = new HeightAnimation(this, height);
        a.setDuration(250);
        startAnimation(a);
        expanded = false;

        // Bottom padding equals expanded height minus content height plus 6dp. For example, 200px
        // minus 120px plus 18px (6dp at 3x density) gives 98px. Left, top and right padding are
        // copied from this view.
        int collapsedBottomPadding = (int) (getResources().getDimension(collapsingAdjustment)
                - getResources().getDimension(contentHeight) + DimensionUtils.dipToPxDefault(6));
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();

        snapRecyclerView.setPadding(left, top, right, collapsedBottomPadding);
        lockedRecyclerView.setPadding(left, top, right, collapsedBottomPadding);

        // Listeners are told the new state while the 250ms animation is still running.
        if (expandListener != null) expandListener.onExpandChanged(expanded);
    }

    public void expand() {
        int expandedHeightRes = large ? R.dimen.calendar_expanded_height_large : R.dimen.calendar_expanded_height;
        int height = (int) getResources().getDimension(expandedHeightRes);
        Animation a = new HeightAnimation(this, height);
        a.setDuration(250);
        startAnimation(a);
        expanded = true;

        // The large layout gets no bottom padding; otherwise 10dp is used.
        int expandedBottomPadding = large ? 0 : (int) DimensionUtils.dipToPxDefault(10);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();

        snapRecyclerView.setPadding(left, top, right, expandedBottomPadding);
        lockedRecyclerView.setPadding(left, top, right, expandedBottomPadding);
        if (expandListener != null) expandListener.onExpandChanged(expanded);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setMyCalendarListener(DateSelectedListener myCalendarListener) {
        dateSelectedListener = myCalendarListener;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setSelection(int pos) {
        scrollToPosition(pos, true);
    }

    /**
     * Stopping both lists first keeps a fling in progress from moving past the target and
     * selecting another date once it settles. The date is then mapped to a position and posted
     * with the callback turned on.
     */
    public void setSelection(LocalDate date) {
        snapRecyclerView.clearAnimation();
        snapRecyclerView.stopScroll();
        lockedRecyclerView.clearAnimation();
        lockedRecyclerView.stopScroll();
        int posOfDate = snapAdapter.getPositionForDate(date);
        setSelection(posOfDate);
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    public interface DateSelectedListener {
        void onDateSelected(LocalDate date);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
