/*
 * Checks that picking a program in the program preferences writes it as the signed-in user's main
 * program in the app database. The test seeds two programs, opens the settings flow directly on
 * the program screen, and runs the main looper until the Focus row is drawn. It then clicks that
 * row's settings item and reads the user's entry back once.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.fenrolor.cacao.content.ContentJobTest.appDatabase;
import static com.fenrolor.cacao.content.ContentJobTest.find;
import static com.fenrolor.pdcore.repository.SignedInFirebaseKt.signInToFirebase;
import static org.junit.Assert.assertEquals;

/** H44: the program preferences, as the Settings "Programs" row opens them. */
@RunWith(AppStart.HostRunner.class)
public class ProgramContentJobTest {

    @Test
    public void theMainProgramPickedIsStoredForTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("programs-user");
        // The main list holds the program keys. Each key's lookup entry gives the emoji and name
        // that the row joins as "*  Focus".
        appDatabase("app/data/v1/programs/main").setValue(Collections.singletonMap("programs", Arrays.asList("calm", "focus")));
        appDatabase("app/data/v1/programs/lookup/calm").setValue(program("Calm"));
        appDatabase("app/data/v1/programs/lookup/focus").setValue(program("Focus"));

        Activity settings = Robolectric.buildActivity(SettingsFlowActivity.class, SettingsFlowActivity.createIntent(app, ProgramContentScreen.create(false))).setup().get();
        TextView focus = null;
        // Polls up to 50 times, 50 ms apart (about 2.5 s), idling the main looper each round so
        // posted work can run. If the row never shows, focus stays null and the cast in the walk
        // below throws.
        for (int i = 0; i < 50 && focus == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            focus = find(settings.getWindow().getDecorView(), "*  Focus");
        }
        View item = focus;
        while (!(item instanceof SettingsItem)) item = (View) item.getParent();
        item.performClick();
        ShadowLooper.idleMainLooper();

        Object[] stored = new Object[1];
        // The listener copies the snapshot's value. Idling the looper afterwards lets it run
        // before the assertion, which expects a list holding only the key "focus".
        appDatabase("app/data/v1/programs/userMain/programs-user").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) { stored[0] = snapshot.getValue(); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError error) { }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("focus"), stored[0]);
    }

    private static Map<String, Object> program(String name) {
        Map<String, Object> program = new HashMap<>();
        program.put("emoji", "*");
        program.put("name", name);
        return program;
    }
}
