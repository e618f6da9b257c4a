/*
 * Provides the FirebaseFirestore that StorageModule.firebaseFirestore returns. get() stores
 * nothing and calls the module each time, so sharing one instance relies on StorageModule or on a
 * caching wrapper. A null result throws NullPointerException.
 */
package app.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseFirestoreFactory implements Provider<FirebaseFirestore> {
  private final StorageModule module;

  public FirebaseFirestoreFactory(StorageModule module) {

    this.module = module;
  }

  public static FirebaseFirestoreFactory create(StorageModule module) {
    return new FirebaseFirestoreFactory(module);
  }

  public static FirebaseFirestore provideFirebaseFirestore(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.firebaseFirestore());
  }

  @Override 
  public FirebaseFirestore get() {
    return provideFirebaseFirestore(module);
  }
}
