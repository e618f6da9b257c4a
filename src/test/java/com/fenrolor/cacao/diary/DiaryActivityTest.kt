/*
 * Robolectric tests of the diary and its reproductive-health settings. Each test signs in its own
 * diary user and seeds periods or pregnancies straight into the store or the repositories. It then
 * drives the cycle-phase list, the cycle log, the add-period picker, the full calendar and the
 * settings steps with taps, wheel drags and back presses, polling with idleUntil until screens and
 * store agree before it asserts. Some tests fix Joda's clock, and releaseClock restores it after
 * each test. The helpers settings, touch and logPastPregnancy walk the settings flow; drag turns a
 * picker wheel with synthetic touches; shownCard and storedPeriods read the centred card and the
 * stored periods.
 */
package com.fenrolor.cacao.diary

import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import app.binding.DatePickerScrollBinding
import app.binding.ScrollButtonBinding
import com.fenrolor.cacao.R
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.diary.calendar.FullCalendarActivity
import com.fenrolor.cacao.diary.settings.ReproductiveHealthActivity
import com.fenrolor.cyclephase.CyclePhaseListView
import com.fenrolor.cyclephase.FlippableCyclePhaseView
import com.fenrolor.fullcalendar.FullCalendarView
import com.fenrolor.pdcore.repository.PeriodRepository2
import com.fenrolor.pdcore.repository.PregnancyRepository
import com.fenrolor.pdcore.repository.model.Child
import com.fenrolor.pdcore.repository.model.DeliveryType
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.layOut
import com.fenrolor.pdcore.repository.tap
import com.fenrolor.pdcore.repository.openDiary
import com.fenrolor.pdcore.repository.signedInDiaryUser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class DiaryActivityTest {

    /**
     * Runs after every test, including tests that never fixed the clock. Without it, a fixed time
     * would carry into later tests that compute their dates from LocalDate.now().
     */
    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun aPeriodStarted40DaysAgoShowsAsLateWithItsCommonSymptomsOnTheDiaryHome() {
        val koin = signedInDiaryUser("user-late")
        runBlocking {
            // Written as raw ISO date strings into the period collection, with the end four days
            // after the start. Today is 40 days after the start. Against a 28-day cycle the next
            // period was due 28 days after the start, so it is 40 - 28 = 12 days late.
            koin.get<FirestoreService>().periodCollection(false).document()
                .set(mapOf("startedOn" to LocalDate.now().minusDays(40).toString(), "endedOn" to LocalDate.now().minusDays(36).toString())).await()
        }
        val (diary, _) = openDiary()
        val list = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        // Polls until the list is visible and holds at least one card. A missing adapter counts as
        // zero items, so the poll keeps waiting instead of failing.
        idleUntil(100) { list.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) > 0 }
        // today's card, as the list lays it out: 12 days past the usual 28-day cycle
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY))
        // The list creates its card views only once it is measured and laid out. A fixed 1080 by
        // 1600 box gives it children to search for the caption.
        list.layout(0, 0, 1080, 1600)
        // The expected text is built from the late-period string wrapped around the cycle_days
        // plural for 12. The check therefore follows the locale's plural form rather than a fixed
        // English phrase.
        assertEquals(diary.getString(R.string.period_is_x_days_late, diary.resources.getQuantityString(R.plurals.cycle_days, 12, 12)),
            list.findViewById<TextView>(R.id.main_caption).text.toString())
        val symptoms = list.findViewById<TextView>(R.id.commonSymptomsContent).text.toString()
        // The symptoms text doubles as the failure message. A leftover % would mean a format
        // placeholder went unfilled.
        assertTrue(symptoms, symptoms.isNotEmpty() && !symptoms.contains("%"))

        // Shown as the tab bar shows it, today's card starts the period: today's card then expects the next one
        val phases = Robolectric.buildActivity(DiaryActivity::class.java, DiaryActivity.createIntent(diary)).setup().get().findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        // Today's card is the child whose horizontal span covers the list's centre x. For a list
        // 1080 wide, a card from left 0 to right 1080 covers 540. The lambda returns null while no
        // such child exists yet.
        val today = { (0 until phases.childCount).map { phases.getChildAt(it) as FlippableCyclePhaseView }.firstOrNull { it.left <= phases.width / 2 && it.right > phases.width / 2 } }
        // Waits until the centred card's period button is both shown and labelled with the
        // start_period text, so the tap below hits the right action.
        idleUntil(100) { today()?.front?.periodButton?.run { isShown && text == diary.getString(R.string.start_period) } == true }
        Finger.tap(today()!!.front.periodButton)
        // The tap adds a second document beside the seeded period, so the count goes from 1 to 2.
        idleUntil(100) { storedPeriods(koin).size == 2 }
        // storedPeriods sorts by the start string, and ISO dates sort in date order, so the period
        // started today is last.
        assertEquals(LocalDate.now().toString(), storedPeriods(koin).last().first)
        val expected = { today()?.findViewById<TextView>(R.id.main_caption)?.text.toString() }
        // Formatting expected_period_in with an empty argument leaves only its fixed text, which
        // serves as a prefix. The poll waits until the card caption switches to it.
        idleUntil(100) { expected().startsWith(diary.getString(R.string.expected_period_in, "")) }
        // Regex.escape makes the prefix match literally. The caption must then end in a number
        // followed by the singular or plural day word.
        assertTrue(expected(), Regex(Regex.escape(diary.getString(R.string.expected_period_in, "")) + "\\d+ days?").matches(expected()))
    }

    @Test
    fun theTabbarsDiaryShowsTheHomeAndAPeriodStartedFromTheCycleLogIsStored() {
        // The cycle log dates the period by Joda's clock, read again for the check: held still, a run across midnight agrees
        DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis())
        val koin = signedInDiaryUser("user-diary")
        // openDiary hands back both the activity and its navigation host. The host's controller
        // tracks which diary screen is current.
        val (diary, host) = openDiary()
        val navController = host.navController
        assertEquals(R.id.diaryHomeFragment, navController.currentDestination?.id)

        // Today's card in the cycle-phase list: its "log period", then the cycle log's start-a-period button and the dialog's save
        val phases = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        // Gives the list a size so its first child exists and has coordinates for the tap.
        layOut(phases)
        tap((phases.getChildAt(0) as FlippableCyclePhaseView).front.periodButton, phases)
        // Navigation completes after the tap is processed, so the destination is polled rather
        // than read at once.
        idleUntil(50) { navController.currentDestination?.id == R.id.cycleLogFragment }
        val cycleLog = host.childFragmentManager.primaryNavigationFragment!!
        ScrollButtonBinding.bind(cycleLog.requireView()).button.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.addPeriodFragment }
        val addPeriod = DatePickerScrollBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // The binding's cancelButton is the control that stores the period, as the store check
        // below expects one period after it. It is only pressed once it turns enabled.
        idleUntil(50) { addPeriod.cancelButton.isEnabled }
        addPeriod.cancelButton.performClick()
        idleUntil(50) { navController.currentDestination?.id == R.id.cycleLogFragment }
        assertEquals(R.id.cycleLogFragment, navController.currentDestination?.id)

        // Read straight from the collection without sorting. Exactly one document is expected, so
        // order does not matter.
        val stored = runBlocking { koin.get<FirestoreService>().periodCollection(false).get().await() }.documents
        // Because the clock was frozen at the start of the test, LocalDate.now() here is the same
        // day the cycle log used.
        assertEquals(listOf(LocalDate.now().toString()), stored.map { it.getString("startedOn") })
    }

    @Test
    fun anOngoingPregnancysSummaryInTheCycleLogOpensItsEditor() {
        val koin = signedInDiaryUser("user-diary-pregnant")
        // Started 100 days ago with a due date 280 days after its start, so today lies inside the
        // pregnancy.
        val start = LocalDate.now().minusDays(100)
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280))) }
        val (diary, host) = openDiary()
        // Today's pregnancy card leads to the cycle log, whose summary card opens the pregnancy's editor
        val phases = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        // layOut runs on every poll, so newly bound cards get positions before isShown is checked.
        idleUntil(100) { layOut(phases); phases.findViewById<View>(R.id.cycleLogView)?.isShown == true }
        tap(phases.findViewById(R.id.cycleLogView), phases)
        idleUntil(50) { host.navController.currentDestination?.id == R.id.cycleLogFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val cycleLog = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The cycle log's view is laid out on each round until the header's bar shows, so the
        // summary card can be tapped at a real position.
        idleUntil(50) { layOut(cycleLog); ScrollButtonBinding.bind(cycleLog).header.simpleBar.isShown }
        tap(cycleLog.findViewById(R.id.summaryCard), cycleLog)
        // Checked without polling, so the editor must already be the destination when tap returns.
        assertEquals(R.id.editPregnancyFragment, host.navController.currentDestination?.id)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun aPregnancyStartedFromTheSettingsPregnancyRowIsShownItsDueDateChangedAndItIsEnded() {
        val koin = signedInDiaryUser("user-pregnancy-row")
        // Settings' reproductive health, no pregnancy yet: its pregnancy row, an embryo transfer today of a 5-day embryo, tracked
        settings(R.string.settings_cycle_add_pregnant, R.id.embryotransfer, R.id.continue_button, R.id.secondRadio, R.id.save_button, R.id.track_pregnancy_button)
        val start = LocalDate.now().minusDays(19)
        // The empty observeForever keeps the LiveData active, so its value gets filled and then
        // follows later changes.
        val pregnancy = koin.get<PregnancyRepository>().getPregnancy(start).apply { observeForever { } }
        idleUntil(100) { pregnancy.value != null }
        val due = pregnancy.value!!.dueDate
        // The stored due date is 280 days after the looked-up start.
        assertEquals(start.plusDays(280), due)

        // The diary's card for it opens the cycle log, whose summary of it opens its editor: the due date three days on, saved
        val diary = Robolectric.buildActivity(DiaryActivity::class.java, DiaryActivity.createIntent(context)).setup().get()
        val phases = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        // Same centre test as the first test's today lookup, but any child view qualifies here,
        // not only a FlippableCyclePhaseView.
        val today = { (0 until phases.childCount).map { phases.getChildAt(it) }.firstOrNull { it.left <= phases.width / 2 && it.right > phases.width / 2 } }
        idleUntil(100) { today()?.findViewById<View>(R.id.cycleLogView)?.isShown == true }
        Finger.tap(today()!!.findViewById(R.id.cycleLogView))
        // touch waits until the summary card is shown and has width before tapping it.
        diary.touch(R.id.summaryCard)
        val host = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as androidx.navigation.fragment.NavHostFragment
        idleUntil(50) { host.navController.currentDestination?.id == R.id.editPregnancyFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val editor = app.binding.DatePickerDetailBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // The new due date is three days later, unless that crosses into the next month, in which
        // case it is three days earlier. A due date on the 30th becomes the 27th, so the month
        // never changes and only the day wheel has to turn.
        val changed = due.plusDays(3).takeIf { it.monthOfYear == due.monthOfYear } ?: due.minusDays(3)
        // The picker's second wheel is dragged to the new day of month.
        drag(app.picker.binding.TriplePickerBinding.bind(editor.startPicker.picker!!.getChildAt(0)).secondPicker, diary.window.decorView, changed.dayOfMonth)
        diary.touch(R.id.save_changes)
        // The editor saves asynchronously, so the LiveData is polled for the new due date.
        idleUntil(100) { pregnancy.value?.dueDate == changed }
        assertEquals(changed, pregnancy.value?.dueDate)

        // The settings' pregnancy row now ends it: today, no sharing, congratulations
        settings(R.string.settings_cycle_active_pregnancy, R.id.save_button, R.id.no_thanks_button)
        idleUntil(100) { pregnancy.value?.endDate != null }
        assertEquals(LocalDate.now(), pregnancy.value?.endDate)
    }

    @Test
    fun aPregnancysTenthDayIsTheFourthDayOfItsSecondWeek() {
        val start = LocalDate(2024, 5, 1)
        // The resolved day is 10 days after the start. Counting the start as week 1, day 1, 10 / 7
        // + 1 = 2 gives the week and 10 % 7 + 1 = 4 the day within it.
        val phase = com.fenrolor.cacao.diary.home.resolvePregnancyState(start.plusDays(20), start.plusDays(10), true, Pregnancy(start, start.plusDays(280)))
        assertEquals(2 to 4, phase.week to phase.dayOfWeek)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun theEndPregnancyIntentOpensItsFormInTheReproductiveHealthScreenAlreadyOnTop() {
        val koin = signedInDiaryUser("user-labor-on-top")
        // Started 25 weeks ago, so the settings row reads as an active pregnancy.
        val start = LocalDate.now().minusWeeks(25)
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280))) }
        // Launched with no destination, so the activity opens on its entry page with the pregnancy
        // row.
        val controller = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, ReproductiveHealthActivity.Launcher.createIntent(context, null)).setup()
        idleUntil(100) { controller.get().findViewById<TextView>(R.id.pregnancy_link_caption)?.text == context.getString(R.string.settings_cycle_active_pregnancy) }
        // The diary's went-into-labor intent, handed by the system to the instance on top of the task
        controller.newIntent(ReproductiveHealthActivity.createIntent(context, ReproductiveHealthActivity.Destination.EndPregnancy))
        // The form is reached by navigation after onNewIntent, so the destination is polled.
        idleUntil(50) { destination(controller.get()) == R.id.end_pregnancy_form_fragment }
        assertEquals(R.id.end_pregnancy_form_fragment, destination(controller.get()))
    }

    /**
     * A getter, so each use asks ApplicationProvider for the application context again.
     */
    private val context get() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Handles each id in turn. It waits until the view exists, is shown and has a nonzero width
     * from layout, so Finger.tap lands on a measured area.
     */
    private fun android.app.Activity.touch(vararg ids: Int) = ids.forEach { id ->
        idleUntil(100) { findViewById<View>(id)?.run { isShown && width > 0 } == true }
        Finger.tap(findViewById(id))
    }

    /** Settings' reproductive health on screen: its pregnancy row (reading [row]), then each step's [ids], each touched at its centre. */
    private fun settings(row: Int, vararg ids: Int) = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, ReproductiveHealthActivity.Launcher.createIntent(context, null)).setup().get().apply {
        // The caption depends on whether a pregnancy is stored, so it is polled before any touch.
        // Touching earlier could start the wrong flow.
        idleUntil(100) { findViewById<TextView>(R.id.pregnancy_link_caption)?.text == context.getString(row) }
        // The row's container is touched first, then each step id. The activity is returned so
        // callers can read its destination.
        touch(R.id.pregnancy_link_container, *ids)
    }

    /**
     * Reads the current destination of the settings' own nav host, or null if none is set.
     */
    private fun destination(settings: ReproductiveHealthActivity) = (settings.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController.currentDestination?.id

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun backFromTheCycleLogOrAPregnancyStartStepReturnsAStepAndBackAtTheDiaryHomeClosesIt() {
        signedInDiaryUser("user-diary-back")
        val (diary, host) = openDiary()
        // Today's card's "log period" opens the cycle log: the toolbar's back, then the system's, return to the diary home
        for (back in listOf({ layOut(diary.findViewById(R.id.toolbar)); tap(diary.findViewById(R.id.back_button), diary.findViewById(R.id.toolbar)) }, diary::onBackPressed)) {
            // Looked up again on each round, since the home is recreated after returning from the
            // cycle log.
            val phases = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
            layOut(phases)
            tap((phases.getChildAt(0) as FlippableCyclePhaseView).front.periodButton, phases)
            idleUntil(50) { host.navController.currentDestination?.id == R.id.cycleLogFragment }
            back()
            idleUntil(50) { host.navController.currentDestination?.id == R.id.diaryHomeFragment }
            assertEquals(R.id.diaryHomeFragment, host.navController.currentDestination?.id)
        }
        // Back from the cycle log only popped the stack. The activity finishes only on a back
        // press at the diary home.
        assertFalse(diary.isFinishing)
        diary.onBackPressed()
        assertTrue(diary.isFinishing)

        // Settings' pregnancy row, the due date option's step: the toolbar's back returns to the options, the system's to the settings page
        val settings = settings(R.string.settings_cycle_add_pregnant, R.id.due_date, R.id.continue_button)
        // The due-date option with continue leads to its own step.
        assertEquals(R.id.dueDateFragment, destination(settings))
        settings.touch(R.id.back_button)
        // The toolbar's back returns one step, to the start options.
        assertEquals(R.id.pregnancyStartFragment, destination(settings))
        settings.onBackPressed()
        // The system back returns to the settings entry page but keeps the activity open.
        assertEquals(R.id.reproductive_health_entry_fragment, destination(settings))
        assertFalse(settings.isFinishing)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun theStartOptionsContinueToThePresetMethodsStepOrToTheChosenOnes() {
        signedInDiaryUser("user-start-options")
        // Each call builds a fresh settings activity. With no option touched, continue leads to
        // the last-period step, while choosing punction first leads to its own step.
        assertEquals(R.id.lastPeriodFragment, destination(settings(R.string.settings_cycle_add_pregnant, R.id.continue_button)))
        assertEquals(R.id.punctionFragment, destination(settings(R.string.settings_cycle_add_pregnant, R.id.punction, R.id.continue_button)))
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun aPregnancyOf25WeeksRowOpensTheFormThatEndsItAndTheEndDateIsStored() {
        val koin = signedInDiaryUser("user-later-pregnancy")
        val start = LocalDate.now().minusWeeks(25)
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(Pregnancy(start, start.plusDays(280))) }
        // No step ids are given, so only the pregnancy row is touched.
        val settings = settings(R.string.settings_cycle_active_pregnancy)
        // At 25 weeks, the row opens the end form directly, whose sub caption offers an early end.
        idleUntil(100) { settings.findViewById<TextView>(R.id.sub_caption)?.text == context.getString(R.string.end_pregnancy_early_text) }
        assertEquals(R.id.end_pregnancy_form_fragment, destination(settings))
        // Save, then decline sharing. The end date becomes today.
        settings.touch(R.id.save_button, R.id.no_thanks_button)
        val pregnancy = koin.get<PregnancyRepository>().getPregnancy(start).apply { observeForever { } }
        idleUntil(100) { pregnancy.value?.endDate != null }
        assertEquals(LocalDate.now(), pregnancy.value?.endDate)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun aPastPregnancyLoggedThroughTheStartOptionsIsStoredEndedOnItsBirthDateWithItsChild() {
        val koin = signedInDiaryUser("user-past-pregnancy")
        // The birth is one year before today.
        val birth = LocalDate.now().minusYears(1)
        val settings = logPastPregnancy(birth)
        // After the final continue the flow saves and returns to the entry page, which is polled
        // for.
        idleUntil(100) { destination(settings) == R.id.reproductive_health_entry_fragment }
        assertEquals(R.id.reproductive_health_entry_fragment, destination(settings))
        val stored = koin.get<PregnancyRepository>().getAll().apply { observeForever { } }
        idleUntil(100) { stored.value?.isNotEmpty() == true }
        // single() on both lists requires exactly one stored pregnancy with exactly one child.
        val weight = stored.value!!.single().children?.single()?.weight!!
        assertEquals(1.5f, weight, 0.01f) // the picker's default, shown as 3.3 lb
        // The stored start is 279 days before the birth, and the birth date fills both the due
        // date and the end date. The delivery type comes from the caesarean option the helper
        // chose.
        assertEquals(listOf(Pregnancy(birth.minusDays(279), birth, birth, listOf(Child("Mia", weight, birth)), deliveryType = DeliveryType.CESAREAN_SECTION)), stored.value)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun aPastPregnancyBornInsideAStoredOneShowsTheOverlapAndIsNotStored() {
        val koin = signedInDiaryUser("user-past-overlap")
        val birth = LocalDate.now().minusYears(1)
        // Started 200 days before the new birth and ended 10 days after it, so the new birth falls
        // inside it.
        val earlier = Pregnancy(birth.minusDays(200), birth.plusDays(80), birth.plusDays(10))
        runBlocking { koin.get<PregnancyRepository>().savePregnancy(earlier) }
        val settings = logPastPregnancy(birth)
        // The overlap is reported as a toast, which appears asynchronously.
        idleUntil(100) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.pregnancy_error_message_pregnancy_cant_overlap), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The flow stays on the delivery step instead of returning to the entry page.
        assertEquals(R.id.deliveryFragment, destination(settings))
        val stored = koin.get<PregnancyRepository>().getAll().apply { observeForever { } }
        idleUntil(100) { stored.value != null }
        // Only the seeded pregnancy remains, equal to what was saved.
        assertEquals(listOf(earlier), stored.value)
    }

    /** Settings' pregnancy row, the start options' past pregnancy (read by its own label): a birth on [birth], Mia, the weight shown, a caesarean, saved. */
    private fun logPastPregnancy(birth: LocalDate) = settings(R.string.settings_cycle_add_pregnant, R.id.past_pregnancy).apply {
        // The option is identified by its label text as well as its id, so a changed label fails
        // here.
        assertEquals(context.getString(R.string.i_d_like_to_log_a_past_pregnancy), findViewById<TextView>(R.id.past_pregnancy).text.toString())
        touch(R.id.continue_button)
        assertEquals(R.id.birthDateFragment, destination(this))
        // The first child of the date picker holds the three wheels.
        val wheels = app.picker.binding.TriplePickerBinding.bind(findViewById<android.view.ViewGroup>(R.id.date_picker).getChildAt(0))
        // Only the third wheel is turned, to the birth's year. Day and month stay as the picker
        // shows them.
        drag(wheels.thirdPicker, window.decorView, birth.year)
        // The name field is touched after the save so it is shown and focused before its text is
        // set.
        touch(R.id.save_button, R.id.name_input)
        findViewById<android.widget.EditText>(R.id.name_input).setText("Mia")
        touch(R.id.continue_button)
        // Waits for the weight step, then keeps its default weight by continuing straight on.
        idleUntil(100) { destination(this) == R.id.childWeightFragment }
        touch(R.id.continue_button, R.id.cesarean_section_option, R.id.continue_button)
    }

    /** The cycle-phase list's card on screen, laid out, its change animation over (the list is not drawn here, which would run it): the top one at the list's centre. */
    private fun shownCard(diary: DiaryActivity): FlippableCyclePhaseView {
        val phases = diary.findViewById<CyclePhaseListView>(R.id.cyclePhaseList)
        layOut(phases)
        // Jumps any pending change animations to their end, so the children stand at their final
        // positions before the centre test.
        phases.itemAnimator?.endAnimations()
        // Scans from the highest child index down, so if two children cover the centre x, the
        // later child is chosen. first throws if no child covers the centre.
        return (phases.childCount - 1 downTo 0).map { phases.getChildAt(it) }.first { it.left <= phases.width / 2 && it.right > phases.width / 2 } as FlippableCyclePhaseView
    }

    /** The periods in the store, by their start. */
    private fun storedPeriods(koin: org.koin.core.Koin) = runBlocking { koin.get<FirestoreService>().periodCollection(false).get().await() }.documents
        .map { it.getString("startedOn") to it.getString("endedOn") }.sortedBy { it.first }

    /** A finger on a picker's wheel under [root] (laid out), dragged down (back) or up (on) until the wheel shows [value]. */
    private fun drag(wheel: com.shawnlin.numberpicker.NumberPicker, root: android.view.View, value: Int) {
        var x = wheel.width / 2f
        var y = wheel.height / 2f
        var view = wheel as android.view.View
        // Adds each view's left and top, minus its parent's scroll, while climbing to root. This
        // turns the wheel's centre into root coordinates, so root must be one of the wheel's
        // ancestors. For example, a centre at (50, 100) inside a parent at left 20 and top 300
        // with no scroll ends up at (70, 400).
        while (view !== root) { val parent = view.parent as android.view.View; x += view.left - parent.scrollX; y += view.top - parent.scrollY; view = parent }
        // The direction is chosen once from the starting value, and the loop stops only on an
        // exact match with the target.
        val down = value < wheel.value
        // Each move advances the event time by 100 ms and the finger by 2 px. At most 500 moves
        // cover 1000 px.
        var time = android.os.SystemClock.uptimeMillis()
        fun send(action: Int) = android.view.MotionEvent.obtain(time, time, action, x, y, 0).also { root.dispatchTouchEvent(it); it.recycle() }
        send(android.view.MotionEvent.ACTION_DOWN)
        for (i in 0 until 500) {
            if (wheel.value == value) break
            time += 100; y += if (down) 2f else -2f
            send(android.view.MotionEvent.ACTION_MOVE)
        }
        time += 1000
        send(android.view.MotionEvent.ACTION_UP)
        // Idles the main looper so anything the picker posted after the release runs before its
        // value is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(value, wheel.value)
    }

    @Test
    fun aPeriodStartedAndEndedFromTheCardAndAPastOneAddedInTheCycleLogAreStoredAndShown() {
        val started = LocalDate(2024, 5, 10)
        // The clock is fixed at 9:00 on the start day, so the card's today and LocalDate.now()
        // agree throughout this part.
        DateTimeUtils.setCurrentMillisFixed(started.toDateTimeAtStartOfDay().plusHours(9).millis)
        val koin = signedInDiaryUser("user-diary-periods")
        // A user with a period history: one a month ago
        runBlocking { koin.get<PeriodRepository2>().updatePeriods(emptyList(), listOf(Period(LocalDate(2024, 4, 10), LocalDate(2024, 4, 14)))) }

        // Today's card offers to start the period; its button starts it
        var diary = openDiary().first
        // shownCard is re-evaluated on each poll, since cards rebind and move while loading.
        idleUntil(100) { shownCard(diary).front.periodButton.run { isShown && text == diary.getString(R.string.start_period) } }
        tap(shownCard(diary).front.periodButton, diary.findViewById(R.id.cyclePhaseList))
        idleUntil(100) { storedPeriods(koin).size == 2 }
        // The new period has no end yet, so its endedOn reads null.
        assertEquals(listOf("2024-04-10" to "2024-04-14", "2024-05-10" to null), storedPeriods(koin))

        // Four days later, back in the diary, today's card ends it: it ended yesterday
        DateTimeUtils.setCurrentMillisFixed(started.plusDays(4).toDateTimeAtStartOfDay().plusHours(9).millis)
        diary = openDiary().first
        idleUntil(100) { shownCard(diary).front.periodButton.run { isShown && text == diary.getString(R.string.end_period) } }
        tap(shownCard(diary).front.periodButton, diary.findViewById(R.id.cyclePhaseList))
        // Ending on the fourth day stores the end as the day before, which is the start plus 3
        // days.
        idleUntil(100) { storedPeriods(koin).contains("2024-05-10" to "2024-05-13") }
        assertEquals(listOf("2024-04-10" to "2024-04-14", "2024-05-10" to "2024-05-13"), storedPeriods(koin))
        // The list shows it: today's card is past the period, the day before (the toolbar's previous day) is its last
        val periodTitles = setOf(diary.getString(R.string.period), diary.getString(R.string.period_cycle))
        // The card's title set covers both period wordings, so the check holds whichever one the
        // card uses.
        idleUntil(100) { shownCard(diary).front.titleView.text.toString() !in periodTitles }
        assertTrue(shownCard(diary).front.titleView.text.toString() !in periodTitles)
        val toolbar = diary.findViewById<android.view.View>(R.id.toolbar)
        layOut(toolbar)
        // One day back is the period's last stored day, so its card shows a period title again.
        tap(diary.findViewById(R.id.prev_day_button), toolbar)
        idleUntil(100) { shownCard(diary).front.titleView.text.toString() in periodTitles }
        assertTrue(shownCard(diary).front.titleView.text.toString() in periodTitles)

        // The card's cycle log, its add-period button, then the user's dates on the pickers' wheels, saved
        tap(shownCard(diary).front.cycleLogButton, diary.findViewById(R.id.cyclePhaseList))
        val host = diary.supportFragmentManager.findFragmentById(R.id.navigation_host_container) as androidx.navigation.fragment.NavHostFragment
        idleUntil(50) { host.navController.currentDestination?.id == R.id.cycleLogFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val cycleLog = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The cycle log is laid out on each poll until its add-period button is shown.
        idleUntil(50) { layOut(cycleLog); cycleLog.findViewById<android.view.View>(R.id.add_cycle).isShown }
        tap(cycleLog.findViewById(R.id.add_cycle), cycleLog)
        idleUntil(50) { host.navController.currentDestination?.id == R.id.addPeriodFragment && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val addPeriod = DatePickerScrollBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // A non-empty summary shows the picker has its dates bound, so the wheels can be dragged.
        idleUntil(50) { addPeriod.summary.text.isNotEmpty() }
        layOut(addPeriod.root)
        val wheels = { picker: com.fenrolor.customvaluepicker.ExpandableDatePicker -> app.picker.binding.TriplePickerBinding.bind(picker.picker!!.getChildAt(0)) }
        // Only the month wheel of the start is turned. As the comment notes, the end follows on
        // its own, and the store check below shows the start's day left unchanged.
        drag(wheels(addPeriod.startPicker).firstPicker, addPeriod.root, 3) // started in March: the end follows to today
        drag(wheels(addPeriod.endPicker).firstPicker, addPeriod.root, 3)
        drag(wheels(addPeriod.endPicker).secondPicker, addPeriod.root, 18) // ended four days on
        idleUntil(50) { addPeriod.cancelButton.isEnabled }
        // As in the earlier test, this button stores the period, which makes three.
        tap(addPeriod.cancelButton, addPeriod.root)
        idleUntil(100) { storedPeriods(koin).size == 3 }
        // Sorted by start, the added period comes first.
        assertEquals(listOf("2024-03-14" to "2024-03-18", "2024-04-10" to "2024-04-14", "2024-05-10" to "2024-05-13"), storedPeriods(koin))

        // The full calendar, from the toolbar's date, shows all three
        tap(diary.findViewById(R.id.toolbar_title), toolbar)
        val intent = shadowOf(diary).nextStartedActivity
        // Built with create, start and resume instead of setup, so the activity is never made
        // visible.
        val calendar = Robolectric.buildActivity(FullCalendarActivity::class.java, intent).create().start().resume().get()
            .findViewById<FullCalendarView>(com.fenrolor.fullcalendar.R.id.fullCalendarView)
        // The calendar loads periods asynchronously, so their count is polled.
        idleUntil(200) { calendar.getPeriods().size == 3 }
        // The calendar's start and end pairs, turned into a map, must hold all three periods,
        // including the one saved from the pickers.
        assertEquals(mapOf(LocalDate(2024, 3, 14) to LocalDate(2024, 3, 18), LocalDate(2024, 4, 10) to LocalDate(2024, 4, 14),
            LocalDate(2024, 5, 10) to LocalDate(2024, 5, 13)), calendar.getPeriods().toMap())
    }
}
