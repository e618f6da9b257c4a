/*
 * Exposes in-app content data from Firebase as uid-driven streams and writes user actions on that
 * content. Each read stream takes the uid stream, switchMaps to a live listener, and maps
 * snapshots through DataFactory into model objects. Categories come from one shared node, while
 * the subscription and the token come from per-user nodes. The save methods write dismissed,
 * skipped and selected-category records with setValue inside UidUtils.withUid.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.ContentSubscription
import com.fenrolor.cacao.data.model.InAppContentCategory
import com.fenrolor.cacao.data.model.InAppContentCategoryIdentity
import com.fenrolor.cacao.data.model.InAppContentDismissed
import com.fenrolor.cacao.data.model.InAppContentSkipped
import com.fenrolor.cacao.data.model.InAppSelectedCategory
import com.fenrolor.cacao.data.model.SubscriberToken
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.UidUtils
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import org.joda.time.LocalDate
import rx.Observable

class InAppContentRepository(private val uidObservable: Observable<String>) {

    /**
     * Reads the shared categories node rather than a per-user one, and turns each stored category
     * into an InAppContentCategoryIdentity through its from factory.
     */
    private fun categoriesFor(uid: String): Observable<List<InAppContentCategoryIdentity>> =
            DbReferences
                    .InAppContent
                    .categories()
                    .let(RxFirebase::observeValue)
                    .map { readCategories(it) }
                    .map { toIdentities(it) }

    private fun readCategories(snapshot: DataSnapshot): List<Data<InAppContentCategory>> =
            DataFactory.readAll(snapshot, InAppContentCategory::class.java)

    private fun toIdentities(list: List<Data<InAppContentCategory>>): List<InAppContentCategoryIdentity> =
            list.map { InAppContentCategoryIdentity.from(it) }

    /**
     * Listens to this user's subscription node. Each change emits the value that
     * DataFactory.fromSnapshot reads from the whole snapshot.
     */
    private fun subscriptionFor(uid: String): Observable<ContentSubscription> =
            DbReferences
                    .InAppContent
                    .subscription(uid)
                    .let(RxFirebase::observeValue)
                    .map { subscriptionData(it) }
                    .map { it.value() }

    private fun subscriptionData(snapshot: DataSnapshot) = DataFactory.fromSnapshot(snapshot, ContentSubscription::class.java)

    /**
     * Same shape as subscriptionFor, applied to the user's subscriber token node.
     */
    private fun tokenFor(uid: String): Observable<SubscriberToken> =
            DbReferences
                    .InAppContent
                    .subscriberToken(uid)
                    .let(RxFirebase::observeValue)
                    .map { tokenData(it) }
                    .map { tokenValue(it) }

    private fun tokenData(snapshot: DataSnapshot) = DataFactory.fromSnapshot(snapshot, SubscriberToken::class.java)

    private fun tokenValue(it: Data<SubscriberToken>) = it.value()

    /**
     * Each uid emission restarts the categories listener through switchMap, although the
     * categories path does not depend on the uid.
     */
    fun categories() = uidObservable
            .switchMap { categoriesFor(it) }

    /**
     * This is a property getter, so every read of subscription builds a new Observable chain
     * rather than sharing one.
     */
    val subscription get() = uidObservable
            .switchMap { subscriptionFor(it) }

    /**
     * The record's path is built from date, the uid argument and contentId. setValue replaces
     * anything already there, so repeating the action for the same content on the same day keeps
     * only the latest record.
     */
    fun saveContentDismissed(inAppContentDismissed: InAppContentDismissed, date: LocalDate, uid: String, contentId: String) =
            UidUtils
                    .withUid {
                        DbReferences
                                .InAppContent
                                .dismissed(date, uid, contentId)
                                .setValue(inAppContentDismissed)
                    }

    fun saveContentSkipped(inAppContentSkipped: InAppContentSkipped, date: LocalDate, uid: String, contentId: String) =
            UidUtils
                    .withUid {
                        DbReferences
                                .InAppContent
                                .skipped(date, uid, contentId)
                                .setValue(inAppContentSkipped)
                    }

    /**
     * Holds one selected category per user: each save overwrites the previous selection at that
     * user's path.
     */
    fun saveSelectedCategory(inAppSelectedCategory: InAppSelectedCategory, uid: String) =
            UidUtils
                    .withUid {
                        DbReferences
                                .InAppContent
                                .selectedCategory(uid)
                                .setValue(inAppSelectedCategory)
                    }

    /**
     * Every access returns a fresh stream that follows the current uid's token.
     */
    val subscriberToken get() = uidObservable
            .switchMap { tokenFor(it) }
}
