package com.fenrolor.pdcore.utils

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.fenrolor.pdcore.repository.FirestoreService
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.squareup.moshi.Moshi
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Mirrors one document. The Firestore listener exists only while the LiveData has active
 * observers.
 */
class FirestoreDocumentLiveData<T>(
    private val documentReference: DocumentReference,
    private val modelClass: Class<T>,
    /**
     * If `true`, emits `null` when the document doesn't exist.
     * `null` is also emitted shortly after becoming active without connectivity if nothing was emitted yet.
     */
    private val emitNullIfEmpty: Boolean
) : LiveData<T?>(), KoinComponent {

    private var registration: ListenerRegistration? = null

    /**
     * Separates "nothing emitted yet" from an emitted null, since both leave value null.
     */
    private var hasEmitted = false

    private val context = get<Application>().applicationContext
    private val idFieldName : String = get<FirestoreService>().privateKeyAlias()
    private val adapter = get<Moshi>().adapter<T>(modelClass)

    private fun scheduleNullEmission() {
        // Posted to the main looper because value may only be set on the main thread. The delay is
        // 300 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            emitNullIfStillEmpty()
        }, 300)
    }


    private fun emitNullIfStillEmpty() {
        if (!hasEmitted && emitNullIfEmpty) {
            value = null
            hasEmitted = true
        }
    }

    @SuppressLint("NullSafeMutableLiveData") // we want to be able to set null
    private fun handleSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        when {
            // Errors are only logged and the current value stays.
            e != null ->
                Logger2.e(e, "Error while observing ${modelClass.simpleName} on ${documentReference.path}")

            snapshot != null && snapshot.exists() -> {
                val retrieved = FirestoreConverters.toObject(snapshot, adapter, idFieldName)
                // An unchanged document is not re-emitted after the first emission.
                if (hasEmitted && retrieved == value) {
                    return
                }
                value = retrieved
                hasEmitted = true
            }

            // A missing document emits null once. Repeated misses with a null value do not
            // re-notify observers.
            emitNullIfEmpty && (!hasEmitted || value != null) -> {
                // re-emit null if we haven't got anything or later if the
                // previous value was different from null
                value = null
                hasEmitted = true
            }

            else ->
                Logger2.log("No document snapshot in ${documentReference.path}")
        }
    }

    override fun onActive() {
        super.onActive()

        registration = documentReference.addSnapshotListener { snapshot, e ->
            handleSnapshot(snapshot, e)
        }
        // hasEmitted is not reset on reactivation, so the delayed null applies only until the
        // first emission.
        if (!ConnectivityHelper.isNetworkAvailable(context)) {
            // Without connectivity, emit null after a short delay if nothing arrived by then.
            scheduleNullEmission()
        }
    }

    override fun onInactive() {
        super.onInactive()
        // Detaching here stops snapshot callbacks while nothing observes.
        registration?.remove()
        registration = null
    }
}
