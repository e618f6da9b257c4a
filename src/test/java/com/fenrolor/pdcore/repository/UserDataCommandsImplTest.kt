/*
 * Tests the user-data commands against the Firestore of a signed-in user. Deleting the cycle
 * category must clear the period collection, leave pregnancies in place and set the deletion flag.
 * Migrating periods must set periodsMigrated on the user document, and a command after sign-out
 * must throw NoUidException. Each test gets a fresh Firebase app and Koin from setUp, and Koin is
 * stopped afterwards.
 */
package com.fenrolor.pdcore.repository

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataCommandsImplTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-1")
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun deletingCycleDataRemovesOnlyThePeriodsAndRaisesTheDeletionFlag() = runBlocking {
        val firestore = koin.get<FirestoreService>()
        // One document in each collection lets the test tell which one the CYCLE deletion reaches.
        firestore.periodCollection(false).document().set(mapOf("startedOn" to "2024-01-01")).await()
        firestore.pregnancyCollection(false).document().set(mapOf("startedOn" to "2023-05-01")).await()

        koin.get<UserDataCommands>().deleteUserData(
            DeleteInstructions.SpecificInstructions(listOf(DeleteInstructions.Category.CYCLE)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(firestore.periodCollection(false).get().await().isEmpty)
        assertFalse(firestore.pregnancyCollection(false).get().await().isEmpty)
        // The flag is compared with Boolean true, so a stored string or number would fail here.
        assertEquals(true, firestore.deletionFlagDocument().get().await().get("isDeleted"))
    }

    @Test
    fun migratingPeriodsMarksThemMigratedOnTheUserDocument() = runBlocking {
        koin.get<UserDataCommands>().migratePeriods()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, koin.get<FirestoreService>().userDocument().get().await().get("periodsMigrated"))
    }

    @Test(expected = NoUidException::class)
    fun commandsNeedASignedInUser() {
        FirebaseAuth.getInstance().signOut()
        // The exception is expected straight from the call, before any looper idling.
        koin.get<UserDataCommands>().migratePeriods()
    }
}
