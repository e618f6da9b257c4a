/*
 * Provider that exposes the NotFoundJourney module's isOnboarding flag as a Boolean.
 */
package app.onboarding.ivy;

import javax.inject.Provider;

public final class ModuleFlagFactory implements Provider<Boolean> {
  private final NotFoundScreen.NotFoundJourney module;

  public ModuleFlagFactory(NotFoundScreen.NotFoundJourney module) {
    this.module = module;
  }

  public static ModuleFlagFactory create(NotFoundScreen.NotFoundJourney module) {
    return new ModuleFlagFactory(module);
  }

  public static boolean provideFlag(NotFoundScreen.NotFoundJourney module) {
    // The flag is read again on every call. get autoboxes the primitive result.
    return module.isOnboarding();
  }

  @Override
  public Boolean get() {
    return provideFlag(module);
  }
}
