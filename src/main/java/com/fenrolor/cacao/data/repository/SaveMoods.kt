/*
 * Writes the moods list into the day's event document for the given uid. The merge keeps the
 * document's other fields. Being a function of the uid, it can be handed straight to withUid.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.google.firebase.firestore.SetOptions
import dates.DateKeys
import org.joda.time.LocalDate

internal class SaveMoods(private val date: LocalDate, private val moods: List<Int>) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.PeriodEvents.getCollection(uid, DateKeys.key(date))
                .set(hashMapOf("moods" to moods),
                        SetOptions.merge())
    }
}
