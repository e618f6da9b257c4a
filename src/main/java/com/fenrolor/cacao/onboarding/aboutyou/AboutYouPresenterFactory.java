package com.fenrolor.cacao.onboarding.aboutyou;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;

import we.a_2;

/** Factory of AboutYou presenters */
public final class AboutYouPresenterFactory {

    /**
     * Repositories are fetched from these providers on every create call, not when the factory is
     * built.
     */
    private final a_2<UserRepository> userRepositoryProvider;
    private final a_2<UserConfigRepository> userConfigRepositoryProvider;

    public AboutYouPresenterFactory(a_2<UserRepository> userRepositoryProvider,
                                    a_2<UserConfigRepository> userConfigRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    }

    /**
     * The presenter uses this context for preferences, analytics, toasts and navigation.
     */
    public AboutYouScreen.AboutYouPresenter create(Context context) {
        return new AboutYouScreen.AboutYouPresenter(context, userRepositoryProvider.get(), userConfigRepositoryProvider.get());
    }

}
