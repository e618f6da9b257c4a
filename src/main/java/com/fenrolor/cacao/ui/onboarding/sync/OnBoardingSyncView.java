/*
 * Shows the sync prompt's floating action button, which pulses repeatedly and, when tapped, asks
 * the presenter to navigate to the sync step. Inflation ends by binding the fab and starting the
 * pulse. setPresenter has to run before the first tap, because onClickFab calls straight into the
 * presenter.
 */
package com.fenrolor.cacao.ui.onboarding.sync;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.ui.AnimatorUtils;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.melnykov.fab.FloatingActionButton;

public class OnBoardingSyncView extends RelativeLayout implements HasPresenter<OnBoardingSyncScreen.OnBoardingSyncPresenter> {
    @InjectView(R.id.fab) FloatingActionButton fab;
    private OnBoardingSyncScreen.OnBoardingSyncPresenter presenter;

    public OnBoardingSyncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnBoardingSyncView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void startPulse() {
        // Posting defers the first pulse until the view's message queue runs, after inflation has
        // returned. The same Runnable then re-posts itself, so a pulse starts about every second,
        // and the loop ends once a run finds the view detached.
        post(new Runnable() {
            @Override
            public void run() {
                AnimatorUtils.pulse(fab, 7f, 1000L).start();

                // Keep pulsing every second while the view is attached
                if (ViewCompat.isAttachedToWindow(OnBoardingSyncView.this)) {
                    postDelayed(this, 1000);
                }
            }
        });
    }

    @OnClick(R.id.fab)
    public void onClickFab() {
        DimensionUtils.disableForDelay(fab, 300);
        presenter.navigateToSync();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        startPulse();
    }

    @Override
    public void setPresenter(OnBoardingSyncScreen.OnBoardingSyncPresenter presenter) {
        this.presenter = presenter;
    }
}
