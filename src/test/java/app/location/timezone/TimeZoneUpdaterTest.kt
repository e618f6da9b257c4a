/*
 * Runs the time-zone refresh for a signed-in user and reads what it wrote to the realtime
 * database. A shadow geocoder resolves only one coordinate pair, which refreshTimeZoneInVienna
 * sets as the last GPS fix after granting location permission. With io work made synchronous,
 * refreshTimeZone runs, the main looper is drained, and the user's update history is read back
 * ordered by changedAt. The tests check the first entry's zone, offset and address. They also
 * check that a differing offset from three days ago leads to a second entry and a notification
 * under id 100, and that repeating the refresh adds nothing.
 */
package app.location.timezone

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.location.model.TimeZoneUpdate
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.repository.signInToFirebase
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.util.Locale

/** I53: the time-zone update CacaoApplication starts, run for a signed-in user of the booted app. */
@RunWith(AppStart.HostRunner::class)
@Config(shadows = [TimeZoneUpdaterTest.ViennaGeocoder::class])
class TimeZoneUpdaterTest {
    /** The platform geocoder, knowing one place. */
    @Implements(Geocoder::class)
    class ViennaGeocoder {
        /**
         * Matches only the exact coordinates that the last known location gets below; any other
         * position resolves to no address.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (latitude != 48.21 || longitude != 16.37) emptyList() else listOf(Address(Locale.ENGLISH).apply {
                locality = "Vienna"; adminArea = "Vienna"; countryCode = "AT"; countryName = "Austria"; postalCode = "1010"
            })
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The notification manager's shadow lets the tests look up posted notifications by id.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Undoes the immediate io scheduler that refreshTimeZoneInVienna installs, so it does not
     * carry into other tests.
     */
    @After
    fun resetSchedulers() = RxJavaHooks.reset()

    /** The user's zone history after the update the start runs, at a location the geocoder knows. */
    private fun refreshTimeZoneInVienna(): List<DataSnapshot> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.21; longitude = 16.37; time = System.currentTimeMillis()
        })
        // the location and history reads hop to the io scheduler: run them on the main looper
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        TimeZoneUpdater.refreshTimeZone(app)
        shadowOf(Looper.getMainLooper()).idle()
        // Ordering by changedAt makes last() the newest entry, which the offset check below relies
        // on.
        return FirebaseDatabase.getInstance().getReference("v0/data/location/timezoneUpdates/user-tz")
            .orderByChild("changedAt").get().result.children.toList()
    }

    @Test
    fun theFirstUpdateRecordsTheZoneWithTheLocationsAddressAndNotifiesNothing() {
        // The user id must match the path read back in refreshTimeZoneInVienna.
        signInToFirebase("user-tz")

        val saved = refreshTimeZoneInVienna().single()
        assertEquals(DateTimeZone.getDefault().id, saved.child("timeZone").value)
        assertEquals(TimeZoneHistoryRepository.formatOffset(DateTime.now()), saved.child("utcOffset").value)
        assertEquals("Vienna", saved.child("city").value)
        assertEquals("AT", saved.child("countryCode").value)
        assertNull(notifications.getNotification(100))
    }

    @Test
    fun aNewOffsetWithinTwoWeeksOfTheLastChangeIsRecordedAndNotifiedAsASyncPush() {
        signInToFirebase("user-tz")
        val offset = TimeZoneHistoryRepository.formatOffset(DateTime.now())
        // The seeded entry is three days old, with a different zone name and an offset chosen to
        // differ from the current one: +0100 if the current offset is +0900, otherwise +0900.
        CacaoApplication.component.timeZoneHistoryRepository().saveTimeZone(TimeZoneUpdate.createDefault(app).toBuilder()
            .setChangedAt(DateTime.now().minusDays(3).millis).setTimeZone("Elsewhere")
            .setUtcOffset(if (offset == "+0900") "+0100" else "+0900").build())

        val history = refreshTimeZoneInVienna()
        assertEquals(2, history.size)
        assertEquals(offset, history.last().child("utcOffset").value)
        val notification = notifications.getNotification(100)
        assertEquals(app.getString(R.string.notification_timezone_change_title),
            notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // the next start in the same zone and offset records nothing more
        assertEquals(2, refreshTimeZoneInVienna().size)
    }
}
