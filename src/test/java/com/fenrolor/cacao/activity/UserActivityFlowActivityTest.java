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
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D18 activity tracking: Home's activity card opens the activity day, whose stats pager shows its pages; its add button opens the add-activity screen in BottomTopActivity,
 * which fetches the activity types, where the user picks an activity and its start, and saves it: it is stored to upload, and the day shows it. */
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

    @Test
    public void homeOpensActivityAndAddActivity() throws InterruptedException {
        // onboarding done, About you too, as it leaves the user's config (the day's calories need weight and height)
        UserConfig aboutYou = new UserConfig();
        aboutYou.setHeight(new BigDecimal(170));
        aboutYou.setHeightMeasure(UserConfig.HeightMeasure.cm);
        aboutYou.setWeight(new BigDecimal(60));
        aboutYou.setWeightMeasure(UserConfig.WeightMeasure.kg);
        aboutYou.setDistanceMeasure(UserConfig.DistanceMeasure.km);
        SignedInUser.signUp(new User("Test User", "activity@example.com", "secret12", aboutYou, new UserState()));
        Finger.tap(FromHome.home().findViewById(R.id.trackingItemActivity));
        UserActivityFlowActivity day = FromHome.started(UserActivityFlowActivity.class);
        Finger.tap(day.findViewById(R.id.add_activity));
        FromHome.settle(() -> false, 300);
        BottomTopActivity add = FromHome.started(BottomTopActivity.class);
        // no activity types stored yet: the screen says so, and its OK fetches them from the server into the open list
        confirmPicker();
        sync.SyncAdapterTest.HostSyncManager.finishedSync();
        AtomicReference<String> name = new AtomicReference<>();
        assertTrue("the activity types are listed", FromHome.settle(() -> {
            add.findViewById(R.id.activity_type).performClick();
            android.widget.ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            if (types.getCount() > 0) name.set(String.valueOf(types.getItemAtPosition(0)));
            else ShadowDialog.getLatestDialog().cancel();
            return name.get() != null;
        }, 3000));
        confirmPicker();
        add.findViewById(R.id.start_time).performClick();
        confirmPicker();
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
        // with an activity the day's stats pager shows its page, at the height of its pages
        androidx.viewpager.widget.ViewPager stats = day.findViewById(R.id.stats_pager);
        assertTrue("the stats show", FromHome.settle(() -> stats.isShown() && stats.getChildCount() > 0 && stats.getHeight() > 0
                && stats.getChildAt(stats.getCurrentItem()).getHeight() == stats.getHeight(), 3000));
    }
}
