/*
 * Provides a LeafTimelineMessageDescriptionI18nRepository by passing a
 * LeafTimelineMessageDescriptionI18nRepositoryFactory to the module method of the same name. The
 * type it produces is the one RepositoryModule_LeafTimelineMessageRepositoryFactory expects from
 * its i18nRepositoryProvider.
 */
package com.fenrolor.cacao.model.repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> factoryProvider;

  public RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory(
      RepositoryModule module,
      Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeafTimelineMessageDescriptionI18nRepository get() {
    // Each call resolves the factory again and reruns the module method. This class keeps no
    // repository instance.
    return leafTimelineMessageDescriptionI18nRepository(module, factoryProvider.get());
  }

  public static RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory create(
      RepositoryModule module,
      Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> factoryProvider) {
    return new RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory(module, factoryProvider);
  }

  public static LeafTimelineMessageDescriptionI18nRepository leafTimelineMessageDescriptionI18nRepository(
      RepositoryModule instance, LeafTimelineMessageDescriptionI18nRepositoryFactory factory) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.leafTimelineMessageDescriptionI18nRepository(factory));
  }
}
