/*
 * Supplies the Link between an IvyVibratingVideoPresenter and an IvyVibratingVideoView through
 * IvyVibratingVideoModule.createMvp. Each get() first fetches a view through viewProvider, then
 * passes the presenter provider on unresolved, so createMvp decides when to call it. The module is
 * fixed at construction and shared by every Link this factory returns.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.onboarding.addivy.view.IvyVibratingVideoView;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyVibratingMvpFactory implements Provider<Link<IvyVibratingVideoScreen.IvyVibratingVideoPresenter, IvyVibratingVideoView>> {
    private final IvyVibratingVideoScreen.IvyVibratingVideoModule module;
    private final Provider<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> presenterProvider;
    private final Provider<IvyVibratingVideoView> viewProvider;

    public IvyVibratingMvpFactory(IvyVibratingVideoScreen.IvyVibratingVideoModule module, Provider<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> presenterProvider, Provider<IvyVibratingVideoView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static IvyVibratingMvpFactory create(IvyVibratingVideoScreen.IvyVibratingVideoModule module, Provider<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> presenterProvider, Provider<IvyVibratingVideoView> viewProvider) {
        return new IvyVibratingMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<IvyVibratingVideoScreen.IvyVibratingVideoPresenter, IvyVibratingVideoView> provideVibratingMvp(IvyVibratingVideoScreen.IvyVibratingVideoModule module, Provider<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> presenterProvider, IvyVibratingVideoView view) {
        // checkNotNullFromProvides rejects a null Link with a NullPointerException instead of
        // returning it.
        return Preconditions.checkNotNullFromProvides(module.createMvp(presenterProvider, view));
    }

    @Override
    public Link<IvyVibratingVideoScreen.IvyVibratingVideoPresenter, IvyVibratingVideoView> get() {
        // viewProvider is resolved before createMvp is called, so a view is obtained even if
        // createMvp then fails.
        return provideVibratingMvp(module, presenterProvider, viewProvider.get());
    }
}
