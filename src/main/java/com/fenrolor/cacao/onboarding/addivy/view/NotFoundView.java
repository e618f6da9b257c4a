/*
 * Shown when no ivy is found, this view maps four taps onto presenter calls. The back button calls
 * goBack, try again calls scanAgain, report calls reportProblem and the disclaimer text calls
 * openConnectivityIssues. It keeps no other state, and the presenter from setPresenter must be set
 * before any tap.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.NotFoundScreen;

public class NotFoundView extends RelativeLayout implements HasPresenter<NotFoundScreen.NotFoundPresenter> {

    private NotFoundScreen.NotFoundPresenter presenter;

    public NotFoundView(Context context, AttributeSet attrs) {
        // Constructor used by layout inflation; it passes 0 for defStyleAttr.
        this(context, attrs, 0);
    }

    public NotFoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.ibn_not_found_ivy_back)
    public void onClickCancel() {
        presenter.goBack();
    }

    @OnClick(R.id.btn_not_found_ivy_try_again)
    public void onClickScanAgain() {
        presenter.scanAgain();
    }

    @OnClick(R.id.btn_not_found_report)
    public void onClickReportAProblem() {
        presenter.reportProblem();
    }

    @OnClick(R.id.txt_not_found_ivy_disclaimer)
    public void onClickHelp() {
        presenter.openConnectivityIssues();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after super so that the children to be bound already exist.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(NotFoundScreen.NotFoundPresenter presenter) {
        this.presenter = presenter;
    }
}
