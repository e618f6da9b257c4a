/*
 * A layout that turns its four button clicks into calls on a NotFoundState presenter: cancel calls
 * onBack, scan again calls onScanAgain, report calls onReportProblem and help calls onKnownIssues.
 * Clicks reach these methods through the injector bound in onFinishInflate. setPresenter must run
 * first, or the handlers hit a null presenter.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.addleaf.NotFoundState;

public class NotFoundView extends RelativeLayout implements HasPresenter<NotFoundState.NotFoundPresenter> {

  private NotFoundState.NotFoundPresenter presenter;

  public NotFoundView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NotFoundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Must run after super.onFinishInflate, once the child buttons exist, or the injector's
    // required-view lookups fail.
    ButterKnife.inject(this);
  }

  @Override
  public void setPresenter(NotFoundState.NotFoundPresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(R.id.ivCancel)
  public void onClickCancel() {
    presenter.onBack();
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
    presenter.onKnownIssues();
  }
}
