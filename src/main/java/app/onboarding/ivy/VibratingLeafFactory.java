/*
 * Provider that returns the current leaf held by IvyVibratingScreen's module, the one passed in by
 * its toMvp.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.IvyVibratingScreen.VibratingModule;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratingLeafFactory implements Provider<Leaf> {
  private final VibratingModule module;

  public VibratingLeafFactory(VibratingModule module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static VibratingLeafFactory create(VibratingModule module) {
    return new VibratingLeafFactory(module);
  }

  public static Leaf provideLeaf(VibratingModule instance) {
    // A null leaf becomes a NullPointerException here. For a screen built through create, the
    // value class has already rejected null.
    return Preconditions.checkNotNullFromProvides(instance.getLeaf());
  }
}
