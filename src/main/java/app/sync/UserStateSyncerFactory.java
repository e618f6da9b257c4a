package app.sync;

import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.web.service.UserWebService;

/**
 * Builds a UserStateSyncer from a repository provider and a web-service provider.
 */
public final class UserStateSyncerFactory implements we.a_2 {
  private final we.a_2<UserStateRepository> userStateRepositoryProvider;

  private final we.a_2<UserWebService> userWebServiceProvider;

  public UserStateSyncerFactory(we.a_2<UserStateRepository> userStateRepositoryProvider,
      we.a_2<UserWebService> userWebServiceProvider) {
    this.userStateRepositoryProvider = userStateRepositoryProvider;
    this.userWebServiceProvider = userWebServiceProvider;
  }

  public static UserStateSyncerFactory create(
      we.a_2<UserStateRepository> userStateRepositoryProvider,
      we.a_2<UserWebService> userWebServiceProvider) {
    return new UserStateSyncerFactory(userStateRepositoryProvider, userWebServiceProvider);
  }

  /**
   * Static entry point that skips the providers.
   */
  public static UserStateSyncer provideUserStateSyncer(UserStateRepository userStateRepository,
      UserWebService userWebService) {
    return new UserStateSyncer(userStateRepository, userWebService);
  }

  @Override
  public UserStateSyncer get() {
    // Every call builds a new syncer from freshly provided dependencies, and none is reused.
    return provideUserStateSyncer(userStateRepositoryProvider.get(), userWebServiceProvider.get());
  }
}
