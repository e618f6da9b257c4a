package com.fenrolor.cacao.fertility.pregnancy.ui

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.model.UserState
import com.fenrolor.cacao.model.repository.UserStateRepository
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.signedInDiaryUser
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Its own sandbox (a package instrumented): in a shared one the edit screen's fertility store never showed the pregnancy. */
@RunWith(AppStart.HostRunner::class)
@org.robolectric.annotation.Config(instrumentedPackages = ["com.fenrolor.cacao.fertility.pregnancy.ui"])
class LegacyPregnancyTest {

    @Test
    fun startingTrackingFromTheTailoredGoalStoresThePregnancyForTheUser() {
        signedInDiaryUser("user-legacy-pregnancy")
        // The intent the tailored hydration goal's pregnancy answer starts
        val intent = PregnancyAddActivity.newIntent(ApplicationProvider.getApplicationContext<Application>(), false)
        val activity = Robolectric.buildActivity(PregnancyAddActivity::class.java, intent).create().start().resume().get()
        val dueDate = activity.findViewById<TextView>(R.id.calculatedDueDate)

        // The due date is calculated off the main thread once the diary's cycle state arrives
        idleUntil(200) { dueDate.text.isNotEmpty() }
        assertEquals(LocalDate.now().plusDays(280).toString("MMMM dd, yyyy"), dueDate.text.toString())
        activity.findViewById<android.view.View>(R.id.startTracking).performClick()
        idleUntil(200) { activity.isFinishing }

        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val states = CacaoApplication.component.fertilityManager().userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first()
        assertEquals(listOf(UserState.UserStateType.PREGNANT), states.map { it.userStateType })
    }

    @Test
    fun removingThePregnancyFromTheTailoredGoalsEditScreenDeletesIt() {
        signedInDiaryUser("user-legacy-pregnancy-edit")
        val fertility = CacaoApplication.component.fertilityManager()
        val start = LocalDate.now().minusDays(100)
        fertility.savePregnancy(app.pregnancy.PregnancyFactory().createFromStart(start).toBlocking().first(), 1).toBlocking().first()
        val id = fertility.userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first().single().id
        // The intent the tailored hydration goal's edit-pregnancy state starts
        val intent = PregnancyEditActivity.newIntent(ApplicationProvider.getApplicationContext<Application>(), id)
        val activity = Robolectric.buildActivity(PregnancyEditActivity::class.java, intent).create().start().resume().get()
        val dueDate = activity.findViewById<TextView>(R.id.due_date_value)

        idleUntil(200) { dueDate.text.isNotEmpty() }
        assertEquals(start.plusDays(280).toString("MMMM d, yyyy"), dueDate.text.toString())
        activity.findViewById<android.view.View>(R.id.pregnancy_edit_remove).performClick()
        idleUntil(200) { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(emptyList<UserState>(), fertility.userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first())
    }
}
