package app.addleaf;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Reads callbacks from VibrateLeavesScreen.Args, the same object that supplies the leaves list, on
 * every get.
 */
public final class AssignLeafCallbacksProvider implements a_2 {
    private final VibrateLeavesScreen.Args args;

    public AssignLeafCallbacksProvider(VibrateLeavesScreen.Args args) {
        this.args = args;
    }

    public static AssignLeafCallbacksProvider create(VibrateLeavesScreen.Args args) {
        return new AssignLeafCallbacksProvider(args);
    }

    public static ScreenStates.Callbacks provideCallbacks(VibrateLeavesScreen.Args args) {
        return Preconditions.d(args.getCallbacks());
    }

    @Override
    public ScreenStates.Callbacks get() {
        return provideCallbacks(args);
    }

}
