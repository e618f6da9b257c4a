/*
 * Supplies the vibrating view by inflating it through VibratingModule with the injected Context.
 * get() delegates to the static provideVibratingView with a freshly resolved context.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.VibratingView;

import app.onboarding.VibratingScreen.VibratingModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class VibratingViewFactory implements Provider<VibratingView> {
    private final VibratingModule module;

    private final Provider<Context> contextProvider;

    public VibratingViewFactory(VibratingModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static VibratingViewFactory create(VibratingModule module, Provider<Context> contextProvider) {
        return new VibratingViewFactory(module, contextProvider);
    }

    public static VibratingView provideVibratingView(VibratingModule module, Context context) {
        // Throws NullPointerException on a null view. An unexpected layout root fails earlier, in
        // inflateView's cast.
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public VibratingView get() {
        return provideVibratingView(module, contextProvider.get());
    }
}
