/*
 * Builds a MenstrualCyclePresenter on demand from a caller-supplied context and callbacks, plus a
 * FertilityManager taken from the injected provider.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;

import app.fertility.FertilityManager;

import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCyclePresenter;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCyclePresenter.MenstrualCycleCallbacks;

public final class MenstrualCyclePresenterCreator {
    private final javax.inject.Provider<FertilityManager> repositoryProvider;

    public MenstrualCyclePresenterCreator(javax.inject.Provider<FertilityManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public MenstrualCyclePresenter createPresenter(Context context, MenstrualCycleCallbacks callbacks) {
        // The repository is fetched from its provider on every call, not at construction, so each
        // presenter gets whatever instance the provider returns then.
        return new MenstrualCyclePresenter(context, callbacks, repositoryProvider.get());
    }
}
