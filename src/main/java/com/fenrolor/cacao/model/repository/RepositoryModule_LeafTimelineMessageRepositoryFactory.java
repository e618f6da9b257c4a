/*
 * Builds a LeafTimelineMessageRepository from two inputs, a
 * LeafTimelineMessageDescriptionI18nRepository and a LeafTimelineMessageRepositoryFactory, both
 * handed to RepositoryModule.leafTimelineMessageRepository. The I18n repository has the type
 * produced by RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory. Depending on
 * how the provider is bound, a request here can first trigger that factory's module call.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafTimelineMessageRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafTimelineMessageDescriptionI18nRepository> i18nRepositoryProvider;

  private final Provider<LeafTimelineMessageRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafTimelineMessageRepositoryFactory(RepositoryModule module,
      Provider<LeafTimelineMessageDescriptionI18nRepository> i18nRepositoryProvider,
      Provider<LeafTimelineMessageRepositoryFactory> factoryProvider) {
    this.module = module;
    this.i18nRepositoryProvider = i18nRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafTimelineMessageRepository get() {
    // The I18n repository is fetched before the factory, following left-to-right argument
    // evaluation. If fetching it throws, factoryProvider is never asked.
    return leafTimelineMessageRepository(module, i18nRepositoryProvider.get(), factoryProvider.get());
  }

  public static RepositoryModule_LeafTimelineMessageRepositoryFactory create(RepositoryModule module,
      Provider<LeafTimelineMessageDescriptionI18nRepository> i18nRepositoryProvider,
      Provider<LeafTimelineMessageRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafTimelineMessageRepositoryFactory(module, i18nRepositoryProvider, factoryProvider);
  }

  public static LeafTimelineMessageRepository leafTimelineMessageRepository(
      RepositoryModule instance,
      LeafTimelineMessageDescriptionI18nRepository i18nRepository,
      LeafTimelineMessageRepositoryFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.leafTimelineMessageRepository(i18nRepository, factory));
  }
}
