/*
 * A screen view that lists logged menstrual cycles and hosts a bottom panel for adding one. After
 * inflation, onFinishInflate injects the views, sets up the toolbar and the list with a clickable
 * footer, and hides the panel. User actions go to the presenter, which must be set through
 * setPresenter before any click, back press or date choice arrives. The presenter drives the view
 * back through addCycles, clearCycles, the panel animations, the date pickers and the date text
 * setters. The panel slides in from below the screen and out again, and the list footer grows to
 * the panel's height while it is shown.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import app.cycle2.MenstrualCycle;
import app.flow.BackPressListener;
import app.ui.AnimatorUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class MenstrualCycleLogView extends RelativeLayout implements BackPressListener, HasPresenter<MenstrualCycleLogScreen.MenstrualCyclePresenter> {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.list)
    ListView list;

    @InjectView(R.id.add_cycle_container)
    View addCycleContainer;

    @InjectView(R.id.period_start)
    TextView periodStart;

    @InjectView(R.id.period_end)
    TextView periodEnd;

    @InjectView(R.id.no_cycles_logged)
    TextView noCyclesLogged;

    /**
     * Every click, back press and date callback dereferences this field, so it has to be set
     * before user input arrives.
     */
    private MenstrualCycleLogScreen.MenstrualCyclePresenter presenter;

    /**
     * The list footer; it holds the add-cycle link and changes height to make room for the sliding
     * panel.
     */
    private View footerView;
    private MenstrualCycleLogAdapter adapter;

    /**
     * The adapter is created here, before inflation finishes, so setupList in onFinishInflate can
     * attach it to the list.
     */
    public MenstrualCycleLogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter(context);
    }

    public MenstrualCycleLogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAdapter(Context context) {
        adapter = new MenstrualCycleLogAdapter(context);
    }

    @Override
    public void setPresenter(MenstrualCycleLogScreen.MenstrualCyclePresenter presenter) {
        this.presenter = presenter;
    }

    private void onUpClick(View view) {
        presenter.onUpPressed();
    }

    private void onFooterClick(View view) {
        presenter.onFooterClick();
    }

    /**
     * Clicks on header rows are ignored; other clicks resolve a MenstrualCycle and pass it to the
     * presenter.
     */
    private void onCycleItemClick(AdapterView parent, View v, int position, long id) {
        List<Object> items = adapter.getItems();
        if (items.get(position) instanceof MenstrualCycleLogAdapter.HeaderRow)
            return;

        // Header rows before the clicked position are not cycles; shift the position past them
        int headerRows = 0;
        for (int i = 0; i < position; i++) {
            if (items.get(i) instanceof MenstrualCycleLogAdapter.HeaderRow)
                headerRows++;
        }
        // Example: items are [Header, c1, c2, Header, c3] and position 4 is clicked; two headers
        // come before it, so getItemAtPosition(2) is read.
        MenstrualCycle cycle = (MenstrualCycle) parent.getItemAtPosition(position - headerRows);
        presenter.onCycleClick(cycle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first, because every @InjectView field is null until it runs.
        ButterKnife.inject(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onUpClick);

        setupList();

        // The add-cycle panel starts hidden and is revealed only through prepareAddCycleAnimation.
        addCycleContainer.setVisibility(GONE);
    }

    private void setupList() {
        footerView = inflate(getContext(), R.layout.view_menstrual_cycle_log_footer, null);
        TextView addCycleText = ButterKnife.findById(footerView, R.id.add_cycle_text);
        addCycleText.setOnClickListener(view -> onFooterClick(view));

        // The footer is added before setAdapter, which older Android releases require for footers,
        // and the false flag makes it non-selectable, so list item clicks never fire for it.
        list.addFooterView(footerView, null, false);
        list.setAdapter(adapter);
        list.setOnItemClickListener((view, view1, i, l) -> onCycleItemClick(view, view1, i, l));

    }

    public void addCycles(List<MenstrualCycle> cycles) {
        adapter.addAll(cycles);
    }

    public void clearCycles() {
        adapter.clear();
    }

    @OnClick(R.id.add)
    public void onClickAddCycle() {
        presenter.onAddCycleClick();
    }

    @OnClick(R.id.cancel)
    public void onClickCancelAddCycle() {
        hideAddCycleContainer();
    }

    @OnClick(R.id.period_start_container)
    public void onClickStartPeriod() {
        presenter.onStartPeriodClick();
    }

    @OnClick(R.id.period_end_container)
    public void onClickEndPeriod() {
        presenter.onEndPeriodClick();
    }

    public void hideAddCycleContainer() {
        // Slides the panel down by its own height, shrinking the footer as the slide starts and
        // setting the panel to GONE once it ends.
        addCycleContainer.animate()
                .yBy(addCycleContainer.getHeight())
                .setListener(new AnimatorUtils.AnimatorEndListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Minus two is WRAP_CONTENT, so the footer shrinks back to its content
                        // height.
                        footerView.getLayoutParams().height = -2;
                        list.invalidateViews();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        addCycleContainer.setVisibility(View.GONE);
                    }
                })
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();
    }

    public boolean isAddCycleShown() {
        return addCycleContainer.isShown();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    public void prepareAddCycleAnimation() {
        // INVISIBLE rather than GONE keeps the panel in layout, so it has a real height by the
        // time the posted animation reads getHeight.
        addCycleContainer.setVisibility(View.INVISIBLE);
        // Posting defers the animation until after the pending layout pass has measured the panel.
        post(() -> {
            animateAddCycleIn();
        });
    }

    private void animateAddCycleIn() {
        int screenHeight = DimensionUtils.getScreenHeight(getContext());
        // The panel is first moved to the screen's bottom edge, fully off screen, before it slides
        // up.
        addCycleContainer.setY(screenHeight);
        addCycleContainer.animate()
                .yBy(-addCycleContainer.getHeight() - DimensionUtils.getStatusBarHeight(getContext()))
                .setListener(new AnimatorUtils.AnimatorEndListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        addCycleContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The footer grows to the panel's height, so the list's last rows can
                        // scroll above the panel.
                        footerView.getLayoutParams().height = addCycleContainer.getHeight();
                        list.invalidateViews();
                        // getCount includes the footer, so this scrolls to the very end of the
                        // list.
                        list.setSelection(list.getCount() - 1);
                    }
                })
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();
    }

    public void showStartDatePicker(LocalDate date, LocalDate endDate) {
        // Joda months run from 1 to 12 and the platform date picker's from 0 to 11, so one is
        // subtracted here and added back in onStartDateSet.
        BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(getContext(),
                (datePicker, year, month, day) -> onStartDateSet(datePicker, year, month, day),
                date.getYear(),
                date.getMonthOfYear() - 1,
                date.getDayOfMonth());

        // The limit is the last millisecond of endDate in the default time zone, so endDate itself
        // can still be picked.
        dialog.getDatePicker().setMaxDate(endDate.toDateTimeAtStartOfDay()
                .withTime(23, 59, 59, 999)
                .getMillis()
        );

        dialog.show();
    }

    private void onStartDateSet(DatePicker datePicker, int year, int month, int day) {
        // The chosen year, month and day replace those of today's date in that order, with the
        // month converted back to Joda's range.
        presenter.onStartDateSelected(new LocalDate().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day));
    }

    public void showEndDatePicker(LocalDate date, LocalDate endDate) {
        BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(getContext(),
                (datePicker, year, month, day) -> onEndDateSet(datePicker, year, month, day),
                date.getYear(),
                date.getMonthOfYear() - 1,
                date.getDayOfMonth());

        // Same limit as the start picker: endDate can be picked, later days cannot.
        dialog.getDatePicker().setMaxDate(endDate.toDateTimeAtStartOfDay()
                .withTime(23, 59, 59, 999)
                .getMillis()
        );

        dialog.show();
    }

    private void onEndDateSet(DatePicker datePicker, int year, int month, int day) {
        // The month is shifted back from the picker's 0 to 11 range to Joda's 1 to 12.
        presenter.onEndDateSelected(new LocalDate().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day));
    }

    public void setPeriodStart(LocalDate date) {
        // Uses a pattern with an abbreviated month name, such as Mar 5, 2024.
        periodStart.setText(date.toString("MMM d, yyyy"));
    }

    public void setPeriodEnd(LocalDate date) {
        periodEnd.setText(date.toString("MMM d, yyyy"));
    }

    public void setTitle(int title) {
        toolbar.setTitle(title);
    }

    public void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
    }

    public void setNoCyclesVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden message takes no space in the layout.
        noCyclesLogged.setVisibility(visible ? VISIBLE : GONE);
    }

}
