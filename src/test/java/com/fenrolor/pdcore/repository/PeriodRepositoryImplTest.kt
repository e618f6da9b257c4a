/*
 * Checks the period repository against the signed-in user's store: an observer on getAll sees the
 * two added periods, then only the one left after the other is removed. Koin is stopped after each
 * test.
 */
package com.fenrolor.pdcore.repository

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.pdcore.repository.model.Period
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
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
class PeriodRepositoryImplTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-2")
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun periodsWrittenAreReadBackAndRemovedByTheirStartDate() = runBlocking {
        val repository = koin.get<PeriodRepository2>()
        val january = Period(LocalDate(2024, 1, 3), LocalDate(2024, 1, 8))
        val february = Period(LocalDate(2024, 2, 1))
        var seen: List<Period>? = null
        // Observing before any update keeps seen at the latest emission; idling after each update
        // delivers it.
        repository.getAll().observeForever { seen = it }

        repository.updatePeriods(removePeriods = emptyList(), addPeriods = listOf(january, february))
        shadowOf(Looper.getMainLooper()).idle()
        // Compared as sets because the order of the two periods is not asserted.
        assertEquals(setOf(january, february), seen?.toSet())

        // Removal passes the same january value that was added, and the list must shrink to
        // february alone.
        repository.updatePeriods(removePeriods = listOf(january), addPeriods = emptyList())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(february), seen)
    }
}
