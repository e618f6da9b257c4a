/*
 * Provides the leaf held by a VibratingScreen.Args instance; get reads it afresh from the stored
 * Args each time through the static provideLeaf, which can also be called without building a
 * factory.
 */
package app.addleaf;

import app.addleaf.VibratingScreen.Args;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the leaf carried by the Args module.
 */
public final class VibratingLeafFactory implements Provider<Leaf> {
  private final Args module;

  public VibratingLeafFactory(Args module) {
    this.module = module;
  }

  @Override
  public Leaf get() {
    return provideLeaf(module);
  }

  public static VibratingLeafFactory create(Args module) {
    return new VibratingLeafFactory(module);
  }

  public static Leaf provideLeaf(Args module) {
    // A null leaf from Args ends here with a NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(module.getLeaf());
  }
}
