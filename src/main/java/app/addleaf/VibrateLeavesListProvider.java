/*
 * Supplies the leaf list stored in VibrateLeavesScreen.Args, reading args.getLeaves() on each get.
 * The same list object is returned every time, so removals made by the presenter show in later
 * calls. A null list throws NullPointerException.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class VibrateLeavesListProvider implements Provider {
    private final VibrateLeavesScreen.Args args;

    public VibrateLeavesListProvider(VibrateLeavesScreen.Args args) {
        this.args = args;
    }

    public static VibrateLeavesListProvider create(VibrateLeavesScreen.Args args) {
        return new VibrateLeavesListProvider(args);
    }

    public static List<Leaf> provideLeaves(VibrateLeavesScreen.Args args) {
        return Preconditions.checkNotNullFromProvides(args.getLeaves());
    }

    @Override
    public List<Leaf> get() {
        return provideLeaves(args);
    }
    
}
