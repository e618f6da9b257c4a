/*
 * Supplies the VibratePattern from IvyVibratingVideoModule.getPattern(), asking the module afresh
 * on every get().
 */
package app.onboarding.ivy;

import com.fenrolor.leaf.model.VibratePattern;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibratePatternFactory2 implements Provider<VibratePattern> {
    /**
     * The only source of the pattern, fixed at construction.
     */
    private final IvyVibratingVideoScreen.IvyVibratingVideoModule module;

    public VibratePatternFactory2(IvyVibratingVideoScreen.IvyVibratingVideoModule module) {
        this.module = module;
    }

    public static VibratePatternFactory2 create(IvyVibratingVideoScreen.IvyVibratingVideoModule module) {
        return new VibratePatternFactory2(module);
    }

    public static VibratePattern provideVibratePattern(IvyVibratingVideoScreen.IvyVibratingVideoModule module) {
        // A null pattern throws a NullPointerException from checkNotNullFromProvides instead of
        // being returned.
        return Preconditions.checkNotNullFromProvides(module.getPattern());
    }

    @Override
    public VibratePattern get() {
        return provideVibratePattern(module);
    }
}
