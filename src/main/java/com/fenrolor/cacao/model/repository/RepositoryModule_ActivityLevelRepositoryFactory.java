/*
 * Adapts RepositoryModule.activityLevelRepository to a Provider. Each get pulls the current
 * Observable<String> from its provider and asks the module for an ActivityLevelRepository, which
 * the module builds anew on every call. The static activityLevelRepository does the same for
 * callers that already hold the observable.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.ActivityLevelRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_ActivityLevelRepositoryFactory implements Provider<ActivityLevelRepository> {
    private final RepositoryModule module;
    private final Provider<Observable<String>> uidObservableProvider;

    public RepositoryModule_ActivityLevelRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
        this.module = module;
        this.uidObservableProvider = uidObservableProvider;
    }

    @Override
    public ActivityLevelRepository get() {
        return activityLevelRepository(this.module, this.uidObservableProvider.get());
    }

    public static RepositoryModule_ActivityLevelRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
        return new RepositoryModule_ActivityLevelRepositoryFactory(module, uidObservableProvider);
    }

    public static ActivityLevelRepository activityLevelRepository(RepositoryModule module, Observable<String> uidObservable) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method
        // returns null, so a null is never handed on.
        return Preconditions.checkNotNullFromProvides(module.activityLevelRepository(uidObservable));
    }
}
