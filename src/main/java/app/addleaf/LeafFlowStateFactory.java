/*
 * Builds a VibratingPresenter on each get call, taking the context, a single leaf and the list of
 * leaves from three injected providers in that order. newInstance does the construction by itself,
 * so callers that already hold the values can skip the providers.
 */
package app.addleaf;

import app.addleaf.VibratingScreen.VibratingPresenter;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

import javax.inject.Provider;

public final class LeafFlowStateFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<Leaf> leafProvider;

  private final Provider<List<Leaf>> leafListProvider;

  public LeafFlowStateFactory(
      Provider<Context> contextProvider,
      Provider<Leaf> leafProvider,
      Provider<List<Leaf>> leafListProvider) {
    this.contextProvider = contextProvider;
    this.leafProvider = leafProvider;
    this.leafListProvider = leafListProvider;
  }

  @Override
  public VibratingPresenter get() {
    // Nothing is cached: every call makes a new presenter and reads each of the three providers
    // again.
    return newInstance(contextProvider.get(), leafProvider.get(), leafListProvider.get());
  }

  public static LeafFlowStateFactory create(
      Provider<Context> contextProvider,
      Provider<Leaf> leafProvider,
      Provider<List<Leaf>> leafListProvider) {
    return new LeafFlowStateFactory(contextProvider, leafProvider, leafListProvider);
  }

  public static VibratingPresenter newInstance(Context context, Leaf leaf, List<Leaf> leaves) {
    return new VibratingPresenter(context, leaf, leaves);
  }
}
