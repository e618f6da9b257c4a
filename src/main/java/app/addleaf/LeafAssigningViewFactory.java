package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafAssigningViewFactory implements we.a_2<LeafAssigningView> {

    private final AssignLeafScreen.Args module;

    private final we.a_2<Context> contextProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LeafAssigningViewFactory(AssignLeafScreen.Args module,
            we.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView provideLeafAssigningView(
            app.addleaf.AssignLeafScreen.Args instance, android.content.Context context) {
        return Preconditions.d(instance.inflateView(context));
    }

    public static LeafAssigningViewFactory create(AssignLeafScreen.Args module, we.a_2<Context> contextProvider) {
        return new LeafAssigningViewFactory(module, contextProvider);
    }

    @Override
    public LeafAssigningView get() {
        return provideLeafAssigningView(module, contextProvider.get());
    }
}
