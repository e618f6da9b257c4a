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

/**
 * Inflated from layout. Bound fields stay null until ButterKnife.inject runs in onFinishInflate.
 */
public class AfterPregnancyView extends LinearLayout {

    private AfterPregnancyFactory.AfterPregnancyPresenter presenter;
    @InjectView(2131363899)
    Toolbar toolbar;

    @InjectView(2131363904)
    TextView toolbarTitle;

    @InjectView(2131361853)
    Button actionButton;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(2131363694)
    TextView subtitleFirstLine;

    @InjectView(2131363695)
    TextView subtitleSecondLine;

    /**
     * Optional binding: the injector leaves the field null when the layout lacks the id.
     * onFinishInflate uses all four tab buttons directly, so any layout for this view must contain
     * them.
     */
    @Optional
    @InjectView(2131363741)
    Button tabbarButtonDashboard;

    @Optional
    @InjectView(2131363743)
    Button tabbarButtonReadiness;

    @Optional
    @InjectView(2131363742)
    Button tabbarButtonDiary;

    @Optional
    @InjectView(2131363740)
    Button tabbarButtonContent;

    public AfterPregnancyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterPregnancyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before the view is attached, since onAttachedToWindow calls the presenter
     * without a null check.
     */
    public void setPresenter(AfterPregnancyFactory.AfterPregnancyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void setActionButtonVisible(boolean visibility) {
        actionButton.setVisibility(visibility? VISIBLE : GONE);
    }

    /**
     * The two setScreenTitle overloads target different widgets. The resource form sets the
     * Toolbar's own title, the String form sets the separate toolbarTitle text.
     */
    public void setScreenTitle(@StringRes int titleStringId) {
        toolbar.setTitle(titleStringId);
    }

    public void setScreenTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void setActionButtonDrawable(@DrawableRes int drawable, @ColorRes int color){
        Drawable tintedDrawable = DimensionUtils.getTintedDrawable(getContext(), drawable, color);
        actionButton.setCompoundDrawablesWithIntrinsicBounds(tintedDrawable, null,  null, null);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setSubtitleFirstLine(String subtitle) {
        this.subtitleFirstLine.setText(subtitle);
    }

    public void setSubtitleSecondLine(@StringRes int stringId) {
        this.subtitleSecondLine.setText(stringId);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    /**
     * Bound by the injector through a debounced listener, as is onPeriodStartPressed.
     */
    @OnClick(2131362305)
    public void onCycleLogPressed() {
        presenter.onBackClicked();
    }

    @Override
    protected void onDetachedFromWindow() {
        // dropView runs before super, while the view is still attached.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the field accesses below, because every bound field is null until this
        // call.
        ButterKnife.inject(this);
        // The diary tab's top drawable is set in code, replacing whatever the layout gave it.
        tabbarButtonDiary.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), 2131231763, null), null, null);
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

    @OnClick(2131361853)
    public void onPeriodStartPressed() {
        presenter.saveStartDate();
    }

}
