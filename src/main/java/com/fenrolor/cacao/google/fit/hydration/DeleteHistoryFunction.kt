package com.fenrolor.cacao.google.fit.hydration

import com.google.android.gms.common.api.GoogleApiClient
import rx.Completable

/**
 * Same shape as InsertIntakesFunction: the delete request is sent only on subscribe, and
 * DeleteResultCallback ends the Completable.
 */
internal class DeleteHistoryFunction(private val deleteRequest: g.e.a.b.b.g.a) {

    operator fun invoke(client: GoogleApiClient): Completable {
        return Completable.create {
            g.e.a.b.b.b.d.a(client, deleteRequest)
                    .setResultCallback(DeleteResultCallback(it))
        }
    }
}
