package app.meditation;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import app.state.StateStore;

import rx.Scheduler;

/**
 * Builds MeditationRepository2 instances; the scheduler varies per call, the other dependencies
 * come from the providers.
 */
public final class MeditationRepositoryFactory {
    private final we.a_2<Context> contextProvider;

    private final we.a_2<FirebaseDatabase> databaseProvider;

    private final we.a_2<StateStore> sourceProvider;

    public MeditationRepositoryFactory(we.a_2<Context> contextProvider, we.a_2<FirebaseDatabase> databaseProvider, we.a_2<StateStore> sourceProvider) {

        this.contextProvider = contextProvider;

        this.databaseProvider = databaseProvider;

        this.sourceProvider = sourceProvider;
    }

    public MeditationRepository2 create(Scheduler scheduler) {

        // get() is called on each provider at every create, so every repository gets the values
        // they supply at that moment.
        return new MeditationRepository2(scheduler, contextProvider.get(), databaseProvider.get(), sourceProvider.get());
    }
}
