/*
 * Checks where a launcher start lands, depending on the account state, under the host runner and
 * its shadowed account manager. The first test launches with no account and expects the account
 * authenticator flow showing a screen whose name starts with WelcomeScreen. The second signs a
 * returning user in first, then expects HomeActivity showing a HomeScreen, and finally polls the
 * Realtime Database for a connection that carries this device's Android id.
 */
package com.fenrolor.cacao.start;

import android.app.Activity;
import android.app.Application;

import com.fenrolor.cacao.ui.home.view.HomeActivity;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start from the launcher: a new user is sent to the welcome screen, a signed-in user stays on home. */
@RunWith(AppStart.HostRunner.class)
@Config(shadows = AppStart.HostAccountManager.class)
public class StartTest {
    /**
     * The class rule starts the backend once for both tests, so they share its data.
     */
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void newUserSeesWelcome() throws Exception {
        Activity shown = Launch.launch(RuntimeEnvironment.getApplication());
        assertEquals(AccountAuthenticatorFlowActivity.class, shown.getClass());
        assertTrue(Launch.screenOf(shown).startsWith("WelcomeScreen"));
    }

    @Test
    public void signedInUserSeesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before the launch, which reads the account state it leaves.
        SignedInUser.returning("start@example.com", "secret123");
        Activity shown = Launch.launch(app);
        assertEquals(HomeActivity.class, shown.getClass());
        assertTrue(Launch.screenOf(shown).startsWith("HomeScreen"));
        // the user's connection is recorded under the device's id
        String device = android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        com.google.firebase.database.DatabaseReference connections = com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference("v0/users/" + com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getFirebaseUserId() + "/connections");
        // The connection is written in the background, so settle retries for up to 5000 ms. Each
        // try reads the user's connections and looks for a child whose deviceId equals this
        // device's id. The id is the failure message, and a null id never matches.
        assertTrue(device, com.fenrolor.cacao.ui.home.view.FromHome.settle(() -> java.util.stream.StreamSupport.stream(connections.get().getResult().getChildren().spliterator(), false)
                .anyMatch(connection -> device != null && device.equals(connection.child("deviceId").getValue())), 5000));
    }
}
