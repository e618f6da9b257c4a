/*
 * Builds the presenter-view Link for the device-not-found screen. get() resolves the view at once
 * and passes the presenter provider to NotFoundModule.createMvp. That method calls get() on the
 * provider once and wraps presenter and view with Link.create. The static provideNotFoundMvp
 * throws NullPointerException if the Link is null.
 */
package app.onboarding;

import com.fenrolor.cacao.onboarding.addtime.view.NotFoundView;
import com.fenrolor.cacao.util.view.Link;

import app.onboarding.NotFoundScreen.NotFoundModule;
import app.onboarding.NotFoundScreen.NotFoundPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NotFoundMvpFactory implements Provider<Link<NotFoundPresenter, NotFoundView>> {
    private final NotFoundModule module;

    private final Provider<NotFoundPresenter> presenterProvider;

    private final Provider<NotFoundView> viewProvider;

    public NotFoundMvpFactory(NotFoundModule module, Provider<NotFoundPresenter> presenterProvider, Provider<NotFoundView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static NotFoundMvpFactory create(NotFoundModule module, Provider<NotFoundPresenter> presenterProvider, Provider<NotFoundView> viewProvider) {
        return new NotFoundMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<NotFoundPresenter, NotFoundView> provideNotFoundMvp(NotFoundModule module, Provider<NotFoundPresenter> presenterProvider, NotFoundView view) {
        return Preconditions.checkNotNullFromProvides(module.createMvp(presenterProvider, view));
    }

    @Override
    public Link<NotFoundPresenter, NotFoundView> get() {
        // Each call takes a new view from viewProvider and, through createMvp, exactly one
        // presenter from presenterProvider.
        return provideNotFoundMvp(module, presenterProvider, viewProvider.get());
    }
}
