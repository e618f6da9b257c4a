/*
 * Dependency-injection factory for UserDataSyncer. get() fetches the user data repository, the
 * leaf repository and the web service from their providers at call time and constructs a new
 * syncer. The static create builds the factory, and provideUserDataSyncer builds a syncer straight
 * from concrete dependencies.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.web.service.UserDataWebService;

import javax.inject.Provider;

public final class UserDataSyncerProvider implements Provider<UserDataSyncer> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<UserDataWebService> userDataWebServiceProvider;

  public UserDataSyncerProvider(Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<UserDataWebService> userDataWebServiceProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.userDataWebServiceProvider = userDataWebServiceProvider;
  }

  @Override
  public UserDataSyncer get() {
    // No instance is cached: every call resolves all three providers again.
    return provideUserDataSyncer(userDataRepositoryProvider.get(), leafRepositoryProvider.get(), userDataWebServiceProvider.get());
  }

  public static UserDataSyncerProvider create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<UserDataWebService> userDataWebServiceProvider) {
    return new UserDataSyncerProvider(userDataRepositoryProvider, leafRepositoryProvider, userDataWebServiceProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the syncer without going through
   * providers.
   */
  public static UserDataSyncer provideUserDataSyncer(UserDataRepository userDataRepository,
      LeafRepository leafRepository, UserDataWebService userDataWebService) {
    return new UserDataSyncer(userDataRepository, leafRepository, userDataWebService);
  }
}
