package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

/**
 * Provider of VibratingPresenter. Every get() asks all four providers again and builds a new
 * presenter; nothing is cached.
 */
public final class VibratingPresenterFactory2 implements we.a_2<IvyVibratingScreen.VibratingPresenter> {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<Leaf> leafProvider;

  private final we.a_2<VibratePattern> patternProvider;

  private final we.a_2<List<Leaf>> leavesProvider;

  public VibratingPresenterFactory2(we.a_2<Context> contextProvider,
      we.a_2<Leaf> leafProvider, we.a_2<VibratePattern> patternProvider,
      we.a_2<List<Leaf>> leavesProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.patternProvider = patternProvider;
    this.leavesProvider = leavesProvider;
  }

  @Override
  public IvyVibratingScreen.VibratingPresenter get() {
    return newInstance(contextProvider.get(), leafProvider.get(), patternProvider.get(), leavesProvider.get());
  }

  public static VibratingPresenterFactory2 create(we.a_2<Context> contextProvider,
      we.a_2<Leaf> leafProvider, we.a_2<VibratePattern> patternProvider,
      we.a_2<List<Leaf>> leavesProvider) {
    return new VibratingPresenterFactory2(contextProvider, leafProvider, patternProvider, leavesProvider);
  }

  /**
   * Argument order follows the presenter constructor: context, the leaf, the vibration pattern,
   * then the list of leaves.
   */
  public static IvyVibratingScreen.VibratingPresenter newInstance(Context context, Leaf leaf,
      VibratePattern pattern, List<Leaf> leaves) {
    return new IvyVibratingScreen.VibratingPresenter(context, leaf, pattern, leaves);
  }
}
