/*
 * Supplies the leaf stored in a LeafSuccessModule so it can be injected into the success screen's
 * graph. A null leaf fails with a NullPointerException instead of being provided.
 */
package app.addleaf;

import app.addleaf.LeafSuccessState.LeafSuccessModule;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafSuccessLeafFactory implements Provider {
  private final LeafSuccessModule module;

  public LeafSuccessLeafFactory(LeafSuccessModule module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static LeafSuccessLeafFactory create(LeafSuccessModule module) {
    return new LeafSuccessLeafFactory(module);
  }

  public static Leaf provideLeaf(LeafSuccessModule module) {
    return Preconditions.checkNotNullFromProvides(module.getLeaf());
  }
}
