/*
 * Supplies the Leaf held by a TimeAssigningModule as a dependency, calling the module's
 * provideLeaf on each get().
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeAssignLeafFactory implements Provider<Leaf> {
  private final TimeAssigningState.TimeAssigningModule module;

  public TimeAssignLeafFactory(TimeAssigningState.TimeAssigningModule module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static TimeAssignLeafFactory create(TimeAssigningState.TimeAssigningModule module) {
    return new TimeAssignLeafFactory(module);
  }

  public static Leaf provideLeaf(TimeAssigningState.TimeAssigningModule instance) {
    // A null leaf from the module stops here with a NullPointerException instead of reaching the
    // classes that inject it.
    return Preconditions.checkNotNullFromProvides(instance.provideLeaf());
  }
}
