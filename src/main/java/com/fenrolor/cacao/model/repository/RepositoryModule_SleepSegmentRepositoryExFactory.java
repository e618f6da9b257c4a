/*
 * Provides SleepSegmentRepositoryEx objects. On get(), the stored uidObservableProvider yields an
 * Observable<String>, which goes to RepositoryModule.sleepSegmentRepositoryEx, and a null return
 * raises NullPointerException. The SleepSegmentRepository provider in this package works the same
 * way but takes a factory instead of an observable.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_SleepSegmentRepositoryExFactory
  implements Provider<SleepSegmentRepositoryEx> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_SleepSegmentRepositoryExFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_SleepSegmentRepositoryExFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_SleepSegmentRepositoryExFactory(module, uidObservableProvider);
  }

  public static SleepSegmentRepositoryEx sleepSegmentRepositoryEx(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.sleepSegmentRepositoryEx(uidObservable));
  }

  /**
   * Each call reaches the module again, so whether callers share one instance is decided by the
   * module method, not here.
   */
  @Override
  public SleepSegmentRepositoryEx get() {
    return Preconditions.checkNotNullFromProvides(module.sleepSegmentRepositoryEx(uidObservableProvider.get()));
  }
}
