/*
 * Loads dashboard card definitions, the user's list of card ids and the user's answer for each
 * card, and saves answers. Per-user reads follow the uid stream through switchMap. Card
 * definitions are read by id only and do not depend on the user. Each snapshot passes through
 * DataFactory, and the card id given by the caller is then set on the resulting object.
 */
package com.fenrolor.cacao.data.repository

import app.firebase.storage.DataFactory
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.DashboardCard
import com.fenrolor.cacao.data.model.DashboardCardAnswer
import com.fenrolor.cacao.data.model.DashboardCardsIdentity
import com.fenrolor.cacao.model.Data
import com.fenrolor.cacao.util.FieldsEventValue
import com.fenrolor.cacao.util.firebase.RxFirebase
import com.google.firebase.database.DataSnapshot
import rx.Observable

class DashboardRepository(private val uidObservable: Observable<String>) {

    fun getCardAnswer(cardId: String): Observable<DashboardCardAnswer> = uidObservable
            .switchMap { fetchCardAnswer(cardId, it) }

    fun getCard(cardId: String): Observable<DashboardCard> = RxFirebase
            .observeValue(DbReferences.DashboardCards.card(cardId))
            .map { snapshotToCard(it) }
            .map { attachIdToCard(cardId, it) }

    fun getCardsIdentities(): Observable<List<DashboardCardsIdentity>> = uidObservable
            .switchMap { fetchCardIds(it) }

    /**
     * Writes the answer object as-is to the path for this user and card, so a second answer to the
     * same card replaces the first.
     */
    fun saveAnsweredCard(dashboardCardAnswer: DashboardCardAnswer, uid: String,
                         cardId: String) = FieldsEventValue.withUid {
        DbReferences.DashboardCards.answer(uid, cardId)
                .setValue(dashboardCardAnswer)
    }

    companion object {

        private fun fetchCardAnswer(cardId: String, uid: String): Observable<DashboardCardAnswer> = RxFirebase
                .observeValue(DbReferences.DashboardCards.answer(uid, cardId))
                .map { snapshotToCardAnswer(it) }
                .map { attachCardIdToAnswer(cardId, it) }

        private fun snapshotToCardAnswer(snapshot: DataSnapshot): Data<*> = DataFactory
                .fromSnapshot(snapshot, DashboardCardAnswer::class.java)

        /**
         * If the snapshot has no value, the safe call skips apply and null is passed on. Otherwise
         * the same instance gets its cardId set and is returned.
         */
        private fun attachCardIdToAnswer(cardId: String, data: Data<*>): DashboardCardAnswer? = (data
                .value() as DashboardCardAnswer?)
                ?.apply { this.cardId = cardId }

        private fun snapshotToCard(snapshot: DataSnapshot): Data<*> = DataFactory
                .fromSnapshot(snapshot, DashboardCard::class.java)

        private fun attachIdToCard(cardId: String, data: Data<*>): DashboardCard? = (data
                .value() as DashboardCard?)
                ?.apply { id = cardId }

        private fun fetchCardIds(uid: String): Observable<List<DashboardCardsIdentity>> = RxFirebase
                .observeValue(DbReferences.DashboardCards.cards(uid))
                .map { snapshotToCardIds(it) }
                .map { toCardsIdentities(it) }

        /**
         * Each child of the user's cards node is read as a String, and each element becomes one
         * DashboardCardsIdentity.
         */
        private fun snapshotToCardIds(snapshot: DataSnapshot): List<Data<String>> = DataFactory
                .readAll(snapshot, String::class.java)

        private fun toCardsIdentities(list: List<Data<String>>): List<DashboardCardsIdentity> = list.map {
            DashboardCardsIdentity.from(it)
        }

    }

}
