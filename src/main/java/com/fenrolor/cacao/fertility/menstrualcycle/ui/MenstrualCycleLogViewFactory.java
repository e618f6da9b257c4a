/*
 * Adapts a module's log-view construction to the javax.inject Provider interface. Each get() takes
 * a Context from the injected provider, asks the module for a log view, and rejects a null result.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;

import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCycleModule;

import dagger.internal.Preconditions;

public final class MenstrualCycleLogViewFactory implements javax.inject.Provider<MenstrualCycleLogView> {
    private final MenstrualCycleModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public MenstrualCycleLogViewFactory(
            MenstrualCycleModule module,
            javax.inject.Provider<Context> contextProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static MenstrualCycleLogViewFactory create(
            MenstrualCycleModule module,
            javax.inject.Provider<Context> contextProvider
    ) {
        return new MenstrualCycleLogViewFactory(module, contextProvider);
    }

    public static MenstrualCycleLogView provideLogView(
            MenstrualCycleModule instance,
            android.content.Context context
    ) {
        // checkNotNullFromProvides throws NullPointerException if createLogView returns null, so a
        // caller never receives null from here.
        return Preconditions.checkNotNullFromProvides(instance.createLogView(context));
    }

    @Override
    public MenstrualCycleLogView get() {
        // The context is resolved on every call rather than stored, so each get() builds from
        // whatever context the provider returns at that moment.
        return provideLogView(module, contextProvider.get());
    }
}
