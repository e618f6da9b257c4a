/*
 * Provides the Observable<String> that AppModule.provideFeedbackLoops returns, which is the static
 * AppFeedbackLoops.authState field as read at each get(). A null field throws NullPointerException
 * instead of injecting null.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class FeedbackLoopsFactory implements Provider<Observable<String>> {
  private final AppModule module;

  public FeedbackLoopsFactory(AppModule module) {

    this.module = module;
  }

  public static FeedbackLoopsFactory create(AppModule module) {
    return new FeedbackLoopsFactory(module);
  }

  public static Observable<String> provideFeedbackLoops(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackLoops());
  }

  @Override 
  public Observable<String> get() {
    return provideFeedbackLoops(module);
  }
}
