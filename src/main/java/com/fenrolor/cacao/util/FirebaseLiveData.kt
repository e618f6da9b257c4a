package com.fenrolor.cacao.util

import androidx.lifecycle.LiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import timber.log.Timber

class FirebaseLiveData<T>(private val databaseReference: DatabaseReference, private val clazz: Class<T>?) : LiveData<T>() {

    private val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            Timber.tag("LiveData").d("onDataChange => %s", java.lang.String.valueOf(snapshot.getValue()))
            value = JsonMapper.convert(snapshot.getValue(), clazz)
        }

        override fun onCancelled(error: DatabaseError) {
            Timber.tag("LiveData").d("onCancelled")
            // On onCancelled, observers receive null instead of the last value, so they must accept null.
            value = null
        }
    }

    override fun onActive() {
        super.onActive()
        Timber.tag("LiveData").d("onActive => %s", databaseReference.toString())
        // The same listener instance goes to addValueEventListener here and to removeEventListener in onInactive.
        databaseReference.addValueEventListener(listener)
    }

    override fun onInactive() {
        super.onInactive()
        Timber.tag("LiveData").d("onInactive => %s", databaseReference.toString())
        databaseReference.removeEventListener(listener)
    }

}
