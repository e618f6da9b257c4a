/*
 * Builds a new IvyVibratingVideoPresenter on every get() from four providers: the Context, the
 * single Leaf, the VibratePattern and the leaf list. Each provider is resolved once per call, in
 * that order, and the values go straight to the presenter's constructor with no checks or caching
 * here.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

import javax.inject.Provider;

public final class VibratingPresenterFactory3 implements Provider<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the one Leaf, while leafsProvider separately supplies the whole list, and the
     * presenter receives both.
     */
    private final Provider<Leaf> leafProvider;
    private final Provider<VibratePattern> patternProvider;
    private final Provider<List<Leaf>> leafsProvider;

    public VibratingPresenterFactory3(Provider<Context> contextProvider, Provider<Leaf> leafProvider, Provider<VibratePattern> patternProvider, Provider<List<Leaf>> leafsProvider) {
        this.contextProvider = contextProvider;
        this.leafProvider = leafProvider;
        this.patternProvider = patternProvider;
        this.leafsProvider = leafsProvider;
    }

    public static VibratingPresenterFactory3 create(Provider<Context> contextProvider, Provider<Leaf> leafProvider, Provider<VibratePattern> patternProvider, Provider<List<Leaf>> leafsProvider) {
        return new VibratingPresenterFactory3(contextProvider, leafProvider, patternProvider, leafsProvider);
    }

    public static IvyVibratingVideoScreen.IvyVibratingVideoPresenter providePresenter(Context context, Leaf leaf, VibratePattern pattern, List<Leaf> leafs) {
        // Argument order is context, leaf, pattern, leafs; swapping the two Leaf-related arguments
        // would not compile, since one is a Leaf and the other a List<Leaf>.
        return new IvyVibratingVideoScreen.IvyVibratingVideoPresenter(context, leaf, pattern, leafs);
    }

    @Override
    public IvyVibratingVideoScreen.IvyVibratingVideoPresenter get() {
        return providePresenter(contextProvider.get(), leafProvider.get(), patternProvider.get(), leafsProvider.get());
    }
}
