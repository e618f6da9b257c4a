/*
 * Supplies an IvyVibratingVideoView on each get() by fetching a Context from contextProvider and
 * passing it to IvyVibratingVideoModule.inflateView, with the module fixed at construction.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.IvyVibratingVideoView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyVibratingVideoViewFactory implements Provider<IvyVibratingVideoView> {
    private final IvyVibratingVideoScreen.IvyVibratingVideoModule module;
    private final Provider<Context> contextProvider;

    public IvyVibratingVideoViewFactory(IvyVibratingVideoScreen.IvyVibratingVideoModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static IvyVibratingVideoViewFactory create(IvyVibratingVideoScreen.IvyVibratingVideoModule module, Provider<Context> contextProvider) {
        return new IvyVibratingVideoViewFactory(module, contextProvider);
    }

    public static IvyVibratingVideoView provideVibratingVideoView(IvyVibratingVideoScreen.IvyVibratingVideoModule module, Context context) {
        // A null from inflateView surfaces as a NullPointerException from
        // checkNotNullFromProvides, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public IvyVibratingVideoView get() {
        // The Context is looked up on every call, and nothing is cached between calls.
        return provideVibratingVideoView(module, contextProvider.get());
    }
}
