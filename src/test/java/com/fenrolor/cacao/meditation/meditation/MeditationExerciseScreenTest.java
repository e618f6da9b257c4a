package com.fenrolor.cacao.meditation.meditation;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenrolor.audioplayer.AudioPlayerService;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.list.ui.MeditationTransitionListFlowActivity;
import com.fenrolor.cacao.meditation.ui.MeditationTransitionFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.widget.ProgressButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F29 meditation: from the catalog (MeditationTransitionListFlowActivity, as the meditation day's button opens it) a guided
 * exercise opens and offers its flavours; the manual card's screen stores the logged session.
 */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
public class MeditationExerciseScreenTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Map<String, Object> card(String title, String type, String audioUrl) {
        Map<String, Object> flavour = new HashMap<>();
        flavour.put("title", title + " 3 min");
        flavour.put("color", "#3F51B5");
        flavour.put("type", type);
        if (audioUrl != null) flavour.put("audioUrl", audioUrl);
        Map<String, Object> config = new HashMap<>();
        config.put("durationInMillis", 180000);
        Map<String, Object> coefficients = new HashMap<>();
        coefficients.put("phase", 0.0);
        coefficients.put("frequency", 1.0);
        coefficients.put("amplitude", 1.0);
        coefficients.put("angle", 0.0);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mediumCoefficients", coefficients);
        parameters.put("highCoefficients", coefficients);
        Map<String, Object> wave = new HashMap<>();
        wave.put("startCoefficients", coefficients);
        Map<String, Object> end = new HashMap<>(coefficients);
        end.put("angle", Math.PI);
        wave.put("endCoefficients", end);
        wave.put("boostParameters", parameters);
        wave.put("finalParameters", parameters);
        wave.put("maxAmplitude", 1.0);
        config.put("waveFunctions", Collections.singletonList(wave));
        flavour.put("config", config);
        Map<String, Object> card = new HashMap<>();
        card.put("title", title);
        card.put("primaryColor", "#3F51B5");
        card.put("summary", title + " for beginners");
        card.put("onCompleteMsg", "Well done");
        card.put("groups", Collections.singletonMap("basics", true));
        card.put("flavours", Collections.singletonList(flavour));
        return card;
    }

    /** The catalog as the Realtime Database holds it for the default locale: one group of a guided and a manual exercise. */
    private static void catalog(String audioUrl) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Map<String, Object> exercises = new HashMap<>();
        exercises.put("calm", card("Calm", "meditation", audioUrl));
        exercises.put("own", card("Own meditation", "manual", null));
        Map<String, Object> order = new HashMap<>();
        order.put("calm", 1.0);
        order.put("own", 2.0);
        Map<String, Object> group = new HashMap<>();
        group.put("name", "Basics");
        group.put("exercises", order);
        Map<String, Object> meditation = new HashMap<>();
        meditation.put("exercises", exercises);
        meditation.put("groups", Collections.singletonMap("basics", group));
        meditation.put("collections", Collections.singletonMap("featured", order));
        database.getReference("v1/meditation/en").setValue(meditation);
        database.getReference("v1/meditation_groups/en").setValue(Collections.singletonMap("basics", 1.0));
        Map<String, Object> template = new HashMap<>();
        template.put("layout", "vertical_list");
        template.put("backgroundColor", "#FFFFFF");
        template.put("itemBackgroundColor", "#FFFFFF");
        database.getReference("v1/meditation_templates/en").setValue(Collections.singletonMap("basics", template));
    }

    /** The catalog for a signed-in user, its row of the given title clicked: the exercise's activity. */
    private static MeditationTransitionFlowActivity catalogClick(String title) {
        return catalogClick(title, "https://content.example/meditation/calm.mp3");
    }

    private static MeditationTransitionFlowActivity catalogClick(String title, String audioUrl) {
        SignedInUser.signUp("calm" + System.nanoTime() + "@example.com", "secret12");
        catalog(audioUrl);
        MeditationTransitionListFlowActivity list = Robolectric.buildActivity(MeditationTransitionListFlowActivity.class,
                MeditationTransitionListFlowActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        AtomicReference<View> row = new AtomicReference<>();
        assertTrue("the catalog lists " + title, FromHome.settle(() -> { row.set(find(list.getWindow().getDecorView(), title)); return row.get() != null; }, 5000));
        View root = row.get();
        while (root.getId() != R.id.root) root = (View) root.getParent();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        root.performClick();
        FromHome.settle(() -> false, 500);
        return FromHome.started(MeditationTransitionFlowActivity.class);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <V extends View> V findType(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DataSnapshot completed() {
        AtomicReference<DataSnapshot> stored = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("v0/data/meditation/completedExercises")
                .child(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId()).get().addOnSuccessListener(stored::set);
        FromHome.settle(() -> stored.get() != null, 2000);
        return stored.get();
    }

    @Test
    public void guidedExerciseOffersItsFlavour() {
        MeditationTransitionFlowActivity exercise = catalogClick("Calm");
        ProgressButton play = findType(exercise.getWindow().getDecorView(), ProgressButton.class);
        assertNotNull("the exercise offers its flavour", play);
        assertEquals("Calm 3 min", ((TextView) find(play, "Calm 3 min")).getText().toString());
    }

    /** A silent MPEG-1 layer III stream of about three seconds: 115 frames of 417 bytes at 128 kbit/s, 44.1 kHz. */
    private static byte[] silentMp3() {
        byte[] mp3 = new byte[115 * 417];
        for (int frame = 0; frame < mp3.length; frame += 417) {
            mp3[frame] = (byte) 0xFF;
            mp3[frame + 1] = (byte) 0xFB;
            mp3[frame + 2] = (byte) 0x90;
        }
        return mp3;
    }

    @Test
    public void guidedSessionPlayedToTheEndIsStored() throws Exception {
        byte[] mp3 = silentMp3();
        HttpServer content = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        content.createContext("/meditation/calm.mp3", exchange -> {
            exchange.sendResponseHeaders(200, mp3.length);
            exchange.getResponseBody().write(mp3);
            exchange.close();
        });
        content.start();
        try {
            // The system's part: the bound service is the app's own, created as Android creates it.
            Application app = RuntimeEnvironment.getApplication();
            AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class), service.onBind(null));
            String cached = new File(app.getExternalFilesDir(null), "calm.mp3").getAbsolutePath();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 10));

            MeditationTransitionFlowActivity exercise = catalogClick("Calm",
                    "http://" + content.getAddress().getHostString() + ":" + content.getAddress().getPort() + "/meditation/calm.mp3");
            findType(exercise.getWindow().getDecorView(), ProgressButton.class).performClick();
            AtomicReference<Intent> start = new AtomicReference<>();
            assertTrue("the flavour's audio is downloaded and handed to the player", FromHome.settle(() -> {
                for (Intent next; start.get() == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                    if (next.hasExtra("audio_player_service.extra_track")) start.set(next);
                }
                return start.get() != null;
            }, 10000));
            service.onStartCommand(start.get(), 0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            FromHome.settle(() -> false, 500);

            DataSnapshot session = completed().getChildren().iterator().next();
            assertTrue(session.child("exerciseRef").getValue().toString().endsWith("calm"));
            assertEquals(3000L, session.child("score").child("duration").getValue());
            assertEquals("Well done", ((TextView) exercise.findViewById(R.id.complete_message)).getText().toString());
        } finally {
            content.stop(0);
        }
    }

    @Test
    public void manualMeditationIsStored() {
        MeditationTransitionFlowActivity list = catalogClick("Own meditation");
        list.findViewById(R.id.save_button).performClick();
        FromHome.settle(() -> false, 500);

        DataSnapshot session = completed().getChildren().iterator().next();
        assertTrue(session.child("exerciseRef").getValue().toString().endsWith("own"));
    }
}
