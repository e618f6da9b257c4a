/*
 * Follows a shared link through a custom tab. openUrl must start an ACTION_VIEW intent for the
 * page, whose action-button bundle holds a PendingIntent aimed at ShareBroadcastReceiver. Firing
 * that receiver with the page must start a chooser whose wrapped intent carries the page URL as
 * its text.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import com.fenrolor.cacao.util.customtabs.ShareBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTabsHelperTest {

    @Test
    public void openUrlShowsThePageInATabWhoseShareButtonSharesItsUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri page = Uri.parse("https://example.com/help");

        CustomTabsHelper.openUrl(activity, page);

        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(page, tab.getData());
        Bundle button = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE);
        assertNotNull(button);
        PendingIntent share = button.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        // The shadow exposes the intent wrapped in the PendingIntent, so its target can be checked
        // without sending it.
        Intent broadcast = shadowOf(share).getSavedIntent();
        assertEquals(ShareBroadcastReceiver.class.getName(), broadcast.getComponent().getClassName());

        // The receiver is invoked directly with a copy of that intent carrying the page as its
        // data, the form in which a custom tab sends it when the button is pressed.
        new ShareBroadcastReceiver().onReceive(activity, new Intent(broadcast).setData(page));

        // The chooser is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent chooser = shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.toString(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
