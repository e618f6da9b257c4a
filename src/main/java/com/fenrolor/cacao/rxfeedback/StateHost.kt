package com.fenrolor.cacao.rxfeedback

import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable

interface StateHost {
    fun saveState(key: String, state: java.io.Serializable)
    /**
     * The return type is non-null, so callers do not check for null.
     */
    fun getState(key: String): java.io.Serializable
    fun invalidateState(key: String)
    val lifecycleBaseRx: Observable<ActivityEvent>
}
