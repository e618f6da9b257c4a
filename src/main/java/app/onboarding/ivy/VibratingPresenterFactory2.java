/*
 * Provides the vibrating-screen presenter by fetching a Context, leaf, vibration pattern and
 * candidate list from four injected providers on every get call and passing them to the
 * presenter's constructor, so each call builds a new presenter from whatever the providers return
 * then.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

public final class VibratingPresenterFactory2 implements javax.inject.Provider<IvyVibratingScreen.VibratingPresenter> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Leaf> leafProvider;

  private final javax.inject.Provider<VibratePattern> patternProvider;

  private final javax.inject.Provider<List<Leaf>> leavesProvider;

  public VibratingPresenterFactory2(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Leaf> leafProvider, javax.inject.Provider<VibratePattern> patternProvider,
      javax.inject.Provider<List<Leaf>> leavesProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.patternProvider = patternProvider;
    this.leavesProvider = leavesProvider;
  }

  @Override
  public IvyVibratingScreen.VibratingPresenter get() {
    // Arguments follow the presenter constructor's order: context, leaf, pattern, then leaves.
    return newInstance(contextProvider.get(), leafProvider.get(), patternProvider.get(), leavesProvider.get());
  }

  public static VibratingPresenterFactory2 create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Leaf> leafProvider, javax.inject.Provider<VibratePattern> patternProvider,
      javax.inject.Provider<List<Leaf>> leavesProvider) {
    // The static create and newInstance methods let component code build either the factory or a
    // presenter without going through get.
    return new VibratingPresenterFactory2(contextProvider, leafProvider, patternProvider, leavesProvider);
  }

  public static IvyVibratingScreen.VibratingPresenter newInstance(Context context, Leaf leaf,
      VibratePattern pattern, List<Leaf> leaves) {
    return new IvyVibratingScreen.VibratingPresenter(context, leaf, pattern, leaves);
  }
}
