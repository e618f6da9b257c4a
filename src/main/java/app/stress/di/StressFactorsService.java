/*
 * Streams the stress factor settings stored under the database path v1/stress/factors as
 * StressFactors. Parsing runs on the scheduler passed in, and one shared upstream serves every
 * caller of observeFactors.
 */
package app.stress.di;

import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import app.activity.params.StressFactors;

import rx.Observable;
import rx.Scheduler;

public class StressFactorsService {

  private static final String VERSION = "v1";
  private static final String STRESS_MODEL = VERSION + "/stress";
  private static final String FACTORS = STRESS_MODEL + "/factors";

  private final Observable<StressFactors> factors;

  public StressFactorsService(Scheduler scheduler, FirebaseDatabase firebaseDatabase, Gson gson) {

    DatabaseReference reference = firebaseDatabase.getReference(FACTORS);
    // Keeps a local copy of this path synced even while no listener is attached.
    reference.keepSynced(true);

    // The snapshot value becomes a Gson JSON tree and then StressFactors. replay(1).refCount()
    // shares one upstream, gives late subscribers the latest value, and disconnects after the last
    // unsubscribe.
    factors = RxFirebase.observeValue(reference).observeOn(scheduler)
        .map(dataSnapshot -> gson.fromJson(gson.toJsonTree(dataSnapshot.getValue()), StressFactors.class))
        .replay(1)
        .refCount();
  }

  public Observable<StressFactors> observeFactors() {
    // Drops a value that is equal, by StressFactors equality, to the one before it.
    return factors.distinctUntilChanged();
  }
}
