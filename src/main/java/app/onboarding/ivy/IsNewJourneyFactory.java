/*
 * Supplies the boolean kept in LockedIvyModule, boxed to Boolean on each get(); it is the value
 * LockedIvyScreen.buildMvp received as isNewJourney.
 */
package app.onboarding.ivy;

import javax.inject.Provider;

public final class IsNewJourneyFactory implements Provider<Boolean> {
    private final LockedIvyScreen.LockedIvyModule module;

    public IsNewJourneyFactory(LockedIvyScreen.LockedIvyModule module) {
        this.module = module;
    }

    public static IsNewJourneyFactory create(LockedIvyScreen.LockedIvyModule module) {
        return new IsNewJourneyFactory(module);
    }

    public static boolean provideIsNewJourney(LockedIvyScreen.LockedIvyModule module) {
        return module.isNewJourney();
    }

    @Override
    public Boolean get() {
        // Autoboxing yields Boolean.TRUE or Boolean.FALSE, never null.
        return provideIsNewJourney(module);
    }
}
