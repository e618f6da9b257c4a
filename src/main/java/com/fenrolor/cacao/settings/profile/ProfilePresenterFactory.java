/*
 * Builds profile screen presenters from five dependencies. On each get() it reads a context, a
 * user repository, a user config repository, a user web service and a user info repository from
 * their providers, then passes them to newPresenter, which calls the Presenter constructor
 * directly. The static create and newPresenter methods let callers build the factory, or a
 * presenter, without going through an existing instance.
 */
package com.fenrolor.cacao.settings.profile;

import android.content.Context;

import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.web.service.UserWebService;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Provider<ProfileScreen.Presenter> {
  private final Provider<Context> contextProvider;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<UserConfigRepository> userConfigRepositoryProvider;
  private final Provider<UserWebService> userWebServiceProvider;
  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public ProfilePresenterFactory(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<UserWebService> userWebServiceProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.userWebServiceProvider = userWebServiceProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public ProfileScreen.Presenter get() {
    // Nothing is cached here: each call asks every provider again and constructs a new Presenter,
    // so any sharing must come from the providers themselves.
    return newPresenter(contextProvider.get(), userRepositoryProvider.get(), userConfigRepositoryProvider.get(), userWebServiceProvider.get(), userInfoRepositoryProvider.get());
  }

  public static ProfilePresenterFactory create(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<UserWebService> userWebServiceProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new ProfilePresenterFactory(contextProvider, userRepositoryProvider, userConfigRepositoryProvider, userWebServiceProvider, userInfoRepositoryProvider);
  }

  public static ProfileScreen.Presenter newPresenter(Context context, UserRepository userRepository, UserConfigRepository userConfigRepository, UserWebService userWebService, UserInfoRepository userInfoRepository) {
    // The arguments go in the same order as the providers in get(). Reordering the Presenter
    // constructor's parameters means reordering both lists.
    return new ProfileScreen.Presenter(context, userRepository, userConfigRepository, userWebService, userInfoRepository);
  }
}
