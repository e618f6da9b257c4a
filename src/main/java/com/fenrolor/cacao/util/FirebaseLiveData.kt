package com.fenrolor.cacao.util

import androidx.lifecycle.LiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

class FirebaseLiveData<T>(private val databaseReference: DatabaseReference, private val clazz: Class<T>?) : LiveData<T>() {

    private val listener = object : cb.h_2 {
        override fun b(snapshot: DataSnapshot) {
            kg.a_2.a.u("LiveData").a("onDataChange => %s", java.lang.String.valueOf(snapshot.g()))
            value = JsonMapper.convert(snapshot.g(), clazz)
        }

        override fun a(error: cb.a_2) {
            kg.a_2.a.u("LiveData").a("onCancelled")
            // On a, observers receive null instead of the last value, so they must accept null.
            value = null
        }
    }

    override fun onActive() {
        super.onActive()
        kg.a_2.a.u("LiveData").a("onActive => %s", databaseReference.toString())
        // The same listener instance goes to c here and to q in onInactive.
        databaseReference.c(listener)
    }

    override fun onInactive() {
        super.onInactive()
        kg.a_2.a.u("LiveData").a("onInactive => %s", databaseReference.toString())
        databaseReference.q(listener)
    }

}
