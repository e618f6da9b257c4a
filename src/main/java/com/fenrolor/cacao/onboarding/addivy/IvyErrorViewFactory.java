/*
 * Provider that inflates a new IvyErrorView on every get call, using the Context from its provider
 * and the inflation logic in IvyErrorModule. A null result from inflateView is turned into an
 * immediate failure by the provides null check rather than reaching the MVP link.
 */
package com.fenrolor.cacao.onboarding.addivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.IvyErrorView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IvyErrorViewFactory implements Provider<IvyErrorView> {

    private final IvyErrorScreen.IvyErrorModule module;

    private final Provider<Context> contextProvider;

    public IvyErrorViewFactory(IvyErrorScreen.IvyErrorModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public IvyErrorView get() {
        return provideView(module, contextProvider.get());
    }

    public static IvyErrorViewFactory create(IvyErrorScreen.IvyErrorModule module, Provider<Context> contextProvider) {
        return new IvyErrorViewFactory(module, contextProvider);
    }

    public static IvyErrorView provideView(IvyErrorScreen.IvyErrorModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
    }
}
