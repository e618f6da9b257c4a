/*
 * A javax.inject Provider that builds a new AccountManagerHolder from its context provider on
 * every get() call; the static methods create the factory or a holder directly.
 */
package auth;

import android.content.Context;

import javax.inject.Provider;

public final class AccountManagerHolderFactory implements Provider {
  private final Provider<Context> contextProvider;

  public AccountManagerHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AccountManagerHolderFactory create(Provider<Context> contextProvider) {
    return new AccountManagerHolderFactory(contextProvider);
  }

  public static AccountManagerHolder provideAccountManagerHolder(Context context) {
    return new AccountManagerHolder(context);
  }

  @Override
  public AccountManagerHolder get() {
    return provideAccountManagerHolder(contextProvider.get());
  }
}
