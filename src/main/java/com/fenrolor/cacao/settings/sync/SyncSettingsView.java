/*
 * Serves as the root of the sync settings layout. After inflation it binds the toolbar and three
 * toggle rows and gives the toolbar a back arrow that calls the presenter. The presenter decides
 * which rows are visible and checked through the show and set methods. Toggle listeners are
 * attached only inside showLocationCheck and showSyncOnStart, so the auto-sync row has no listener
 * and its state never reaches the presenter.
 */
package com.fenrolor.cacao.settings.sync;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

public class SyncSettingsView extends LinearLayout implements HasPresenter<SyncSettingsScreen.SyncSettingsPresenter> {
    private SyncSettingsScreen.SyncSettingsPresenter presenter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.view_connected_leaf_location_check)
    SettingsItem location;
    @InjectView(R.id.view_connected_leaf_sync_on_start)
    SettingsItem syncOnStart;
    @InjectView(R.id.view_connected_leaf_auto_sync)
    SettingsItem autoSync;

    public SyncSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(SyncSettingsScreen.SyncSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Forwards the new state to the presenter, which stores it in the location-check preference.
     */
    private void onLocationToggled(CompoundButton view, boolean isChecked) {
        presenter.onLocationCheckChanged(isChecked);
    }

    /**
     * Forwards the new state to the presenter, which stores it in the sync-on-start preference.
     */
    private void onSyncOnStartToggled(CompoundButton view, boolean isChecked) {
        presenter.onSyncOnStartChanged(isChecked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must precede the toolbar setup, because the fields are null until injection.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_sync);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.p1_white_white_100));
        toolbar.setNavigationIcon(R.drawable.ti_arrow);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View v) {
        // Throws NullPointerException if setPresenter has not been called.
        presenter.onUpPressed();
    }

    public void setLocationCheck(boolean checked) {
        // Called on every emission of the location preference, so the row mirrors the stored
        // value.
        location.setChecked(checked);
    }

    public void setSyncOnStartCheck(boolean checked) {
        syncOnStart.setChecked(checked);
    }

    public void setAutoSyncCheck(boolean checked) {
        autoSync.setChecked(checked);
    }

    public void showLocationCheck(boolean show) {
        // The listener is attached whether show is true or false.
        location.setVisibility(show ? VISIBLE : GONE);
        location.setOnCheckedChangeListener(this::onLocationToggled);
    }

    public void showSyncOnStart() {
        // There is no matching hide method, so once shown the row stays visible for this view.
        syncOnStart.setVisibility(VISIBLE);
        syncOnStart.setOnCheckedChangeListener(this::onSyncOnStartToggled);
    }
}
