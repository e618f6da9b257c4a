/*
 * Adapts the intake insert to Func1 so flatMapCompletable can take it, forwarding the client
 * unchanged.
 */
package com.fenrolor.cacao.google.fit.hydration

import com.google.android.gms.common.api.GoogleApiClient
import rx.Completable
import rx.functions.Func1

internal class InsertFunction(private val insertIntakes: InsertIntakesFunction) : Func1<GoogleApiClient, Completable> {

    override fun call(client: GoogleApiClient): Completable {
        return insertIntakes(client)
    }
}
