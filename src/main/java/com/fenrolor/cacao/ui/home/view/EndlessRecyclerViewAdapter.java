/*
 * Supplies a calendar list of day cells with an effectively unbounded item count, where each
 * adapter position maps to a date counted from the day the adapter was created, which sits at the
 * middle position. For each bound cell, onBindViewHolder turns the position into a date and styles
 * the labels for read-only or clickable mode. It then asks the CalendarCallbacks for that day's
 * progress and event, sizes three bars through bindProgressBar and toggles a loading spinner.
 * Clicks go through onItemClick, which drops low positions before passing them on.
 */
package com.fenrolor.cacao.ui.home.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.util.diagnostics.CalendarIllegalDateSelectedException;
import com.fenrolor.cacao.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;

import logging.Logger2;
public class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<EndlessRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; then no day data is fetched, the event icon is left untouched and clicks are
     * ignored.
     */
    private CalendarCallbacks listener;
    /**
     * Set only in the constructor; it decides both the label style in onBindViewHolder and whether
     * clicks reach the listener.
     */
    private boolean readOnly;
    private Context context;
    private Typeface boldTypeface;
    private Typeface regularTypeface;

    /**
     * Anchor for both position-to-date conversions; captured once here, so the two conversions
     * stay exact inverses while the adapter lives.
     */
    private LocalDate today;

    public EndlessRecyclerViewAdapter(Context context, boolean readOnly, CalendarCallbacks monthCallbacks) {
        this.readOnly = readOnly;
        this.context = context;
        this.listener = monthCallbacks;
        this.today = LocalDate.now();

        // Built once and reused for every bound cell instead of on each bind.
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    // Positions at the very start of the range are treated as invalid selections and reported.
    private boolean reportIllegalPosition(int position) {
        // Returning true makes onItemClick drop the click; the custom key and the logged exception
        // record which position was selected.
        if (position <= 1000) {
            FirebaseCrashlytics.getInstance().setCustomKey("illegal_calendar_position", position);
            Logger2.logException(new CalendarIllegalDateSelectedException(position, "Illegal Calendar position selected"),
                    "Illegal Calendar position selected");

            return true;
        }

        return false;
    }

    private void onItemClick(int position, View itemView) {
        // Read-only calendars and adapters without a listener swallow every click.
        if (listener != null && !readOnly) {
            if (reportIllegalPosition(position)) return;

            listener.onDayClicked(itemView, position);
        }
    }

    private void bindProgressBar(View progressView, int maxWidth, DayItem.Indicator ring) {

        int progress = ring.getCount();
        // The count is treated as a percentage: zero or less gives an empty bar, 100 or more is
        // capped at 98, so a count of 150 on a 200 px cell gives 0.98 × 200 = 196 px.
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 100) {
            progress = 98;
        }

        float percent = (float) progress / 100;
        // getWidth returns 0 while the root layout has not been laid out yet, as on a first bind,
        // so the dimension resource supplies the width instead.
        if (maxWidth == 0) {
            maxWidth = context.getResources().getDimensionPixelSize(R.dimen.calendar_locked_width);
        }
        float maxWidthF = maxWidth;

        float width = percent * maxWidthF;

        // The cast truncates, so 33 percent of 100 px gives 33 px; requestLayout is needed because
        // changing the layout params alone does not re-measure the view.
        progressView.getLayoutParams().width = (int) width;
        progressView.setBackgroundColor(ContextCompat.getColor(context, ring.getColor()));
        progressView.requestLayout();
    }

    private void showImageResource(ImageView imageView, int imageResource) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(imageResource);
    }

    // Today sits in the middle of the (practically endless) item range.
    public int getPositionForDate(LocalDate date) {
        // With Integer.MAX_VALUE / 2 = 1073741823, today maps to 1073741823 and a date three days
        // later to 1073741826.
        int yesterdayPosition = (Integer.MAX_VALUE / 2) - 1;
        int days = Days.daysBetween(this.today, date).getDays();
        return yesterdayPosition + days + 1;
    }

    public LocalDate getDateAtPosition(int position) {
        // For example, position 1073741820 gives the date three days before today.
        return this.today.plusDays(position - (Integer.MAX_VALUE / 2));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final LocalDate date = getDateAtPosition(i);

        // Shows only the first letter of the short weekday name, such as M for Mon in English.
        holder.textViewDayOfWeek.setText(date.toString("EEE").charAt(0) + "");
        holder.textViewDayOfMonth.setText(date.toString("d"));

        int colorTempFilter = ContextCompat.getColor(context, R.color.primary);
        // MULTIPLY tints the spinner's indeterminate drawable with the primary colour.
        holder.progressBar.getIndeterminateDrawable().setColorFilter(colorTempFilter, PorterDuff.Mode.MULTIPLY);

        // Holders are recycled, so both branches set clickability, typeface and colour explicitly;
        // readOnly never changes, so the half alpha of the other branch cannot carry over.
        if (readOnly) {
            holder.rootLayout.setClickable(false);
            holder.textViewDayOfMonth.setVisibility(View.VISIBLE);
            holder.textViewDayOfWeek.setVisibility(View.VISIBLE);
            holder.textViewDayOfMonth.setTypeface(boldTypeface);
            holder.textViewDayOfWeek.setTypeface(boldTypeface);
            holder.textViewDayOfMonth.setTextColor(ContextCompat.getColor(this.context, R.color.calendar_day_text));
            holder.textViewDayOfWeek.setTextColor(ContextCompat.getColor(this.context, R.color.calendar_day_text));
        } else {
            holder.rootLayout.setClickable(true);
            // The lambda captures the bind-time position i, and a reused holder gets a fresh
            // listener on its next bind.
            holder.rootLayout.setOnClickListener(v -> onItemClick(i, v));

            holder.textViewDayOfMonth.setTypeface(regularTypeface);
            holder.textViewDayOfWeek.setTypeface(regularTypeface);
            holder.textViewDayOfMonth.setTextColor(ContextCompat.getColor(this.context, R.color.calendar_day_text));
            holder.textViewDayOfWeek.setTextColor(ContextCompat.getColor(this.context, R.color.calendar_day_text));

            holder.textViewDayOfMonth.setAlpha(0.5f);
            holder.textViewDayOfWeek.setAlpha(0.5f);
        }

        // Zero-count defaults leave the bars empty when there is no listener or no progress for
        // the date.
        DayItem.Indicator activity = DayItem.Indicator.builder()
                .setColor(R.color.calendar_activity)
                .setCount(0)
                .build();
        DayItem.Indicator sleep = DayItem.Indicator.builder()
                .setColor(R.color.calendar_sleep)
                .setCount(0)
                .build();
        DayItem.Indicator breathing = DayItem.Indicator.builder()
                .setColor(R.color.calendar_breathing)
                .setCount(0)
                .build();

        boolean isLoaded = false;
        if (listener != null) {
            DayItem progress = listener.getDayProgress(date);
            if (progress != null) {
                // isEnabled marks the day's data as loaded; until then the spinner stays visible.
                isLoaded = progress.isEnabled();
                activity = progress.getActivity();
                sleep = progress.getSleep();
                // The breathing bar is filled from the stress indicator.
                breathing = progress.getStress();
            }

            FertilityItem dayEvent = listener.getDayEvent(date);
            if (dayEvent != null && dayEvent.isStateKnown()) {
                showImageResource(holder.imageViewPeriod, dayEvent.getIconRes());
            } else {
                // INVISIBLE keeps the icon's space so cells stay aligned, while GONE lets the
                // layout collapse it.
                int dayEventViewVisibility = listener.shouldHideEmptyMarkers() ? View.INVISIBLE : View.GONE;
                holder.imageViewPeriod.setVisibility(dayEventViewVisibility);
            }
        }

        holder.progressBar.setVisibility(isLoaded ? View.INVISIBLE : View.VISIBLE);

        int width = holder.rootLayout.getWidth();
        bindProgressBar(holder.viewActivityProgress, width, activity);
        bindProgressBar(holder.viewSleepProgress, width, sleep);
        bindProgressBar(holder.viewBreathingProgress, width, breathing);

        // Runs after the loaded check, so future days never show the spinner, even without data.
        if (date.isAfter(today)) {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // With today at Integer.MAX_VALUE / 2, this leaves about 1073741823 days of scroll room on
        // each side of today.
        return Integer.MAX_VALUE;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Supplies per-date data to onBindViewHolder and receives clicks; a null from getDayProgress
     * or getDayEvent is handled as no data.
     */
    public interface CalendarCallbacks {
        boolean shouldHideEmptyMarkers();

        FertilityItem getDayEvent(LocalDate date);

        DayItem getDayProgress(LocalDate date);

        void onDayClicked(View view, int position);
    }

    /**
     * Its fields are filled by ButterKnife.inject in the constructor, so they are usable as soon
     * as the holder exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.relative_layout_root)
        RelativeLayout rootLayout;

        @InjectView(R.id.text_view_day_of_month)
        TextView textViewDayOfMonth;

        @InjectView(R.id.text_view_day_of_week)
        TextView textViewDayOfWeek;

        @InjectView(R.id.view_calendar_activity_progress)
        View viewActivityProgress;

        @InjectView(R.id.view_calendar_sleep_progress)
        View viewSleepProgress;

        @InjectView(R.id.view_calendar_breathing_progress)
        View viewBreathingProgress;

        @InjectView(R.id.image_view_period)
        ImageView imageViewPeriod;

        @InjectView(R.id.progress_bar)
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
