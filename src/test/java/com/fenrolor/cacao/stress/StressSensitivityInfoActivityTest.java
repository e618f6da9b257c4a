/*
 * Moves Home to the stress sensitivity info key through its Flow, builds the activity Home
 * started, checks the toolbar title, then clicks the toolbar's navigation button and waits up to a
 * second for the activity to finish.
 */
package com.fenrolor.cacao.stress;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.ui.home.view.FromHome;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D20 stress info: Home's stress-info button opens the stress sensitivity info screen; its toolbar's back closes it. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class StressSensitivityInfoActivityTest {
    @Test
    public void homeOpensStressInfoAndBackClosesIt() {
        // Home reacts to the new Flow key by starting the activity. FromHome.started then finds
        // that intent in the start queue and fails if none was started.
        flow.Flow.get(FromHome.home()).set("screen_stress_sensitivity_info");
        StressSensitivityInfoActivity info = FromHome.started(StressSensitivityInfoActivity.class);
        assertEquals(info.getString(R.string.stress_info_title), ((androidx.appcompat.widget.Toolbar) info.findViewById(R.id.toolbar)).getTitle().toString());
        FromHome.clickNavigation(info.findViewById(R.id.toolbar));
        // Finishing need not happen inside the click, so isFinishing is polled.
        assertTrue(FromHome.settle(info::isFinishing, 1000));
    }
}
