/*
 * Provides the leaf held by the vibrating-video module, reading it through getLeaf on each get
 * call; the module's leaf field is final, so every call yields that one instance.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

public final class IvyVibratingVideoLeafFactory implements javax.inject.Provider<Leaf> {
  private final IvyVibratingVideoScreen.IvyVibratingVideoModule moduleProvider;

  public IvyVibratingVideoLeafFactory(IvyVibratingVideoScreen.IvyVibratingVideoModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public Leaf get() {
    return newInstance(moduleProvider);
  }

  public static IvyVibratingVideoLeafFactory create(IvyVibratingVideoScreen.IvyVibratingVideoModule moduleProvider) {
    return new IvyVibratingVideoLeafFactory(moduleProvider);
  }

  public static Leaf newInstance(IvyVibratingVideoScreen.IvyVibratingVideoModule instance) {
    // A null leaf in the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getLeaf());
  }
}
