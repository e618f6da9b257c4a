/*
 * Locked-leaf screen that forwards the back button to presenter.onBackPressed and the disclaimer
 * text to presenter.onReportProblem. Unlike the locked-ivy screen, its contact tap reports a
 * problem instead of calling contactUs.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.addleaf.LockedLeafState;

public class LockedLeafView extends RelativeLayout implements HasPresenter<LockedLeafState.LockedLeafPresenter> {

    private LockedLeafState.LockedLeafPresenter presenter;

    public LockedLeafView(Context context, AttributeSet attrs) {
        // Constructor used by layout inflation; it delegates with a defStyleAttr of 0.
        this(context, attrs, 0);
    }

    public LockedLeafView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.ibn_locked_back)
    public void onClickBackButton() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.txt_locked_disclaimer)
    public void onClickContactUs() {
        presenter.onReportProblem();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the bound children exist; until this runs, the click handlers are
        // not wired.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(LockedLeafState.LockedLeafPresenter presenter) {
        this.presenter = presenter;
    }

}
