/*
 * Supplies a new UserStateSyncer on each get() call, built from the UserStateRepository and
 * UserWebService returned by the two injected providers. The providers are final and set once;
 * create is a static alias for the constructor.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.web.service.UserWebService;

public final class UserStateSyncerFactory implements javax.inject.Provider {
  private final javax.inject.Provider<UserStateRepository> userStateRepositoryProvider;

  private final javax.inject.Provider<UserWebService> userWebServiceProvider;

  public UserStateSyncerFactory(javax.inject.Provider<UserStateRepository> userStateRepositoryProvider,
      javax.inject.Provider<UserWebService> userWebServiceProvider) {
    this.userStateRepositoryProvider = userStateRepositoryProvider;
    this.userWebServiceProvider = userWebServiceProvider;
  }

  public static UserStateSyncerFactory create(
      javax.inject.Provider<UserStateRepository> userStateRepositoryProvider,
      javax.inject.Provider<UserWebService> userWebServiceProvider) {
    return new UserStateSyncerFactory(userStateRepositoryProvider, userWebServiceProvider);
  }

  /**
   * Calls the package-private UserStateSyncer constructor directly, so no null check is needed,
   * and this factory has to stay in app.sync.
   */
  public static UserStateSyncer provideUserStateSyncer(UserStateRepository userStateRepository,
      UserWebService userWebService) {
    return new UserStateSyncer(userStateRepository, userWebService);
  }

  @Override
  public UserStateSyncer get() {
    return provideUserStateSyncer(userStateRepositoryProvider.get(), userWebServiceProvider.get());
  }
}
