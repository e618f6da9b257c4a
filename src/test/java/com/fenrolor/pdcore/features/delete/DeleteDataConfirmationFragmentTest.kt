package com.fenrolor.pdcore.features.delete

import com.fenrolor.pdcore.features.twoStepNavHost
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.signedInDiaryUser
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
    fun confirmingDeletesTheChosenDiaryDataAndLeavesTheDeleteFlow() {
        // A diary that was never encrypted: no key in the key store
        val koin = signedInDiaryUser("user-delete")
        val firestore = koin.get<FirestoreService>()
        runBlocking {
            firestore.periodCollection(false).document().set(mapOf("startedOn" to "2024-01-01")).await()
            firestore.pregnancyCollection(false).document().set(mapOf("startedOn" to "2023-05-01")).await()
        }

        // Under the theme ReproductiveHealthActivity, the delete flow's host, has in the manifest
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val host = twoStepNavHost(activity, DeleteDataConfirmationFragment::class.java, R.id.exitDeleteDataGraph, Fragment::class.java, bundleOf("selectedOptions" to arrayOf("PREGNANCY")))
        shadowOf(Looper.getMainLooper()).idle()

        val confirmButton = activity.findViewById<View>(R.id.continue_button)
        assertFalse(confirmButton.isEnabled)
        activity.findViewById<EditText>(R.id.delete_input).setText(activity.getString(R.string.delete_hint))
        assertTrue(confirmButton.isEnabled)
        confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(runBlocking { firestore.pregnancyCollection(false).get().await() }.isEmpty)
        assertFalse(runBlocking { firestore.periodCollection(false).get().await() }.isEmpty)
        assertEquals(2, host.navController.currentDestination?.id)
    }
}
