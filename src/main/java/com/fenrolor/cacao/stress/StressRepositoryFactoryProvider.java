/*
 * Provider that supplies StressRepositoryFactory instances, each built around the same database
 * provider.
 */
package com.fenrolor.cacao.stress;

import com.google.firebase.database.FirebaseDatabase;

public final class StressRepositoryFactoryProvider implements javax.inject.Provider<StressRepositoryFactory> {
    private final javax.inject.Provider<FirebaseDatabase> databaseProvider;

    public StressRepositoryFactoryProvider(javax.inject.Provider<FirebaseDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Static entry that wraps the given database provider in a new provider instance.
     */
    public static StressRepositoryFactoryProvider create(javax.inject.Provider<FirebaseDatabase> databaseProvider) {
        return new StressRepositoryFactoryProvider(databaseProvider);
    }

    /**
     * Builds a factory directly, without going through a provider instance.
     */
    public static StressRepositoryFactory newInstance(javax.inject.Provider<FirebaseDatabase> databaseProvider) {
        return new StressRepositoryFactory(databaseProvider);
    }

    @Override public StressRepositoryFactory get() {
        // Each get returns a new factory; instances are not cached.
        return newInstance(databaseProvider);
    }
}
