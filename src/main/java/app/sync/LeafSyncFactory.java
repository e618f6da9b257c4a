/*
 * Supplies LeafSync instances through the javax.inject Provider interface, from six providers: the
 * user, leaf, firmware version and firmware settings repositories, the leaf service and the leaf
 * web service. get() asks every provider for its value on each call and hands the values to
 * provide, so each call yields a new LeafSync built from whatever the providers return at that
 * moment. create is a static shortcut for the constructor, and provide can be used directly when
 * the dependencies are already at hand.
 */
package app.sync;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.web.service.LeafWebService;

import javax.inject.Provider;
public final class LeafSyncFactory implements Provider<LeafSync> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafRepository> leafRepositoryProvider;

  private final Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  private final Provider<LeafWebService> leafWebServiceProvider;

  /**
   * Stores the providers unresolved; none is asked for a value until get() runs.
   */
  public LeafSyncFactory(Provider<UserRepository> userRepositoryProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider,
      Provider<LeafWebService> leafWebServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.leafRepositoryProvider = leafRepositoryProvider;
    this.leafFwVersionRepositoryProvider = leafFwVersionRepositoryProvider;
    this.leafFwSettingsRepositoryProvider = leafFwSettingsRepositoryProvider;
    this.leafWebServiceProvider = leafWebServiceProvider;
  }

  public static LeafSyncFactory create(Provider<UserRepository> userRepositoryProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafRepository> leafRepositoryProvider,
      Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider,
      Provider<LeafWebService> leafWebServiceProvider) {
    return new LeafSyncFactory(userRepositoryProvider, leafServiceProvider, leafRepositoryProvider, leafFwVersionRepositoryProvider, leafFwSettingsRepositoryProvider, leafWebServiceProvider);
  }

  public static LeafSync provide(UserRepository userRepository, LeafService leafService,
      LeafRepository leafRepository, LeafFwVersionRepository leafFwVersionRepository,
      LeafFwSettingsRepository leafFwSettingsRepository, LeafWebService leafWebService) {
    // The argument order follows the package-private LeafSync constructor, with the user
    // repository and leaf service first, which differs from the field order there.
    return new LeafSync(userRepository, leafService, leafRepository, leafFwVersionRepository, leafFwSettingsRepository, leafWebService);
  }

  @Override
  public LeafSync get() {
    // Each get() resolves all six providers afresh, so a provider that creates new objects gives
    // this LeafSync its own dependencies.
    return provide(userRepositoryProvider.get(), leafServiceProvider.get(), leafRepositoryProvider.get(), leafFwVersionRepositoryProvider.get(), leafFwSettingsRepositoryProvider.get(), leafWebServiceProvider.get());
  }
}
