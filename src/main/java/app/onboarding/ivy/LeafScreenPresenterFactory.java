package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.IvyHowToWear1Screen.HowToWearPresenter;

import com.fenrolor.cacao.model.Leaf;

import we.a_2;

public final class LeafScreenPresenterFactory {
    private final a_2<Context> contextProvider;

    public LeafScreenPresenterFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The leaf comes from the caller. The context is taken from the provider on each call.
     */
    public HowToWearPresenter newPresenter(Leaf leaf) {
        return new HowToWearPresenter(contextProvider.get(), leaf);
    }
}
