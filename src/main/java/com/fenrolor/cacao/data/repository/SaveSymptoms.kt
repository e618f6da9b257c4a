/*
 * Writes the symptoms list into the day's event document for the given uid. The merge keeps the
 * document's other fields, and withUid supplies the uid when it runs.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.google.firebase.firestore.SetOptions
import dates.DateKeys
import org.joda.time.LocalDate

internal class SaveSymptoms(private val date: LocalDate, private val symptoms: List<Int>) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.PeriodEvents.getCollection(uid, DateKeys.key(date))
                .set(hashMapOf("symptoms" to symptoms),
                        SetOptions.merge())
    }
}
