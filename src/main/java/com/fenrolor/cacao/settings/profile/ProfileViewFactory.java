/*
 * Produces a ProfileView by asking the screen module's createView for one built with the context
 * from the provider. A new request is made on each get() call.
 */
package com.fenrolor.cacao.settings.profile;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileViewFactory implements Provider<ProfileView> {
  private final ProfileScreen.ProfileModule screenModule;
  private final Provider<Context> contextProvider;

  public ProfileViewFactory(ProfileScreen.ProfileModule screenModule, Provider<Context> contextProvider) {
    this.screenModule = screenModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfileView get() {
    return provideProfileView(screenModule, contextProvider.get());
  }

  public static ProfileViewFactory create(ProfileScreen.ProfileModule screenModule, Provider<Context> contextProvider) {
    return new ProfileViewFactory(screenModule, contextProvider);
  }

  public static ProfileView provideProfileView(ProfileScreen.ProfileModule screenModule, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if createView returns null, so get()
    // never hands out a null view.
    return Preconditions.checkNotNullFromProvides(screenModule.createView(context));
  }
}
