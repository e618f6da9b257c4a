/*
 * Builds LeafFwVersionManager instances from caller-supplied repositories and a context taken from
 * the injected provider on each create call.
 */
package com.fenrolor.cacao.leaf;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;

public final class LeafFwVersionManagerFactory {
    private final javax.inject.Provider<Context> context;

    public LeafFwVersionManagerFactory(javax.inject.Provider<Context> contextProvider) {
        context = contextProvider;
    }

    public LeafFwVersionManager create(LeafRepository leafRepository, LeafFwSettingsRepository fwSettingsRepository, LeafFwVersionRepository fwVersionRepository) {
        // The manager's constructor takes the context last, after the three repositories.
        return new LeafFwVersionManager(leafRepository, fwSettingsRepository, fwVersionRepository, context.get());
    }
}
