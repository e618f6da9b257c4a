/*
 * Exposes the module's presenter construction as a javax.inject Provider. get() resolves a Context
 * and a MenstrualCyclePresenterCreator from their providers and passes both to the module's
 * createPresenter. Both dependencies are fetched again on every get(), and a null presenter from
 * the module is rejected with an exception.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;

import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCycleModule;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCyclePresenter;

import dagger.internal.Preconditions;

public final class MenstrualCyclePresenterFactory implements javax.inject.Provider<MenstrualCyclePresenter> {
    private final MenstrualCycleModule module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<MenstrualCyclePresenterCreator> presenterProvider;

    public MenstrualCyclePresenterFactory(
            MenstrualCycleModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<MenstrualCyclePresenterCreator> presenterProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MenstrualCyclePresenterFactory create(
            MenstrualCycleModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<MenstrualCyclePresenterCreator> presenterProvider
    ) {
        return new MenstrualCyclePresenterFactory(module, contextProvider, presenterProvider);
    }

    /**
     * This static form lets the same construction path run without a factory instance, given an
     * already resolved context and creator.
     */
    public static MenstrualCyclePresenter providePresenter(
            MenstrualCycleModule instance,
            android.content.Context context,
            MenstrualCyclePresenterCreator presenter
    ) {
        // checkNotNullFromProvides throws NullPointerException when createPresenter returns null,
        // so get() never hands out null.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(context, presenter));
    }

    @Override
    public MenstrualCyclePresenter get() {
        return providePresenter(module, contextProvider.get(), presenterProvider.get());
    }
}
