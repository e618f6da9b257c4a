/*
 * Drives the older pregnancy screens through the tailored water goal's personal information card,
 * whose Pregnancy row opens PregnancyAddActivity when the user is not pregnant and
 * PregnancyEditActivity when they are. pregnancyRowOfTheTailoredGoal stores the user's profile,
 * walks the goal screen to that row, checks the row's text against the expected state and returns
 * the intent it starts, which the test then launches itself. Stored states are read from the
 * fertility manager's user state repository, by user id 1 in the tests that open the row this way
 * and by the id saved under key_default_user_id in the first-time flow, which goes from the home
 * screen through Settings with FromHome. The RunningBackend class rule serves every test in the
 * class.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalActivity
import com.fenrolor.cacao.model.UserState
import com.fenrolor.cacao.model.repository.UserStateRepository
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.start.RunningBackend
import com.fenrolor.cacao.start.SignedInUser
import com.fenrolor.cacao.ui.home.view.FromHome
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.pdcore.repository.tap
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Its own sandbox (a package instrumented): in a shared one the edit screen's fertility store never showed the pregnancy; and
 *  the apps here, which keep their pregnancies, tailor no water goal for a later user of WaterIntakeActivityTest's sandbox. */
@RunWith(AppStart.HostRunner::class)
@org.robolectric.annotation.Config(instrumentedPackages = ["com.fenrolor.cacao.fertility.pregnancy.ui"])
class LegacyPregnancyTest {
    companion object {
        @ClassRule @JvmField
        val backend = RunningBackend()
    }

