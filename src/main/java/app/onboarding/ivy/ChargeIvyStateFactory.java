/*
 * Provider that builds a new ChargeIvyPresenter from a Context and a BluetoothPermissionManager on
 * every get call. The static newState method does the same without an instance.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import javax.inject.Provider;

public final class ChargeIvyStateFactory implements Provider<ChargeIvyScreen.ChargeIvyPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothPermissionManager> utilProvider;

  public ChargeIvyStateFactory(Provider<Context>contextProvider,
      Provider<BluetoothPermissionManager>utilProvider) {
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
  }

  public static ChargeIvyStateFactory create(Provider<Context>contextProvider,
      Provider<BluetoothPermissionManager>utilProvider) {
    return new ChargeIvyStateFactory(contextProvider, utilProvider);
  }

  public static ChargeIvyScreen.ChargeIvyPresenter newState(Context context,
      BluetoothPermissionManager util) {
    return new ChargeIvyScreen.ChargeIvyPresenter(context, util);
  }

  @Override
  public ChargeIvyScreen.ChargeIvyPresenter get() {
    // Both providers are queried on every call, context first and then the permission manager, and
    // the pair goes straight into the presenter constructor.
    return newState(contextProvider.get(), utilProvider.get());
  }
}
