/*
 * Provides the List of Leaf objects held by TimeConnectingState.ConnectingModule, returning the
 * module's list on each get() call.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import java.util.List;

public final class LeafListFactory2 implements javax.inject.Provider {
  private final TimeConnectingState.ConnectingModule moduleProvider;

  public LeafListFactory2(TimeConnectingState.ConnectingModule moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public List<Leaf> get() {
    return provideLeaves(moduleProvider);
  }

  public static LeafListFactory2 create(
      TimeConnectingState.ConnectingModule moduleProvider) {
    return new LeafListFactory2(moduleProvider);
  }

  public static List<Leaf> provideLeaves(
      TimeConnectingState.ConnectingModule instance) {
    // A null list from the module is rejected here with a NullPointerException, while an empty
    // list passes through.
    return Preconditions.checkNotNullFromProvides(instance.provideLeaves());
  }
}
