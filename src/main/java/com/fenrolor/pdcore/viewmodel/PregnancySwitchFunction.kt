/*
 * Turns each encryption state into a new query of all pregnancies, begun with an empty list. The
 * state value itself is ignored, so an emission only triggers a fresh read from the repository.
 */
package com.fenrolor.pdcore.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.EncryptionState
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.startWith

internal class PregnancySwitchFunction(private val pregnancyRepository: PregnancyRepository) : Function<EncryptionState, LiveData<List<Pregnancy>>> {
    override fun apply(input: EncryptionState): LiveData<List<Pregnancy>> {
        return pregnancyRepository.getAll()
            .startWith(emptyList())
    }
}
