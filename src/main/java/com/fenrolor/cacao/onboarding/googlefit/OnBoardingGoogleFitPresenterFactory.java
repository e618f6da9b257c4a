package com.fenrolor.cacao.onboarding.googlefit;

import android.content.Context;

import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen.OnBoardingGoogleFitPresenter;

import fitness.ActivityScopeHelper;

import we.a_2;

/**
 * Builds a new presenter per call. The context comes from the caller, and the ActivityScopeHelper
 * comes from the provider each time.
 */
public final class OnBoardingGoogleFitPresenterFactory {
  private final a_2<ActivityScopeHelper> provider;

  public OnBoardingGoogleFitPresenterFactory(a_2<ActivityScopeHelper> provider) {
    this.provider = provider;
  }

  public OnBoardingGoogleFitPresenter create(Context context) {
    return new OnBoardingGoogleFitPresenter(context, provider.get());
  }
}
