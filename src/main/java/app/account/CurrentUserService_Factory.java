/*
 * Builds CurrentUserService objects for dependency injection: the factory keeps only a
 * UserRepository provider and asks it for a repository on every get, so each call hands back a new
 * service.
 */
package app.account;

import com.fenrolor.cacao.model.repository.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CurrentUserService_Factory implements Factory<CurrentUserService> {
  private final Provider<UserRepository> userRepositoryProvider;

  public CurrentUserService_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CurrentUserService get() {
    // Nothing is cached, so two calls to get give two separate services, each with whatever
    // repository the provider returns at that moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static CurrentUserService_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new CurrentUserService_Factory(userRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository skip the provider.
   */
  public static CurrentUserService newInstance(UserRepository userRepository) {
    return new CurrentUserService(userRepository);
  }
}
