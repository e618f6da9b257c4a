/*
 * Supplies QuestionnaireRepository instances by passing the Observable<String> from
 * uidObservableProvider into RepositoryModule.questionnaireRepository. The observable is fetched
 * inside each get(), not when this provider is built.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.QuestionnaireRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_QuestionnaireRepositoryFactory
  implements Provider<QuestionnaireRepository> {
  private final RepositoryModule module;

  /**
   * Only the Observable is passed on; this class never subscribes to it or reads a uid from it.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_QuestionnaireRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_QuestionnaireRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_QuestionnaireRepositoryFactory(module, uidObservableProvider);
  }

  /**
   * A null from the module method is rejected with a NullPointerException rather than returned.
   */
  public static QuestionnaireRepository questionnaireRepository(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.questionnaireRepository(uidObservable));
  }

  @Override
  public QuestionnaireRepository get() {
    return Preconditions.checkNotNullFromProvides(module.questionnaireRepository(uidObservableProvider.get()));
  }
}
