package com.fenrolor.cacao.activity;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

/** D18 activity tracking: Home's activity card opens the activity day; its add button opens the add-activity screen in BottomTopActivity,
 * which fetches the activity types, where the user picks an activity and its start, and saves it: it is stored to upload. */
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
        SignedInUser.signUp("activity@example.com", "secret12");
        flow.Flow.get(FromHome.home()).set(com.fenrolor.cacao.activity.screen.UserActivityScreen.create());
        UserActivityFlowActivity activity = FromHome.started(UserActivityFlowActivity.class);
        activity.findViewById(R.id.add_activity).performClick();
        FromHome.settle(() -> false, 300);
        BottomTopActivity add = FromHome.started(BottomTopActivity.class);
        // no activity types stored yet: the screen says so, and its OK fetches them from the server;
        // the open screen's list is not refreshed by that sync, so the user leaves and opens it again
        confirmPicker();
        sync.SyncAdapterTest.HostSyncManager.finishedSync();
        FromHome.clickNavigation((Toolbar) add.findViewById(R.id.toolbar));
        add = org.robolectric.Robolectric.buildActivity(BottomTopActivity.class, add.getIntent()).setup().get();
        FromHome.settle(() -> false, 300);
        add.findViewById(R.id.activity_type).performClick();
        confirmPicker();
        add.findViewById(R.id.start_time).performClick();
        confirmPicker();
        ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        AtomicReference<List<UserCustomActivity>> stored = new AtomicReference<>();
        assertTrue("the activity is stored", FromHome.settle(() -> {
            CacaoApplication.CacaoApplicationHolder.getComponent().userCustomActivityRepository()
                    .query(com.fenrolor.cacao.model.repository.UserCustomActivityRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD, null)).first().subscribe(stored::set);
            return stored.get() != null && !stored.get().isEmpty();
        }, 3000));
        UserCustomActivity saved = stored.get().get(0);
        assertTrue(saved.getEndDate().after(saved.getStartDate()));
    }
}
