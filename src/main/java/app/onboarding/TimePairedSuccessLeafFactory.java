/*
 * Supplies the Leaf stored in a TimePairedSuccessModule as a dependency, reading the module's
 * getLeaf on each get().
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimePairedSuccessLeafFactory implements Provider<Leaf> {
  private final TimePairedSuccessScreen.TimePairedSuccessModule module;

  public TimePairedSuccessLeafFactory(TimePairedSuccessScreen.TimePairedSuccessModule module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static TimePairedSuccessLeafFactory create(TimePairedSuccessScreen.TimePairedSuccessModule module) {
    return new TimePairedSuccessLeafFactory(module);
  }

  public static Leaf provideLeaf(TimePairedSuccessScreen.TimePairedSuccessModule instance) {
    // getLeaf returns the leaf given to the module's constructor; a null one is rejected here with
    // a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getLeaf());
  }
}
