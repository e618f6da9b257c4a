/*
 * Drives Home's navigation flow to the wellness screen through FromHome helpers. It checks that
 * WellnessInfoActivity started with its gpv_sleep view, then clicks the toolbar's navigation
 * button.
 */
package com.fenrolor.cacao.wellness;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** D21 wellness info: Home's wellness button opens the static info screen; its toolbar's back closes it. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class WellnessInfoActivityTest {
    @Test
    public void homeOpensWellnessInfoAndBackClosesIt() {
        flow.Flow.get(FromHome.home()).set("screen_wellness_info");
        WellnessInfoActivity info = FromHome.started(WellnessInfoActivity.class);
        assertNotNull(info.findViewById(R.id.gpv_sleep));
        FromHome.clickNavigation(info.findViewById(R.id.toolbar));
        // settle polls isFinishing with 1000 as its limit, and returns false if the activity never
        // finishes.
        assertTrue(FromHome.settle(info::isFinishing, 1000));
    }
}
