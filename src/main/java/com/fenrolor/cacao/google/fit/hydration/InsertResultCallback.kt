/*
 * Passes a Google Fit insert status to an Rx Completable subscriber: success completes it, and any
 * other status fails it.
 */
package com.fenrolor.cacao.google.fit.hydration

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import rx.CompletableSubscriber

internal class InsertResultCallback(private val subscriber: CompletableSubscriber) : ResultCallback<Status> {

    override fun onResult(status: Status) {
        if (status.isSuccess) {
            subscriber.onCompleted()
        } else {
            // A null status message becomes Unknown in the error text.
            val cause = GoogleFitHistoryApiException("Cannot save hydration into Google fit: ${status.statusMessage ?: "Unknown"}")
            subscriber.onError(cause)
        }
    }
}
