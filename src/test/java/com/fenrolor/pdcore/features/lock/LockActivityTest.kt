/*
 * Drives the lock screen end to end under the app's own runner. The settings page starts
 * LockActivity to create a PIN, which the test enters twice and then checks in the passcode store.
 * It then backgrounds and resumes the settings page and expects a new LockActivity that stays open
 * on a wrong PIN and finishes with RESULT_OK on the right one. Each screen is taken from the
 * application's queue of started intents, so every step relies on the one before it having
 * launched it.
 */
package com.fenrolor.pdcore.features.lock

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.pdcore.repository.PasscodeStore
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(AppStart.HostRunner::class)
class LockActivityTest {

    private fun LockActivity.enter(pin: String) {
        findViewById<EditText>(R.id.pin_edit_text).setText(pin)
        // Idling the main looper after setText lets work posted by the field's listeners run
        // before the test looks at the activity again.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The lock screen the app started last, shown. */
    private fun startedLock(app: Application): ActivityController<LockActivity> {
        // Reads the next unread intent the application started and fails unless it targets
        // LockActivity; a missing intent fails here too, since its class name compares as null.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LockActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(LockActivity::class.java, intent).setup()
    }

    @Test
    fun aPinCreatedInTheSettingsLocksTheAppOnItsReturnToTheForegroundWhereOnlyThatPinOpensIt() {
        val koin = signedInDiaryUser("user-lock")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Settings' reproductive-health page, its lock row
        val settings = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, ReproductiveHealthActivity.Launcher.createIntent(app, null)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(settings.get().findViewById(R.id.password_protection_container))

        // Set a passcode: the PIN, then the same PIN confirmed
        val creation = startedLock(app)
        Finger.tap(creation.get().findViewById(R.id.set_passcode_container))
        Finger.tap(creation.get().findViewById(R.id.pin_edit_text))
        creation.get().enter("2580")
        creation.get().enter("2580")
        assertTrue(koin.get<PasscodeStore>().hasPasscode())
        assertTrue(koin.get<PasscodeStore>().checkPasscode("2580"))
        // Back to the settings page, then the app leaves the foreground and comes back to it
        creation.get().finish()
        creation.pause().stop().destroy()
        settings.pause().stop()
        // Restarting and resuming the settings page stands for the app's return to the foreground,
        // and idling lets the lock screen's start be queued before startedLock reads it.
        settings.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val lock = startedLock(app).get()
        Finger.tap(lock.findViewById(R.id.pin_edit_text))
        lock.enter("1111")
        assertFalse(lock.isFinishing)
        lock.enter("2580")
        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }
}
