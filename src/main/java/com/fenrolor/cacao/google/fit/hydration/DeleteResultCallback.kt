/*
 * Passes a Google Fit delete status to an Rx Completable subscriber, completing it on success and
 * failing it otherwise.
 */
package com.fenrolor.cacao.google.fit.hydration

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import rx.CompletableSubscriber

internal class DeleteResultCallback(private val subscriber: CompletableSubscriber) : ResultCallback<Status> {

    override fun onResult(status: Status) {
        if (status.isSuccess) {
            subscriber.onCompleted()
        } else {
            // A null status message becomes Unknown in the error text.
            val cause = GoogleFitHistoryApiException("Cannot delete hydration from Google fit: ${status.statusMessage ?: "Unknown"}")
            subscriber.onError(cause)
        }
    }
}
