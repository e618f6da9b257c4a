/*
 * Provides the SyncEventRecorder that ActivityScope.getComponent returns, reading it again on each
 * get(). If the scope's getComponent returns null, get() throws NullPointerException.
 */
package app.di;

import app.firmware.SyncEventRecorder;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Provider<SyncEventRecorder> {
  private final ActivityScope scope;

  public PreferencesFactory(ActivityScope scope) {

    this.scope = scope;
  }

  public static PreferencesFactory create(ActivityScope scope) {
    return new PreferencesFactory(scope);
  }

  public static SyncEventRecorder providePreferences(ActivityScope instance) {
    return Preconditions.checkNotNullFromProvides(instance.getComponent());
  }

  @Override 
  public SyncEventRecorder get() {
    return providePreferences(scope);
  }
}
