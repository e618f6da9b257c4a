/*
 * A locked-time screen whose only behavior is forwarding clicks to a LockedTimeScreen presenter.
 * Contact us calls reportProblem and the back image calls onBackPressed. setPresenter has to run
 * before either click.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.LockedTimeScreen;

public class LockedTimeView extends RelativeLayout implements HasPresenter<LockedTimeScreen.LockedTimePresenter> {

  private LockedTimeScreen.LockedTimePresenter presenter;

  /**
   * Constructor used when inflating from XML; it passes 0 as defStyleAttr.
   */
  public LockedTimeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LockedTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Binding waits for onFinishInflate because the child views exist only after inflation.
    ButterKnife.inject(this);
  }

  @Override
  public void setPresenter(LockedTimeScreen.LockedTimePresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(R.id.btnContactUs)
  public void onClickContactUs() {
    presenter.reportProblem();
  }

  @OnClick(R.id.ivBackButton)
  public void onClickBackButton() {
    presenter.onBackPressed();
  }
}
