/*
 * Exposes the single Leaf stored in VibratingModule for injection. get() returns module.getLeaf(),
 * which is the leaf given to the module's constructor.
 */
package app.onboarding;

import com.fenrolor.cacao.model.Leaf;

import app.onboarding.VibratingScreen.VibratingModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class LeafFactory implements Provider<Leaf> {
    private final VibratingModule module;

    public LeafFactory(VibratingModule module) {
        this.module = module;
    }

    public static LeafFactory create(VibratingModule module) {
        return new LeafFactory(module);
    }

    public static Leaf provideLeaf(VibratingModule module) {
        // A null leaf in the module makes this throw NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.getLeaf());
    }

    @Override
    public Leaf get() {
        return provideLeaf(module);
    }
}
