/*
 * A success screen with one action: the next button, bound in onFinishInflate, calls load on the
 * TimePairedSuccessScreen presenter, which setPresenter must have stored first.
 */
package com.fenrolor.cacao.onboarding.addtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.TimePairedSuccessScreen;

public class TimeSuccessView extends RelativeLayout implements HasPresenter<TimePairedSuccessScreen.TimePairedSuccessPresenter> {

  private TimePairedSuccessScreen.TimePairedSuccessPresenter presenter;

  /**
   * Constructor used by XML inflation, delegating with a defStyleAttr of 0.
   */
  public TimeSuccessView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimeSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @Override
  public void setPresenter(TimePairedSuccessScreen.TimePairedSuccessPresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(R.id.time_added_btnNext)
  public void onClickNext() {
    // The click calls load rather than a navigation method; whatever follows is up to the
    // presenter.
    presenter.load();
  }
}
