/*
 * Builds a HowToWearPresenter for a leaf given at call time, taking the context from the provider
 * anew on each call.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.HowToWearScreen.HowToWearPresenter;

import com.fenrolor.cacao.model.Leaf;

import javax.inject.Provider;

public final class LeafScreenPresenterFactory {
    private final Provider<Context> contextProvider;

    public LeafScreenPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public HowToWearPresenter newPresenter(Leaf leaf) {
        return new HowToWearPresenter(contextProvider.get(), leaf);
    }
}
