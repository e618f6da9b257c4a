/*
 * Provider that returns the VibratingModule's remaining-leaf list on each get, through a static
 * method that works without an instance. Dagger's checkNotNullFromProvides throws
 * NullPointerException if getRemainingLeafs returns null.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.List;

public final class LeafListFactory2 implements Provider {
  private final IvyVibratingScreen.VibratingModule module;

  public LeafListFactory2(IvyVibratingScreen.VibratingModule module) {
    this.module = module;
  }

  public static LeafListFactory2 create(IvyVibratingScreen.VibratingModule module) {
    return new LeafListFactory2(module);
  }

  public static List<Leaf> provideLeaves(IvyVibratingScreen.VibratingModule module) {
    return Preconditions.checkNotNullFromProvides(module.getRemainingLeafs());
  }

  @Override
  public List<Leaf> get() {
    return provideLeaves(module);
  }
}