    /** The water intake goal as Settings' row opens it; Continue, the personal information card, then its Pregnancy row: the activity that row starts. */
    /** The Pregnancy row of the tailored goal's personal information, touched once it shows the user's state (the string [state]). */
    private fun pregnancyRowOfTheTailoredGoal(state: Int): Intent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The user's profile as sign-up stored it
        CacaoApplication.component.userConfigRepository().insert(com.fenrolor.cacao.model.UserConfig().apply {
            height = java.math.BigDecimal(165); heightMeasure = com.fenrolor.cacao.model.UserConfig.HeightMeasure.cm
            weight = java.math.BigDecimal(60); weightMeasure = com.fenrolor.cacao.model.UserConfig.WeightMeasure.kg
            dateOfBirth = java.sql.Date(LocalDate(1990, 3, 5).toDate().time)
        }, com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus.SYNCED, 1)
        // setup() takes the activity through resume, so its views can be laid out and shown for
        // the waits below.
        val goal = Robolectric.buildActivity(TailoredGoalActivity::class.java, TailoredGoalActivity.createIntent(app, false)).setup().get()
        // Each of the three views is tapped only once it is shown with a nonzero width; the
        // Pregnancy row must also read the expected state first, since the tests assert that this
        // state decides whether the add or the edit screen opens.
        for (view in listOf(R.id.edit_personal_info, R.id.personal_info, R.id.pregnancy_input)) {
            idleUntil(100) { goal.findViewById<View>(view)?.let { it.isShown && it.width > 0 } == true }
            if (view == R.id.pregnancy_input) {
                idleUntil(100) { shows(goal.findViewById(view), goal.getString(state)) }
                // Repeats the check so that a row still showing other text fails here with the
                // expected text in the message.
                assertTrue("the row reads " + goal.getString(state), shows(goal.findViewById(view), goal.getString(state)))
            }
            tap(goal.findViewById(view))
        }
        // nextStartedActivity hands each started intent out once, so the also keeps the one found
        // inside the wait.
        var started: Intent? = null
        idleUntil(100) { shadowOf(goal).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals text; a ViewGroup
     * with no matching descendant, including an empty one, yields false.
     */
    private fun shows(view: View, text: String): Boolean = (view is TextView && view.text.toString() == text) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })

    @Test
    fun startingTrackingFromTheTailoredGoalStoresThePregnancyFromTheUsersDate() {
        // A user with no pregnancy, so the row reads not_pregnant and starts the add screen.
        signedInDiaryUser("user-legacy-pregnancy")
        val intent = pregnancyRowOfTheTailoredGoal(R.string.not_pregnant)
        assertEquals(PregnancyAddActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(PregnancyAddActivity::class.java, intent).setup().get()
        val dueDate = activity.findViewById<TextView>(R.id.calculatedDueDate)

        // The due date is calculated off the main thread once the diary's cycle state arrives
        idleUntil(200) { dueDate.text.isNotEmpty() }
        // Before any date is picked the due date is today plus 280 days; this screen pads the day
        // to two digits (MMMM dd), where the edit screen uses MMMM d.
        assertEquals(LocalDate.now().plusDays(280).toString("MMMM dd, yyyy"), dueDate.text.toString())
        // The user's first day of the last period, picked in the date dialog
        val firstDay = LocalDate.now().minusDays(30)
        Finger.tap(activity.findViewById(R.id.firstDayRow)) // scrolled into the window first, as a swipe would
        pick(firstDay)
        // A first day 30 days ago moves the due date to 250 days from today.
        idleUntil(200) { dueDate.text.toString() == firstDay.plusDays(280).toString("MMMM dd, yyyy") }
        assertEquals(firstDay.plusDays(280).toString("MMMM dd, yyyy"), dueDate.text.toString())
        tap(activity.findViewById(R.id.startTracking))
        idleUntil(200) { activity.isFinishing }

        // The latest toast text goes into the failure message if the activity did not finish after
        // tracking.
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // User id 1 must hold exactly one state, PREGNANT, starting on the picked first day.
        val states = CacaoApplication.component.fertilityManager().userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first()
        assertEquals(listOf(UserState.UserStateType.PREGNANT), states.map { it.userStateType })
        assertEquals(firstDay, LocalDate(states.single().startDate))
    }

    /** A sandbox of its own (one more package instrumented): after the other tests here it now and then found its app's
     *  fertility model left without the pregnancy it had just stored, so its row read Not pregnant. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = ["com.fenrolor.cacao.fertility.pregnancy.ui", "com.fenrolor.cacao.hydration.tailoredgoal"])
    fun thePregnancyEditedThenRemovedFromTheTailoredGoalsEditScreenIsStoredThenDeleted() {
        signedInDiaryUser("user-legacy-pregnancy-edit")
        val fertility = CacaoApplication.component.fertilityManager()
        val start = LocalDate.now().minusDays(100)
        // A pregnancy started 100 days ago is saved for user id 1 through PregnancyFactory and the
        // fertility manager, so the row reads pregnant and starts the edit screen.
        fertility.savePregnancy(app.pregnancy.PregnancyFactory().createFromStart(start).toBlocking().first(), 1).toBlocking().first()
        // single() fails unless exactly one state was stored; its id is what the edit intent must
        // carry.
        val id = fertility.userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first().single().id
        val intent = pregnancyRowOfTheTailoredGoal(R.string.pregnant)
        assertEquals(PregnancyEditActivity::class.java.name, intent.component?.className)
        // A missing extra returns the default of -1, which cannot equal a stored id.
        assertEquals(id, intent.getLongExtra("key_user_state_id", -1))
        val activity = Robolectric.buildActivity(PregnancyEditActivity::class.java, intent).setup().get()
        val dueDate = activity.findViewById<TextView>(R.id.due_date_value)

        idleUntil(200) { dueDate.text.isNotEmpty() }
        // The edit screen shows start plus 280 days, 180 days from today, with an unpadded day.
        assertEquals(start.plusDays(280).toString("MMMM d, yyyy"), dueDate.text.toString())
        // The user's due date, picked in the date dialog, is stored with the pregnancy
        val due = start.plusDays(290)
        tap(activity.findViewById(R.id.pregnancy_edit_due_container))
        pick(due)
        idleUntil(200) { dueDate.text.toString() == due.toString("MMMM d, yyyy") }
        // The picked date, 190 days from today, is in the repository right after picking, with no
        // separate save.
        assertEquals(due, LocalDate(fertility.userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first().single().expectedEndDate))

        // Remove finishes the activity and leaves user 1 with no states at all.
        tap(activity.findViewById(R.id.pregnancy_edit_remove))
        idleUntil(200) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(emptyList<UserState>(), fertility.userStateRepository.query(UserStateRepository.byUserId(1)).toBlocking().first())
    }

    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = ["com.fenrolor.cacao.fertility.pregnancy.ui", "com.fenrolor.cacao.hydration.tailoredgoal"])
    fun anOngoingPregnancysStatusDialogShowsItOngoingAndConfirmingThatKeepsIt() {
        signedInDiaryUser("user-legacy-pregnancy-status")
        // A pregnancy 200 days along and still ongoing, saved for user id 1.
        val start = LocalDate.now().minusDays(200)
        CacaoApplication.component.fertilityManager().savePregnancy(app.pregnancy.PregnancyFactory().createFromStart(start).toBlocking().first(), 1).toBlocking().first()
        val activity = Robolectric.buildActivity(PregnancyEditActivity::class.java, pregnancyRowOfTheTailoredGoal(R.string.pregnant)).setup().get()
        idleUntil(200) { activity.findViewById<TextView>(R.id.due_date_value).text.isNotEmpty() }
        tap(activity.findViewById(R.id.pregnancy_edit_status_container))
        // The status row opens an AlertDialog whose ongoing option starts checked.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val ongoing = dialog.findViewById<android.widget.RadioButton>(R.id.pregnancy_edit_status_radio_active)!!
        assertTrue("the ongoing option is preselected", ongoing.isChecked)
        // Tapped only once the option is shown and laid out.
        idleUntil(50) { ongoing.isShown && ongoing.width > 0 }
        tap(ongoing)
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // The latest dialog is still the status dialog after confirming, so confirming ongoing
        // opened no birth date picker.
        assertEquals("no birth date picker", dialog, org.robolectric.shadows.ShadowDialog.getLatestDialog())
        assertEquals(activity.getString(R.string.fe_status_expected_pregnancy), activity.findViewById<TextView>(R.id.status_value).text.toString())
    }

    /** Settings' water goal row for a user with no goal yet: the tailored goal's first-time flow. */
    @Test
    fun theFirstTimeGoalsPregnancyRowStoresThePregnancy() {
        // A 170 cm, 60 kg profile with a birth date, handed to the new user so the goal screen has
        // personal information.
        val aboutYou = com.fenrolor.cacao.model.UserConfig().apply {
            height = java.math.BigDecimal(170); heightMeasure = com.fenrolor.cacao.model.UserConfig.HeightMeasure.cm
            weight = java.math.BigDecimal(60); weightMeasure = com.fenrolor.cacao.model.UserConfig.WeightMeasure.kg
            dateOfBirth = java.sql.Date.valueOf("1990-01-01")
        }
        // System.nanoTime() makes the address differ on each run, so the user signed in here is a
        // fresh one.
        SignedInUser.returning(com.fenrolor.cacao.model.User("Test User", "water${System.nanoTime()}@example.com", "secret12", aboutYou, UserState()))
        FromHome.tap(FromHome.home().findViewById(R.id.ivSettings))
        FromHome.tap(FromHome.started(com.fenrolor.cacao.settings.SettingsFlowActivity::class.java).findViewById(R.id.water_intake_goal))
        val goal = FromHome.started(TailoredGoalActivity::class.java)
        for (id in intArrayOf(R.id.continue_button, R.id.personal_info, R.id.pregnancy_input)) {
            // assertTrue fails the test if settle does not report the view shown within its limit.
            assertTrue(FromHome.settle({ goal.findViewById<View>(id)?.isShown == true }, 3000))
            FromHome.tap(goal.findViewById(id))
        }
        val add = FromHome.started(PregnancyAddActivity::class.java)
        // The due date is awaited before tracking is started.
        FromHome.settle({ add.findViewById<TextView>(R.id.calculatedDueDate).length() > 0 }, 5000)
        FromHome.tap(add.findViewById(R.id.startTracking))
        assertTrue(FromHome.settle({ add.isFinishing }, 5000))
        val stored = CacaoApplication.component.fertilityManager().userStateRepository
                .query(UserStateRepository.byUserId(com.fenrolor.cacao.util.PreferenceUtils.getLong2(add, "key_default_user_id"))).toBlocking().first()
        assertEquals(UserState.UserStateType.PREGNANT, stored[0].userStateType)
    }

    /** Picks [date] in the shown date dialog and confirms it. */
    private fun pick(date: LocalDate) {
        shadowOf(android.os.Looper.getMainLooper()).idle() // the dialog's show listener sets its confirm button
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // Joda months run 1 to 12 while the Android picker takes 0 to 11, so March is passed as 2.
        dialog.datePicker.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        // The positive button confirms the date, and the idle lets the screen react to it.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
