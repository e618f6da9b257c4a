/*
 * Builds an RxJava Observable of an optional FirebaseUser by handing the FirebaseAuth from its
 * provider to StorageModule.authUserOption. The auth provider is queried on every get(), so
 * whether the same FirebaseAuth is reused depends on that provider, not on this class.
 */
package app.di;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.midefen.option.Option;

import rx.Observable;

public final class AuthUserOptionFactory implements Provider<Observable<Option<FirebaseUser>>> {
  private final StorageModule module;

  private final Provider<FirebaseAuth> authProvider;

  public AuthUserOptionFactory(StorageModule module, Provider<FirebaseAuth> authProvider) {

    this.module = module;
    this.authProvider = authProvider;
  }

  public static AuthUserOptionFactory create(StorageModule module, Provider<FirebaseAuth> authProvider) {
    return new AuthUserOptionFactory(module, authProvider);
  }

  public static Observable<Option<FirebaseUser>> provideAuthUserOption(StorageModule instance, FirebaseAuth auth) {
    // A null observable from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.authUserOption(auth));
  }

  @Override 
  public Observable<Option<FirebaseUser>> get() {
    return provideAuthUserOption(module, authProvider.get());
  }
}
