package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView;

import dagger.internal.Preconditions;

/**
 * Supplies the Leaf success screen's view by having the module inflate it.
 */
@SuppressWarnings("unchecked")
public final class LeafSuccessViewFactory implements we.a_2<LeafSuccessView> {

    private final LeafSuccessState.LeafSuccessModule module;

    private final we.a_2<Context> contextProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafSuccessViewFactory(LeafSuccessState.LeafSuccessModule module,
            we.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView provideLeafSuccessView(
            app.addleaf.LeafSuccessState.LeafSuccessModule instance, android.content.Context context) {
        return Preconditions.d(instance.inflateView(context));
    }

    public static LeafSuccessViewFactory create(LeafSuccessState.LeafSuccessModule module, we.a_2<Context> contextProvider) {
        return new LeafSuccessViewFactory(module, contextProvider);
    }

    @Override
    public LeafSuccessView get() {
        // Nothing is cached here: each call fetches the context again and asks the module to
        // inflate for it.
        return provideLeafSuccessView(module, contextProvider.get());
    }
}
