/*
 * Writes the note into the day's event document for the given uid. The merge keeps the document's
 * other fields, and the class runs as a function of the uid through withUid.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.FirestoreReferences
import com.google.firebase.firestore.SetOptions
import dates.DateKeys
import org.joda.time.LocalDate

internal class SaveNote(private val date: LocalDate, private val note: String) : (String) -> Unit {
    override fun invoke(uid: String) {
        FirestoreReferences.PeriodEvents.getCollection(uid, DateKeys.key(date))
                .set(hashMapOf("note" to note),
                        SetOptions.merge())
    }
}
