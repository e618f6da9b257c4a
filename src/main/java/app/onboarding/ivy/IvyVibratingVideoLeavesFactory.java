/*
 * Provides the list of candidate leaves stored in the vibrating-video module; each get returns the
 * module's same final list reference, not a copy.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import java.util.List;

public final class IvyVibratingVideoLeavesFactory implements javax.inject.Provider<List<Leaf>> {
  private final IvyVibratingVideoScreen.IvyVibratingVideoModule moduleProvider;

  public IvyVibratingVideoLeavesFactory(IvyVibratingVideoScreen.IvyVibratingVideoModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public List<Leaf> get() {
    return newInstance(moduleProvider);
  }

  public static IvyVibratingVideoLeavesFactory create(IvyVibratingVideoScreen.IvyVibratingVideoModule moduleProvider) {
    return new IvyVibratingVideoLeavesFactory(moduleProvider);
  }

  public static List<Leaf> newInstance(IvyVibratingVideoScreen.IvyVibratingVideoModule instance) {
    // A module built with a null list makes this throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getLeaves());
  }
}
