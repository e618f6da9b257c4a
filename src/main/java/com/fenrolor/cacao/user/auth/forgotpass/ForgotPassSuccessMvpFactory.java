/*
 * Supplies the linked presenter and view for the password-sent screen. Each get() call takes a
 * ForgotPassSuccessPresenterProvider and a ForgotPassSuccessView from the injected providers and
 * hands both to the screen's module, which pairs them into a Link. The static create and
 * providePresenter methods let callers build the factory, or the Link, without going through
 * get().
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen.ForgotPassSuccessPresenter;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class ForgotPassSuccessMvpFactory implements javax.inject.Provider<Link<ForgotPassSuccessPresenter, ForgotPassSuccessView>> {
    private final ForgotPassSuccessScreen.ForgotPassSuccessModule module;
    private final javax.inject.Provider<ForgotPassSuccessPresenterProvider> presenterProvider;
    private final javax.inject.Provider<ForgotPassSuccessView> viewProvider;

    public ForgotPassSuccessMvpFactory(ForgotPassSuccessScreen.ForgotPassSuccessModule module, javax.inject.Provider<ForgotPassSuccessPresenterProvider> presenterProvider, javax.inject.Provider<ForgotPassSuccessView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public Link<ForgotPassSuccessPresenter, ForgotPassSuccessView> get() {
        // Both dependencies are fetched again on every call and never cached here; the presenter
        // provider is requested before the view.
        return providePresenter(module, presenterProvider.get(), viewProvider.get());
    }

    public static ForgotPassSuccessMvpFactory create(ForgotPassSuccessScreen.ForgotPassSuccessModule module, javax.inject.Provider<ForgotPassSuccessPresenterProvider> presenterProvider, javax.inject.Provider<ForgotPassSuccessView> viewProvider) {
        return new ForgotPassSuccessMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<ForgotPassSuccessPresenter, ForgotPassSuccessView> providePresenter(ForgotPassSuccessScreen.ForgotPassSuccessModule instance, ForgotPassSuccessPresenterProvider presenterProvider, ForgotPassSuccessView view) {
        // Delegates to the module and rejects a null result through Dagger's provision check, so
        // callers never receive a null Link.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterProvider, view));
    }
}
