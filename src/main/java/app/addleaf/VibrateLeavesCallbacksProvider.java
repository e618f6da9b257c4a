package app.addleaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads callbacks from ConnectingScreen.ConnectingPresenterModule on every get. Nothing is cached
 * here.
 */
public final class VibrateLeavesCallbacksProvider implements Provider {
    private final ConnectingScreen.ConnectingPresenterModule module;

    public VibrateLeavesCallbacksProvider(ConnectingScreen.ConnectingPresenterModule module) {
        this.module = module;
    }

    public static VibrateLeavesCallbacksProvider create(ConnectingScreen.ConnectingPresenterModule module) {
        return new VibrateLeavesCallbacksProvider(module);
    }

    public static ScreenStates.Callbacks provideCallbacks(ConnectingScreen.ConnectingPresenterModule module) {
        return Preconditions.checkNotNullFromProvides(module.callbacks());
    }

    @Override
    public ScreenStates.Callbacks get() {
        return provideCallbacks(module);
    }
    
}
