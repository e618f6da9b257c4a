/*
 * A LinearLayout screen that shows titles, subtitles and an action button set by the presenter,
 * and forwards user taps back to it. After inflation, onFinishInflate binds the child views, marks
 * the diary tab as selected and wires the dashboard, readiness and content tabs. setPresenter has
 * to run before the view is attached, because attaching and detaching call takeView and dropView
 * on the presenter. The action button, the cycle-log button and the tabs each call one presenter
 * method.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.R;

public class AfterPregnancyView extends LinearLayout {

    /**
     * Set through setPresenter and null until then.
     */
    private AfterPregnancyFactory.AfterPregnancyPresenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbar_title)
    TextView toolbarTitle;

    @InjectView(R.id.action_btn)
    Button actionButton;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.subtitle_line_1)
    TextView subtitleFirstLine;

    @InjectView(R.id.subtitle_line_2)
    TextView subtitleSecondLine;

    /**
     * Optional bindings stay unset when the inflated layout lacks that view.
     */
    @Optional
    @InjectView(R.id.tabbar_action_dashboard)
    Button tabbarButtonDashboard;

    @Optional
    @InjectView(R.id.tabbar_action_readiness)
    Button tabbarButtonReadiness;

    @Optional
    @InjectView(R.id.tabbar_action_diary)
    Button tabbarButtonDiary;

    @Optional
    @InjectView(R.id.tabbar_action_content)
    Button tabbarButtonContent;

    public AfterPregnancyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterPregnancyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPresenter(AfterPregnancyFactory.AfterPregnancyPresenter presenter) {
        this.presenter = presenter;
    }

    public void setActionButtonVisible(boolean visibility) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        actionButton.setVisibility(visibility? VISIBLE : GONE);
    }

    /**
     * This overload sets the Toolbar's own title, while the String overload below writes the
     * separate toolbarTitle text view.
     */
    public void setScreenTitle(@StringRes int titleStringId) {
        toolbar.setTitle(titleStringId);
    }

    public void setScreenTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void setActionButtonDrawable(@DrawableRes int drawable, @ColorRes int color){
        // The drawable is tinted with the color resource and placed left of the button text at its
        // intrinsic size; the other three slots are cleared with null.
        Drawable tintedDrawable = DimensionUtils.getTintedDrawable(getContext(), drawable, color);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(tintedDrawable, null,  null, null);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setSubtitleFirstLine(String subtitle) {
        this.subtitleFirstLine.setText(subtitle);
    }

    /**
     * Unlike the other text setters, the second subtitle line takes a string resource id.
     */
    public void setSubtitleSecondLine(@StringRes int stringId) {
        this.subtitleSecondLine.setText(stringId);
    }

    public void showMessage(String message) {
        // Shown as a short toast using the view's context.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching registers this view with the presenter; onDetachedFromWindow undoes this
        // before its super call.
        presenter.takeView(this);
    }

    @OnClick(R.id.cycle_log_btn)
    public void onCycleLogPressed() {
        // The cycle-log button is handled as a back action by the presenter.
        presenter.onBackClicked();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must run here, after the children are inflated, because the fields below are
        // used right away.
        ButterKnife.inject(this);
        // The diary tab's top drawable becomes the selected icon, marking it as the current tab.
        tabbarButtonDiary.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_tab_diary_selected, null), null, null);
        // Each tab maps to a presenter action under a different name: dashboard calls share,
        // readiness calls remind and content calls close.
        tabbarButtonDashboard.setOnClickListener(this::onDashboardClicked);
        tabbarButtonReadiness.setOnClickListener(this::onReadinessClicked);
        tabbarButtonContent.setOnClickListener(this::onContentClicked);
    }

    private void onDashboardClicked(View v) {
        presenter.onShareClicked();
    }

    private void onReadinessClicked(View v) {
        presenter.onRemindClicked();
    }

    private void onContentClicked(View v) {
        presenter.onCloseClicked();
    }

    @OnClick(R.id.action_btn)
    public void onPeriodStartPressed() {
        // The action button asks the presenter to save the start date.
        presenter.saveStartDate();
    }

}
