/*
 * Builds a PeriodEventsRepository through RepositoryModule.eventsRepository, passing along the
 * Observable<String> taken from uidObservableProvider and failing if the module returns null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.PeriodEventsRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_EventsRepositoryFactory implements Provider<PeriodEventsRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_EventsRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public PeriodEventsRepository get() {
    // Both the provider and the module are consulted again on every call, and no instance is held
    // between calls.
    return eventsRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_EventsRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    // Stores its arguments unchecked; a null provider is detected only when get() runs.
    return new RepositoryModule_EventsRepositoryFactory(module, uidObservableProvider);
  }

  public static PeriodEventsRepository eventsRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // NullPointerException when the module method returns null.
    return Preconditions.checkNotNull(instance.eventsRepository(uidObservable));
  }
}
