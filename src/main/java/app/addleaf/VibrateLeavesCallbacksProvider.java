package app.addleaf;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Reads callbacks from ConnectingScreen.ConnectingPresenterModule on every get. Nothing is cached
 * here.
 */
public final class VibrateLeavesCallbacksProvider implements a_2 {
    private final ConnectingScreen.ConnectingPresenterModule module;

    public VibrateLeavesCallbacksProvider(ConnectingScreen.ConnectingPresenterModule module) {
        this.module = module;
    }

    public static VibrateLeavesCallbacksProvider create(ConnectingScreen.ConnectingPresenterModule module) {
        return new VibrateLeavesCallbacksProvider(module);
    }

    public static ScreenStates.Callbacks provideCallbacks(ConnectingScreen.ConnectingPresenterModule module) {
        return Preconditions.d(module.callbacks());
    }

    @Override
    public ScreenStates.Callbacks get() {
        return provideCallbacks(module);
    }
    
}
