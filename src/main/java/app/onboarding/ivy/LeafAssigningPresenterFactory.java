/*
 * Provider that assembles an IvyAssigningPresenter from seven dependencies, each supplied by its
 * own provider. Each get call takes one value from every provider and passes them positionally to
 * the presenter constructor through newAssigningPresenter. No value is cached, so each call yields
 * a new presenter. All seven parameter types differ, so a change in the constructor's order shows
 * up as a compile error here and not as swapped arguments.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.web.service.LeafWebService;

import app.addleaf.LeafVibrationScanner;

import melrarix.LeafInitializer;

import javax.inject.Provider;

public final class LeafAssigningPresenterFactory implements Provider<IvyAssigningScreen.IvyAssigningPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<Leaf> leafProvider;

  /**
   * Supplies the LeafInitializer passed as the presenter's third argument.
   */
  private final Provider<LeafInitializer> ivyProvider;

  /**
   * Supplies the permission manager passed as the fourth argument.
   */
  private final Provider<BluetoothPermissionManager> utilProvider;

  private final Provider<LeafWebService> webServiceProvider;

  private final Provider<LeafService> serviceProvider;

  /**
   * Supplies the VibrationTimer passed as the last argument.
   */
  private final Provider<LeafVibrationScanner.VibrationTimer> navigatorProvider;

  public LeafAssigningPresenterFactory(Provider<Context>contextProvider,
      Provider<Leaf>leafProvider, Provider<LeafInitializer>ivyProvider,
      Provider<BluetoothPermissionManager>utilProvider,
      Provider<LeafWebService>webServiceProvider, Provider<LeafService>serviceProvider,
      Provider<LeafVibrationScanner.VibrationTimer>navigatorProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.ivyProvider = ivyProvider;
    this.utilProvider = utilProvider;
    this.webServiceProvider = webServiceProvider;
    this.serviceProvider = serviceProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static LeafAssigningPresenterFactory create(Provider<Context>contextProvider,
      Provider<Leaf>leafProvider, Provider<LeafInitializer>ivyProvider,
      Provider<BluetoothPermissionManager>utilProvider,
      Provider<LeafWebService>webServiceProvider, Provider<LeafService>serviceProvider,
      Provider<LeafVibrationScanner.VibrationTimer>navigatorProvider) {
    return new LeafAssigningPresenterFactory(contextProvider, leafProvider, ivyProvider, utilProvider, webServiceProvider, serviceProvider, navigatorProvider);
  }

  public static IvyAssigningScreen.IvyAssigningPresenter newAssigningPresenter(Context context,
      Leaf leaf, LeafInitializer ivy, BluetoothPermissionManager util,
      LeafWebService webService, LeafService service,
      LeafVibrationScanner.VibrationTimer navigator) {
    // Arguments are forwarded unchanged and unchecked. Any null a provider returns reaches the
    // presenter as is.
    return new IvyAssigningScreen.IvyAssigningPresenter(context, leaf, ivy, util, webService, service, navigator);
  }

  @Override
  public IvyAssigningScreen.IvyAssigningPresenter get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order,
    // context first and navigator last.
    return newAssigningPresenter(contextProvider.get(), leafProvider.get(), ivyProvider.get(), utilProvider.get(), webServiceProvider.get(), serviceProvider.get(), navigatorProvider.get());
  }
}
