/*
 * Supplies the enabled flag held by a LockedLeafModule as a boxed Boolean, so it can be injected
 * where a Provider of Boolean is expected.
 */
package app.addleaf;

import app.addleaf.LockedLeafState.LockedLeafModule;

import javax.inject.Provider;

public final class LockedLeafEnabledFactory implements Provider {
  private final LockedLeafModule module;

  public LockedLeafEnabledFactory(LockedLeafModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Boolean.valueOf(provideEnabled(module));
  }

  public static LockedLeafEnabledFactory create(LockedLeafModule module) {
    return new LockedLeafEnabledFactory(module);
  }

  public static boolean provideEnabled(LockedLeafModule module) {
    return module.getEnabled();
  }
}
