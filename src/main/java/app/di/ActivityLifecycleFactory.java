/*
 * Exposes the ActivityEvent lifecycle provider of an ActivityScope through a javax.inject
 * Provider, reading getLifecycle() again on every get() rather than caching it.
 */
package app.di;

import com.trello.rxlifecycle.LifecycleProvider;

import com.trello.rxlifecycle.android.ActivityEvent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityLifecycleFactory implements Provider<LifecycleProvider<ActivityEvent>> {
  private final ActivityScope scope;

  public ActivityLifecycleFactory(ActivityScope scope) {

    this.scope = scope;
  }

  public static ActivityLifecycleFactory create(ActivityScope scope) {
    return new ActivityLifecycleFactory(scope);
  }

  /**
   * checkNotNullFromProvides turns a null lifecycle into a NullPointerException, so a scope
   * without a lifecycle fails on the first get().
   */
  public static LifecycleProvider<ActivityEvent> provideLifecycle(ActivityScope instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLifecycle());
  }

  @Override 
  public LifecycleProvider<ActivityEvent> get() {
    return provideLifecycle(scope);
  }
}
