/*
 * Supplies the enabled flag of a NotFoundModule as a boxed Boolean, the kind of Provider of
 * Boolean that NotFoundPresenterFactory accepts for its flag.
 */
package app.addleaf;

import app.addleaf.NotFoundState.NotFoundModule;

import javax.inject.Provider;

public final class NotFoundEnabledFactory implements Provider {
  private final NotFoundModule module;

  public NotFoundEnabledFactory(NotFoundModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Boolean.valueOf(provideEnabled(module));
  }

  public static NotFoundEnabledFactory create(NotFoundModule module) {
    return new NotFoundEnabledFactory(module);
  }

  public static boolean provideEnabled(NotFoundModule module) {
    return module.getEnabled();
  }
}
