/*
 * Creates NotFoundPresenter from an injected Context and a Boolean flag. get() resolves both and
 * calls the static provideNotFoundPresenter, which gives a new presenter on every call.
 */
package app.onboarding;

import android.content.Context;

import app.onboarding.NotFoundScreen.NotFoundPresenter;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NotFoundPresenterFactory implements Provider<NotFoundPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<Boolean> booleanProvider;

    public NotFoundPresenterFactory(Provider<Context> contextProvider, Provider<Boolean> booleanProvider) {
        this.contextProvider = contextProvider;
        this.booleanProvider = booleanProvider;
    }

    public static NotFoundPresenterFactory create(Provider<Context> contextProvider, Provider<Boolean> booleanProvider) {
        return new NotFoundPresenterFactory(contextProvider, booleanProvider);
    }

    public static NotFoundPresenter provideNotFoundPresenter(Context context, boolean onboarding) {
        return new NotFoundPresenter(context, onboarding);
    }

    @Override
    public NotFoundPresenter get() {
        // The Boolean is unboxed into the onboarding parameter, so a null from booleanProvider
        // throws NullPointerException. ReportedFlagFactory is a shown Provider<Boolean>, and it
        // never returns null.
        return provideNotFoundPresenter(contextProvider.get(), booleanProvider.get());
    }
}
