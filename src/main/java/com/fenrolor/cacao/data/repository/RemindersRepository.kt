/*
 * Reads and writes a user's reminders in Firebase Realtime Database, in two layouts: Reminder
 * records kept at the DbReferences.Hydration node, and ReminderDeprecated records kept per
 * category and type under DbReferences.Reminders. Every read starts from uidObservable and
 * switchMaps to a query for the current uid, so a new uid drops the query running for the previous
 * one. Queries turn each DataSnapshot into Data wrappers with DataFactory.readAll, then map those
 * to identity objects. Writes get the uid through UidUtils.withUid and store models as maps
 * produced by JsonMapper.
 */
package com.fenrolor.cacao.data.repository

import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.Reminder
import com.fenrolor.cacao.data.model.ReminderDeprecated
import com.fenrolor.cacao.data.model.ReminderIdentity
import com.fenrolor.cacao.data.model.ReminderIdentityDeprecated
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.JsonMapper
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable
import app.firebase.storage.DataFactory

class RemindersRepository(private val uidObservable: Observable<String>) {

    /**
     * No first() is applied on this path, so every snapshot the observeValue stream emits reaches
     * the subscriber as a whole new list, not a delta.
     */
    fun getReminders(): Observable<List<ReminderIdentity>> {
        return uidObservable.switchMap { uid -> queryReminders(uid) }
    }

    fun getDeprecatedReminders(category: DbReferences.Reminders.Category,
                               type: DbReferences.Reminders.Type): Observable<List<ReminderIdentityDeprecated>> {
        // Each uid yields a single list here, because queryDeprecatedReminders keeps only the
        // first snapshot.
        return uidObservable.switchMap { uid -> queryDeprecatedReminders(category, type, uid) }
    }

    fun insert(reminder: Reminder) {
        UidUtils.withUid {
            // push() adds a child under a new generated key that sorts by creation time; the key
            // is not returned, so the new reminder is found later through getReminders.
            DbReferences.Hydration.db(it).push().setValue(JsonMapper.convertToMap(reminder))
        }
    }

    fun updateSingleValue(id: String, key: String, value: Any) {
        UidUtils.withUid {
            // Writes only the child at id/key and leaves the reminder's other fields untouched.
            DbReferences.Hydration.db(it).child(id).child(key).setValue(value)
        }
    }

    fun update(key: String, reminder: Reminder) {
        UidUtils.withUid {
            // setValue replaces the whole node at key, so any field missing from the mapped
            // reminder is deleted; an unused key creates a new node.
            DbReferences.Hydration.db(it).child(key).setValue(JsonMapper.convertToMap(reminder))
        }
    }

    fun remove(key: String) {
        UidUtils.withUid {
            DbReferences.Hydration.db(it).child(key).removeValue()
        }
    }

    fun saveReminder(data: ReminderDeprecated,
                     category: DbReferences.Reminders.Category,
                     type: DbReferences.Reminders.Type) {
        UidUtils.withUid {
            // Adds the entry under a generated key in the deprecated category/type layout, not
            // under the Hydration node.
            val dbReference = DbReferences.Reminders.db(it, category, type).push()
            dbReference.setValue(JsonMapper.convertToMap(data))
        }
    }

    fun clearReminders(category: DbReferences.Reminders.Category,
                       type: DbReferences.Reminders.Type) {
        UidUtils.withUid {
            // Removes the whole category/type node, so every reminder in that group is deleted at
            // once.
            DbReferences.Reminders.db(it, category, type).removeValue()
        }
    }

    companion object {

        private fun queryDeprecatedReminders(category: DbReferences.Reminders.Category,
                                             type: DbReferences.Reminders.Type,
                                             uid: String): Observable<List<ReminderIdentityDeprecated>> {

            // first() ends the stream after one snapshot, so later database changes are not
            // delivered; if the source completes without a value, first() signals
            // NoSuchElementException.
            return RxFirebase.observeValue(DbReferences.Reminders.db(uid, category, type))
                    .first()
                    .map(RemindersRepository::toDeprecatedReminders)
                    .map(RemindersRepository::toReminderIdentitiesDeprecated)
        }

        private fun queryReminders(uid: String): Observable<List<ReminderIdentity>> {

            return RxFirebase.observeValue(DbReferences.Hydration.db(uid))
                    .map(RemindersRepository::toReminders)
                    .map(RemindersRepository::toReminderIdentities)
        }

        private fun toDeprecatedReminders(data: DataSnapshot): List<Data<ReminderDeprecated>> {
            return DataFactory.readAll(data, ReminderDeprecated::class.java)
        }

        private fun toReminders(data: DataSnapshot): List<Data<Reminder>> {
            return DataFactory.readAll(data, Reminder::class.java)
        }

        private fun toReminderIdentitiesDeprecated(source: List<Data<ReminderDeprecated>>): List<ReminderIdentityDeprecated> {
            return source.map { ReminderIdentityDeprecated.from(it) }.toList()
        }

        private fun toReminderIdentities(source: List<Data<Reminder>>): List<ReminderIdentity> {
            return source.map { ReminderIdentity.from(it) }.toList()
        }
    }
}
