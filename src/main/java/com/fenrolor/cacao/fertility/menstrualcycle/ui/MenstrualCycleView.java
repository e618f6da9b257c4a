/*
 * Menstrual cycle screen built as a RelativeLayout holding a toolbar, tab bar buttons, event
 * cards, an add-event button and a ListView whose header shows a CycleView with cycle facts.
 * onFinishInflate binds the child views, wires click listeners that each forward to the presenter,
 * and builds the header. The presenter then pushes state in through the public setters: texts,
 * colours, visibility, cycle models and cards. The presenter must be set before the view is
 * attached, because attach and detach hand the view to it. The cycle header can be swapped for an
 * empty-state view and rebuilt with resetHeaderView.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.ui.home.view.CardAdapter;
import com.fenrolor.cacao.ui.widget.EventCardView;
import com.fenrolor.cacao.ui.widget.EventsDialogBottomSheet;
import com.fenrolor.cacao.ui.widget.cycleview.view.CycleView;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.cycle.ui.FertilityCycleRenderer;

import java.util.List;
import java.util.Locale;

public class MenstrualCycleView extends RelativeLayout {

    /**
     * Receives every user action. It is null until setPresenter, and the click handlers and attach
     * callbacks dereference it directly, so it must be set before attachment or any click.
     */
    private MenstrualCycleScreen.MenstrualCycleViewPresenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;
    private EventsDialogBottomSheet eventsBottomSheet = null;
    /**
     * Root of the inflated cycle header, kept so setEmptyHeaderView can remove it from the list.
     */
    private View headerView;
    /**
     * Created in the constructor so it already exists when onFinishInflate reaches initHeaderView,
     * which attaches it to the list.
     */
    private CardAdapter cardAdapter;
    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.ecv_mood)
    EventCardView ecvMood;
    @InjectView(R.id.ecv_symptoms)
    EventCardView ecvSymptoms;
    @InjectView(R.id.ecv_note)
    EventCardView ecvNote;
    @InjectView(R.id.ecv_weight)
    EventCardView ecvWeight;
    @InjectView(R.id.fab_event)
    FloatingActionButton fabAddEvent;
    private HeaderViewHolder headerViewHolder;
    /**
     * Renders FertilityModel data inside the header's CycleView. It is replaced by a new instance
     * each time initHeaderView runs.
     */
    private FertilityCycleRenderer fertilityAdapter;
    /**
     * ButterKnife leaves this field null when the inflated layout has no view with this id.
     */
    @Optional
    @InjectView(R.id.tabbar_button_dashboard)
    Button tabbarButtonDashboard;
    @Optional
    @InjectView(R.id.tabbar_button_readiness)
    Button tabbarButtonReadiness;
    @Optional
    @InjectView(R.id.tabbar_button_diary)
    Button tabbarButtonDiary;
    @Optional
    @InjectView(R.id.tabbar_button_content)
    Button tabbarButtonContent;
    /**
     * Holds the views of one inflated cycle header. Each run of initHeaderView creates a new
     * holder that replaces the previous one.
     */
    static class HeaderViewHolder {
        @InjectView(R.id.cycle_view)
        CycleView cycleView;
        @InjectView(R.id.iv_fertility_point)
        ImageView cycleLogButton;
        @InjectView(R.id.action_button)
        Button actionButton;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.subtitle_first)
        TextView subtitleFirstLine;
        @InjectView(R.id.subtitle_second)
        TextView subtitleSecondLine;
        @InjectView(R.id.periodic_days)
        TextView periodDays;
        @InjectView(R.id.fertile_days)
        TextView fertileDays;
        @InjectView(R.id.fertile_days_label)
        TextView fertileDaysLabel;
        @InjectView(R.id.ovulation_day)
        TextView ovulationDay;
        @InjectView(R.id.cycle_info_container)
        LinearLayout infoContainer;
        @InjectView(R.id.fertile_days_container)
        LinearLayout fertileContainer;
        @InjectView(R.id.ovulation_day_container)
        LinearLayout ovulationContainer;
        /**
         * Binds every annotated field from root at once, so the holder is fully populated as soon
         * as it is constructed.
         */
        public HeaderViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

    /**
     * Set while an empty-state header stands in for the cycle header. resetHeaderView uses it as
     * the sign that a swap back is needed.
     */
    private MenstrualCycleEmptyView emptyHeaderView;

    private void onCycleLogClicked(View view) {
        presenter.onFertilityInfoClick();
    }

    /**
     * Builds the cycle header in this order: inflate the layout, place the add-event button inside
     * the CycleView, bind a new holder, wire the listeners, then install the header and the card
     * adapter on the list. It runs from onFinishInflate and again from resetHeaderView. Each run
     * creates a fresh header, holder and FertilityCycleRenderer, so models set on the earlier
     * renderer stay with that renderer.
     */
    private void initHeaderView() {
        // Inflated with a null parent because the ListView, not this view, becomes its parent
        // through addHeaderView.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_cycle_header,null);

        // The add-event button sits centered inside the cycle view
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the centering rule on.
        layoutParams.addRule(CENTER_IN_PARENT, -1);
        View fab = LayoutInflater.from(getContext()).inflate(R.layout.fab_add, null);
        fab.setLayoutParams(layoutParams);
        CycleView cycleView = ButterKnife.findById(headerView, R.id.cycle_view);
        cycleView.addView(fab);

        headerViewHolder = new HeaderViewHolder(headerView);
        headerViewHolder.cycleLogButton.setOnClickListener(this::onCycleLogClicked);
        headerViewHolder.cycleView.setSelectionListener(this::onCycleDayChanged);
        // The header is added before setAdapter, which is the order ListView requires before
        // Android 4.4.
        list.addHeaderView(headerView);
        list.setAdapter(cardAdapter);
        // Pressing the button inside the cycle view stops the list from intercepting that touch,
        // so list scrolling does not take over the gesture.
        headerViewHolder.cycleView.setFabClickListener(this::disallowListInterception);
        fertilityAdapter = new FertilityCycleRenderer(getContext());
        headerViewHolder.cycleView.setCycleViewAdapter(fertilityAdapter);
        headerViewHolder.cycleView.setFabLabel(getContext().getString(R.string.fab_cycle_add_event).toUpperCase(Locale.getDefault()));
        headerViewHolder.actionButton.setOnClickListener(this::onActionButtonClicked);
    }

    /**
     * Returns true only for item_menu, marking the event as consumed. Any other item returns
     * false, leaving it unhandled for the toolbar.
     */
    private boolean onToolbarMenuItemClicked(MenuItem item) {
        if(item.getItemId() == R.id.item_menu) {
            presenter.onNotesClick();
            return true;
        }
        return false;
    }

    /**
     * Each tab bar and card handler forwards to exactly one presenter method. The presenter method
     * called, not the handler's name, decides what happens.
     */
    private void onDashboardClicked(View view) {
        presenter.onHelpClick();
    }

    private void onReadinessClicked(View view) {
        presenter.onTrendsClick();
    }

    private void onContentClicked(View view) {
        presenter.onPeriodLogClick();
    }

    private void onFabClicked(View view) {
        presenter.onAddEventClick();
    }

    private void onSymptomsClicked(View view) {
        presenter.onSymptomsClick();
    }

    private void onNoteClicked(View view) {
        presenter.onMenuClick();
    }

    private void onWeightClicked(View view) {
        presenter.onAddEntryClick();
    }

    private void selectCycleDay(int position) {
        headerViewHolder.cycleView.selectItem(position, true);
    }

    /**
     * Reports the day chosen on the CycleView to the presenter.
     */
    private void onCycleDayChanged(int day) {
        presenter.onCycleSwiped(day);
    }

    /**
     * Sets the disallow-intercept flag on the list, which also passes it up to the list's
     * ancestors, for the current gesture. The CycleView then keeps the touch.
     */
    private void disallowListInterception() {
        list.requestDisallowInterceptTouchEvent(true);
    }

    private void onActionButtonClicked(View view) {
        presenter.onActionButtonClick();
    }

    /**
     * Constructor used for XML inflation. It delegates with 0, meaning no default style attribute.
     */
    public MenstrualCycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenstrualCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardAdapter = new CardAdapter(context);
    }

    /**
     * Does nothing unless an empty header is showing. Otherwise it removes that header, builds a
     * freshly inflated cycle header through initHeaderView, and clears the flag. The headerView
     * detached by setEmptyHeaderView is not re-added.
     */
    public void resetHeaderView() {
        if (emptyHeaderView != null) {
            list.removeHeaderView(emptyHeaderView);
            initHeaderView();
            emptyHeaderView = null;
        }
    }

    /**
     * The icon is tinted with textColorRes through DimensionUtils, so the icon and the text share
     * one colour. The icon goes in the left slot at its intrinsic size, and the top, right and
     * bottom slots are cleared.
     */
    public void styleActionButton(@DrawableRes int backgroundDrawableRes, @DrawableRes int iconDrawableRes, @ColorRes int textColorRes) {
        Drawable icon = DimensionUtils.getTintedDrawable(getContext(), iconDrawableRes, textColorRes);
        Drawable background = ContextCompat.getDrawable(getContext(), backgroundDrawableRes);
        headerViewHolder.actionButton.setBackground(background);
        headerViewHolder.actionButton.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        headerViewHolder.actionButton.setCompoundDrawablesWithIntrinsicBounds(icon,null, null, null);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void setActionButtonText(@StringRes int textRes) {
        headerViewHolder.actionButton.setText(textRes);
    }

    /**
     * Follows the same fade pattern as the three container setters below, all passing 200 to the
     * CacaoUtils helpers.
     */
    public void setActionButtonVisibility(boolean visible) {
        if (visible) {
            CacaoUtils.fadeIn(headerViewHolder.actionButton, 200);
        } else {
            CacaoUtils.fadeOutAndHide(headerViewHolder.actionButton, 200);
        }
    }

    /**
     * Replaces the whole card list by clearing and then adding. An empty list leaves the adapter
     * cleared.
     */
    public void setCards(List<UserTimelineMessage> events) {
        cardAdapter.clear();
        cardAdapter.addAll(events);
    }

    public void setDashedPosition(int position) {
        headerViewHolder.cycleView.setDashedViewPosition(position);
    }

    /**
     * Hands the models to the renderer made in initHeaderView. Calling this before onFinishInflate
     * would find fertilityAdapter still null.
     */
    public void setData(List<FertilityModel> data) {
        fertilityAdapter.setModels(data);
    }

    /**
     * Removes any previous empty header first, so repeated calls never stack two of them. It then
     * detaches the cycle header and adds the new one. resetHeaderView later builds a new cycle
     * header instead of re-adding this detached one.
     */
    public void setEmptyHeaderView(MenstrualCycleEmptyView header) {
        if (emptyHeaderView != null) {
            list.removeHeaderView(emptyHeaderView);
        }
        list.removeHeaderView(headerView);
        emptyHeaderView = header;
        list.addHeaderView(emptyHeaderView);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the button's layout space.
     */
    public void setFabVisible(boolean visible) {
        fabAddEvent.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFertileContainerVisible(boolean visible) {
        if(visible) {
            CacaoUtils.fadeIn(headerViewHolder.fertileContainer, 200);
        } else {
            CacaoUtils.fadeOutAndHide(headerViewHolder.fertileContainer, 200);
        }
    }

    public void setFertileDays(String text) {
        headerViewHolder.fertileDays.setText(text);
    }

    public void setFertileDaysLabel(String text) {
        headerViewHolder.fertileDaysLabel.setText(text);
    }

    public void setFertileHighlight(boolean visible) {
        fertilityAdapter.setShowFertileIcons(visible);
    }

    public void setInfoContainerVisible(boolean visible) {
        if(visible) {
            CacaoUtils.fadeIn(headerViewHolder.infoContainer, 200);
        } else {
            CacaoUtils.fadeOutAndHide(headerViewHolder.infoContainer, 200);
        }
    }

    public void setOvulationContainerVisible(boolean visible) {
        if(visible) {
            CacaoUtils.fadeIn(headerViewHolder.ovulationContainer, 200);
        } else {
            CacaoUtils.fadeOutAndHide(headerViewHolder.ovulationContainer, 200);
        }
    }

    /**
     * Changes visibility and enabled state together, and only when the visibility actually
     * differs, so repeated calls do nothing. If the menu has no item_menu, the call is ignored.
     */
    public void setMenuItemVisible(boolean visible) {
        MenuItem item = toolbar.getMenu().findItem(R.id.item_menu);
        if (item != null && item.isVisible() != visible) {
            item.setVisible(visible);
            item.setEnabled(visible);
        }
    }

    public void setOvulationDay(String text) {
        headerViewHolder.ovulationDay.setText(text);
    }

    public void setPeriodDays(String text) {
        headerViewHolder.periodDays.setText(text);
    }

    public void setPosition(int position) {
        post(()-> {
            selectCycleDay(position);
        });
    }

    public void setPresenter(MenstrualCycleScreen.MenstrualCycleViewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Registers the view with the presenter after super has attached it. The presenter must
     * already be set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    /**
     * Drops the view from the presenter before super detaches it, in the reverse order of
     * onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs once the XML children exist. Fields are bound first because every later step reads
     * them. The toolbar menu is inflated so setMenuItemVisible can find item_menu. initHeaderView
     * comes after the listeners and needs both list and cardAdapter.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        toolbar.inflateMenu(R.menu.view_menstrual_cycle);
        toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClicked);
        Drawable dayDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_ic_diary_selector, null);
        tabbarButtonDiary.setCompoundDrawablesWithIntrinsicBounds(null, dayDrawable, null, null);
        tabbarButtonDashboard.setOnClickListener(this::onDashboardClicked);
        tabbarButtonReadiness.setOnClickListener(this::onReadinessClicked);
        tabbarButtonContent.setOnClickListener(this::onContentClicked);
        fabAddEvent.setOnClickListener(this::onFabClicked);
        initHeaderView();
        ecvSymptoms.setOnClickListener(this::onSymptomsClicked);
        ecvNote.setOnClickListener(this::onNoteClicked);
        ecvWeight.setOnClickListener(this::onWeightClicked);
    }

    /**
     * The two setScreenTitle overloads write to different views: this one sets the Toolbar's own
     * title, while the String overload sets the separate toolbarTitle TextView.
     */
    public void setScreenTitle(@StringRes int textRes) {
        toolbar.setTitle(textRes);
    }

    public void setScreenTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void setSubtitleFirstLine(String text) {
        headerViewHolder.subtitleFirstLine.setText(text);
    }

    public void setSubtitleSecondLine(String text) {
        headerViewHolder.subtitleSecondLine.setText(text);
    }

    public void setSubtitleSecondLineColor(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        headerViewHolder.subtitleSecondLine.setTextColor(color);
    }

    /**
     * Both setTitle overloads write to the header's title, not to the toolbar.
     */
    public void setTitle(String text) {
        headerViewHolder.title.setText(text);
    }

    public void setTitle(@StringRes int textRes) {
        headerViewHolder.title.setText(textRes);
    }

    public void setTitleColor(@ColorRes int colorRes) {
        headerViewHolder.title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void notifyRendered() {}
}
