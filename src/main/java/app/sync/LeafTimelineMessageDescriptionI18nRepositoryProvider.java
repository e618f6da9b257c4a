/*
 * Supplies the i18n timeline-message description repository for dependency injection. get()
 * fetches a factory from the injected provider on every call and passes it to the module's provide
 * method. checkNotNullFromProvides throws a NullPointerException if the module returns null, so
 * callers never receive null. The static create and provide methods let a component build this
 * provider or call the module directly without an instance.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafTimelineMessageDescriptionI18nRepositoryProvider implements Provider<LeafTimelineMessageDescriptionI18nRepository> {
  private final RepositoryModule2 module;

  private final Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> factoryProvider;

  public LeafTimelineMessageDescriptionI18nRepositoryProvider(RepositoryModule2 module,
      Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static LeafTimelineMessageDescriptionI18nRepositoryProvider create(RepositoryModule2 module,
      Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> factoryProvider) {
    return new LeafTimelineMessageDescriptionI18nRepositoryProvider(module, factoryProvider);
  }

  public static LeafTimelineMessageDescriptionI18nRepository provide(RepositoryModule2 module,
      LeafTimelineMessageDescriptionI18nRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(
        module.provideLeafTimelineMessageDescriptionI18nRepository(factory));
  }

  @Override
  public LeafTimelineMessageDescriptionI18nRepository get() {
    return provide(module, factoryProvider.get());
  }
}
