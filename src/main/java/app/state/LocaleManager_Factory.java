package app.state;

import android.content.Context;

import we.a_2;

/**
 * The Context is resolved on each get(). Each call builds a new LocaleManager, which rewrites the
 * stored locale.
 */
public final class LocaleManager_Factory implements a_2 {
  private final a_2<Context> contextProvider;

  public LocaleManager_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleManager get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleManager_Factory create(a_2<Context> contextProvider) {
    return new LocaleManager_Factory(contextProvider);
  }

  public static LocaleManager newInstance(Context context) {
    return new LocaleManager(context);
  }
}
