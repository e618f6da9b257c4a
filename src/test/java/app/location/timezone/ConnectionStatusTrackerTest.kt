package app.location.timezone

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.pdcore.repository.signInToFreshFirebase
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

/**
 * Its own sandbox (a package instrumented): the trackers that apps booted earlier in a shared sandbox
 * started stay subscribed to the auth state, as a process's one would, and would mark this sign-in
 * online too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["app.location.timezone"])
class ConnectionStatusTrackerTest {

    @After
    fun resetSchedulers() = RxJavaHooks.reset()

    @Test
    fun theSignedInUsersDeviceIsListedWhileConnectedAndLastOnlineIsSetOnDisconnect() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        signInToFreshFirebase(app, "user-3")
        val database = FirebaseDatabase.getInstance()
        val user = database.getReference("v0/users/user-3")

        // The tracker marks the device online on the io scheduler (the entry, then its onDisconnect
        // writes); run that inline on the main looper, so going offline below comes after all of it.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        ConnectionStatusTracker.start(app, database)
        shadowOf(Looper.getMainLooper()).idle()
        val connections = user.child("connections").get().result
        assertEquals(1L, connections.childrenCount)
        assertEquals("device-1", connections.children.first().child("deviceId").value)
        assertFalse(user.child("lastOnline").get().result.exists())

        database.goOffline()
        assertFalse(user.child("connections").get().result.exists())
        assertTrue(user.child("lastOnline").get().result.value is Long)
    }
}
