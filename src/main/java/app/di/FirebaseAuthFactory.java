/*
 * Provides the FirebaseAuth returned by StorageModule.firebaseAuth, asking the module again on
 * every get(). AuthUserOptionFactory takes its FirebaseAuth through a Provider of this type. A
 * null result throws NullPointerException.
 */
package app.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseAuthFactory implements Provider<FirebaseAuth> {
  private final StorageModule module;

  public FirebaseAuthFactory(StorageModule module) {

    this.module = module;
  }

  public static FirebaseAuthFactory create(StorageModule module) {
    return new FirebaseAuthFactory(module);
  }

  public static FirebaseAuth provideFirebaseAuth(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.firebaseAuth());
  }

  @Override 
  public FirebaseAuth get() {
    return provideFirebaseAuth(module);
  }
}
