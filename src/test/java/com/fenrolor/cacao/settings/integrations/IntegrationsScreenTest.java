/*
 * Signs up a new user, marks onboarding complete and stores an opted-out mail subscription for the
 * user's Firebase id, then opens the settings hub, goes to integrations and toggles Google Fit. It
 * then polls for the Google sign-in activity started for a result and reads the newest user config
 * to check that Google Fit is enabled in its metadata.
 */
package com.fenrolor.cacao.settings.integrations;

import android.app.Activity;
import android.app.Application;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.DbReferences;
import com.fenrolor.cacao.data.model.MailSubscription;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import sync.SyncAdapterTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C16 from Settings → Integrations, on a phone with no Google account. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class IntegrationsScreenTest {
    /**
     * One backend for the class's only test.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void switchingGoogleFitOnTurnsItOnAndAsksGoogleForAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.newUser("alan@example.com", "secret-1");
        // An onboarded user, whose settings hub shows the mail subscription choice.
        com.fenrolor.cacao.util.PreferenceUtils.putBoolean2(app, "onboarding_flow_completed", true);
        // Writes false to the user's mail subscription in Firebase.
        DbReferences.Legal.INSTANCE.mailSubscription(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()).setValue(new MailSubscription(false));
        Activity settings = Robolectric.buildActivity(SettingsFlowActivity.class, SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get();
        // Lets the hub load before the integrations row is clicked.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.integrations).performClick();
        ShadowLooper.idleMainLooper();
        SettingsItem googleFit = settings.findViewById(R.id.settings_integrations_google_fit);
        // toggle() flips the item's switch the same way a tap would.
        googleFit.toggle();

        ShadowActivity.IntentForResult access = null;
        // Up to 50 rounds of 100 ms, about 5 s, until an activity is started for a result.
        for (int wait = 0; wait < 50 && access == null; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            access = shadowOf(settings).getNextStartedActivityForResult();
        }
        // The class name of the sign-in activity from Google Play services.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", access.intent.getComponent().getClassName());
        // The newest stored user config, taken through await.
        UserConfig config = SyncAdapterTest.await(CacaoApplication.CacaoApplicationHolder.getComponent().userConfigRepository().get(UserConfigRepository.newest()));
        assertTrue(UserMetadataUtils.isGoogleFitEnabled(config.getMetadata()));
    }
}
