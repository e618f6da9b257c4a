/*
 * Supplies AppClientVersionSync instances through the javax.inject Provider interface, from two
 * repository providers. get() asks each provider for its repository on every call and passes both
 * to provide, which builds a fresh AppClientVersionSync each time, so nothing is cached here.
 * create is a static shortcut for the constructor, and provide can be called directly with ready
 * repositories.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;

import javax.inject.Provider;
public final class AppClientVersionSyncFactory implements Provider<AppClientVersionSync> {
  private final Provider<AppClientVersionRepository> appClientVersionRepositoryProvider;

  private final Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;

  public AppClientVersionSyncFactory(
      Provider<AppClientVersionRepository> appClientVersionRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    this.appClientVersionRepositoryProvider = appClientVersionRepositoryProvider;
    this.leafFwSettingsRepositoryProvider = leafFwSettingsRepositoryProvider;
  }

  public static AppClientVersionSyncFactory create(
      Provider<AppClientVersionRepository> appClientVersionRepositoryProvider,
      Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider) {
    return new AppClientVersionSyncFactory(appClientVersionRepositoryProvider, leafFwSettingsRepositoryProvider);
  }

  public static AppClientVersionSync provide(
      AppClientVersionRepository appClientVersionRepository,
      LeafFwSettingsRepository leafFwSettingsRepository) {
    // Sits in the same package as the package-private AppClientVersionSync constructor, which is
    // what lets it build the object.
    return new AppClientVersionSync(appClientVersionRepository, leafFwSettingsRepository);
  }

  @Override
  public AppClientVersionSync get() {
    return provide(appClientVersionRepositoryProvider.get(), leafFwSettingsRepositoryProvider.get());
  }
}
