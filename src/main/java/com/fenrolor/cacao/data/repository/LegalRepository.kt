/*
 * Reads and writes a user's mail subscription, privacy policy and reproductive health consent in
 * the realtime database. Each getter follows the uid stream. For every uid it watches that user's
 * record, wraps each snapshot as Data through DataFactory, then casts it back to the model type.
 * Each save writes a whole model object to the same path it is read from, inside a block passed to
 * UidUtils.withUid. The three load, wrap and unwrap chains are the same except for path and class.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.MailSubscription
import com.fenrolor.cacao.data.model.PrivacyPolicy
import com.fenrolor.cacao.data.model.ReproductiveHealth
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable

class LegalRepository(private val uidObservable: Observable<String>) {
    /**
     * When a new uid is emitted, switchMap unsubscribes from the previous uid's record stream, so
     * values from the earlier user stop reaching the caller.
     */
    fun getMailSubscription(): Observable<MailSubscription?> = uidObservable.switchMap { loadMailSubscription(it) }

    fun getPrivacyPolicy(): Observable<PrivacyPolicy?> = uidObservable.switchMap { loadPrivacyPolicy(it) }

    fun getReproductiveHealth(): Observable<ReproductiveHealth?> = uidObservable.switchMap { loadReproductiveHealth(it) }

    /**
     * The path comes from the uid parameter, not from any value withUid hands to the block.
     * setValue replaces the whole record at that path.
     */
    fun saveMailSubscription(mailSubscription: MailSubscription, uid: String) {
        UidUtils.withUid {
            DbReferences.Legal.mailSubscription(uid).setValue(mailSubscription)
        }
    }

    fun savePrivacyPolicy(privacyPolicy: PrivacyPolicy, uid: String) {
        UidUtils.withUid {
            DbReferences.Legal.privacyPolicy(uid).setValue(privacyPolicy)
        }
    }

    fun saveReproductiveHealth(reproductiveHealth: ReproductiveHealth, uid: String) {
        UidUtils.withUid {
            DbReferences.Legal.reproductiveHealth(uid).setValue(reproductiveHealth)
        }
    }

    /**
     * Each snapshot passes through two maps. DataFactory first wraps it for MailSubscription, then
     * the cast unwraps it, so one model value or null is emitted per snapshot.
     */
    private fun loadMailSubscription(uid: String): Observable<MailSubscription?> {
        return RxFirebase.observeValue(DbReferences.Legal.mailSubscription(uid))
                .map(this::toMailSubscriptionData)
                .map(this::unwrapMailSubscription)
    }

    private fun toMailSubscriptionData(snapshot: DataSnapshot): Data<*> =
            DataFactory.fromSnapshot(snapshot, MailSubscription::class.java)

    /**
     * A missing record gives null, which the callers treat as not agreed; a value of another type
     * throws, and inside map that ends the stream with an error.
     */
    private fun unwrapMailSubscription(data: Data<*>): MailSubscription? =
            data.value() as MailSubscription?

    private fun loadPrivacyPolicy(uid: String): Observable<PrivacyPolicy?> {
        // The same two-step mapping as for the mail subscription, over the privacy policy path.
        return RxFirebase.observeValue(DbReferences.Legal.privacyPolicy(uid))
                .map(this::toPrivacyPolicyData)
                .map(this::unwrapPrivacyPolicy)
    }

    private fun toPrivacyPolicyData(snapshot: DataSnapshot): Data<*> =
            DataFactory.fromSnapshot(snapshot, PrivacyPolicy::class.java)

    /**
     * The cast follows the same rule as unwrapMailSubscription: null passes through, and a value
     * of another type throws and ends the stream.
     */
    private fun unwrapPrivacyPolicy(data: Data<*>): PrivacyPolicy? =
            data.value() as PrivacyPolicy?

    private fun loadReproductiveHealth(uid: String): Observable<ReproductiveHealth?> {
        // The same chain again, over the reproductive health path and class.
        return RxFirebase.observeValue(DbReferences.Legal.reproductiveHealth(uid))
                .map(this::toReproductiveHealthData)
                .map(this::unwrapReproductiveHealth)
    }

    private fun toReproductiveHealthData(snapshot: DataSnapshot): Data<*> =
            DataFactory.fromSnapshot(snapshot, ReproductiveHealth::class.java)

    /**
     * The same cast rule: null passes through, and any other type ends the stream with an error.
     */
    private fun unwrapReproductiveHealth(data: Data<*>): ReproductiveHealth? =
            data.value() as ReproductiveHealth?
}
