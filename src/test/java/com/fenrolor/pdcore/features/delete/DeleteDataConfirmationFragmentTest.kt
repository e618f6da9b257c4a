package com.fenrolor.pdcore.features.delete

import com.fenrolor.pdcore.features.twoStepNavHost
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.util.FirebaseScreenTracker
import com.fenrolor.pdcore.base.ScreenTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.signedInFirebase
import com.fenrolor.pdcore.utils.KeyStoreCrypto
import com.fenrolor.pdcore.utils.installAndroidKeyStoreForTests
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeleteDataConfirmationFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun confirmingDeletesTheChosenDiaryDataAndLeavesTheDeleteFlow() {
        installAndroidKeyStoreForTests()
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-delete")
        // The screen tracker CacaoApplication gives the diary's fragments
        loadKoinModules(module { single<ScreenTracker> { FirebaseScreenTracker(FirebaseAnalytics.getInstance(koin.get())) } })
        val firestore = koin.get<FirestoreService>()
        KeyStoreCrypto.importKey(firestore.privateKeyAlias(), "diary password", firestore.uid())
        runBlocking {
            firestore.userDocument().set(mapOf("periodDataEncrypted" to false)).await()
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
