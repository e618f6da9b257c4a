/*
 * Creates a StressRepository for a given background scheduler, taking the database from an
 * injected provider at creation time.
 */
package com.fenrolor.cacao.stress;

import com.google.firebase.database.FirebaseDatabase;

import rx.Scheduler;

public final class StressRepositoryFactory {
    private final javax.inject.Provider<FirebaseDatabase> databaseProvider;

    public StressRepositoryFactory(javax.inject.Provider<FirebaseDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public StressRepository create(Scheduler backgroundScheduler) {
        // Each call fetches the database from the provider and returns a new repository, so
        // callers share no stream between them.
        return new StressRepository(backgroundScheduler, databaseProvider.get());
    }
}
