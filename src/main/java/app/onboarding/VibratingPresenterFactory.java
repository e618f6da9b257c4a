/*
 * Creates VibratingPresenter from a Context, the selected Leaf and the full leaf list. LeafFactory
 * and LeafListFactory are shown providers of the leaf and list types, and both read from
 * VibratingModule.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import app.onboarding.VibratingScreen.VibratingPresenter;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class VibratingPresenterFactory implements Provider<VibratingPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<Leaf> leafProvider;

    private final Provider<List<Leaf>> leavesProvider;

    public VibratingPresenterFactory(Provider<Context> contextProvider, Provider<Leaf> leafProvider, Provider<List<Leaf>> leavesProvider) {
        this.contextProvider = contextProvider;
        this.leafProvider = leafProvider;
        this.leavesProvider = leavesProvider;
    }

    public static VibratingPresenterFactory create(Provider<Context> contextProvider, Provider<Leaf> leafProvider, Provider<List<Leaf>> leavesProvider) {
        return new VibratingPresenterFactory(contextProvider, leafProvider, leavesProvider);
    }

    public static VibratingPresenter provideVibratingPresenter(Context context, Leaf leaf, List<Leaf> leaves) {
        // Argument order is context, leaf, leaves, matching the constructor. A new presenter is
        // returned on every call.
        return new VibratingPresenter(context, leaf, leaves);
    }

    @Override
    public VibratingPresenter get() {
        return provideVibratingPresenter(contextProvider.get(), leafProvider.get(), leavesProvider.get());
    }
}
