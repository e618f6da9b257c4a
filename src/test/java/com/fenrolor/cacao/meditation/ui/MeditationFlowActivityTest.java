/*
 * A Robolectric test, with a backend held running for the whole class, that signs a user up and
 * moves Home's flow to the meditation screen. It then clicks the open-meditation button and checks
 * that the meditation transition list activity was started and has not finished.
 */
package com.fenrolor.cacao.meditation.ui;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/** F29 meditation: Home's meditation card opens the meditation day; its open-exercises button opens the meditation catalog. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class MeditationFlowActivityTest {
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void homeOpensMeditationAndItsCatalog() {
        SignedInUser.signUp("meditation@example.com", "secret12");
        // Setting Home's Flow to a MeditationScreen is the navigation under test; the test then
        // takes the activity this started.
        flow.Flow.get(FromHome.home()).set(MeditationScreen.create());
        MeditationFlowActivity meditation = FromHome.started(MeditationFlowActivity.class);
        meditation.findViewById(R.id.open_meditation).performClick();
        // The supplier always answers false, so no condition can end this settle early.
        FromHome.settle(() -> false, 300);
        assertTrue(!FromHome.started(com.fenrolor.cacao.meditation.list.ui.MeditationTransitionListFlowActivity.class).isFinishing());
    }
}
