/*
 * Builds about-you presenters for a given context. The user and user-config repositories are
 * pulled from their providers on every create call rather than when the factory is built, so the
 * factory holds only the providers.
 */
package com.fenrolor.cacao.onboarding.aboutyou;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import javax.inject.Provider;

/** Factory of AboutYou presenters */
public final class AboutYouPresenterFactory {

    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserConfigRepository> userConfigRepositoryProvider;

    public AboutYouPresenterFactory(Provider<UserRepository> userRepositoryProvider,
                                    Provider<UserConfigRepository> userConfigRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    }

    /**
     * Each call builds a new presenter, and its constructor at once runs the default and
     * mail-subscription setup.
     */
    public AboutYouScreen.AboutYouPresenter create(Context context) {
        return new AboutYouScreen.AboutYouPresenter(context, userRepositoryProvider.get(), userConfigRepositoryProvider.get());
    }

}
