/*
 * Supplies the Activity held by an ActivityScope as a javax.inject Provider. Both get() and the
 * static provideActivity read scope.getActivity() again on each call, with no caching, and throw
 * NullPointerException if it returns null.
 */
package app.di;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityFactory implements Provider<Activity> {
  private final ActivityScope scope;

  public ActivityFactory(ActivityScope scope) {

    this.scope = scope;
  }

  public static Activity provideActivity(ActivityScope instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }

  public static ActivityFactory create(ActivityScope scope) {
    return new ActivityFactory(scope);
  }

  @Override 
  public Activity get() {
    return provideActivity(scope);
  }
}
