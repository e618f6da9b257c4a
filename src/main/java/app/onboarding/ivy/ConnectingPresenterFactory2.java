package app.onboarding.ivy;

import android.content.Context;

import app.addleaf.LeafVibrationScanner;
import melrarix.LeafInitializer;
import app.onboarding.ivy.ConnectingIvyScreen.ConnectingPresenter;

import com.fenrolor.cacao.leaf.LeafService;

import we.a_2;

public final class ConnectingPresenterFactory2 implements a_2<ConnectingPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<LeafInitializer> dependencyProvider;

  private final a_2<LeafService> leafServiceProvider;

  private final a_2<LeafVibrationScanner.VibrationTimer> settingsProvider;

  public ConnectingPresenterFactory2(a_2<Context> contextProvider,
      a_2<LeafInitializer> dependencyProvider, a_2<LeafService> leafServiceProvider,
      a_2<LeafVibrationScanner.VibrationTimer> settingsProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ConnectingPresenter get() {
    // All four providers are read on every get(). Each presenter gets whatever context,
    // initializer, service and timer they yield at that moment; nothing is cached here.
    return newPresenter(contextProvider.get(), dependencyProvider.get(), leafServiceProvider.get(), settingsProvider.get());
  }

  public static ConnectingPresenterFactory2 create(a_2<Context> contextProvider,
      a_2<LeafInitializer> dependencyProvider,
      a_2<LeafService> leafServiceProvider,
      a_2<LeafVibrationScanner.VibrationTimer> settingsProvider) {
    return new ConnectingPresenterFactory2(
        contextProvider, dependencyProvider, leafServiceProvider, settingsProvider);
  }

  /**
   * Arguments reach the constructor in the order they were injected: context, initializer, leaf
   * service, vibration timer.
   */
  public static ConnectingPresenter newPresenter(Context context,
      LeafInitializer dependency, LeafService leafService,
      LeafVibrationScanner.VibrationTimer settings) {
    return new ConnectingPresenter(context, dependency, leafService, settings);
  }
}
