/*
 * Turns the stored Google Fit history delete request into a Completable for a given client.
 */
package com.fenrolor.cacao.google.fit.hydration

import com.google.android.gms.common.api.GoogleApiClient
import rx.Completable

internal class DeleteHistoryFunction(private val deleteRequest: com.google.android.gms.fitness.request.DataDeleteRequest) {

    operator fun invoke(client: GoogleApiClient): Completable {
        // Nothing is deleted until subscription, and each subscriber sends its own delete call.
        return Completable.create {
            com.google.android.gms.fitness.Fitness.HistoryApi.deleteData(client, deleteRequest)
                    .setResultCallback(DeleteResultCallback(it))
        }
    }
}
