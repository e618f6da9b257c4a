/*
 * Provides TimeAssigningPresenter instances for injection. The constructor and create store seven
 * providers, and each get() call resolves all of them and passes the values to newInstance, which
 * calls the presenter's package-private constructor. Nothing is cached, so every get() yields a
 * new presenter built from whatever the providers return at that moment.
 */
package app.onboarding;

import android.content.Context;

import app.onboarding.TimeAssigningState.TimeAssigningPresenter;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.web.service.LeafWebService;

import melrarix.LeafInitializer;

import app.addleaf.LeafVibrationScanner.VibrationTimer;

public final class TimeAssigningPresenterFactory implements javax.inject.Provider {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Leaf> leafProvider;

  private final javax.inject.Provider<LeafInitializer> flowProvider;

  private final javax.inject.Provider<BluetoothPermissionManager> utilProvider;

  private final javax.inject.Provider<LeafWebService> leafWebServiceProvider;

  private final javax.inject.Provider<LeafService> leafServiceProvider;

  /**
   * Supplies the VibrationTimer that becomes the presenter's pairing timer, passed as the last
   * constructor argument.
   */
  private final javax.inject.Provider<VibrationTimer> assigningViewProvider;

  public TimeAssigningPresenterFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Leaf> leafProvider,
      javax.inject.Provider<LeafInitializer> flowProvider,
      javax.inject.Provider<BluetoothPermissionManager> utilProvider,
      javax.inject.Provider<LeafWebService> leafWebServiceProvider,
      javax.inject.Provider<LeafService> leafServiceProvider,
      javax.inject.Provider<VibrationTimer> assigningViewProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.flowProvider = flowProvider;
    this.utilProvider = utilProvider;
    this.leafWebServiceProvider = leafWebServiceProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.assigningViewProvider = assigningViewProvider;
  }

  @Override
  public TimeAssigningPresenter get() {
    // Java evaluates these arguments left to right, so the providers are resolved in constructor
    // order, and if any of them throws, no presenter is built.
    return newInstance(
        contextProvider.get(),
        leafProvider.get(),
        flowProvider.get(),
        utilProvider.get(),
        leafWebServiceProvider.get(),
        leafServiceProvider.get(),
        assigningViewProvider.get());
  }

  /**
   * Static factory with the same argument order as the constructor. It adds no checks, so a null
   * provider only shows up when get() calls it.
   */
  public static TimeAssigningPresenterFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Leaf> leafProvider,
      javax.inject.Provider<LeafInitializer> flowProvider,
      javax.inject.Provider<BluetoothPermissionManager> utilProvider,
      javax.inject.Provider<LeafWebService> leafWebServiceProvider,
      javax.inject.Provider<LeafService> leafServiceProvider,
      javax.inject.Provider<VibrationTimer> assigningViewProvider) {
    return new TimeAssigningPresenterFactory(
        contextProvider,
        leafProvider,
        flowProvider,
        utilProvider,
        leafWebServiceProvider,
        leafServiceProvider,
        assigningViewProvider);
  }

  /**
   * Builds a presenter from already-resolved values without any provider. It has to stay in this
   * package because the presenter constructor is package-private.
   */
  public static TimeAssigningPresenter newInstance(
      Context context,
      Leaf leaf,
      LeafInitializer flow,
      BluetoothPermissionManager util,
      LeafWebService leafWebService,
      LeafService leafService,
      VibrationTimer state) {
    return new TimeAssigningPresenter(context, leaf, flow, util, leafWebService, leafService, state);
  }
}
