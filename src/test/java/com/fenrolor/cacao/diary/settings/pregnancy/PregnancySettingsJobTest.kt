/*
 * Drives the reproductive-health activity under Robolectric through its pregnancy jobs: reporting
 * labor, optionally sharing the birth's details, starting tracking from a punction, a due date,
 * the last period or an embryo transfer, adding a past birth, and ending or deleting a pregnancy
 * from its details. Each test signs a distinct user in through signedInDiaryUser, whose Koin
 * container supplies the PregnancyRepository used both to seed a pregnancy and to read back what
 * the screens stored. Screens are reached either through the launcher intent or by navigating the
 * activity's NavHostFragment directly, and the click helper idles the main looper after each click
 * so navigation settles before the next assertion. Stored pregnancies are mostly looked up by
 * their start date, so each test derives that date from the one it entered and checks the due or
 * end date found under it.
 */
package com.fenrolor.cacao.diary.settings.pregnancy

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.cacao.diary.settings.SettingsNavDirections
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.pdcore.features.pregnancy.DeletePregnancyFragmentDialog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class PregnancySettingsJobTest {

    /**
     * Creates and starts the activity with no destination extra, then idles the main looper once
     * so work posted during creation runs before the NavHostFragment is looked up in its
     * container.
     */
    private fun openSettings(): Pair<ReproductiveHealthActivity, NavHostFragment> {
        // The intent Settings' reproductive-health row starts; started but not shown (no layout pass)
        val intent = ReproductiveHealthActivity.Launcher.createIntent(ApplicationProvider.getApplicationContext(), null)
        val activity = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, intent).create().start().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }

    /**
     * Clicks the first view with this id in the activity's hierarchy and idles the main looper, so
     * whatever the click posts has run before the caller's next lookup; ids such as
     * continue_button recur on several steps, so the lookup finds whichever step's view is present
     * at that moment.
     */
    private fun ReproductiveHealthActivity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** [uid]'s active pregnancy, started at [start], and the screen the diary home's "went into labor" opens. */
    private fun openLabor(uid: String, start: LocalDate): Triple<org.koin.core.Koin, ReproductiveHealthActivity, NavHostFragment> {
        val koin = signedInDiaryUser(uid)
        // Seeds an unended pregnancy due 280 days after its start; with the tests' start of 270
        // days ago the due date is 10 days from today, and it is read back later under that start
        // date.
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280))) }
        // The intent the diary home's "went into labor" starts
        val intent = ReproductiveHealthActivity.Launcher.createIntent(ApplicationProvider.getApplicationContext(), ReproductiveHealthActivity.Destination.EndPregnancy)
        val activity = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, intent).create().start().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(koin, activity, host)
    }

    @Test
    fun wentIntoLaborEndsTheActivePregnancyAndCongratulates() {
        val start = LocalDate.now().minusDays(270)
        val (koin, activity, host) = openLabor("user-labor", start)
        // The EndPregnancy destination extra opens the activity on the end-of-pregnancy form
        // instead of the settings entry.
        assertEquals(R.id.end_pregnancy_form_fragment, host.navController.currentDestination?.id)

        // The form's date is never set; the final assertion expects today as the stored end date,
        // so saving stores the form's initial date.
        activity.click(R.id.save_button)
        // Reaching the sharing offer takes more than the single idle inside click, hence the
        // condition handed to idleUntil.
        idleUntil { host.navController.currentDestination?.id == R.id.sharingStartFragment }
        // Declining to share leads straight to the congratulations screen, checked with no further
        // wait.
        activity.click(R.id.no_thanks_button)
        assertEquals(R.id.congratulationsFragment, host.navController.currentDestination?.id)
        val title = activity.findViewById<android.widget.TextView>(R.id.message_part_1)
        // The title's text is filled in after the screen appears, so it is compared only once it
        // is non-empty.
        idleUntil { title.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.congratulations), title.text.toString())

        val ended = koin.get<PregnancyRepository>().getPregnancy(start)
        // An empty observer makes the live data active so it loads a value; without one its value
        // would stay null and the check below could not pass.
        ended.observeForever { }
        idleUntil { ended.value?.endDate != null }
        assertEquals(LocalDate.now(), ended.value?.endDate)
    }

    @Test
    fun sharingTheBirthsDetailsAfterLaborStoresTheChildAndCongratulates() {
        val start = LocalDate.now().minusDays(270)
        val (koin, activity, host) = openLabor("user-sharing", start)
        activity.click(R.id.save_button)
        idleUntil { host.navController.currentDestination?.id == R.id.sharingStartFragment }

        // Sharing's next: the child's name, weight and delivery
        activity.click(R.id.next_button)
        assertEquals(R.id.nameFragment, host.navController.currentDestination?.id)
        activity.findViewById<android.widget.EditText>(R.id.name_input).setText("Ada")
        // The first continue leaves the name step and the second passes the weight step at its
        // initial value; the past-birth test asserts that these two continues reach the delivery
        // step.
        activity.click(R.id.continue_button)
        activity.click(R.id.continue_button)
        // Setting isChecked directly picks the delivery type without a click, so the next continue
        // submits the choice.
        activity.findViewById<android.widget.RadioButton>(R.id.cesarean_section_option).isChecked = true
        activity.click(R.id.continue_button)
        idleUntil { host.navController.currentDestination?.id == R.id.congratulationsFragment }
        assertEquals(R.id.congratulationsFragment, host.navController.currentDestination?.id)

        val ended = koin.get<PregnancyRepository>().getPregnancy(start)
        ended.observeForever { }
        // Waits for the children list, the field this sharing path fills from the name step.
        idleUntil { ended.value?.children != null }
        // Exactly one child, carrying the name entered on the name step, and the end date is today
        // as in the no-thanks path.
        assertEquals(listOf("Ada"), ended.value?.children?.map { it.name })
        assertEquals(LocalDate.now(), ended.value?.endDate)
    }

    /** [uid]'s reproductive-health settings at what their "track pregnancy" row opens. */
    private fun openPregnancySettings(uid: String): Triple<org.koin.core.Koin, ReproductiveHealthActivity, NavHostFragment> {
        val koin = signedInDiaryUser(uid)
        val (activity, host) = openSettings()
        // Navigates with the generated directions action instead of tapping a settings row, then
        // idles so the pregnancy settings screen is in place.
        host.navController.navigate(SettingsNavDirections.factory.openPregnancySettings())
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(koin, activity, host)
    }

    /** Settings' "track pregnancy", the start option [option], its date step set to [date], then the confirm step's track button. */
    private fun startPregnancyFrom(uid: String, option: Int, step: Int, date: LocalDate): Pair<ReproductiveHealthActivity, org.koin.core.Koin> {
        val (koin, activity, host) = openPregnancySettings(uid)
        activity.click(option)
        activity.click(R.id.continue_button)
        // Fails early if the chosen start option led to a different date step than the caller
        // expects.
        assertEquals(step, host.navController.currentDestination?.id)
        // The picker's value is set programmatically; the date saved from this step is what the
        // confirm screen derives the due date from.
        activity.findViewById<com.fenrolor.customvaluepicker.DatePicker>(R.id.date_picker).setValue(date)
        activity.click(R.id.save_button)
        assertEquals(R.id.confirmPregnancyFragment, host.navController.currentDestination?.id)
        // Returns the activity first and Koin second, the reverse of openPregnancySettings' order,
        // and the callers destructure in this order.
        return activity to koin
    }

    /**
     * Reads back the pregnancy stored under start, observing it so the live data loads, and
     * returns whatever value is there after idleUntil, which may be null; a null then makes the
     * caller's assertEquals fail.
     */
    private fun storedPregnancy(koin: org.koin.core.Koin, start: LocalDate): Pregnancy? {
        val saved = koin.get<PregnancyRepository>().getPregnancy(start)
        saved.observeForever { }
        idleUntil { saved.value != null }
        return saved.value
    }

    @Test
    fun anOvaryPunctionDatesThePregnancyTwoWeeksBeforeIt() {
        val punction = LocalDate.now().minusDays(20)
        val (activity, koin) = startPregnancyFrom("user-punction", R.id.punction, R.id.punctionFragment, punction)
        // A punction 20 days ago gives a start 34 days ago and a due date 246 days from today,
        // shown as month name, unpadded day and year before tracking is confirmed.
        val start = punction.minusDays(14)
        assertEquals(start.plusDays(280).toString("MMMM d, yyyy"), activity.findViewById<android.widget.TextView>(R.id.due_date_value).text.toString())
        activity.click(R.id.track_pregnancy_button)
        // Looked up under the derived start, so a wrong start makes storedPregnancy return null
        // rather than a pregnancy with a wrong due date.
        assertEquals(start.plusDays(280), storedPregnancy(koin, start)?.dueDate)
    }

    @Test
    fun aDueDateEnteredDatesThePregnancy280DaysBeforeIt() {
        // A due date 100 days ahead gives a start 180 days ago; the pregnancy stored under that
        // start must carry the entered due date unchanged.
        val due = LocalDate.now().plusDays(100)
        val (activity, koin) = startPregnancyFrom("user-due-date", R.id.due_date, R.id.dueDateFragment, due)
        assertEquals(due.toString("MMMM d, yyyy"), activity.findViewById<android.widget.TextView>(R.id.due_date_value).text.toString())
        activity.click(R.id.track_pregnancy_button)
        assertEquals(due, storedPregnancy(koin, due.minusDays(280))?.dueDate)
    }

    @Test
    fun addingAPastBirthStoresItsChildAndReturnsToTheSettings() {
        val koin = signedInDiaryUser("user-past-birth")
        val (activity, host) = openSettings()
        // The birth's first step (the settings page has no row to it: openChildSettings is its encryption row's action)
        host.navController.navigate(R.id.birthDateFragment)
        shadowOf(Looper.getMainLooper()).idle()

        // A birth three years ago, which becomes the stored pregnancy's end date.
        val birth = LocalDate.now().minusYears(3)
        activity.findViewById<com.fenrolor.customvaluepicker.DatePicker>(R.id.date_picker).setValue(birth)
        // Saving the birth date moves to the name step, whose input is filled next.
        activity.click(R.id.save_button)
        activity.findViewById<android.widget.EditText>(R.id.name_input).setText("Ada")
        activity.click(R.id.continue_button)
        activity.click(R.id.continue_button)
        assertEquals(R.id.deliveryFragment, host.navController.currentDestination?.id)
        activity.findViewById<android.widget.RadioButton>(R.id.cesarean_section_option).isChecked = true
        activity.click(R.id.continue_button)
        // On this path the delivery step returns to the settings entry instead of a
        // congratulations screen.
        idleUntil { host.navController.currentDestination?.id == R.id.reproductive_health_entry_fragment }
        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)

        // With no start date to look up by, the whole list is read; single() fails if the flow
        // stored none or more than one pregnancy.
        val stored = koin.get<PregnancyRepository>().getAll()
        stored.observeForever { }
        idleUntil { !stored.value.isNullOrEmpty() }
        val pregnancy = stored.value!!.single()
        assertEquals(birth, pregnancy.endDate)
        assertEquals(listOf("Ada"), pregnancy.children?.map { it.name })
    }

    @Test
    fun theLastPeriodAddedFromItsStepDatesThePregnancy() {
        // Koin is unused here because only the confirm screen's due date is checked, nothing
        // stored.
        val (_, activity, host) = openPregnancySettings("user-last-period")

        activity.click(R.id.last_period)
        activity.click(R.id.continue_button)
        // The step's button gets its click listener only after the step has loaded, so clicking it
        // earlier could do nothing.
        idleUntil { activity.findViewById<android.view.View>(R.id.edit_period_button)?.hasOnClickListeners() == true }
        // No period logged yet: the step's button opens the period form empty
        activity.click(R.id.edit_period_button)
        assertEquals(R.id.addPeriodFragment, host.navController.currentDestination?.id)
        // Saving the untouched period form returns to the last-period step, which then shows the
        // saved period's date.
        activity.click(R.id.save_period)
        val date = activity.findViewById<android.widget.TextView>(R.id.last_period_date)
        idleUntil { host.navController.currentDestination?.id == R.id.lastPeriodFragment && date.isShown }
        activity.click(R.id.continue_button)

        assertEquals(R.id.confirmPregnancyFragment, host.navController.currentDestination?.id)
        // A due date of today plus 280 days means the period saved from the untouched form started
        // today and the pregnancy is dated from it.
        assertEquals(LocalDate.now().plusDays(280).toString("MMMM d, yyyy"), activity.findViewById<android.widget.TextView>(R.id.due_date_value).text.toString())
    }

    @Test
    fun anEmbryoTransferFiveDaysOldDatesThePregnancyFromTheTransfer() {
        val (koin, activity, host) = openPregnancySettings("user-embryo-transfer")

        activity.click(R.id.embryotransfer)
        activity.click(R.id.continue_button)
        assertEquals(R.id.embryoTransferFragment, host.navController.currentDestination?.id)
        activity.click(R.id.secondRadio)
        activity.click(R.id.save_button)
        // Transfer today (no period logged), embryo 5 days old: started 19 days ago, due 280 days after
        val start = LocalDate.now().minusDays(19)
        assertEquals(start.plusDays(280).toString("MMMM d, yyyy"), activity.findViewById<android.widget.TextView>(R.id.due_date_value).text.toString())
        activity.click(R.id.track_pregnancy_button)

        // Stored under the start 19 days ago, with a due date 261 days from today.
        assertEquals(start.plusDays(280), storedPregnancy(koin, start)?.dueDate)
    }

    @Test
    fun endingAPregnancyFromItsDetailsStoresTheEndDateAndReturnsToTheSettings() {
        val koin = signedInDiaryUser("user-end-pregnancy")
        val start = LocalDate.now().minusDays(100)
        // Seeds an unended pregnancy that started 100 days ago, due 180 days from today.
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280))) }

        val (activity, host) = openSettings()
        // Details are opened by the pregnancy's start date, passed as its id.
        host.navController.navigate(SettingsNavDirections.factory.showPregnancyDetails(pregnancyId = start))
        shadowOf(Looper.getMainLooper()).idle()
        // Details → delete → the end-date dialog, its date left at today, and its end button
        activity.click(R.id.pregnancy_details_caption)
        // After the caption click the end-date dialog is the host's primary navigation fragment;
        // its end button is found in the fragment's own view and clicked directly, then idleUntil
        // waits for the return to the settings entry.
        val remove = host.childFragmentManager.primaryNavigationFragment as RemovePregnancyFragment
        remove.requireView().findViewById<android.view.View>(R.id.end_pregnancy_button).performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.reproductive_health_entry_fragment }

        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)
        // The date left at today becomes the stored end date.
        assertEquals(LocalDate.now(), storedPregnancy(koin, start)?.endDate)
    }

    @Test
    fun deletingAPastPregnancyFromItsDetailsRemovesItFromTheDiary() {
        val koin = signedInDiaryUser("user-remove-pregnancy")
        val start = LocalDate.now().minusYears(2)
        // Seeds a pregnancy two years back, due 280 days after its start, with a third date 275
        // days after the start.
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280), start.plusDays(275))) }

        val (activity, host) = openSettings()
        // What a tap on the past pregnancy's row in the settings list does
        host.navController.navigate(SettingsNavDirections.factory.showPregnancyDetails(pregnancyId = start))
        shadowOf(Looper.getMainLooper()).idle()

        // Details → delete → the end-date dialog; its delete link → the delete confirmation
        activity.click(R.id.pregnancy_details_caption)
        // The caption leads to the same remove fragment used to end a pregnancy; here its delete
        // link is used instead of its end button.
        assertEquals(R.id.removePregnancyFragment, host.navController.currentDestination?.id)
        val remove = host.childFragmentManager.primaryNavigationFragment as RemovePregnancyFragment
        remove.requireView().findViewById<android.view.View>(R.id.delete_label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.deletePregnancyFragmentDialog, host.navController.currentDestination?.id)
        // The confirmation is taken as the last child fragment added to the host, and its button
        // is found in its dialog rather than the activity.
        val confirm = host.childFragmentManager.fragments.last() as DeletePregnancyFragmentDialog
        confirm.requireDialog().findViewById<android.view.View>(R.id.delete_button).performClick()
        // Waits until the confirmation has closed, covering both a dialog that is no longer
        // showing and a null dialog.
        idleUntil { confirm.dialog?.isShowing != true }

        // Counted in the Firestore collection itself rather than through the repository; await
        // suspends inside runBlocking until the query task completes.
        val stored = runBlocking { koin.get<FirestoreService>().pregnancyCollection().get().await() }
        assertEquals(0, stored.size())
    }
}
