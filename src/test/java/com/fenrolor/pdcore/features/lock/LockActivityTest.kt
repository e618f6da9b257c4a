package com.fenrolor.pdcore.features.lock

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.PasscodeStore
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.cacao.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class LockActivityTest {

    private fun start(mode: LockActivity.Mode): LockActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, LockActivity::class.java).putExtra("MODE_KEY", mode)
        return Robolectric.buildActivity(LockActivity::class.java, intent).setup().get()
    }

    private fun LockActivity.enter(pin: String) {
        findViewById<EditText>(R.id.pin_edit_text).setText(pin)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPinEnteredTwiceIsStoredAndClosesTheCreation() {
        val koin = signedInDiaryUser("user-lock")
        val lock = start(LockActivity.Mode.PIN_CREATION)

        lock.enter("2580")
        assertFalse(lock.isFinishing)
        lock.enter("2580")

        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        assertTrue(koin.get<PasscodeStore>().checkPasscode("2580"))
    }

    @Test
    fun aWrongPinKeepsTheDiaryLockedAndTheRightOneOpensIt() {
        val koin = signedInDiaryUser("user-unlock")
        koin.get<PasscodeStore>().setPasscode("2580")
        val lock = start(LockActivity.Mode.ENTRY)

        lock.enter("1111")
        assertFalse(lock.isFinishing)
        lock.enter("2580")

        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }
}
