/*
 * Supplies LocaleManager instances through javax.inject. Each get resolves a Context from its
 * provider and constructs a new LocaleManager, which writes the default locale to preferences
 * again.
 */
package app.state;

import android.content.Context;

import javax.inject.Provider;

public final class LocaleManagerFactory implements Provider<LocaleManager> {
  private final Provider<Context> contextProvider;

  public LocaleManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleManager get() {
    return newInstance(contextProvider.get());
  }

  public static LocaleManagerFactory create(Provider<Context> contextProvider) {
    return new LocaleManagerFactory(contextProvider);
  }

  public static LocaleManager newInstance(Context context) {
    return new LocaleManager(context);
  }
}
