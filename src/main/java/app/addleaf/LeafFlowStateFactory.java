package app.addleaf;

import addleaf.VibratingState.VibratingPresenter;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

import we.a_2;

/**
 * Produces a VibratingPresenter rather than a state object.
 */
public final class LeafFlowStateFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<Leaf> leafProvider;

  private final a_2<List<Leaf>> leafListProvider;

  public LeafFlowStateFactory(
      a_2<Context> contextProvider,
      a_2<Leaf> leafProvider,
      a_2<List<Leaf>> leafListProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.leafListProvider = leafListProvider;
  }

  @Override
  public VibratingPresenter get() {
    // All three providers are resolved on every get(), so each presenter sees the current context,
    // leaf and list.
    return newInstance(contextProvider.get(), leafProvider.get(), leafListProvider.get());
  }

  public static LeafFlowStateFactory create(
      a_2<Context> contextProvider,
      a_2<Leaf> leafProvider,
      a_2<List<Leaf>> leafListProvider) {
    return new LeafFlowStateFactory(contextProvider, leafProvider, leafListProvider);
  }

  public static VibratingPresenter newInstance(Context context, Leaf leaf, List<Leaf> leaves) {
    return new VibratingPresenter(context, leaf, leaves);
  }
}
