/*
 * Forwards the four buttons of the time-flow not-found layout to a NotFoundScreen presenter:
 * cancel calls exitFlow, scan again calls onScanAgain, report a problem calls onReportProblem and
 * help calls onOpenSupport. The injector is bound in onFinishInflate, and setPresenter must run
 * before the first click.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.NotFoundScreen;

public class NotFoundView extends RelativeLayout implements HasPresenter<NotFoundScreen.NotFoundPresenter> {

  private NotFoundScreen.NotFoundPresenter presenter;

  public NotFoundView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NotFoundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Must follow super.onFinishInflate so the child buttons exist for the required lookups.
    ButterKnife.inject(this);
  }

  @Override
  public void setPresenter(NotFoundScreen.NotFoundPresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(R.id.ivCancel)
  public void onClickCancel() {
    presenter.exitFlow();
  }

  @OnClick(R.id.btnScanAgain)
  public void onClickScanAgain() {
    presenter.onScanAgain();
  }

  @OnClick(R.id.btnReportProblem)
  public void onClickReportAProblem() {
    presenter.onReportProblem();
  }

  @OnClick(R.id.btnHelp)
  public void onClickHelp() {
    presenter.onOpenSupport();
  }
}
