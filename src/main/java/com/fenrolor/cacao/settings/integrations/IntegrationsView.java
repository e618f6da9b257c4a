/*
 * Implements the integrations settings layout. After inflation it binds its child views, sets up
 * the toolbar, and forwards back-navigation taps and Google Fit switch changes to the presenter.
 * The presenter pushes the stored setting back through setGoogleSwitch.
 */
package com.fenrolor.cacao.settings.integrations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

public class IntegrationsView extends LinearLayout implements HasPresenter<IntegrationsScreen.IntegrationsPresenter> {

    private IntegrationsScreen.IntegrationsPresenter presenter;

    @InjectView(R.id.root)
    ViewGroup root;
    @InjectView(R.id.settings_toolbar)
    Toolbar toolbar;


    @InjectView(R.id.settings_integrations_google_fit)
    SettingsItem googleFit;

    /**
     * Layout inflation uses this two-argument constructor, which delegates with a default style
     * attribute of 0.
     */
    public IntegrationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegrationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(IntegrationsScreen.IntegrationsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Both handlers dereference presenter, so setPresenter must run before the user can tap the
     * toolbar or the switch.
     */
    private void onNavigationClick(View v) {
        presenter.onUpPressed();
    }

    private void onGoogleFitChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.onGoogleFitToggled(isChecked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run first, because the toolbar and googleFit fields stay null until it binds
        // them.
        ButterKnife.inject(this);
        toolbar.setTitle(R.string.settings_integrations);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        googleFit.setOnCheckedChangeListener(this::onGoogleFitChanged);
    }

    /**
     * The presenter calls this on the main thread once it has read the stored config.
     */
    public void setGoogleSwitch(boolean checked) {
        googleFit.setChecked(checked);
    }

}
