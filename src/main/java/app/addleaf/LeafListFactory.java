/*
 * Supplies the list of leaves held by a VibratingScreen.Args and fails with a NullPointerException
 * when that list is null, so injection never yields a null list.
 */
package app.addleaf;

import app.addleaf.VibratingScreen.Args;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class LeafListFactory implements Provider {
  private final Args module;

  public LeafListFactory(Args module) {
    this.module = module;
  }

  @Override
  public List<Leaf> get() {
    return provideLeaves(module);
  }

  public static LeafListFactory create(Args module) {
    return new LeafListFactory(module);
  }

  public static List<Leaf> provideLeaves(Args module) {
    // The list is passed on as Args returns it; this method does not copy it.
    return Preconditions.checkNotNullFromProvides(module.getLeaves());
  }
}
