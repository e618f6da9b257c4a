package com.fenrolor.cacao.stress;

import com.google.firebase.database.FirebaseDatabase;

public final class StressRepositoryFactoryProvider implements we.a_2<StressRepositoryFactory> {
    private final we.a_2<FirebaseDatabase> databaseProvider;

    public StressRepositoryFactoryProvider(we.a_2<FirebaseDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static StressRepositoryFactoryProvider create(we.a_2<FirebaseDatabase> databaseProvider) {
        return new StressRepositoryFactoryProvider(databaseProvider);
    }

    /**
     * Passes the field itself, not its value, so the database is fetched only when
     * StressRepositoryFactory.create runs.
     */
    public static StressRepositoryFactory newInstance(we.a_2<FirebaseDatabase> databaseProvider) {
        return new StressRepositoryFactory(databaseProvider);
    }

    @Override public StressRepositoryFactory get() {
        return newInstance(databaseProvider);
    }
}
