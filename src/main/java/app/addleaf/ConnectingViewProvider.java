package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Inflates the connecting view through the module, using the context current at each get. No
 * instance is kept.
 */
public final class ConnectingViewProvider implements a_2 {
    private final ConnectingScreen.ConnectingPresenterModule module;
    private final a_2<Context> contextProvider;

    public ConnectingViewProvider(ConnectingScreen.ConnectingPresenterModule module,
                                  a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConnectingViewProvider create(ConnectingScreen.ConnectingPresenterModule module,
                                                a_2<Context> contextProvider) {
        return new ConnectingViewProvider(module, contextProvider);
    }

    public static ConnectingView provideView(ConnectingScreen.ConnectingPresenterModule module,
                                             Context context) {
        return Preconditions.d(module.inflateView(context));
    }

    @Override
    public ConnectingView get() {
        return provideView(module,
                contextProvider.get());
    }

}
