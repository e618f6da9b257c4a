/*
 * Shows the pregnancy home screen: a toolbar, a tab bar, and a list whose header holds a week
 * wheel with title, subtitle and summary text, followed by timeline cards. The constructor creates
 * the card adapter and a Handler. onFinishInflate then injects the views, wires the menu and tab
 * buttons, and builds the header, which needs both the list and the adapter to exist already. User
 * actions go to the PregnancyPresenter set through setPresenter, and the presenter pushes text,
 * colours, positions and data back through the public setters. Wheel selections reach the
 * presenter as showWeek, and picked dates as setEndDate.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.ui.home.view.CardAdapter;
import com.fenrolor.cacao.ui.widget.BoundedDatePickerDialog;
import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.List;

import org.joda.time.LocalDate;

import app.pregnancy.Pregnancy2;

import app.cycle.ui.WeekCycleRenderer;

public class PregnancyView extends RelativeLayout implements HasPresenter<PregnancyScreen.PregnancyPresenter> {

    /**
     * The length of each summary fade in milliseconds. It is also the delay before new summary
     * text appears, so the fade-in starts as the fade-out ends.
     */
    private static final int ANIMATION_DURATION = 200;
    private HeaderViewHolder header;
    private CardAdapter cardAdapter;
    private PregnancyScreen.PregnancyPresenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    @InjectView(R.id.home_list)
    ListView list;
    @InjectView(R.id.tabbar_button_dashboard)
    @Optional
    Button tabbarButtonDashboard;
    @InjectView(R.id.tabbar_button_readiness)
    @Optional
    Button tabbarButtonReadiness;
    @InjectView(R.id.tabbar_button_diary)
    @Optional
    Button tabbarButtonDiary;
    @InjectView(R.id.tabbar_button_content)
    @Optional
    Button tabbarButtonContent;
    /**
     * Renders the pregnancy model inside the wheel. It is created in initHeader, so setData before
     * inflation finishes finds it null.
     */
    private WeekCycleRenderer cycleAdapter;
    /**
     * Created on the thread that constructs the view; updateSummary queues its delayed updates on
     * it.
     */
    private Handler handler;

    /**
     * This is the constructor used for XML inflation. It delegates to the three-argument
     * constructor, which creates the adapter and handler.
     */
    public PregnancyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the list header and must run after injection, since it uses list. The pregnancy
     * container is centred inside the wheel with CENTER_IN_PARENT layout params.
     */
    private void initHeader() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.cycle_view_header, null);
        LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pregnancy_cycle_container, null);
        view.setLayoutParams(layoutParams);
        CycleView cycleWheel = (CycleView) ButterKnife.findById(headerView, R.id.home_header_wheel);
        cycleWheel.addView(view);

        header = new HeaderViewHolder(headerView);
        header.cycleLogButton.setOnClickListener(v -> PregnancyView.this.onCycleLogClicked(v));
        // INVISIBLE keeps the button's space in the layout until setActionButtonVisible(true)
        // shows it.
        header.actionButton.setVisibility(INVISIBLE);
        header.cycleView.setSelectionListener(i -> PregnancyView.this.onCycleChanged(i));
        // The header is added before setAdapter, which is the order ListView requires on older
        // Android versions.
        list.addHeaderView(headerView);
        list.setAdapter(cardAdapter);

        // keeps the list from stealing touch events while the wheel is being dragged
        header.cycleView.setFabClickListener(this::disallowListInterception);

        cycleAdapter = new WeekCycleRenderer(getContext());
        header.cycleView.setCycleViewAdapter(cycleAdapter);
    }

    /**
     * A tap on the header's log button calls the presenter's onBackClicked.
     */
    private void onCycleLogClicked(View v) {
        presenter.onBackClicked();
    }

    /**
     * position is the wheel index the user has just selected, passed on as the week to show.
     */
    private void onCycleChanged(int position) {
        presenter.showWeek(position);
    }

    /**
     * Tells the list and its ancestors not to intercept the current touch gesture, so the wheel
     * keeps receiving it.
     */
    private void disallowListInterception() {
        list.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Injection has to come first, because the toolbar and tab buttons below are read from the
        // injected fields.
        ButterKnife.inject(this);
        toolbar.inflateMenu(R.menu.home_menu);
        toolbar.setOnMenuItemClickListener(item -> PregnancyView.this.onMenuItemClicked(item));
        Drawable diaryDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_diary_menu, null);
        // Sets the diary icon as the button's top compound drawable at its intrinsic size, placing
        // it above the text.
        tabbarButtonDiary.setCompoundDrawablesWithIntrinsicBounds(null, diaryDrawable, null, null);
        tabbarButtonDashboard.setOnClickListener(v -> PregnancyView.this.onDashboardClicked(v));
        tabbarButtonReadiness.setOnClickListener(v -> PregnancyView.this.onReadinessClicked(v));
        tabbarButtonContent.setOnClickListener(v -> PregnancyView.this.onContentClicked(v));

        // Runs last because it needs list to be injected and cardAdapter to have been created in
        // the constructor.
        initHeader();
    }

    /**
     * Only the remind item is handled: it calls onShareClicked and returns true to consume the
     * click. Any other item returns false so other handlers can process it.
     */
    private boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() != R.id.menu_action_remind) {
            return false;
        }
        presenter.onShareClicked();
        return true;
    }

    /**
     * Each tab button maps to one presenter call: dashboard to onRemindClicked, readiness to
     * onNextClicked, content to onCloseClicked.
     */
    private void onDashboardClicked(View v) {
        presenter.onRemindClicked();
    }

    private void onReadinessClicked(View v) {
        presenter.onNextClicked();
    }

    private void onContentClicked(View v) {
        presenter.onCloseClicked();
    }

    /**
     * Creates the adapter and handler before inflation finishes, so onFinishInflate can attach
     * cardAdapter to the list.
     */
    public PregnancyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardAdapter = new CardAdapter(getContext());
        handler = new Handler();
    }

    /**
     * This and the other header setters dereference header, which exists only after
     * onFinishInflate has run initHeader.
     */
    public void setActionButtonListener(OnClickListener listener) {
        header.actionButton.setOnClickListener(listener);
    }

    public void setActionButtonText(@StringRes int stringRes) {
        header.actionButton.setText(stringRes);
    }

    public void setActionButtonVisible(boolean status) {
        header.actionButton.setVisibility(status ? VISIBLE : INVISIBLE);
    }

    public void setCards(List<UserTimelineMessage> push) {
        cardAdapter.addAll(push);
    }

    public void setCentralViewTitle(@StringRes int title) {
        header.title.setText(title);
    }

    public void setCentralViewTitle(String title) {
        header.title.setText(title);
    }

    /**
     * color is a resource id and is resolved to an actual colour through getResources().getColor.
     */
    public void setCentralViewTitleColor(@ColorRes int color) {
        header.title.setTextColor(getResources().getColor(color));
    }

    /**
     * Deferred with post, so the wheel is updated on a later turn of the main loop rather than
     * during the caller's call.
     */
    public void setDashedPosition(int position) {
        post(() -> PregnancyView.this.showDashedViewAt(position));
    }

    public void setData(Pregnancy2 pregnancy) {
        cycleAdapter.setModel(pregnancy);
    }

    /**
     * Also deferred with post; the selection is applied to the wheel through selectItem.
     */
    public void setPosition(int position) {
        post(() -> PregnancyView.this.showCycleAt(position));
    }

    public void setScreenTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void setSubtitleFirstLine(@StringRes int subtitle) {
        header.subtitleFirstLine.setText(subtitle);
    }

    public void setSubtitleSecondLine(String subtitle) {
        header.subtitleSecondLine.setText(subtitle);
    }

    public void setSubtitleSecondLine(@StringRes int subtitle) {
        header.subtitleSecondLine.setText(subtitle);
    }

    public void setSubtitleSecondLineColor(@ColorRes int color) {
        header.subtitleSecondLine.setTextColor(getResources().getColor(color));
    }

    public void setTitle(@StringRes int title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setPresenter(PregnancyScreen.PregnancyPresenter presenter) {
        this.presenter = presenter;
    }

    private void showDashedViewAt(int position) {
        header.cycleView.setDashedViewPosition(position);
    }

    private void showCycleAt(int position) {
        header.cycleView.selectItem(position, true);
    }

    /**
     * Passing 0 for all four resource ids removes every compound drawable from the action button.
     */
    public void clearActionButtonIcons() {
        header.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Both the background drawable and the text colour are resolved from resource ids through
     * ContextCompat.
     */
    public void setActionButtonStyle(@DrawableRes int bgId, @ColorRes int textColorId) {
        Drawable background = ContextCompat.getDrawable(getContext(), bgId);
        header.actionButton.setBackground(background);
        header.actionButton.setTextColor(ContextCompat.getColor(getContext(), textColorId));
    }

    /**
     * Updates the summary in two steps. If title is empty or null, visible is false: the summary
     * title keeps its current state and only the subtitle fades out and is replaced. Otherwise the
     * title is made VISIBLE first so its fade-out starts from a shown state. After
     * ANIMATION_DURATION ms, showSummary applies the new text.
     */
    public void updateSummary(String title, String subtitle) {
        boolean visible = !TextUtils.isEmpty(title);
        if (visible) {
            header.summaryTitle.setVisibility(VISIBLE);
            CacaoUtils.fadeOutAndHide(header.summaryTitle, ANIMATION_DURATION);
        }
        CacaoUtils.fadeOutAndHide(header.summarySubtitle, ANIMATION_DURATION);
        // drop any pending update so only the latest summary is shown after the fade out
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> PregnancyView.this.showSummary(visible, title, subtitle), ANIMATION_DURATION);
    }

    /**
     * The title is set and faded in only when visibility is true. The subtitle is always set and
     * faded in, even when it is empty.
     */
    private void showSummary(boolean visibility, String title, String subtitle) {
        if (visibility) {
            CacaoUtils.fadeIn(header.summaryTitle, ANIMATION_DURATION);
            header.summaryTitle.setText(title);
        }
        header.summarySubtitle.setText(subtitle);
        CacaoUtils.fadeIn(header.summarySubtitle, ANIMATION_DURATION);
    }

    /**
     * Starting from today, the year, month and day are replaced in that order, and monthOfYear + 1
     * turns DatePicker's 0-11 into Joda's 1-12. If a month change leaves the day invalid (for
     * example the 31st moved to February), Joda clamps it, and the final withDayOfMonth then sets
     * the picked day.
     */
    private void onDateSelected(DatePicker ignored, int year, int monthOfYear, int dayOfMonth) {
        LocalDate date = LocalDate.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        presenter.setEndDate(date);
    }

    /**
     * Uses the same bounds as the edit screen's pickers, with the maximum set to the last
     * millisecond of maxDate's day so that day stays selectable.
     */
    public void showDatePicker(final LocalDate current, final LocalDate minDate, final LocalDate maxDate) {
        BoundedDatePickerDialog dialog = new BoundedDatePickerDialog(getContext(),
                (view, year, monthOfYear, dayOfMonth) -> PregnancyView.this.onDateSelected(view, year, monthOfYear, dayOfMonth),
                current.getYear(),
                current.getMonthOfYear() - 1,
                current.getDayOfMonth());
        dialog.getDatePicker().setMinDate(minDate.toDateTimeAtStartOfDay().getMillis());
        dialog.getDatePicker().setMaxDate(maxDate.toDateTimeAtStartOfDay().withTime(23, 59, 59, 999).getMillis());

        dialog.show();
    }

    /**
     * Holds the list header's views. Constructing it injects them from the given view, so that
     * view must contain every listed id.
     */
    static class HeaderViewHolder {

        @InjectView(R.id.home_header_wheel)
        CycleView cycleView;
        @InjectView(R.id.cycle_log_button)
        ImageView cycleLogButton;
        @InjectView(R.id.home_header_action_button)
        Button actionButton;
        @InjectView(com.facebook.R.id.title)
        TextView title;
        @InjectView(R.id.subtitle_first_line)
        TextView subtitleFirstLine;
        @InjectView(R.id.subtitle_second_line)
        TextView subtitleSecondLine;
        @InjectView(R.id.home_header_summary_title)
        TextView summaryTitle;
        @InjectView(R.id.home_header_summary_subtitle)
        TextView summarySubtitle;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
