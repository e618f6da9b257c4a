package com.fenrolor.cacao.activity;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.ui.widget.UserActivityGraphView;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D18 activity tracking: Home's activity card opens the activity day, whose stats pager shows its pages; its add button opens the add-activity screen in BottomTopActivity,
 * which fetches the activity types, where the user picks an activity and its start, and saves it: it is stored to upload, and the day and
 * Home's card show it; one more inside it is refused. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = {AppStart.HostAccountManager.class, sync.SyncAdapterTest.HostSyncManager.class})
public class UserActivityFlowActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** Confirms the picker dialog once it shows. */
    private static void confirmPicker() {
        assertTrue("the picker shows", FromHome.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromHome.settle(() -> false, 100);
    }

    /** Opens the time picker behind the row, turns it to the time, and confirms. */
    private static void pickTime(android.view.View row, int hour, int minute) {
        row.performClick();
        assertTrue("the picker shows", FromHome.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 3000));
        android.widget.TimePicker picker = timePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        confirmPicker();
    }

    private static android.widget.TimePicker timePicker(android.view.View view) {
        if (view instanceof android.widget.TimePicker) return (android.widget.TimePicker) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TimePicker found = timePicker(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Whether a text view in the view shows the text. */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void homeOpensActivityAndAddActivity() throws InterruptedException {
        // onboarding done, About you too, as it leaves the user's config (the day's calories need weight and height)
        UserConfig aboutYou = new UserConfig();
        aboutYou.setHeight(new BigDecimal(170));
        aboutYou.setHeightMeasure(UserConfig.HeightMeasure.cm);
        aboutYou.setWeight(new BigDecimal(60));
        aboutYou.setWeightMeasure(UserConfig.WeightMeasure.kg);
        aboutYou.setDistanceMeasure(UserConfig.DistanceMeasure.km);
        SignedInUser.returning(new User("Test User", "activity@example.com", "secret12", aboutYou, new UserState()));
        // its days are downloaded up to today, so the day's calendar asks the server for none (and no catalogue comes with one)
        com.fenrolor.cacao.util.PreferenceUtils.putLong2(org.robolectric.RuntimeEnvironment.getApplication(), "partial_sync_timestamp",
                org.joda.time.LocalDate.now().toDateTimeAtStartOfDay().getMillis());
        com.fenrolor.cacao.ui.home.view.HomeActivity home = FromHome.home();
        Finger.tap(home.findViewById(R.id.trackingItemActivity));
        UserActivityFlowActivity day = FromHome.started(UserActivityFlowActivity.class);
        Finger.tap(day.findViewById(R.id.add_activity));
        FromHome.settle(() -> false, 300);
        BottomTopActivity add = FromHome.started(BottomTopActivity.class);
        // no activity types stored yet: the screen says so, and its OK fetches them from the server into the open list
        confirmPicker();
        sync.SyncAdapterTest.HostSyncManager.finishedSync();
        // saved with no activity picked, the screen asks for one in words
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        FromHome.settle(() -> false, 100);
        assertTrue(ShadowToast.showedToast(add.getString(R.string.select_activity)));
        assertFalse(add.getString(R.string.select_activity).contains("%"));
        AtomicReference<String> name = new AtomicReference<>();
        assertTrue("the activity types are listed", FromHome.settle(() -> {
            add.findViewById(R.id.activity_type).performClick();
            android.widget.ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            if (types.getCount() > 0) name.set(String.valueOf(types.getItemAtPosition(0)));
            else ShadowDialog.getLatestDialog().cancel();
            return name.get() != null;
        }, 3000));
        confirmPicker();
        // from 10:00 to 11:10
        pickTime(add.findViewById(R.id.start_time), 10, 0);
        pickTime(add.findViewById(R.id.end_time), 11, 10);
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        assertTrue("the add screen closes", FromHome.settle(add::isFinishing, 3000));
        AtomicReference<List<UserCustomActivity>> stored = new AtomicReference<>();
        CacaoApplication.CacaoApplicationHolder.getComponent().userCustomActivityRepository()
                .query(com.fenrolor.cacao.model.repository.UserCustomActivityRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD, null)).first().subscribe(stored::set);
        assertTrue("the activity is stored to upload", FromHome.settle(() -> stored.get() != null && stored.get().size() == 1, 3000));

        // the system hands the closed screen's result back to the day, whose graph holds the activity in its half hour
        shadowOf(day).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        int window = new org.joda.time.DateTime(stored.get().get(0).getStartDate()).getMinuteOfDay() / 30;
        assertTrue("the day shows the activity", FromHome.settle(() -> {
            // the finger slides from the graph's edge onto that half hour; the bubble names what was done there
            UserActivityGraphView graph = day.findViewById(R.id.graph);
            android.view.View bar = graph.getBar(window);
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -1, at[1], 0));
            graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + bar.getWidth() / 2f, at[1], 0));
            return name.get().equals(((TextView) day.findViewById(R.id.bubble).findViewById(R.id.title)).getText().toString());
        }, 3000));
        // the day's statistics show its active time, 1 h 10 min
        String activeTime = com.fenrolor.cacao.util.DateTimeUtils.formatDurationShort(day, 70);
        assertTrue("the statistics show " + activeTime, FromHome.settle(() -> shows(day.findViewById(R.id.stats_pager), activeTime), 3000));
        // with an activity the day's stats pager shows its page, at the height of its pages
        androidx.viewpager.widget.ViewPager stats = day.findViewById(R.id.stats_pager);
        assertTrue("the stats show", FromHome.settle(() -> stats.isShown() && stats.getChildCount() > 0 && stats.getHeight() > 0
                && stats.getChildAt(stats.getCurrentItem()).getHeight() == stats.getHeight(), 3000));
        // the open Home shows its minutes on the activity card
        UserCustomActivity first = stored.get().get(0);
        String minutes = String.valueOf((first.getEndDate().getTime() - first.getStartDate().getTime()) / 60000);
        TextView shown = home.findViewById(R.id.trackingItemActivity).findViewById(R.id.tv_value);
        FromHome.settle(() -> minutes.equals(shown.getText().toString()), 3000);
        assertEquals(minutes, shown.getText().toString());

        // with an earlier activity of the day synced too, a third one inside the first (10:10 to 10:40) is refused
        UserCustomActivity earlier = new UserCustomActivity();
        earlier.setStartDate(org.joda.time.LocalDate.now().toDate());
        earlier.setEndDate(new org.joda.time.DateTime(earlier.getStartDate()).plusMinutes(5).toDate());
        CacaoApplication.CacaoApplicationHolder.getComponent().userCustomActivityRepository().insert(earlier, CacaoContract.SyncStatus.SYNCED,
                CacaoApplication.CacaoApplicationHolder.getComponent().userRepository().getLoggedInUserId(), first.getCustomActivity().getId());
        Finger.tap(day.findViewById(R.id.add_activity));
        FromHome.settle(() -> false, 300);
        BottomTopActivity third = FromHome.started(BottomTopActivity.class);
        third.findViewById(R.id.activity_type).performClick();
        confirmPicker();
        pickTime(third.findViewById(R.id.start_time), 10, 10);
        pickTime(third.findViewById(R.id.end_time), 10, 40);
        ((Toolbar) third.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        assertTrue("the overlap is told", FromHome.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && third.getString(R.string.activities_overlap_dialog_message).equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())), 3000));
        assertFalse(third.isFinishing());
        stored.set(null);
        CacaoApplication.CacaoApplicationHolder.getComponent().userCustomActivityRepository()
                .query(com.fenrolor.cacao.model.repository.UserCustomActivityRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD, null)).first().subscribe(stored::set);
        assertTrue("nothing more is stored", FromHome.settle(() -> stored.get() != null, 3000));
        assertEquals(1, stored.get().size());
    }
}
