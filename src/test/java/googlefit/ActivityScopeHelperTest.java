/*
 * Checks that a requested Google Fit connection starts an activity for result with the helper's
 * request code, and that only a result carrying that code reaches the subscribers.
 */
package googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityScopeHelperTest {

    @Test
    public void connectingGoogleFitAsksForAccessThroughTheActivityAndReportsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityScopeHelper helper = new ActivityScopeHelper(activity);
        helper.initialize();
        helper.setConnectionRequested(true);
        List<Integer> results = new ArrayList<>();
        helper.observeConnectionResult().subscribe(results::add);

        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityScopeHelper.REQUEST_GOOGLE_FIT, request.requestCode);
        // Nothing is reported before an answer arrives.
        assertTrue(results.isEmpty());

        // An unknown request code is declined with false and reported to nobody. The matching code
        // returns true, and its result code, cancelled here, is passed on.
        assertFalse(helper.handleActivityResult(111, Activity.RESULT_OK, new Intent()));
        assertTrue(helper.handleActivityResult(request.requestCode, Activity.RESULT_CANCELED, new Intent()));
        assertEquals(List.of(Activity.RESULT_CANCELED), results);
    }
}
