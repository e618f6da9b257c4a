/*
 * Dependency-injection factory that builds a new UserSyncer on every get(), with the user
 * repository and web service its providers supply at that moment. The static create and
 * provideUserSyncer build the factory or the syncer directly.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.web.service.UserWebService;

import javax.inject.Provider;

public final class UserSyncerProvider implements Provider<UserSyncer> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserWebService> userWebServiceProvider;

  public UserSyncerProvider(Provider<UserRepository> userRepositoryProvider,
      Provider<UserWebService> userWebServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userWebServiceProvider = userWebServiceProvider;
  }

  @Override
  public UserSyncer get() {
    return provideUserSyncer(userRepositoryProvider.get(), userWebServiceProvider.get());
  }

  public static UserSyncerProvider create(Provider<UserRepository> userRepositoryProvider,
      Provider<UserWebService> userWebServiceProvider) {
    return new UserSyncerProvider(userRepositoryProvider, userWebServiceProvider);
  }

  public static UserSyncer provideUserSyncer(UserRepository userRepository,
      UserWebService userWebService) {
    return new UserSyncer(userRepository, userWebService);
  }
}
