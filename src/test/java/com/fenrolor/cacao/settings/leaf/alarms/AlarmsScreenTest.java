package com.fenrolor.cacao.settings.leaf.alarms;

import static com.fenrolor.cacao.settings.SettingsFlowActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafActivityAlertLevelMapping;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalTime;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import rx.schedulers.Schedulers;
import standin.device.StandInDevice;

/** B11: alarms, their weekdays, the timer and the inactivity alert set in the Leaf's settings, with the Leaf away, reach it on the next sync; the Time's alarms keep theirs. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class AlarmsScreenTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    /** Its flash erased: nothing recorded since the last sync. */
    private static final StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, erased());

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    private static byte[] erased() {
        byte[] erased = new byte[64];
        java.util.Arrays.fill(erased, (byte) 0xFF);
        return erased;
    }

    /** Taps the row of the screen the settings flow shows once it is there. */
    private static void tapRow(SettingsFlowActivity settings, int row) {
        assertTrue("row shown", FromHome.settle(() -> shown(settings).findViewById(row) != null, 3000));
        Finger.tap(shown(settings).findViewById(row));
        FromHome.settle(() -> false, 300);
    }

    /**
     * The back key. The screen left goes once its exit animation ends (its presenter keeps what was set then); the host draws
     * no frames, so it ends the animation as they would.
     */
    private static void back(SettingsFlowActivity settings) {
        settings.onBackPressed();
        ((ViewGroup) settings.findViewById(android.R.id.content)).clearDisappearingChildren();
        FromHome.settle(() -> false, 300);
    }

    /** A touch at the seek bar's centre (Finger.tap: shown, of real size), then a finger put there, slid to the bar's right end and lifted. */
    private static void dragToEnd(View bar) {
        Finger.tap(bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        View window = bar.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            float x = at[0] + (action == android.view.MotionEvent.ACTION_DOWN ? bar.getWidth() / 2f : bar.getWidth() - bar.getPaddingRight());
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, action, x, y, 0));
        }
        FromHome.settle(() -> false, 100);
    }

    /** The weekday mask of the alarm command the Leaf got for this slot among these. */
    private static int weekdays(java.util.List<String> received, int slot) {
        Pattern alarm = Pattern.compile("alm" + slot + "[0-9]{4}0205([0-9A-F]{2})1");
        for (String command : received) {
            Matcher matched = alarm.matcher(command);
            if (matched.matches()) return Integer.parseInt(matched.group(1), 16);
        }
        throw new AssertionError("no alarm " + slot + " in " + received);
    }

    /** Home's settings, the hub's device row (once listed), then the device's alarms. */
    private static SettingsFlowActivity openAlarms(String listed) throws InterruptedException {
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings));
        SettingsFlowActivity settings = FromHome.started(SettingsFlowActivity.class);
        ViewGroup devices = settings.findViewById(R.id.device_container);
        assertTrue(listed, FromHome.settle(() -> devices.getChildCount() > 0, 5000));
        Finger.tap(devices.getChildAt(0).findViewById(R.id.device_container));
        FromHome.settle(() -> false, 300);
        tapRow(settings, R.id.alarms);
        return settings;
    }

    @Test
    public void alarmsWithTheirWeekdaysTheTimerAndTheInactivityAlertReachTheLeafOnTheNextSync() throws Exception {
        SignedInUser.signUp("alarms" + System.nanoTime() + "@example.com", "secret-1");
        Leaf leaf = DeviceSyncJobTest.pairedLeaf(ADDRESS);
        DeviceSyncJobTest.hostBindsLeafService();
        // the inactivity alert's level 5 of its firmware, in the form the server's firmware settings give level 3 (backend-data.json)
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.squareup.sqlbrite.SqlBrite brite = new com.squareup.sqlbrite.SqlBrite.Builder().build();
        for (LeafFwSettings firmware : new LeafFwSettingsRepository(Schedulers.io(), context, brite).query(LeafFwSettingsRepository.all()).toBlocking().first()) {
            LeafActivityAlertLevelMapping low = new LeafActivityAlertLevelMapping();
            low.setLevel(5);
            low.setLeafActivityLevelType(LeafActivityAlertLevelMapping.LeafActivityLevelType.LOW);
            low.setActivityAlertActive(true);
            low.setNumberOfSteps(100);
            low.setTimePeriodInMinutes(60);
            low.setLeafFwSettings(firmware);
            new LeafActivityAlertLevelMappingRepository(Schedulers.io(), context, brite).insert(low, CacaoContract.SyncStatus.SYNCED);
        }
        // its settings row, as pairing stores the server's answer (LeafService.insertLeaf)
        app.di.AppComponent2 component = com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getComponent();
        long row = component.leafUserSettingsRepository().insert(new com.fenrolor.cacao.model.LeafUserSettings(), CacaoContract.SyncStatus.SYNCED, leaf.getId());
        component.leafRepository().update(com.fenrolor.cacao.model.repository.LeafRepository.leafUserSettings(leaf.getId(), row, CacaoContract.SyncStatus.SYNCED));
        SettingsFlowActivity settings = openAlarms("the Leaf is listed");
        // alarms 1 and 2 on, each with one more weekday than the weekdays it starts with; the timer on
        tapRow(settings, R.id.alarm_1_switch);
        tapRow(settings, R.id.alarm_2_switch);
        tapRow(settings, R.id.alarm1_repeat);
        tapRow(settings, R.id.sundays);
        back(settings);
        // shown again, alarm 1's weekday screen has its stored days checked; Monday unchecked, the rest are stored
        tapRow(settings, R.id.alarm1_repeat);
        assertTrue("stored days shown", FromHome.settle(() -> ((com.fenrolor.cacao.settings.ui.SettingsItem) shown(settings).findViewById(R.id.sundays)).isChecked()
                && ((com.fenrolor.cacao.settings.ui.SettingsItem) shown(settings).findViewById(R.id.mondays)).isChecked(), 3000));
        tapRow(settings, R.id.mondays);
        back(settings);
        tapRow(settings, R.id.alarm2_repeat);
        tapRow(settings, R.id.saturdays);
        back(settings);
        tapRow(settings, R.id.timer_switch);
        back(settings);
        // the inactivity alert's do-not-disturb hours on, its level dragged to the end of the seek bar: level 5
        tapRow(settings, R.id.inactivity_alert);
        tapRow(settings, R.id.item_do_not_disturb);
        assertEquals(View.VISIBLE, shown(settings).findViewById(R.id.item_time_from).getVisibility());
        dragToEnd(shown(settings).findViewById(R.id.seek_bar));
        assertEquals(settings.getString(R.string.settings_inactivity_alert_level_5_description), ((android.widget.TextView) shown(settings).findViewById(R.id.text_level_2)).getText().toString());
        back(settings);
        DeviceSyncTask task = DeviceSyncJobTest.sync(leaf);

        assertEquals(DeviceSyncTask.SUCCESS, task.status());
        java.util.List<String> received = device.received();
        // each alarm with the default five weekdays and the one added (alarm 1 less Monday), switched on
        assertEquals(5, Integer.bitCount(weekdays(received, 0)));
        assertEquals(6, Integer.bitCount(weekdays(received, 1)));
        assertNotEquals(weekdays(received, 0), weekdays(received, 1));
        assertTrue(received.toString(), received.stream().anyMatch(command -> command.matches("tmr[0-9]{4}[0-9]{4}[0-9][0-9]{2}1")));
        // the alert's window: the do-not-disturb hours (09:00 to 21:00 by default, in UTC)
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("HHmm");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String window = "ntfprd0" + utc.format(LocalTime.parse("09:00").toDateTimeToday().toDate()) + utc.format(LocalTime.parse("21:00").toDateTimeToday().toDate()) + "1";
        assertTrue(received.toString(), received.contains(window));
        assertEquals(Integer.valueOf(5), component.leafUserSettingsRepository().get(com.fenrolor.cacao.model.repository.LeafUserSettingsRepository.latestByLeafIdOrDefault(leaf.getId(), null)).toBlocking().first().getLowActivityAlertLevel());
    }

    @Test
    public void theTimesAlarmsKeepAnAlarmSwitchedOnWithTheWeekdayAdded() throws Exception {
        SignedInUser.signUp("time" + System.nanoTime() + "@example.com", "secret-1");
        Leaf time = new Leaf();
        time.setType("TME");
        time.setTitle("Time");
        time.setServerId("time-1");
        time.setBtDeviceAddress("C0FFEE000002");
        long id = com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository().insert(time, CacaoContract.SyncStatus.SYNCED);
        DeviceSyncJobTest.hostBindsLeafService();
        SettingsFlowActivity settings = openAlarms("the Time is listed");
        tapRow(settings, R.id.alarm_1_switch);
        tapRow(settings, R.id.alarm_1_repeat);
        tapRow(settings, R.id.sundays);

        java.util.concurrent.atomic.AtomicReference<com.fenrolor.cacao.model.LeafAlarm> stored = new java.util.concurrent.atomic.AtomicReference<>();
        assertTrue("the alarm is kept", FromHome.settle(() -> {
            new com.fenrolor.cacao.model.repository.LeafAlarmRepository(Schedulers.io(), org.robolectric.RuntimeEnvironment.getApplication(), new com.squareup.sqlbrite.SqlBrite.Builder().build())
                    .query(com.fenrolor.cacao.model.repository.LeafAlarmRepository.allWithLeafId(id)).first().subscribe(alarms -> stored.set(alarms.isEmpty() ? null : alarms.get(0)));
            return stored.get() != null && stored.get().getWeekDays().contains(java.util.Calendar.SUNDAY);
        }, 5000));
        assertTrue(stored.get().isActive());
        assertEquals(6, stored.get().getWeekDays().size());
    }

    @Test
    public void theTimesWeekdayScreenShowsAndKeepsTheAlarmOfTheTimeItIsOpenedFor() throws Exception {
        SignedInUser.signUp("weekdays" + System.nanoTime() + "@example.com", "secret-1");
        com.fenrolor.cacao.time.model.TimeRepository times = new com.fenrolor.cacao.time.model.TimeRepository(
                rx.Observable.just(com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()));
        // alarm 3 of the Time with id 7, on Mondays
        com.fenrolor.cacao.time.model.TimeAlarm alarm = new com.fenrolor.cacao.time.model.TimeAlarm();
        alarm.calculateAndSetAlarmOnDays(java.util.Collections.singleton(java.util.Calendar.MONDAY));
        times.saveAlarm("7", new com.fenrolor.cacao.time.model.TimeAlarmIdentity(new com.fenrolor.cacao.model.Identity.Reference() {
            @Override public String id() { return "3"; }
            @Override public android.net.Uri uri() { return null; }
        }, alarm));
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings));
        SettingsFlowActivity settings = FromHome.started(SettingsFlowActivity.class);
        flow.Flow.get(settings).set(com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysScreen.create(7, 3));
        assertTrue("its Monday shown", FromHome.settle(() -> ((com.fenrolor.cacao.settings.ui.SettingsItem) shown(settings).findViewById(R.id.mondays)).isChecked(), 3000));
        tapRow(settings, R.id.fridays);
        java.util.concurrent.atomic.AtomicReference<java.util.Set<Integer>> stored = new java.util.concurrent.atomic.AtomicReference<>();
        assertTrue("Friday kept for this Time", FromHome.settle(() -> {
            times.observeAlarm("7", "3").first().subscribe(kept -> stored.set(kept == null ? null : kept.getWeekDays()));
            return stored.get() != null && stored.get().size() == 2;
        }, 3000));
        assertTrue(stored.get().contains(java.util.Calendar.FRIDAY));
    }
}
