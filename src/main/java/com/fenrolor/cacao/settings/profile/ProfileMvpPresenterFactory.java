/*
 * Supplies a Link that pairs a profile presenter with a profile view. Each get() takes one
 * presenter and one view from their providers and passes both to the screen module's createMvp,
 * then returns that result.
 */
package com.fenrolor.cacao.settings.profile;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileMvpPresenterFactory implements Provider<Link<ProfileScreen.Presenter, ProfileView>> {
  private final ProfileScreen.ProfileModule screenModule;
  private final Provider<ProfileScreen.Presenter> presenterProvider;
  private final Provider<ProfileView> viewProvider;

  public ProfileMvpPresenterFactory(ProfileScreen.ProfileModule screenModule, Provider<ProfileScreen.Presenter> presenterProvider, Provider<ProfileView> viewProvider) {
    this.screenModule = screenModule;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<ProfileScreen.Presenter, ProfileView> get() {
    // Both providers are asked again on every call, so whether the presenter or view is shared
    // depends on those providers and not on this class.
    return provideMvpPresenter(screenModule, presenterProvider.get(), viewProvider.get());
  }

  public static ProfileMvpPresenterFactory create(ProfileScreen.ProfileModule screenModule, Provider<ProfileScreen.Presenter> presenterProvider, Provider<ProfileView> viewProvider) {
    return new ProfileMvpPresenterFactory(screenModule, presenterProvider, viewProvider);
  }

  public static Link<ProfileScreen.Presenter, ProfileView> provideMvpPresenter(ProfileScreen.ProfileModule screenModule, ProfileScreen.Presenter presenter, ProfileView view) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if createMvp returns null,
    // so callers never receive a null Link.
    return Preconditions.checkNotNullFromProvides(screenModule.createMvp(presenter, view));
  }
}
