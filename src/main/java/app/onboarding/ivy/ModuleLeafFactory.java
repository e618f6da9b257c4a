/*
 * Provider that hands out the leaf held by IvyAssigningModule, checked to be non-null on each
 * call.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.IvyAssigningScreen.IvyAssigningModule;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleLeafFactory implements Provider<Leaf> {
  private final IvyAssigningModule module;

  public ModuleLeafFactory(IvyAssigningModule module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static ModuleLeafFactory create(IvyAssigningModule module) {
    return new ModuleLeafFactory(module);
  }

  public static Leaf provideLeaf(IvyAssigningModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module's getLeaf returns null.
    return Preconditions.checkNotNullFromProvides(instance.getLeaf());
  }
}
