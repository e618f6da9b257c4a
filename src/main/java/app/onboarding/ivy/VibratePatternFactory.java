/*
 * Provider that returns the vibrating module's VibratePattern on every get call, rejecting null.
 */
package app.onboarding.ivy;

import com.fenrolor.leaf.model.VibratePattern;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratePatternFactory implements Provider<VibratePattern> {
  private final IvyVibratingScreen.VibratingModule module;

  public VibratePatternFactory(IvyVibratingScreen.VibratingModule module) {
    this.module = module;
  }

  public static VibratePatternFactory create(IvyVibratingScreen.VibratingModule module) {
    return new VibratePatternFactory(module);
  }

  public static VibratePattern provideVibratePattern(IvyVibratingScreen.VibratingModule module) {
    // The pattern is read from the module each time. A null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getVibratePattern());
  }

  @Override
  public VibratePattern get() {
    return provideVibratePattern(module);
  }
}
