/*
 * Drives the app end to end under Robolectric, against one backend that is kept running for the
 * whole class. Each test starts with waterScreen. It signs in a new returning user, runs an
 * optional hook before Home opens, taps Home's water card, and waits for a chosen view to show.
 * Home is kept in a static field so tests can read its cards after the water screen has logged
 * data. Data the screens write is read back from the realtime database through stored. Tests that
 * move Joda's clock or the default time zones put them back afterwards.
 */
package com.fenrolor.cacao.hydration.water_intake.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.DbReferences;
import com.fenrolor.cacao.data.model.LiquidIntake;
import com.fenrolor.cacao.hydration.HydrationActivity;
import com.fenrolor.cacao.hydration.water_intake.graphs.MonthGraphView;
import com.fenrolor.cacao.hydration.water_intake.graphs.WeekIntakeGraphView;
import com.fenrolor.cacao.hydration.reminders.activity.RemindersActivity;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.evnovia.bargraph.DayValue;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.fenrolor.cacao.hydration.HydrationUnitsKt.convertVolume;
import static com.fenrolor.cacao.hydration.HydrationUnitsKt.formatVolume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E25 water intake and history, E28 bottle pitch: the water screen as Home's water card opens it, for a signed-in user with no
 * Spring bottle. E26 reminders and E27 tailored goal: its toolbar items, which show once a Spring is paired. E25 with the
 * hydration redesign on (Remote Config's default set by the test): the month graph, and water logged in HydrationActivity listed in
 * its history; E26 there: a new reminder, its awake times checked.
 */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class WaterIntakeActivityTest {
    /**
     * As a ClassRule the backend spans all the tests, and each test signs up its own user so that
     * stored data from different tests don't mix.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /**
     * Written by home(); tests read Home's cards from here after logging water on the water
     * screen.
     */
    private static com.fenrolor.cacao.ui.home.view.HomeActivity home;

    private static WaterIntakeActivity waterScreen() {
        // With no hook, the screen counts as open once the half-litre quick-add shows; that button
        // belongs to the layout shown without the redesign.
        return waterScreen(() -> { }, R.id.half_liter);
    }

    /** The water screen as Home's water card opens it, once signedIn has run for the returning user, when the view shown appears. */
    private static WaterIntakeActivity waterScreen(Runnable signedIn, int shown) {
        // Tapping the card starts the water activity, and FromHome.started hands back that
        // instance.
        FromHome.tap(home(signedIn).findViewById(R.id.trackingItemHydration));
        WaterIntakeActivity water = FromHome.started(WaterIntakeActivity.class);
        // Both checks are needed because the view may not be inflated yet; the assert fails the
        // test if it doesn't show within 3 s.
        assertTrue(FromHome.settle(() -> water.findViewById(shown) != null && water.findViewById(shown).isShown(), 3000));
        return water;
    }

    /** Home from the launcher, once signedIn has run for the returning user. */
    private static com.fenrolor.cacao.ui.home.view.HomeActivity home(Runnable signedIn) {
        // onboarding done, About you too (height, weight, birth date), as it leaves the user's config
        UserConfig aboutYou = new UserConfig();
        aboutYou.setHeight(new BigDecimal(170));
        aboutYou.setHeightMeasure(UserConfig.HeightMeasure.cm);
        aboutYou.setWeight(new BigDecimal(60));
        aboutYou.setWeightMeasure(UserConfig.WeightMeasure.kg);
        aboutYou.setDateOfBirth(java.sql.Date.valueOf("1990-01-01"));
        // nanoTime in the email makes every call sign up a different user, carrying the About you
        // config built above.
        SignedInUser.returning(new User("Test User", "water" + System.nanoTime() + "@example.com", "secret12", aboutYou, new UserState()));
        // The hook runs after sign-in and before Home opens, so Remote Config defaults or inserted
        // intakes are already in place when Home and the water screen first load.
        signedIn.run();
        return home = FromHome.home();
    }

    /** The water screen once the user's bottle is in the RTDB as the server keeps it (connectedDevices/<uid>/<id>); the toolbar item clicked. */
    private static void withSpringClick(WaterIntakeActivity water, int item) {
        // The bottle is written under spring(uid, "spring-1") with just an address and a title.
        Map<String, Object> bottle = new HashMap<>();
        bottle.put("bluetoothAddress", "D0:11:22:33:44:58");
        bottle.put("title", "Spring");
        DbReferences.Spring.INSTANCE.spring(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), "spring-1").setValue(bottle);
        Toolbar toolbar = water.findViewById(R.id.toolbar);
        // The toolbar item only becomes visible once the screen picks up the bottle, which may
        // take up to 3 s.
        assertTrue("with a Spring the item shows", FromHome.settle(() -> toolbar.getMenu().findItem(item).isVisible(), 3000));
        // Fires the menu item as a tap would.
        toolbar.getMenu().performIdentifierAction(item, 0);
        // The condition never holds, so this call only gives the started screen time; its result
        // is ignored here.
        FromHome.settle(() -> false, 500);
    }

    private static DataSnapshot stored(DatabaseReference reference) {
        // get() is asynchronous. Its success listener fills the reference, and the method waits up
        // to 2 s for it, returning null if no read has succeeded by then.
        AtomicReference<DataSnapshot> stored = new AtomicReference<>();
        reference.get().addOnSuccessListener(stored::set);
        FromHome.settle(() -> stored.get() != null, 2000);
        return stored.get();
    }

    @org.junit.After
    public void releaseClock() {
        // Runs after every test, so the noon offset set by tailoredGoalIsComputedAndStored never
        // reaches another test.
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();
    }

    /** The stored goal's first value, today's, in its unit. */
    private static String todaysGoal(Context context, DataSnapshot goal) {
        // The database returns whole numbers as Long and others as Double, so the value is read as
        // a Number. It is formatted in the stored unit so it can be compared with the text on
        // screen.
        return formatVolume(context, ((Number) goal.child("values/0/value").getValue()).doubleValue(), (String) goal.child("unit").getValue());
    }

    @Test
    public void savedRemindersAreStoredAndScheduled() {
        WaterIntakeActivity water = waterScreen();
        withSpringClick(water, R.id.reminders);
        RemindersActivity reminders = FromHome.started(RemindersActivity.class);
        // Passes the reminders intro before the reminder cards appear.
        reminders.findViewById(R.id.continue_button).performClick();
        FromHome.settle(() -> false, 500);
        View morning = reminders.findViewById(R.id.morning_card);
        // The switch turns the morning card on, and the two day toggles each select a day.
        morning.findViewById(R.id.switcher).performClick();
        morning.findViewById(R.id.first_day).performClick();
        morning.findViewById(R.id.second_day).performClick();
        reminders.findViewById(R.id.save).performClick();
        // Saving closes the screen, so its finishing marks the end of the save.
        FromHome.settle(reminders::isFinishing, 2000);

        String uid = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();
        // two days at the morning's three times, each stored and set as a weekly alarm
        assertEquals(6, stored(DbReferences.Reminders.INSTANCE.db(uid, DbReferences.Reminders.Category.hydration, DbReferences.Reminders.Type.custom)).getChildrenCount());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Every stored reminder is also set as an alarm, so both counts are 6.
        assertEquals(6, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(reminders.isFinishing());
    }

    @Test
    public void tailoredGoalIsComputedAndStored() {
        // at noon: the goal is stored under the day it is computed, the plan starting that day, read back under today
        org.joda.time.DateTimeUtils.setCurrentMillisOffset(DateTime.now().withTime(12, 0, 0, 0).getMillis() - System.currentTimeMillis());
        WaterIntakeActivity water = waterScreen();
        withSpringClick(water, R.id.tailored_goals);
        TailoredGoalActivity goal = FromHome.started(TailoredGoalActivity.class);
        // continue, then next, then done: the first-time flow's screens up to the computed goal.
        goal.findViewById(R.id.continue_button).performClick();
        assertTrue(FromHome.settle(() -> goal.findViewById(R.id.next) != null && goal.findViewById(R.id.next).isShown(), 2000));
        goal.findViewById(R.id.next).performClick();
        assertTrue(FromHome.settle(() -> goal.findViewById(R.id.done) != null && goal.findViewById(R.id.done).isShown(), 2000));

        // Today's entry under the user's goals, keyed as yyyy-MM-dd, for example 2024-03-01.
        DatabaseReference todays = DbReferences.Goals.INSTANCE.forUser(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()).child(LocalDate.now().toString("yyyy-MM-dd"));
        TextView title = goal.findViewById(R.id.title);
        // the first-time flow stores today's goal tailored by the calculator, and shows it: both computed after the done button shows;
        // today's value (the first, the plan starting today; flat for a user with no intake yet) is the tailored goal the title shows
        FromHome.settle(() -> stored(todays).hasChild("values/0/value") && title.getText().toString().equals(todaysGoal(goal, stored(todays))), 5000);
        DataSnapshot today = stored(todays);
        // The stored goal is of type DYNAMIC.
        assertEquals("DYNAMIC", today.child("type").getValue());
        assertEquals(todaysGoal(goal, today), title.getText().toString());
        goal.findViewById(R.id.done).performClick();
        FromHome.settle(goal::isFinishing, 1000);
        assertTrue(goal.isFinishing());
    }

    @Test
    public void quickAddsAndLogWaterAreListedInTheHistoryAndSummedOnHomesCard() {
        WaterIntakeActivity water = waterScreen();
        TextView halfLiter = water.findViewById(R.id.half_liter);
        // The button's own label is the amount each quick add logs, and it is searched for later
        // among the history's amount views.
        String amount = halfLiter.getText().toString();
        // Two quick adds, then the log water form with a quarter litre saved: three intakes in
        // all.
        FromHome.tap(halfLiter);
        FromHome.tap(halfLiter);
        FromHome.tap(water.findViewById(R.id.log_water_no_spring));
        assertTrue("log water shows", FromHome.settle(() -> water.findViewById(R.id.save) != null && water.findViewById(R.id.save).isShown(), 3000));
        FromHome.tap(water.findViewById(R.id.one_quarter_liter));
        FromHome.tap(water.findViewById(R.id.save));
        FromHome.settle(() -> false, 1000);
        // Opens the history, in which the quick-added amount must show as a listed amount.
        FromHome.tap(water.findViewById(R.id.show_all_data));
        assertTrue("the history lists the intake ", FromHome.settle(() -> hasText(water.findViewById(android.R.id.content), amount), 3000));
        // Home's water card counts the day's water the water screen logged
        AtomicReference<String> unit = new AtomicReference<>();
        // The user's volume unit is read once from the repository.
        CacaoApplication.CacaoApplicationHolder.getComponent().userInfoRepository().getVolumeUnitName().first().subscribe(unit::set);
        FromHome.settle(() -> unit.get() != null, 2000);
        TextView achieved = home.findViewById(R.id.trackingItemHydration).findViewById(R.id.tv_value_achieved);
        // In litres the day's total is 0.5 + 0.5 + 0.25 = 1.25. In any other unit the test takes
        // the buttons as 16 and 8, giving 16 + 16 + 8 = 40.
        String sum = formatVolume(water, "litre".equals(unit.get()) ? 0.5 + 0.5 + 0.25 : 16 + 16 + 8, unit.get());
        FromHome.settle(() -> sum.equals(achieved.getText().toString()), 3000);
        assertEquals(sum, achieved.getText().toString());
        // and its goal, the default 2.2 l, in the user's unit (74.4 oz)
        String goal = water.getString(R.string.target_goal_format, formatVolume(water, convertVolume(2.2, "litre", unit.get()), unit.get()));
        // Home's card wraps the goal in the target_goal_format string.
        assertEquals(goal, ((TextView) home.findViewById(R.id.trackingItemHydration).findViewById(R.id.tv_goal)).getText().toString());
    }

    /** Home's cards and the water screen's week graph read with units and day names, none with the name of a unit, day or duration resource. */
    @Test
    public void homesCardsAndTheWeekGraphReadWithUnitsAndDayNames() throws Exception {
        WaterIntakeActivity water = waterScreen();
        // The first WeekIntakeGraphView found under the screen's content.
        View graph = find(water.findViewById(android.R.id.content), WeekIntakeGraphView.class);
        String today = water.getString(R.string.general_today);
        // The graph counts as filled once today's label is among its shown texts.
        assertTrue("the week graph shows its days", FromHome.settle(() -> texts(graph).contains(today), 3000));
        // All shown text on Home and in the graph, searched below for raw resource names.
        String shown = texts(home.findViewById(android.R.id.content)) + texts(graph);
        for (Class<?> type : new Class<?>[] {R.string.class, R.plurals.class}) {
            for (java.lang.reflect.Field resource : type.getFields()) {
                String name = resource.getName();
                // Turns a resource name into how it would read if shown as text: general_today
                // becomes "General today".
                String asName = Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' ');
                // Checks only unit or units as a whole segment of the name, general_*_short,
                // general_today, names ending in _suffix, and time_hours_minutes names.
                boolean ofTheKind = name.matches("(.*_)?units?(_.*)?|general_.*_short|general_today|.*_suffix|time_hours_minutes.*");
                assertFalse(name + " in " + shown, ofTheKind && shown.contains(asName));
            }
        }
        // each card's goal reads as a goal with its value and unit ("Goal 74.4 oz"), not as its resource's name
        for (int card : new int[] {R.id.trackingItemActivity, R.id.trackingItemSteps, R.id.trackingItemHydration, R.id.trackingItemMeditation, R.id.trackingItemSleep}) {
            String goal = ((TextView) home.findViewById(card).findViewById(R.id.tv_goal)).getText().toString();
            // A digit, then digits, dots, commas or colons, a space, and a unit with no digits:
            // "Goal 74.4 oz" passes, while a bare resource name does not.
            assertTrue(goal, goal.matches("Goal [0-9][0-9.,:]* \\D+"));
        }
    }

    /** The texts of the shown text views under the view, one a line. */
    private static String texts(View view) {
        // isShown also checks ancestors, so text inside a hidden group is skipped. A hidden text
        // view, or any view that isn't a group, adds nothing.
        if (view instanceof TextView && view.isShown()) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the loop condition keeps a non-group view from running the loop
        // at all.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void logWaterSavedWithNoAmountAsksForOneInWords() {
        WaterIntakeActivity water = waterScreen();
        water.findViewById(R.id.log_water_no_spring).performClick();
        assertTrue("log water shows", FromHome.settle(() -> water.findViewById(R.id.save) != null && water.findViewById(R.id.save).isShown(), 3000));
        water.findViewById(R.id.save).performClick();
        // The condition never holds; the pause lets the toast appear before it is checked.
        FromHome.settle(() -> false, 300);
        assertTrue(ShadowToast.showedToast(water.getString(R.string.fill_in_to_save)));
        // No "%" left in the message means no format placeholder is shown unfilled.
        assertFalse(water.getString(R.string.fill_in_to_save).contains("%"));
    }

    @Test
    public void springPitchOpensTheShop() {
        WaterIntakeActivity water = waterScreen();
        water.findViewById(R.id.spring).performClick();
        // The pitch shows the get_it_now button before it can be tapped.
        assertTrue(FromHome.settle(() -> water.findViewById(R.id.get_it_now) != null, 2000));
        water.findViewById(R.id.get_it_now).performClick();
        FromHome.settle(() -> false, 300);
        Intent shop = FromHome.openedPage();
        assertNotNull("a custom tab opens the shop", shop);
        // The shop page opened must have the path /product/spring/.
        assertEquals("/product/spring/", shop.getData().getPath());
    }

    /** The app's Remote Config defaults (setDefaultsAsync replaces them all) with the hydration redesign on. */
    private static void redesignOn() {
        Map<String, Object> redesign = new HashMap<>();
        // setDefaultsAsync replaces every default, so the current supported_locales_v1 value is
        // copied over and only the redesign flag is added.
        redesign.put("supported_locales_v1", FirebaseRemoteConfig.getInstance().getString("supported_locales_v1"));
        redesign.put("hydration_redesign_enabled", true);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(redesign);
    }

    /** The awake times' end picker set to the hour and confirmed. */
    private static void pickAwakeEnd(RemindersActivity reminders, int hour) {
        Finger.tap(reminders.findViewById(R.id.end_input_container));
        FromHome.settle(() -> false, 100);
        // The time picker the tap opened, taken as the latest dialog, is set to the given hour and
        // confirmed.
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        FromHome.settle(() -> false, 100);
    }

    @Test
    public void theRedesignsNewReminderIsStored() {
        // The hook turns the redesign on before Home opens, and the screen counts as open once the
        // redesign's btnSetReminder shows.
        WaterIntakeActivity water = waterScreen(WaterIntakeActivityTest::redesignOn, R.id.btnSetReminder);
        Finger.tap(water.findViewById(R.id.btnSetReminder));
        FromHome.settle(() -> false, 500);
        RemindersActivity reminders = FromHome.started(RemindersActivity.class);
        assertTrue(FromHome.settle(() -> reminders.findViewById(R.id.create) != null, 2000));
        Finger.tap(reminders.findViewById(R.id.create));
        assertTrue("the reminder screen shows", FromHome.settle(() -> reminders.findViewById(R.id.save) != null, 2000));
        // awake times ending before they start are refused in words; a later end is taken back to the reminder
        Finger.tap(reminders.findViewById(R.id.awake_time_input_container));
        assertTrue("the awake times show", FromHome.settle(() -> reminders.findViewById(R.id.end_input_container) != null, 2000));
        // An end at 07:00 is refused on save with the invalid range message; 22:00 is then
        // accepted.
        pickAwakeEnd(reminders, 7);
        Finger.tap(reminders.findViewById(R.id.save));
        FromHome.settle(() -> false, 300);
        assertTrue(ShadowToast.showedToast(reminders.getString(R.string.awake_times_view_invalid_range_should_change)));
        assertFalse(reminders.getString(R.string.awake_times_view_invalid_range_should_change).contains("%"));
        pickAwakeEnd(reminders, 22);
        Finger.tap(reminders.findViewById(R.id.save));
        // Saving valid awake times closes them and returns to the reminder, which shows
        // awake_time_input_container again.
        assertTrue("back on the reminder", FromHome.settle(() -> reminders.findViewById(R.id.awake_time_input_container) != null, 2000));
        // This save stores the reminder itself.
        Finger.tap(reminders.findViewById(R.id.save));
        FromHome.settle(() -> false, 500);

        DataSnapshot stored = stored(DbReferences.Hydration.INSTANCE.db(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()));
        // A new user has no other hydration reminders, so exactly one child is stored, and it
        // carries the default name.
        assertEquals(1, stored.getChildrenCount());
        assertEquals(reminders.getString(R.string.reminders_name_default), stored.getChildren().iterator().next().child("name").getValue());
    }

    @Test
    public void theRedesignsLoggedWaterIsListedInItsHistory() {
        // The redesign's screen counts as open once btnAddDrink shows.
        WaterIntakeActivity water = waterScreen(WaterIntakeActivityTest::redesignOn, R.id.btnAddDrink);
        Finger.tap(water.findViewById(R.id.btnAddDrink));
        FromHome.settle(() -> false, 300);
        HydrationActivity log = FromHome.started(HydrationActivity.class);
        // the first glass of the list, once the unit and bottles are in, then save
        assertTrue("the bottles show", FromHome.settle(() -> log.findViewById(R.id.plus) != null, 3000));
        // saved with no amount, the screen asks for one in words
        Finger.tap(log.findViewById(R.id.save));
        FromHome.settle(() -> false, 300);
        assertTrue(ShadowToast.showedToast(log.getString(R.string.log_water_error_msg)));
        assertFalse(log.getString(R.string.log_water_error_msg).contains("%"));
        // plus sets an amount. The text of amount_input is what the history and Home's card must
        // show.
        Finger.tap(log.findViewById(R.id.plus));
        String amount = ((TextView) log.findViewById(R.id.amount_input)).getText().toString();
        Finger.tap(log.findViewById(R.id.save));
        assertTrue("log water closes", FromHome.settle(log::isFinishing, 2000));

        ((Toolbar) water.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuHydrationHistoryLog, 0);
        FromHome.settle(() -> false, 300);
        HydrationActivity history = FromHome.started(HydrationActivity.class);
        assertTrue("the history lists the intake", FromHome.settle(() -> hasText(history.findViewById(android.R.id.content), amount), 3000));
        // and Home's water card shows the day's total
        View card = home.findViewById(R.id.trackingItemHydration);
        FromHome.settle(() -> amount.equals(((TextView) card.findViewById(R.id.tv_value_achieved)).getText().toString()), 3000);
        // The user is new and this is the day's only intake, so the card's total reads the same as
        // the amount logged.
        assertEquals(amount, ((TextView) card.findViewById(R.id.tv_value_achieved)).getText().toString());
    }

    @Test
    public void theRedesignsMonthGraphShowsAnIntakeOnItsDay() {
        LocalDate today = LocalDate.now();
        WaterIntakeActivity water = waterScreen(() -> {
            redesignOn();
            // An intake of 0.5 litre at the current time is inserted for the signed-in user before
            // Home and the water screen load.
            CacaoApplication.CacaoApplicationHolder.getComponent().liquidIntakeRepository().insert(new LiquidIntake("USER",
                    CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), DateTime.now(), 0.5, "litre"));
        }, R.id.btnMonth);
        water.findViewById(R.id.btnMonth).performClick();
        MonthGraphView month = find(water.findViewById(android.R.id.content), MonthGraphView.class);
        GridView days = month.findViewById(R.id.graph).findViewById(R.id.grid);
        AtomicReference<String> unit = new AtomicReference<>();
        CacaoApplication.CacaoApplicationHolder.getComponent().userInfoRepository().getVolumeUnitName().first().subscribe(unit::set);
        // amountOn returns -1 until today's cell is present. The wait ends once today's amount
        // equals 0.5 litre in the user's unit.
        assertTrue("the day shows the intake", FromHome.settle(() -> unit.get() != null && amountOn(days, today) == convertVolume(0.5, "litre", unit.get()), 3000));
        // The month title reads as month and year, for example "Mar 2024", and the subtitle is
        // today's amount formatted.
        assertEquals(today.toString("MMM yyyy"), ((TextView) month.findViewById(R.id.title)).getText().toString());
        assertEquals(formatVolume(water, amountOn(days, today), unit.get()), ((TextView) month.findViewById(R.id.subtitle)).getText().toString());
        // Every other dated cell must be empty; cells with no date, which pad the grid, are
        // skipped.
        for (int i = 0; i < days.getCount(); i++) {
            DayValue day = (DayValue) days.getItemAtPosition(i);
            if (day.getDate() != null && !day.getDate().equals(today)) assertEquals(0.0, day.getAmount(), 0.0);
        }
    }

    /** The redesign's week graph, its back arrow tapped to a week running into the next month, names both months in its title. */
    @Test
    public void theRedesignsWeekGraphTitlesAWeekAcrossTwoMonthsWithBoth() {
        WaterIntakeActivity water = waterScreen(WaterIntakeActivityTest::redesignOn, R.id.btnWeek);
        Finger.tap(water.findViewById(R.id.btnWeek));
        // the pager scrolls to the week as the screen draws its frames
        View screen = water.getWindow().getDecorView();
        // Drawing the decor view into an off-screen bitmap for a second lets the week pager scroll
        // as it would while frames are drawn.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        FromHome.live(() -> { screen.draw(frame); return false; }, 1000);
        View week = find(water.findViewById(android.R.id.content), com.fenrolor.cacao.hydration.water_intake.graphs.WeekGraphView.class);
        // The date the app's state has selected is the week the graph starts on.
        LocalDate date = CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate();
        java.util.List<LocalDate> days = com.fenrolor.cacao.util.DateTimeUtils.getWeekDates(date);
        // Steps back one week at a time, tapping the left arrow each time so the graph follows,
        // until the first and last days fall in different months. A week running 26 Feb to 3 Mar
        // stops the loop.
        while (days.get(0).getMonthOfYear() == days.get(days.size() - 1).getMonthOfYear()) {
            Finger.tap(week.findViewById(R.id.left_arrow));
            date = date.minusWeeks(1);
            days = com.fenrolor.cacao.util.DateTimeUtils.getWeekDates(date);
        }
        // dd pads the day, so that week is titled "Feb 26 - Mar 03".
        String title = days.get(0).toString("MMM dd") + " - " + days.get(days.size() - 1).toString("MMM dd");
        TextView shown = week.findViewById(R.id.title);
        FromHome.settle(() -> title.equals(shown.getText().toString()), 2000);
        assertEquals(title, shown.getText().toString());
    }

    private static double amountOn(GridView days, LocalDate date) {
        // The first cell whose date equals the given one gives its amount. Cells with a null date
        // never match, and -1 means no such day.
        for (int i = 0; i < days.getCount(); i++) {
            DayValue day = (DayValue) days.getItemAtPosition(i);
            if (date.equals(day.getDate())) return day.getAmount();
        }
        return -1;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first in child order, with the view itself tried first; null if nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        return amountView(view, text) != null;
    }

    /** The listed amount reading the text, or null. */
    private static View amountView(View view, String text) {
        // Only text views with the id amount count. That keeps a quick-add button carrying the
        // same label from matching the history entry.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.getId() == R.id.amount) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = amountView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anIntakeJustAfterMidnightOpensForEditingOnItsDay() {
        WaterIntakeActivity water = waterScreen();
        // The current defaults are saved first, so the finally block can restore both.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        org.joda.time.DateTimeZone jodaZone = org.joda.time.DateTimeZone.getDefault();
        // a device two hours ahead of UTC, where the intake's day is not UTC's
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+02:00"));
        org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.forOffsetHours(2));
        try {
            // 00:30 today at UTC+2 is 22:30 of the previous day in UTC.
            DateTime justAfterMidnight = DateTime.now().withTime(0, 30, 0, 0);
            CacaoApplication.CacaoApplicationHolder.getComponent().liquidIntakeRepository().insert(
                    new LiquidIntake("USER", CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), justAfterMidnight, 0.5, "litre"));
            FromHome.tap(water.findViewById(R.id.show_all_data));
            View content = water.findViewById(android.R.id.content);
            AtomicReference<String> unit = new AtomicReference<>();
            CacaoApplication.CacaoApplicationHolder.getComponent().userInfoRepository().getVolumeUnitName().first().subscribe(unit::set);
            FromHome.settle(() -> unit.get() != null, 2000);
            String amount = formatVolume(water, convertVolume(0.5, "litre", unit.get()), unit.get());
            assertTrue("the history lists the intake", FromHome.settle(() -> hasText(content, amount), 3000));
            // Tapping the listed amount opens that intake in the edit form.
            FromHome.tap(amountView(content, amount));
            assertTrue("the intake opens for editing", FromHome.settle(() -> water.findViewById(R.id.date_input) != null && water.findViewById(R.id.date_input).isShown(), 3000));
            TextView date = water.findViewById(R.id.date_input).findViewById(R.id.value);
            // The edit form must show the intake's day at UTC+2, for example "Mar 2, 2024", and
            // not UTC's previous day.
            assertEquals(justAfterMidnight.toString("MMM d, yyyy"), date.getText().toString());
        } finally {
            // Restored even when an assertion fails, so later tests run in the original zones.
            java.util.TimeZone.setDefault(zone);
            org.joda.time.DateTimeZone.setDefault(jodaZone);
        }
    }
}
