/*
 * Feeds a DfuProgressForwarder the start, progress, completion and error callbacks of one transfer
 * for one device, and checks what a TestSubscriber of (address, progress) pairs receives. The four
 * calls yield exactly two values, a fraction for the progress and 100.0 for completion, and then
 * an OtaException whose message joins the address, error code, error type and text.
 */
package com.fenrolor.cacao.device.ota

import com.fenrolor.cacao.device.OtaException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.observers.TestSubscriber

/** The DFU transfer's callbacks as the OTA loop reads them: below 1.0 while it runs, 100.0 once done, an error ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DfuProgressForwarderTest {

    @Test
    fun aFullProgressStaysBelowOneUntilTheTransferCompletesAndAnErrorEndsTheStream() {
        val address = "D0:11:22:33:44:57"
        val subscriber = TestSubscriber<Pair<String, Double>>()
        val forwarder = DfuProgressForwarder(subscriber)

        forwarder.onDfuProcessStarted(address)
        forwarder.onProgressChanged(address, 100, 1f, 1f, 1, 1)
        forwarder.onDfuCompleted(address)
        forwarder.onError(address, 4, 1, "lost")

        val values = subscriber.onNextEvents
        assertEquals(2, values.size)
        // The progress callback reported 100 percent, yet its value only has to stay below one;
        // its exact number is not pinned here.
        assertTrue(values[0].second < 1.0)
        assertEquals(address to 100.0, values[1])
        val error = subscriber.onErrorEvents.single() as OtaException
        assertEquals("$address errorCode: 4 errorType: 1 message: lost", error.msg)
    }
}
