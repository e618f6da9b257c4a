/*
 * Builds an OnBoardingGoogleFitPresenter for the given Context. The ActivityScopeHelper is pulled
 * from the injected Provider on every create call, so the context comes from the caller and the
 * helper from the provider.
 */
package com.fenrolor.cacao.onboarding.googlefit;

import android.content.Context;

import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen.OnBoardingGoogleFitPresenter;

import googlefit.ActivityScopeHelper;

import javax.inject.Provider;

public final class OnBoardingGoogleFitPresenterFactory {
  private final Provider<ActivityScopeHelper> provider;

  public OnBoardingGoogleFitPresenterFactory(Provider<ActivityScopeHelper> provider) {
    this.provider = provider;
  }

  public OnBoardingGoogleFitPresenter create(Context context) {
    return new OnBoardingGoogleFitPresenter(context, provider.get());
  }
}
