/*
 * Provides an AlarmHelper through AppModule.provideLogger, which constructs a new AlarmHelper on
 * every get() for the Context from the context provider. Callers that need one shared helper must
 * keep it themselves. A null result throws NullPointerException.
 */
package app.di;

import android.content.Context;

import app.alarm.AlarmHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggerFactory implements Provider<AlarmHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LoggerFactory(AppModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AlarmHelper provideLogger(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(context));
  }

  public static LoggerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new LoggerFactory(module, contextProvider);
  }

  @Override 
  public AlarmHelper get() {
    return provideLogger(module, contextProvider.get());
  }
}
