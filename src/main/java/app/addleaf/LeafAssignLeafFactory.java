/*
 * Exposes the Leaf held by an AssignLeafScreen.Args instance as an injectable Provider, reading it
 * through getLeaf on every get call.
 */
package app.addleaf;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafAssignLeafFactory implements javax.inject.Provider<Leaf> {

    private final AssignLeafScreen.Args module;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafAssignLeafFactory(AssignLeafScreen.Args module) {
        this.module = module;
    }

    public static com.fenrolor.cacao.model.Leaf provideLeaf(
            app.addleaf.AssignLeafScreen.Args instance) {
        Leaf result = instance.getLeaf();
        // A null leaf from getLeaf fails here with an exception instead of reaching whatever
        // depends on it.
        return Preconditions.checkNotNullFromProvides(result);
    }

    public static LeafAssignLeafFactory create(AssignLeafScreen.Args module) {
        return new LeafAssignLeafFactory(module);
    }

    @Override
    public Leaf get() {
        return provideLeaf(module);
    }
}
