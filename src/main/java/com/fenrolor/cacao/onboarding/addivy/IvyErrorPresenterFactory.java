/*
 * Provider that builds a new IvyErrorPresenter from three other providers: the Android Context,
 * the OtaModel used as navigator and the ErrorType. Nothing is cached, so every get call resolves
 * all three dependencies again and returns a fresh presenter.
 */
package com.fenrolor.cacao.onboarding.addivy;

import android.content.Context;

import javax.inject.Provider;
import ota.OtaModel;

public final class IvyErrorPresenterFactory implements Provider<IvyErrorScreen.IvyErrorPresenter> {

    private final Provider<Context> contextProvider;
    private final Provider<OtaModel> navigatorProvider;
    private final Provider<IvyErrorScreen.ErrorType> errorTypeProvider;

    public IvyErrorPresenterFactory(Provider<Context> contextProvider, Provider<OtaModel> navigatorProvider, Provider<IvyErrorScreen.ErrorType> errorTypeProvider) {
        this.contextProvider = contextProvider;
        this.navigatorProvider = navigatorProvider;
        this.errorTypeProvider = errorTypeProvider;
    }

    @Override
    public IvyErrorScreen.IvyErrorPresenter get() {
        // Dependencies are resolved in this order on each call; newPresenter takes the navigator
        // second, matching the presenter constructor.
        return newPresenter(contextProvider.get(), navigatorProvider.get(), errorTypeProvider.get());
    }

    public static IvyErrorPresenterFactory create(Provider<Context> contextProvider, Provider<OtaModel> navigatorProvider, Provider<IvyErrorScreen.ErrorType> errorTypeProvider) {
        return new IvyErrorPresenterFactory(
                contextProvider,
                navigatorProvider,
                errorTypeProvider);
    }

    /**
     * Builds a presenter directly when the three values are already at hand. Being in the same
     * package lets it reach the package-private presenter constructor.
     */
    public static IvyErrorScreen.IvyErrorPresenter newPresenter(Context context,
                                                          OtaModel navigator,
                                                          IvyErrorScreen.ErrorType errorType) {
        return new IvyErrorScreen.IvyErrorPresenter(context, navigator, errorType);
    }
}
