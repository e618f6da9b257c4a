/*
 * Supplies the boolean stored in NotFoundModule as a Boolean dependency, boxing
 * module.isReportedFlag() on every get().
 */
package app.onboarding;

import app.onboarding.NotFoundScreen.NotFoundModule;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ReportedFlagFactory implements Provider<Boolean> {
    private final NotFoundModule module;

    public ReportedFlagFactory(NotFoundModule module) {
        this.module = module;
    }

    public static ReportedFlagFactory create(NotFoundModule module) {
        return new ReportedFlagFactory(module);
    }

    public static boolean provideReportedFlag(NotFoundModule module) {
        // No null check is needed, because a primitive boolean cannot be null.
        return module.isReportedFlag();
    }

    @Override
    public Boolean get() {
        return provideReportedFlag(module);
    }
}
