/*
 * Inflates the ConnectingView for the vibrate-leaves screen through
 * VibrateLeavesScreen.Args.inflateView, using the context available at each get call. Each call
 * inflates a new view, and a null result throws NullPointerException through
 * checkNotNullFromProvides.
 */
package app.addleaf;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibrateLeavesViewProvider implements Provider {
    private final VibrateLeavesScreen.Args args;
    private final Provider<Context> contextProvider;

    public VibrateLeavesViewProvider(VibrateLeavesScreen.Args args,
                                     Provider<Context> contextProvider) {
        this.args = args;
        this.contextProvider = contextProvider;
    }

    public static VibrateLeavesViewProvider create(VibrateLeavesScreen.Args args,
                                                   Provider<Context> contextProvider) {
        return new VibrateLeavesViewProvider(args, contextProvider);
    }

    /**
     * get uses this static form, and it can also be called directly with an Args and a Context.
     */
    public static ConnectingView provideView(VibrateLeavesScreen.Args args,
                                             Context context) {
        return Preconditions.checkNotNullFromProvides(args.inflateView(context));
    }

    @Override
    public ConnectingView get() {
        return provideView(args,
                contextProvider.get());
    }

}
