/*
 * Checks that a feedback loop starts from the initial state and feeds each state back into the
 * feedback, which here commands +1 while the state is below 3.
 */
package fenrolor.rxjava_traits.traits

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.Observable
import rx.observers.TestSubscriber
import rx.schedulers.Schedulers

// RxJava 1 reads android.os.Build once android-all is on the class path, so Android runs the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackLoopTest {

    @Test
    fun eachStateGoesBackToTheFeedbackUntilItStopsCommanding() {
        val countToThree = { state: Observable<Int> -> state.filter { it < 3 }.map { 1 } }
        val subscriber = TestSubscriber<Int>()

        FeedbackLoop.feedbackLoop(0, { state: Int, step: Int -> state + step }, Schedulers.trampoline(), countToThree)
            .subscribe(subscriber)

        // Traced, 0 commands 1, giving 1, then 2, then 3, and 3 passes no command, so the loop
        // stops. The trampoline scheduler runs all of it during subscribe.
        assertEquals(listOf(0, 1, 2, 3), subscriber.onNextEvents)
    }
}
