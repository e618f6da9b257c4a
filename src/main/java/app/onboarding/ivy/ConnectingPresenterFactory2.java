/*
 * Provider that builds a new ConnectingPresenter on every get call from four providers: context,
 * initializer, leaf service and vibration timer. get pulls one value from each provider and passes
 * them to newPresenter. newPresenter can also be called directly when the values are already at
 * hand.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.addleaf.LeafVibrationScanner;
import melrarix.LeafInitializer;
import app.onboarding.ivy.ConnectingIvyScreen.ConnectingPresenter;

import com.fenrolor.cacao.leaf.LeafService;

import javax.inject.Provider;

public final class ConnectingPresenterFactory2 implements Provider<ConnectingPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<LeafInitializer> dependencyProvider;

  private final Provider<LeafService> leafServiceProvider;

  private final Provider<LeafVibrationScanner.VibrationTimer> settingsProvider;

  public ConnectingPresenterFactory2(Provider<Context> contextProvider,
      Provider<LeafInitializer> dependencyProvider, Provider<LeafService> leafServiceProvider,
      Provider<LeafVibrationScanner.VibrationTimer> settingsProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ConnectingPresenter get() {
    // The providers are read in parameter order on each call, and this class caches nothing.
    // Whether the values are shared depends on each provider.
    return newPresenter(contextProvider.get(), dependencyProvider.get(), leafServiceProvider.get(), settingsProvider.get());
  }

  /**
   * Same as calling the constructor with the four providers.
   */
  public static ConnectingPresenterFactory2 create(Provider<Context> contextProvider,
      Provider<LeafInitializer> dependencyProvider,
      Provider<LeafService> leafServiceProvider,
      Provider<LeafVibrationScanner.VibrationTimer> settingsProvider) {
    return new ConnectingPresenterFactory2(
        contextProvider, dependencyProvider, leafServiceProvider, settingsProvider);
  }

  /**
   * Takes plain values rather than providers, so it can build a presenter without going through
   * get.
   */
  public static ConnectingPresenter newPresenter(Context context,
      LeafInitializer dependency, LeafService leafService,
      LeafVibrationScanner.VibrationTimer settings) {
    return new ConnectingPresenter(context, dependency, leafService, settings);
  }
}
