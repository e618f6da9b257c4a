/*
 * A RelativeLayout whose only behaviour is forwarding a tap on the next button to the presenter's
 * openContent. ButterKnife.inject attaches the click listener in onFinishInflate, and setPresenter
 * must have been called before the tap arrives.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.IvySuccessScreen;

public class IvySuccessView extends RelativeLayout
  implements HasPresenter<IvySuccessScreen.IvySuccessPresenter> {

  private IvySuccessScreen.IvySuccessPresenter presenter;

  public IvySuccessView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IvySuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @OnClick(R.id.buttonNext) public void onClickNext() {
    presenter.openContent();
  }

  @Override
  public void setPresenter(IvySuccessScreen.IvySuccessPresenter presenter) {
    this.presenter = presenter;
  }
}
