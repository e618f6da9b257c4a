/*
 * Reads the stress factor config from the Realtime Database path v0/stress/factors and exposes it
 * as a shared Rx stream. The database listener, snapshot parsing on the background scheduler and
 * replay of the latest value are set up once in the constructor and shared by all subscribers.
 */
package com.fenrolor.cacao.stress;

import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.stress.model.StressFactors;
import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import rx.Observable;
import rx.Scheduler;

import app.firebase.storage.DataFactory;

/**
 * Repository for stress related models
 */
public class StressRepository {

    private static final String STRESS_MODEL = "v0/stress";
    private static final String FACTORS = STRESS_MODEL + "/factors";
    private Observable<Data<StressFactors>> stressFactors;

    public StressRepository(Scheduler backgroundScheduler, FirebaseDatabase database) {
        DatabaseReference factorsReference = database.getReference(FACTORS);
        // replay(1).refCount() shares one listener among subscribers, hands late subscribers the
        // last snapshot, and drops the listener once all have unsubscribed.
        stressFactors = RxFirebase.observeValue(factorsReference)
                .observeOn(backgroundScheduler)
                .map(snapshot -> DataFactory.fromSnapshot(snapshot, StressFactors.class))
                .replay(1)
                .refCount();
        // Keeps this path in the local cache and up to date even while no listener is attached.
        factorsReference.keepSynced(true);
    }

    /**
     * Observes the stress factors data
     */
    public Observable<StressFactors> observeStressFactors() {
        // Unwraps each Data, and consecutive equal configs are passed on only once.
        return stressFactors
                .map(Data::value)
                .distinctUntilChanged();
    }
}
