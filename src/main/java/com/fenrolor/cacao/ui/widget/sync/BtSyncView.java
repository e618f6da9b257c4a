/*
 * Drives the sync widget: the presenter calls its methods to show device rows, progress, result
 * text and action buttons, and the widget sends each click back to the presenter's Listener. Views
 * are looked up once the layout inflates. setPresenter must have been called before any click,
 * since every handler calls the listener directly. syncItem, set by setSyncing or showActions, is
 * what the retry button restarts.
 */
package com.fenrolor.cacao.ui.widget.sync;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.widget.sync.SyncController.SyncItem;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.util.view.Presenter;

import java.util.List;

/**
 * Home sync widget: one row per device to sync, the running sync's progress and message, and the
 * retry, report, update and store actions the presenter shows after a sync.
 */
public class BtSyncView extends LinearLayout implements HasPresenter<BtSyncView.Listener> {

    /** What the widget's rows and buttons ask for. */
    public interface Listener extends Presenter<BtSyncView> {
        void onSyncStart(SyncItem item);

        void onSyncItemClick(SyncItem item);

        void onHelpClick();

        void onOtaClick();

        void onSyncClick();

        void openMarketPage();
    }

    private Listener listener;
    /**
     * The item the retry button passes to onSyncStart; it is null until setSyncing or showActions
     * sets it.
     */
    private SyncItem syncItem;
    private LinearLayout devices;
    private ProgressBar progress;
    private TextView message;
    private Button retry;
    private Button report;
    private Button update;
    private Button market;

    public BtSyncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(Listener presenter) {
        this.listener = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        devices = findViewById(R.id.sync_devices);
        progress = findViewById(R.id.sync_progress);
        message = findViewById(R.id.sync_message);
        retry = findViewById(R.id.sync_retry);
        report = findViewById(R.id.sync_report);
        update = findViewById(R.id.sync_update);
        market = findViewById(R.id.sync_market);
        // The handlers read listener and syncItem at click time, so later setPresenter or
        // showActions calls take effect without rebinding.
        retry.setOnClickListener(v -> listener.onSyncStart(syncItem));
        report.setOnClickListener(v -> listener.onHelpClick());
        update.setOnClickListener(v -> listener.onOtaClick());
        market.setOnClickListener(v -> listener.openMarketPage());
        message.setOnClickListener(v -> listener.onSyncClick());
    }

    public void setSyncDevices(List<SyncItem> items) {
        // Rows are rebuilt from scratch on each call, and an empty list leaves the container empty
        // but still visible.
        devices.removeAllViews();
        for (SyncItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.title());
            row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes(), 0, 0, 0);
            // Each row captures its own item, so a click reports that row's device rather than the
            // last one in the loop.
            row.setOnClickListener(v -> listener.onSyncItemClick(item));
            devices.addView(row);
        }
        devices.setVisibility(VISIBLE);
    }

    public void setSyncing(SyncItem item) {
        this.syncItem = item;
        // The device list is hidden while a sync runs and is shown again only by setSyncDevices.
        devices.setVisibility(GONE);
        message.setText(item.title());
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProgress(int value, String text) {
        progress.setProgress(value);
        message.setText(text);
    }

    public void showActions(boolean showReport, SyncItem item, boolean showRetry, boolean isFailed, boolean isFinished) {
        // The item is kept for the retry button. For example, showReport false with isFinished
        // true still shows the report button, while the update button depends on isFailed alone.
        this.syncItem = item;
        // isFailed: status 202, an update found; isFinished: status 204, the device not responding
        report.setVisibility(showReport || isFinished ? VISIBLE : GONE);
        retry.setVisibility(showRetry ? VISIBLE : GONE);
        update.setVisibility(isFailed ? VISIBLE : GONE);
    }

    public void showResult(String text) {
        progress.setVisibility(GONE);
        message.setText(text);
    }

    public void showWarning() {
        // Nothing in this class hides the store button again once it is shown.
        market.setVisibility(VISIBLE);
    }

    public void showSyncProgress() {
        // Indeterminate while no progress value is known; hideSyncProgress turns this off so that
        // values from setProgress are drawn again.
        progress.setIndeterminate(true);
        progress.setVisibility(VISIBLE);
    }

    public void hideSyncProgress() {
        progress.setIndeterminate(false);
        progress.setVisibility(GONE);
    }

    public void showError(int title, String text) {
        // title is a string resource id, and the OK button only dismisses the dialog.
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
