/*
 * Provider that returns the leaf held by IvyHowToWear2Module, which is the leaf passed in by
 * IvyHowToWear2Screen.toMvp.
 */
package app.onboarding.ivy;

import app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Module;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyHowToWearLeafFactory implements Provider<Leaf> {
  private final IvyHowToWear2Module module;

  public IvyHowToWearLeafFactory(IvyHowToWear2Module module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static IvyHowToWearLeafFactory create(IvyHowToWear2Module module) {
    return new IvyHowToWearLeafFactory(module);
  }

  public static Leaf provideLeaf(IvyHowToWear2Module instance) {
    // Rejects a null leaf with a NullPointerException. Every call returns the same leaf object
    // from the module's final field.
    return Preconditions.checkNotNullFromProvides(instance.getLeaf());
  }
}
