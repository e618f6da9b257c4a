/*
 * Exposes the leaf list stored in VibratingModule for injection. Every get() returns the same list
 * reference the module holds.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

import app.onboarding.VibratingScreen.VibratingModule;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class LeafListFactory implements Provider<List<Leaf>> {
    private final VibratingModule module;

    public LeafListFactory(VibratingModule module) {
        this.module = module;
    }

    public static LeafListFactory create(VibratingModule module) {
        return new LeafListFactory(module);
    }

    public static List<Leaf> provideLeafList(VibratingModule module) {
        // An empty list passes the null check; only a null list throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.getLeaves());
    }

    @Override
    public List<Leaf> get() {
        return provideLeafList(module);
    }
}
