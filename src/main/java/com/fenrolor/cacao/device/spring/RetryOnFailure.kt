/*
 * Decides, for each failure from a retry stream, whether to try again after a fixed delay or give
 * up by passing the error on. Calibration, firmware-update and app-update errors fail at once,
 * while any other error adds to a counter that is never reset, so the limit spans this handler's
 * whole life.
 */
package com.fenrolor.cacao.device.spring

import com.fenrolor.cacao.data.model.AppNeedsUpdateException
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.sync.DeviceSync
import rx.Observable
import java.util.concurrent.TimeUnit

class RetryOnFailure(private val maxRetries: Int, private val delay: Long, private val unit: TimeUnit) : DeviceSync.RetryHandler {
    private var retryCount: Int = 0

    override fun call(attempts: Observable<out Throwable>): Observable<*> {
        return attempts.flatMap { e ->
            when (e) {
                // Errors that a retry cannot fix are passed through at once.
                is DeviceError.CalibrationUnavailable,
                is DeviceError.FirmwareUpdateRequired,
                is AppNeedsUpdateException -> Observable.error<Long>(e)
                else -> {
                    // With maxRetries 2, the first two counted failures wait and the third fails.
                    retryCount++
                    if (retryCount <= maxRetries) {
                        // The timer emits a single tick once the delay has passed.
                        Observable.timer(delay, unit)
                    } else {
                        Observable.error<Long>(e)
                    }
                }
            }

        }
    }
}
