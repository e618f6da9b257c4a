/*
 * Exposes the module's onboarding flag as a Boolean dependency, read from the module again on each
 * get().
 */
package app.onboarding;

import javax.inject.Provider;

public final class LockedTimeOnboardingFactory implements Provider<Boolean> {
  private final LockedTimeScreen.LockedTimeModule module;

  public LockedTimeOnboardingFactory(LockedTimeScreen.LockedTimeModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideOnboarding(module);
  }

  public static LockedTimeOnboardingFactory create(LockedTimeScreen.LockedTimeModule module) {
    return new LockedTimeOnboardingFactory(module);
  }

  /**
   * No null check is needed because the module returns a primitive boolean; get() boxes it to
   * Boolean.
   */
  public static boolean provideOnboarding(LockedTimeScreen.LockedTimeModule instance) {
    return instance.isOnboarding();
  }
}
