package com.fenrolor.cacao.sleep.ui;

import android.app.Dialog;
import android.view.View;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D19 sleep: Home's sleep card opens the sleep day; its Add sleep button opens the sleep input sheet, whose save stores the night;
 * its Add nap button opens the nap sheet, whose save stores the nap. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class SleepActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    private static com.fenrolor.cacao.ui.home.view.HomeActivity home;

    @org.junit.After
    public void releaseClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** A returning user's sleep day, opened by Home's sleep card: taps its button, then the button of the sheet it opens; the first segment stored to upload. */
    private static UserSegment savedInSheet(int button, int sheetButton) {
        sleepDay().findViewById(button).performClick();
        tapInSheet(sheetButton);
        return stored().get(0);
    }

    /** A returning user's sleep day, opened by Home's sleep card. */
    private static SleepActivity sleepDay() {
        SignedInUser.returning("sleep" + System.nanoTime() + "@example.com", "secret12");
        home = FromHome.home();
        FromHome.tap(home.findViewById(R.id.trackingItemSleep));
        return FromHome.started(SleepActivity.class);
    }

    /** Taps the button of the sheet once it shows. */
    private static void tapInSheet(int button) {
        inSheet(button).performClick();
    }

    /** The view of the sheet shown, once it shows. */
    private static View inSheet(int id) {
        AtomicReference<View> found = new AtomicReference<>();
        assertTrue("the sheet shows", FromHome.settle(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) found.set(dialog.findViewById(id));
            }
            return found.get() != null;
        }, 3000));
        return found.get();
    }

    /** The user's segments stored to upload, once there are some. */
    private static List<UserSegment> stored() {
        AtomicReference<List<UserSegment>> stored = new AtomicReference<>();
        assertTrue("a segment is stored", FromHome.settle(() -> {
            CacaoApplication.CacaoApplicationHolder.getComponent().userSegmentRepository().getAll(CacaoContract.SyncStatus.PENDING_UPLOAD).first().subscribe(stored::set);
            return stored.get() != null && !stored.get().isEmpty();
        }, 3000));
        return stored.get();
    }

    /** A new user's sleep day, opened from Home, once the app holds a night of the minutes that ended now. */
    private static SleepActivity afterANightOf(int minutes) {
        return afterANightOf(minutes, org.joda.time.DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0));
    }

    /** The same, with the night ending at the given time. */
    private static SleepActivity afterANightOf(int minutes, org.joda.time.DateTime end) {
        SignedInUser.signUp("sleep" + System.nanoTime() + "@example.com", "secret12");
        UserSegment night = new UserSegment();
        night.setEnd(end);
        night.setStart(night.getEnd().minusMinutes(minutes));
        night.setType("SLEEP");
        night.setValue("SLEEP");
        CacaoApplication.CacaoApplicationHolder.getComponent().userSegmentRepository().insert(night, CacaoContract.SyncStatus.PENDING_UPLOAD);
        flow.Flow.get(FromHome.home()).set(SleepScreen.create());
        return FromHome.started(SleepActivity.class);
    }

    @Test
    public void aNightOf11h45ShowsItsDurationAndItsShareOpensTheShareScreen() {
        // today's sleep window closes at 20:50 (SleepDayAggregator.sleepWindowStart): a night ending later is the next day's
        org.joda.time.DateTime end = org.joda.time.DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
        if (!end.isBefore(com.fenrolor.cacao.sleep.model.SleepDayAggregator.sleepWindowStart(end))) end = end.withTime(20, 0, 0, 0);
        SleepActivity sleep = afterANightOf(11 * 60 + 45, end);
        String duration = com.fenrolor.cacao.util.DateTimeUtils.formatDurationShort(sleep, 11 * 60 + 45);
        assertTrue("the statistics show " + duration, FromHome.settle(() -> shows(sleep.findViewById(R.id.pager), duration), 3000));

        sleep.findViewById(R.id.share_progress).performClick();
        FromHome.settle(() -> false, 300);
        com.fenrolor.cacao.share.ShareActivity share = FromHome.started(com.fenrolor.cacao.share.ShareActivity.class);
        String note = ((android.widget.TextView) share.findViewById(R.id.quote)).getText().toString();
        assertTrue(note, java.util.Arrays.asList(share.getResources().getStringArray(R.array.share_note_average)).contains(note)
                || java.util.Arrays.asList(share.getResources().getStringArray(R.array.share_note_great)).contains(note)
                || java.util.Arrays.asList(share.getResources().getStringArray(R.array.share_note_poor)).contains(note));
    }

    @Test
    public void aNapOverlappingTheNightShowsItsOverlapMessage() {
        // the nap sheet offers the half hour before now, which the night covers
        afterANightOf(8 * 60).findViewById(R.id.add_nap).performClick();
        tapInSheet(R.id.agree_yes);
        FromHome.settle(() -> false, 300);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nap_overlaps_sleep), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNightTheUserAddedIsShownAsEditedWithThePlainDurationTitle() {
        SleepActivity sleep = afterANightOf(8 * 60, DateTime.now().withTime(7, 0, 0, 0));
        String title = sleep.getString(R.string.sleep_duration);
        // the user scrolls down to the night's card
        FromHome.settle(() -> false, 1000);
        ((android.widget.ListView) sleep.findViewById(R.id.list)).setSelection(1);
        assertTrue("the night's card reads " + title, FromHome.settle(() -> shows(sleep.findViewById(android.R.id.content), title), 3000));
    }

    /** Whether a text view in the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void homeOpensSleepAndASleepSavedInTheInputSheetIsStored() {
        // with no Leaf, the night's times are stored as the user's sleep, to upload
        UserSegment night = savedInSheet(R.id.add_sleep_button, R.id.positive_button);
        assertEquals("SLEEP", night.getType());
        assertEquals("SLEEP", night.getValue());
        assertTrue(night.getEnd().isAfter(night.getStart()));
        // Home's sleep card shows the night
        String slept = com.fenrolor.cacao.util.DateTimeUtils.formatDurationHm(home, new org.joda.time.Duration(night.getStart(), night.getEnd()).getStandardMinutes());
        assertTrue("home shows " + slept, FromHome.settle(() -> slept.equals(((android.widget.TextView) home.findViewById(R.id.trackingItemSleep).findViewById(R.id.tv_value)).getText().toString()), 3000));
    }

    @Test
    public void aNapSavedInTheNapSheetIsStored() {
        // a new nap offers the half hour before now on the ten-minute grid (Joda's clock, which the sheet reads, set): at 14:35, 14:10 to 14:40
        DateTime day = DateTime.now().withTimeAtStartOfDay();
        DateTimeUtils.setCurrentMillisFixed(day.withTime(14, 35, 0, 0).getMillis());
        SleepActivity sleep = sleepDay();
        FromHome.tap(sleep.findViewById(R.id.add_nap));
        assertOffered(day.withTime(14, 10, 0, 0), day.withTime(14, 40, 0, 0));
        tapInSheet(R.id.log_yes);
        // at 00:20, from the day's start; saved, it is stored as a nap of 20 minutes
        DateTimeUtils.setCurrentMillisFixed(day.withTime(0, 20, 0, 0).getMillis());
        FromHome.tap(sleep.findViewById(R.id.add_nap));
        assertOffered(day, day.withTime(0, 20, 0, 0));
        tapInSheet(R.id.agree_yes);
        UserSegment nap = stored().get(0);
        assertEquals("SLEEP", nap.getType());
        assertEquals("NAP", nap.getValue());
        assertEquals(day.getMillis(), nap.getStart().getMillis());
        assertEquals(20, new org.joda.time.Duration(nap.getStart(), nap.getEnd()).getStandardMinutes());
    }

    /** The nap sheet shows the start and end times. */
    private static void assertOffered(DateTime start, DateTime end) {
        java.text.DateFormat time = android.text.format.DateFormat.getTimeFormat(home);
        assertEquals(time.format(start.toDate()), ((android.widget.TextView) inSheet(R.id.start_text)).getText().toString());
        assertEquals(time.format(end.toDate()), ((android.widget.TextView) inSheet(R.id.end_text)).getText().toString());
    }
}
