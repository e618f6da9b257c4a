/*
 * Binds single cells of the home calendar strip's adapter without a RecyclerView and checks what
 * each cell shows and whether its click gets through. The test's CalendarCallbacks read per-day
 * data from two maps, so each test fills the maps before it builds the adapter and binds. Clicks
 * the callbacks receive are recorded by position. Positions come from getPositionForDate, so the
 * tests do not depend on where the adapter's range starts.
 */
package com.fenrolor.cacao.ui.home.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrolor.cacao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;

/** The home calendar strip: each day cell shows the day's bars and fertility marker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EndlessRecyclerViewAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so today, both maps and the click list start fresh in
     * each test.
     */
    private final LocalDate today = LocalDate.now();
    private final Map<LocalDate, DayItem> days = new HashMap<>();
    private final Map<LocalDate, FertilityItem> events = new HashMap<>();
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * shouldHideEmptyMarkers returns false throughout, so no marker hiding in these tests comes
     * from that setting.
     */
    private final EndlessRecyclerViewAdapter.CalendarCallbacks callbacks = new EndlessRecyclerViewAdapter.CalendarCallbacks() {
        @Override public boolean shouldHideEmptyMarkers() { return false; }
        @Override public FertilityItem getDayEvent(LocalDate date) { return events.get(date); }
        @Override public DayItem getDayProgress(LocalDate date) { return days.get(date); }
        @Override public void onDayClicked(View view, int position) { clicks.add(position); }
    };

    /**
     * One indicator with a fixed colour; the count is what the bar's width is derived from.
     */
    private static DayItem.Indicator bar(int count) {
        return DayItem.Indicator.builder().setColor(R.color.calendar_activity).setCount(count).build();
    }

    /**
     * A new holder is created for every bind, so no view state carries over between cells. The
     * FrameLayout only serves as the parent for inflation.
     */
    private EndlessRecyclerViewAdapter.ViewHolder bind(EndlessRecyclerViewAdapter adapter, int position) {
        EndlessRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void loadedDayShowsItsBarsAndMarker() {
        days.put(today, DayItem.builder().setDate(today).setActivity(bar(50)).setSleep(bar(150)).setStress(bar(-3))
                .setEnabled(true).setShowMenstrualCycle(true).build());
        events.put(today, FertilityItem.builder().date(today).iconRes(R.drawable.ic_overview_period).stateKnown(true).build());
        EndlessRecyclerViewAdapter adapter = new EndlessRecyclerViewAdapter(context, false, callbacks);

        EndlessRecyclerViewAdapter.ViewHolder holder = bind(adapter, adapter.getPositionForDate(today));

        // With full at 100 px, for example, the expected widths are 50, 98 and 0.
        int full = context.getResources().getDimensionPixelSize(R.dimen.calendar_locked_width);
        assertEquals(View.VISIBLE, holder.imageViewPeriod.getVisibility());
        // The spinner is invisible once the day has data; the second test shows it when the day
        // has none.
        assertEquals(View.INVISIBLE, holder.progressBar.getVisibility());
        // Bars are percentages of the cell: 150 is capped at 98, a negative count is empty.
        assertEquals((int) (0.5f * full), holder.viewActivityProgress.getLayoutParams().width);
        assertEquals((int) (0.98f * full), holder.viewSleepProgress.getLayoutParams().width);
        // The day's stress indicator is what sizes viewBreathingProgress.
        assertEquals(0, holder.viewBreathingProgress.getLayoutParams().width);
    }

    @Test
    public void dayWithoutDataSpinsAndHidesAnUnknownMarker() {
        LocalDate yesterday = today.minusDays(1);
        // stateKnown false is the case under test: the marker exists but its state is unknown.
        events.put(yesterday, FertilityItem.builder().date(yesterday).iconRes(R.drawable.ic_overview_period).stateKnown(false).build());
        EndlessRecyclerViewAdapter adapter = new EndlessRecyclerViewAdapter(context, false, callbacks);

        // No DayItem is put for yesterday, so getDayProgress returns null for it.
        EndlessRecyclerViewAdapter.ViewHolder holder = bind(adapter, adapter.getPositionForDate(yesterday));

        // GONE rather than INVISIBLE: an unknown marker takes no space, unlike the spinner in the
        // first test.
        assertEquals(View.GONE, holder.imageViewPeriod.getVisibility());
        assertEquals(View.VISIBLE, holder.progressBar.getVisibility());
    }

    @Test
    public void clicksReachTheCalendarExceptNearTheRangeStartOrWhenReadOnly() {
        EndlessRecyclerViewAdapter adapter = new EndlessRecyclerViewAdapter(context, false, callbacks);
        int todayPosition = adapter.getPositionForDate(today);

        bind(adapter, todayPosition).rootLayout.performClick();
        // Position 500 stands for a cell near the range start, whose click must not reach
        // onDayClicked.
        bind(adapter, 500).rootLayout.performClick();
        // The constructor's second argument set to true makes the adapter read-only, so today's
        // click is dropped here too.
        bind(new EndlessRecyclerViewAdapter(context, true, callbacks), todayPosition).rootLayout.performClick();

        // Exactly one recorded click, today's, from the first bind only.
        assertEquals(List.of(todayPosition), clicks);
    }
}
