/*
 * Streams a Firestore query as LiveData of decoded model lists, listening only while the LiveData
 * has active observers. onActive registers a snapshot listener and onInactive removes it. Each
 * snapshot is decoded with FirestoreConverters, and documents that fail to decode are dropped.
 * When the device is offline at activation, an empty list is set after 300 ms unless a snapshot
 * has arrived first, so observers are not left waiting.
 */
package com.fenrolor.pdcore.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.FirestoreService
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.squareup.moshi.Moshi
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FirestoreLiveData<T>(private val query: Query, private val modelClass: Class<T>) : LiveData<List<T>>(), KoinComponent {
    /**
     * Set by the first emission from either the listener or the delayed empty list, and never
     * reset; it keeps the empty list from overwriting real results.
     */
    private var hasEmitted = false
    private val context = get<Application>().applicationContext
    private val classAdapter = get<Moshi>().adapter(modelClass)
    private val keyAlias = get<FirestoreService>().privateKeyAlias()
    private var listenerRegistration: ListenerRegistration? = null

    private val onSnapshot: (querySnapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) -> Unit = { snapshot, exception ->
        if (exception != null) {
            Logger2.logger.logException(exception, "Error while observing ${modelClass.simpleName} on $query")
        } else if (snapshot != null) {
            val models = snapshot.documents.mapNotNull { document ->
                FirestoreConverters.toObject(document, classAdapter, keyAlias)
            }

            // The first result is always emitted, even if it equals the current value; later lists
            // equal to the current value are skipped, which avoids redundant observer updates.
            if (!hasEmitted || models != value) {
                value = models
                hasEmitted = true
            }
        } else {
            Logger2.logger.logWarning("No results for query $query")
        }
    }

    override fun onActive() {
        super.onActive()
        listenerRegistration = query.addSnapshotListener(onSnapshot)

        // if nothing has been emitted yet and there is no connection, emit an empty list after 300ms
        if (!ConnectivityHelper.isNetworkAvailable(context)) scheduleEmptyEmission()
    }

    private fun scheduleEmptyEmission() {
        Handler(Looper.getMainLooper()).postDelayed({ emitEmptyList(this) }, 300)
    }

    override fun onInactive() {
        super.onInactive()
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    companion object {
        /**
         * Runs on the main looper after the delay and does nothing once any snapshot has been
         * emitted.
         */
        private fun <T> emitEmptyList(liveData: FirestoreLiveData<T>) {
            if (!liveData.hasEmitted) {
                liveData.value = listOf()
                liveData.hasEmitted = true
            }
        }
    }
}
