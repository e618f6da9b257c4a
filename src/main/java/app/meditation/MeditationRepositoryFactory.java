/*
 * Creates MeditationRepository2 instances with a caller-chosen scheduler, taking the context,
 * database and StateStore from injected providers. Each create call asks every provider again and
 * returns a new repository, so nothing is shared between the repositories it builds.
 */
package app.meditation;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import app.state.StateStore;

import rx.Scheduler;

public final class MeditationRepositoryFactory {
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<FirebaseDatabase> databaseProvider;

    private final javax.inject.Provider<StateStore> sourceProvider;

    public MeditationRepositoryFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FirebaseDatabase> databaseProvider, javax.inject.Provider<StateStore> sourceProvider) {

        this.contextProvider = contextProvider;

        this.databaseProvider = databaseProvider;

        this.sourceProvider = sourceProvider;
    }

    public MeditationRepository2 create(Scheduler scheduler) {

        return new MeditationRepository2(scheduler, contextProvider.get(), databaseProvider.get(), sourceProvider.get());
    }
}
