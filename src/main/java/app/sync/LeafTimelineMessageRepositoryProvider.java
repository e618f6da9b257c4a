/*
 * Supplies the timeline-message repository for dependency injection. Each get() fetches the i18n
 * description repository and the repository factory from their providers and passes both to the
 * module. The first dependency has the same type that the i18n description provider yields, so the
 * two can be chained. A null result from the module is rejected by checkNotNullFromProvides with a
 * NullPointerException.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafTimelineMessageRepositoryProvider implements Provider<LeafTimelineMessageRepository> {
  private final RepositoryModule2 module;

  private final Provider<LeafTimelineMessageDescriptionI18nRepository> repositoryProvider;

  private final Provider<LeafTimelineMessageRepositoryFactory> factoryProvider;

  public LeafTimelineMessageRepositoryProvider(RepositoryModule2 module,
      Provider<LeafTimelineMessageDescriptionI18nRepository> repositoryProvider,
      Provider<LeafTimelineMessageRepositoryFactory> factoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  public static LeafTimelineMessageRepositoryProvider create(RepositoryModule2 module,
      Provider<LeafTimelineMessageDescriptionI18nRepository> repositoryProvider,
      Provider<LeafTimelineMessageRepositoryFactory> factoryProvider) {
    return new LeafTimelineMessageRepositoryProvider(module, repositoryProvider, factoryProvider);
  }

  public static LeafTimelineMessageRepository provide(RepositoryModule2 module,
      LeafTimelineMessageDescriptionI18nRepository repository,
      LeafTimelineMessageRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(
        module.provideLeafTimelineMessageRepository(repository, factory));
  }

  @Override
  public LeafTimelineMessageRepository get() {
    // Both dependencies are fetched anew on each call. Whether that yields fresh or shared
    // instances depends on the injected providers.
    return provide(module, repositoryProvider.get(), factoryProvider.get());
  }
}
