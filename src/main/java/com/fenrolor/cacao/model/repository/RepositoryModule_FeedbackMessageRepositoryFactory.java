/*
 * Supplies a FeedbackMessageRepository by giving the current uidObservable to
 * RepositoryModule.feedbackMessageRepository, and rejects a null return so that callers always
 * receive an object.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.FeedbackMessageRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_FeedbackMessageRepositoryFactory implements Provider<FeedbackMessageRepository> {
  private final RepositoryModule module;

  /**
   * Read during get(), not in the constructor, so no Observable is requested until the first
   * repository is needed.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_FeedbackMessageRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public FeedbackMessageRepository get() {
    // Each call repeats the whole path: provider, then module, then null check.
    return feedbackMessageRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_FeedbackMessageRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_FeedbackMessageRepositoryFactory(module, uidObservableProvider);
  }

  public static FeedbackMessageRepository feedbackMessageRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // checkNotNull throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.feedbackMessageRepository(uidObservable));
  }
}
