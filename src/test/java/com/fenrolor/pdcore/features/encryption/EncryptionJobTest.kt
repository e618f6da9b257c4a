/*
 * Runs the diary encryption flows end to end through real activities and navigation hosts. The
 * first test stores one period, switches encryption on from Settings and goes through the
 * agreement, the password and the in-progress screens. It checks that the user document is flagged
 * and that the period moved from the plain collection to the encrypted one. It then deletes the
 * local key to act as a new phone. Home must start DiaryActivity, where the password reopens the
 * app and restores the key. The second test starts from an encrypted account and checks that back
 * from the in-progress screen returns to Settings. screenAt and type are shared by both tests.
 */
package com.fenrolor.pdcore.features.encryption

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.DiaryActivity
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.ui.home.view.HomeActivity
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppStart.HostRunner::class)
class EncryptionJobTest {

    /** The navigation host's screen at [destination], once it is there. */
    private fun screenAt(host: NavHostFragment, destination: Int): View {
        // The wait needs the fragment's view as well as the destination, so requireView below
        // cannot throw.
        idleUntil(100) { host.navController.currentDestination?.id == destination && host.childFragmentManager.primaryNavigationFragment?.view != null }
        // Fails with the actual destination if the wait ran out.
        assertEquals(destination, host.navController.currentDestination?.id)
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun View.type(field: Int, text: String) {
        // The field is tapped before its text is set, the way a user would enter it.
        Finger.tap(findViewById(field))
        findViewById<EditText>(field).setText(text)
    }

    @Test
    fun encryptionSetUpFromTheSettingsPageThenThePasswordTheAppAsksForOnAPhoneWithoutTheKeyOpensTheApp() {
        val koin = signedInDiaryUser("user-encryption")
        val firestore = koin.get<FirestoreService>()
        // The period runs from 20 to 16 days before today, so it always lies in the past, whatever
        // day the test runs.
        runBlocking { koin.get<PeriodRepository2>().updatePeriods(emptyList(), listOf(Period(LocalDate.now().minusDays(20), LocalDate.now().minusDays(16)))) }
        val app = ApplicationProvider.getApplicationContext<Application>()

        // Settings' reproductive-health page, its encryption row
        val settings = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, ReproductiveHealthActivity.Launcher.createIntent(app, null)).setup().get()
        val row = settings.findViewById<View>(R.id.encrypt_data_switch_container)
        // The row is tapped only once it has a click listener, since a tap before that would do
        // nothing.
        idleUntil(100) { row.hasOnClickListeners() }
        Finger.tap(row)
        val host = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The agreement, then the password created and repeated
        screenAt(host, R.id.encryptionAgreementFragment).let { Finger.tap(it.findViewById(R.id.start_encryption_button)) }
        screenAt(host, R.id.encryptionCreatePasswordFragment).run {
            // The same password goes into both fields, so the create screen can move on.
            type(R.id.passwordView, "Cacao2024")
            type(R.id.repeatedPasswordView, "Cacao2024")
            Finger.tap(findViewById(R.id.ok_button))
        }
        // The data encrypted: no PIN yet, so the screen offers one and a skip
        val done = screenAt(host, R.id.encryptionInProgressFragment)
        // Up to 100 rounds: each advances the main looper clock by 100 ms and sleeps 20 ms of real
        // time so background work can progress. The loop stops once the skip button is visible.
        for (i in 0 until 100) {
            if (done.findViewById<View>(R.id.skip_button).visibility == View.VISIBLE) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        Finger.tap(done.findViewById(R.id.skip_button))
        idleUntil(100) { host.navController.currentDestination?.id == R.id.reproductive_health_entry_fragment }
        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)
        val user = runBlocking { firestore.userDocument().get().await() }
        // The user document is flagged, and the one period now exists only in the encrypted
        // collection.
        assertEquals(true, user.getBoolean("periodDataEncrypted"))
        assertTrue(runBlocking { firestore.periodCollection(false).get().await() }.isEmpty)
        assertEquals(1, runBlocking { firestore.periodCollection(true).get().await() }.size())

        // A phone without the key (a new one, the same account): the app's home asks for the password
        KeyStoreCrypto.deleteKey(firestore.privateKeyAlias())
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getStartIntent(app)).setup().get()
        var asked: android.content.Intent? = null
        // nextStartedActivity takes each started intent off the queue, so intents for other
        // activities are dropped. The one for DiaryActivity is kept in asked.
        idleUntil(100) { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == DiaryActivity::class.java.name }?.also { asked = it } != null }
        // DiaryActivity is built from the intent Home started, so it receives whatever extras Home
        // put into it.
        val diary = Robolectric.buildActivity(DiaryActivity::class.java, asked).setup().get()
        val diaryHost = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as NavHostFragment
        screenAt(diaryHost, R.id.passwordEntryScreenFragment).run {
            type(R.id.passwordView, "Cacao2024")
            Finger.tap(findViewById(R.id.ok_button))
        }
        idleUntil(100) { diary.isFinishing }
        assertTrue(diary.isFinishing)
        // A correct password finishes the diary, starts HomeActivity, and puts the key back under
        // the same alias.
        assertEquals(HomeActivity::class.java.name, shadowOf(diary).nextStartedActivity?.component?.className)
        assertTrue(KeyStoreCrypto.containsKeyAlias(firestore.privateKeyAlias()))
    }

    @Test
    fun backFromTheDecryptionInProgressScreenReturnsToTheSettingsPage() {
        val koin = signedInDiaryUser("user-decryption")
        // Only the user document's flag is set, which is enough for the Settings page to treat the
        // data as encrypted.
        runBlocking { koin.get<FirestoreService>().userDocument().update("periodDataEncrypted", true).await() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val settings = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, ReproductiveHealthActivity.Launcher.createIntent(app, null)).setup().get()
        val host = settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val row = settings.findViewById<View>(R.id.encrypt_data_switch_container)
        // The switch turns checked once the page has read that flag, and only then is the row
        // tapped.
        idleUntil(100) { settings.findViewById<android.widget.CompoundButton>(R.id.encrypt_data_switch).isChecked }
        Finger.tap(row)
        // On an encrypted account, tapping the row leads to the in-progress screen.
        screenAt(host, R.id.encryptionInProgressFragment)
        settings.onBackPressedDispatcher.onBackPressed()
        // Back from the in-progress screen must land on the entry fragment; screenAt asserts it.
        screenAt(host, R.id.reproductive_health_entry_fragment)
    }
}
