/*
 * Deletes diary data through the Settings reproductive-health screens and checks the store after
 * each deletion. The test stores one period and one pregnancy document, opens
 * ReproductiveHealthActivity and runs the delete flow twice. Option 1 must empty only the period
 * collection, and option 0 must then empty the pregnancy collection too. The helper walks the
 * settings row, the options list, Delete, and the typed confirmation. It waits on the nav
 * controller's destination between screens.
 */
package com.fenrolor.pdcore.features.delete

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.layOut
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.pdcore.repository.tap
import com.fenrolor.cacao.start.AppStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class DeleteDataConfirmationFragmentTest {

    @Test
    fun cycleDataThenAllDataDeletedFromTheSettingsPageAreGoneFromTheStore() {
        // A diary that was never encrypted: no key in the key store
        val koin = signedInDiaryUser("user-delete")
        val firestore = koin.get<FirestoreService>()
        runBlocking {
            // Both writes are awaited, so the documents are in the store before any screen reads
            // it. false selects the collections used for data that is not encrypted.
            firestore.periodCollection(false).document().set(mapOf("startedOn" to "2024-01-01")).await()
            firestore.pregnancyCollection(false).document().set(mapOf("startedOn" to "2023-05-01")).await()
        }
        // The intent Settings' reproductive-health row starts
        val intent = ReproductiveHealthActivity.Launcher.createIntent(ApplicationProvider.getApplicationContext<Application>(), null)
        val activity = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, intent).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The main looper is idled first, so the activity's navigation host is attached before it
        // is looked up.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        deleteFromTheSettingsPage(activity, host, option = 1) // all cycle data
        // After option 1 the periods are gone but the pregnancy document remains, which shows the
        // deletion is limited to cycle data.
        assertTrue(runBlocking { firestore.periodCollection(false).get().await() }.isEmpty)
        assertFalse(runBlocking { firestore.pregnancyCollection(false).get().await() }.isEmpty)

        deleteFromTheSettingsPage(activity, host, option = 0) // all cycle information
        // Option 0, run second, also removes the pregnancy document.
        assertTrue(runBlocking { firestore.pregnancyCollection(false).get().await() }.isEmpty)
    }

    /** The settings page's delete-data row, the option's row and Delete, then the confirmation typed and confirmed. */
    private fun deleteFromTheSettingsPage(activity: ReproductiveHealthActivity, host: NavHostFragment, option: Int) {
        // The page is not laid out (its pickers make that very slow here): the row alone
        val row = activity.findViewById<View>(R.id.delete_data_link_container)
        // The row is measured and laid out by itself, so tap has real bounds to hit.
        layOut(row)
        tap(row, row)
        // The wait needs both the right destination and the fragment's view; requireView would
        // throw if only the destination had changed.
        idleUntil(50) { host.navController.currentDestination?.id == R.id.deleteDataFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val options = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The options list gets no child views until it is laid out, and getChildAt(option) relies
        // on them.
        layOut(options)
        tap(options.findViewById<RecyclerView>(R.id.list).getChildAt(option), options)
        // Idling lets the chosen option be applied before Delete is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        tap(options.findViewById(R.id.delete_button), options)
        idleUntil(50) { host.navController.currentDestination?.id == R.id.deleteDataConfirmationFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }

        val confirmation = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The confirmation field receives the delete_hint string, the text this flow accepts as a
        // confirmation, before the screen is laid out and Continue is tapped.
        confirmation.findViewById<EditText>(R.id.delete_input).setText(activity.getString(R.string.delete_hint))
        layOut(confirmation)
        tap(confirmation.findViewById(R.id.continue_button), confirmation)
        // Returning to the entry fragment marks the deletion as finished. The assert after it
        // fails if the wait ran out first.
        idleUntil(100) { host.navController.currentDestination?.id == R.id.reproductive_health_entry_fragment }
        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)
    }
}
