/*
 * A RelativeLayout step that holds no view fields and only turns two button taps into presenter
 * calls: Continue calls showDetails, and the go-back button calls onBackPressed.
 * ButterKnife.inject in onFinishInflate attaches those listeners, and setPresenter must have run
 * before either tap.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.HowToWearScreen;

public class IvyHowToWear1View extends RelativeLayout
    implements HasPresenter<HowToWearScreen.HowToWearPresenter> {

  private HowToWearScreen.HowToWearPresenter presenter;

  public IvyHowToWear1View(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IvyHowToWear1View(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @OnClick(R.id.buttonContinue) public void onClickContinue() {
    presenter.showDetails();
  }

  @OnClick(R.id.buttonIvyHowToWear1GoBack) public void onClickBack() {
    // The presenter's return value is discarded here.
    presenter.onBackPressed();
  }

  @Override
  public void setPresenter(HowToWearScreen.HowToWearPresenter presenter) {
    this.presenter = presenter;
  }
}
