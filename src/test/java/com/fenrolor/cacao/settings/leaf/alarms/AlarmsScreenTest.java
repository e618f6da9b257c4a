package com.fenrolor.cacao.settings.leaf.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.di.AppComponent2;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;
import com.squareup.sqlbrite.SqlBrite;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.schedulers.Schedulers;
import standin.device.StandInDevice;

/** B11: an alarm switched on in the Leaf's alarm settings, with the Leaf away, reaches it on the next sync. */
@RunWith(AppStart.HostRunner.class)
public class AlarmsScreenTest {

    private static final String ADDRESS = "C4:7C:8D:6A:01:02";

    /** Its flash erased: nothing recorded since the last sync. */
    private static final StandInDevice device = new StandInDevice("Leaf", ADDRESS, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, erased());

    @ClassRule
    public static final StandInRadio radio = new StandInRadio(device);

    private static byte[] erased() {
        byte[] erased = new byte[64];
        java.util.Arrays.fill(erased, (byte) 0xFF);
        return erased;
    }

    @Test
    public void alarmSwitchedOnReachesTheLeafOnTheNextSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppComponent2 app = CacaoApplication.CacaoApplicationHolder.getComponent();
        Leaf leaf = DeviceSyncJobTest.pairedLeaf(ADDRESS);
        DeviceSyncJobTest.hostBindsLeafService();
        SqlBrite brite = new SqlBrite.Builder().build();
        AlarmsScreen.AlarmsPresenter alarms = new AlarmsScreen.AlarmsPresenter(leaf.getId(), context, app.leafService(),
                new LeafTimerRepository(Schedulers.io(), context, brite), new LeafAlarmRepository(Schedulers.io(), context, brite));

        alarms.setActive2(AlarmsScreen.ALARM_1, true);
        // not connected to the Leaf: the change is kept for the next sync
        for (int wait = 0; wait < 100 && app.leafRepository().get(LeafRepository.byId(leaf.getId())).toBlocking().first().getSettingsLastChanged() == null; wait++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        DeviceSyncTask task = DeviceSyncJobTest.sync(leaf);

        assertEquals(DeviceSyncTask.SUCCESS, task.status());
        // the first alarm row (index 0) as the device's alarm 0, at the default 08:00 (in UTC), with
        // its vibration pattern 02 repeated 5 times, on its weekdays, switched on
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("HHmm");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String at = utc.format(org.joda.time.LocalTime.parse("08:00").toDateTimeToday().toDate());
        assertTrue(device.received().toString(), device.received().stream().anyMatch(command -> command.matches("alm0" + at + "0205[0-9A-F]{2}1")));
    }
}
