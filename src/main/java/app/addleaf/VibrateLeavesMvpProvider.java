/*
 * Supplies the presenter-view link for the vibrate-leaves screen. On each get it takes a new
 * ConnectingView from viewProvider and passes it, with the presenter provider, to
 * Args.createMvpView. That method pulls one VibrateLeavesPresenter and links the two. The link is
 * typed with ConnectingView.Presenter, which VibrateLeavesPresenter implements, so this screen
 * reuses the connecting view.
 */
package app.addleaf;

import com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VibrateLeavesMvpProvider implements Provider {
    private final VibrateLeavesScreen.Args args;
    private final Provider<VibrateLeavesScreen.VibrateLeavesPresenter> presenterProvider;
    private final Provider<ConnectingView> viewProvider;

    public VibrateLeavesMvpProvider(VibrateLeavesScreen.Args args,
                                    Provider<VibrateLeavesScreen.VibrateLeavesPresenter> presenterProvider,
                                    Provider<ConnectingView> viewProvider) {
        this.args = args;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static VibrateLeavesMvpProvider create(VibrateLeavesScreen.Args args,
                                                  Provider<VibrateLeavesScreen.VibrateLeavesPresenter> presenterProvider,
                                                  Provider<ConnectingView> viewProvider) {
        return new VibrateLeavesMvpProvider(args,
                presenterProvider,
                viewProvider);
    }

    /**
     * A null link from createMvpView throws NullPointerException. Otherwise the link is returned
     * unchanged.
     */
    public static Link<ConnectingView.Presenter, ConnectingView> provideScreen(VibrateLeavesScreen.Args args,
                                                                               Provider<VibrateLeavesScreen.VibrateLeavesPresenter> presenterProvider,
                                                                               ConnectingView view) {
        return Preconditions.checkNotNullFromProvides(args.createMvpView(presenterProvider, view));
    }


    @Override
    public Link<ConnectingView.Presenter, ConnectingView> get() {
        // Each get builds a new view and, through createMvpView, a new presenter.
        return provideScreen(
                args,
                presenterProvider,
                viewProvider.get());
    }

}
