/*
 * Supplies an ActivateIvyVideoView on each get() by taking a Context from contextProvider and
 * handing it to ActivateIvyModule.inflateView. The module is fixed at construction, while the
 * Context is looked up on every call.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyVideoView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivateIvyVideoViewFactory implements Provider<ActivateIvyVideoView> {
    private final ActivateIvyScreen2.ActivateIvyModule module;
    private final Provider<Context> contextProvider;

    public ActivateIvyVideoViewFactory(ActivateIvyScreen2.ActivateIvyModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ActivateIvyVideoViewFactory create(ActivateIvyScreen2.ActivateIvyModule module, Provider<Context> contextProvider) {
        return new ActivateIvyVideoViewFactory(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when inflateView returns null, so
     * get() never hands out a null view.
     */
    public static ActivateIvyVideoView provideActivateIvyVideoView(ActivateIvyScreen2.ActivateIvyModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public ActivateIvyVideoView get() {
        return provideActivateIvyVideoView(module, contextProvider.get());
    }
}
