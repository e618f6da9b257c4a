/*
 * Supplies the not-found view by inflating it through NotFoundModule with the injected Context.
 * get() resolves the context on each call and delegates to the static provideNotFoundView.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.NotFoundView;

import app.onboarding.NotFoundScreen.NotFoundModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NotFoundViewFactory implements Provider<NotFoundView> {
    private final NotFoundModule module;

    private final Provider<Context> contextProvider;

    public NotFoundViewFactory(NotFoundModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NotFoundViewFactory create(NotFoundModule module, Provider<Context> contextProvider) {
        return new NotFoundViewFactory(module, contextProvider);
    }

    public static NotFoundView provideNotFoundView(NotFoundModule module, Context context) {
        // checkNotNullFromProvides turns a null view into NullPointerException. A wrong layout
        // root already fails earlier, in inflateView's cast.
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public NotFoundView get() {
        return provideNotFoundView(module, contextProvider.get());
    }
}
