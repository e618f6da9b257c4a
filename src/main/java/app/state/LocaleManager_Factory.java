package app.state;

import android.content.Context;

import javax.inject.Provider;

/**
 * The Context is resolved on each get(). Each call builds a new LocaleManager, which rewrites the
 * stored locale.
 */
public final class LocaleManager_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public LocaleManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleManager get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleManager_Factory create(Provider<Context> contextProvider) {
    return new LocaleManager_Factory(contextProvider);
  }

  public static LocaleManager newInstance(Context context) {
    return new LocaleManager(context);
  }
}
