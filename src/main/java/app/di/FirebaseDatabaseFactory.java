/*
 * Provides the FirebaseDatabase handle that StorageModule.firebaseDatabase returns. get() keeps no
 * cache and calls the module each time, so reuse of a single instance depends on StorageModule or
 * on a caching wrapper such as DoubleCheck. A null result throws NullPointerException.
 */
package app.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseDatabaseFactory implements Provider<FirebaseDatabase> {
  private final StorageModule module;

  public FirebaseDatabaseFactory(StorageModule module) {

    this.module = module;
  }

  public static FirebaseDatabaseFactory create(StorageModule module) {
    return new FirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase provideFirebaseDatabase(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.firebaseDatabase());
  }

  @Override 
  public FirebaseDatabase get() {
    return provideFirebaseDatabase(module);
  }
}
