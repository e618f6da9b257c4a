package app.di;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorReporterFactory implements Provider<RxSharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ErrorReporterFactory(AppModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ErrorReporterFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ErrorReporterFactory(module, contextProvider);
  }

  /**
   * Produces the typed RxSharedPreferences from PrefsUtils for the given context. A null store throws
   * NullPointerException. The context provider is consulted on every get().
   */
  public static RxSharedPreferences provideErrorReporter(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorReporter(context));
  }

  @Override 
  public RxSharedPreferences get() {
    return provideErrorReporter(module, contextProvider.get());
  }
}
