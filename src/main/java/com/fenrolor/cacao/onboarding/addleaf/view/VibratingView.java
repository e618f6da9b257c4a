/*
 * A layout whose buttons and system back key are forwarded to a VibratingScreen presenter. Yes
 * leads to goToAssignLeaf and no leads to onBackToLeaves. Both the back button and the back key
 * call onBackPressed. The presenter arrives through setPresenter and must be present before any
 * click or back press.
 */
package com.fenrolor.cacao.onboarding.addleaf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.addleaf.VibratingScreen;

import app.flow.BackPressListener;

public class VibratingView extends RelativeLayout implements BackPressListener, HasPresenter<VibratingScreen.VibratingPresenter>  {

  private VibratingScreen.VibratingPresenter presenter;

  public VibratingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VibratingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onBackPressed() {
    // The presenter's answer is returned unchanged to the BackPressListener caller.
    return presenter.onBackPressed();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @Override
  public void setPresenter(VibratingScreen.VibratingPresenter presenter) {
    this.presenter = presenter;
  }

  @OnClick(R.id.vibrating_btnMoment)
  public void onClickYes() {
    presenter.goToAssignLeaf();
  }

  @OnClick(R.id.vibrating_btnGoBack)
  public void onClickNo() {
    presenter.onBackToLeaves();
  }

  @OnClick(R.id.btnBack)
  public void onClickBack() {
    // Same presenter call as the back key, but its boolean result is dropped.
    presenter.onBackPressed();
  }
}
