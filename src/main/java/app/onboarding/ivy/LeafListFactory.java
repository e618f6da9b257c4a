/*
 * Supplies the leaf list held by VibrateNextIvyModule, reading module.getLeaves() anew on each
 * get().
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.model.Leaf;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class LeafListFactory implements Provider<List<Leaf>> {
    private final VibrateNextIvyScreen.VibrateNextIvyModule module;

    public LeafListFactory(VibrateNextIvyScreen.VibrateNextIvyModule module) {
        this.module = module;
    }

    public static LeafListFactory create(VibrateNextIvyScreen.VibrateNextIvyModule module) {
        return new LeafListFactory(module);
    }

    public static List<Leaf> provideLeafList(VibrateNextIvyScreen.VibrateNextIvyModule module) {
        // A null list from getLeaves raises a NullPointerException here instead of being handed
        // out.
        return Preconditions.checkNotNullFromProvides(module.getLeaves());
    }

    @Override
    public List<Leaf> get() {
        return provideLeafList(module);
    }
}
