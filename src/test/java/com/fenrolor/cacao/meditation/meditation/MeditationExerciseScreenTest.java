package com.fenrolor.cacao.meditation.meditation;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.audio.AudioPlayerControl;
import app.calibration.BreathSchedule;
import app.calibration.CalibrationSegment;
import app.calibration.Calibrator;
import com.fenrolor.audioplayer.AudioPlayerService;
import com.fenrolor.audioplayer.AudioPlayerStatus;
import com.fenrolor.audioplayer.Track;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.list.ui.MeditationTransitionListFlowActivity;
import com.fenrolor.cacao.meditation.model.data.ExerciseSession;
import com.fenrolor.cacao.meditation.ui.MeditationTransitionFlowActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.start.StandInRadio;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.ui.widget.ProgressButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;
import com.fenrolor.cacao.ui.widget.sync.DeviceSyncJobTest;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import standin.device.StandInDevice;
import standin.device.StandInGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F29 meditation: from the catalog (MeditationTransitionListFlowActivity, as the meditation day's button opens it) a guided
 * exercise opens and offers its flavours; the manual card's screen stores the logged session, which the meditation overview counts.
 */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = {AppStart.HostAccountManager.class, StandInGatt.LegacyScan.class})
public class MeditationExerciseScreenTest {
    private static final String LEAF = "C4:7C:8D:6A:01:02";
    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    /** How long the guided meditation lasts: three minutes, unless a test sets another length. */
    private static int meditationMillis = 180000;

    /** A guided meditation's config: one wave for as long as the meditation lasts. */
    private static Map<String, Object> meditationConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("durationInMillis", meditationMillis);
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
        return config;
    }

    /**
     * A breathing exercise's config: the calibration (after 0.1 s, two breaths of 0.2 s in, 0.1 s held, 0.2 s out, 0.1 s
     * held), then the exercise the session is scored on, from 1.3 s: one breath of 0.5 s in and 0.5 s out.
     */
    private static Map<String, Object> breathingConfig() {
        return Collections.singletonMap("elements", Arrays.asList(breaths(0.1, 0.2, 0.1, 2), breaths(0.0, 0.5, 0.0, 1)));
    }

    private static Map<String, Object> breaths(double pauseBefore, double breath, double hold, int repeat) {
        Map<String, Object> element = new HashMap<>();
        element.put("pauseBefore", pauseBefore);
        element.put("bi", breath);
        element.put("pi", hold);
        element.put("bo", breath);
        element.put("po", hold);
        element.put("repeat", repeat);
        return element;
    }

    private static Map<String, Object> card(String title, String type, String audioUrl, Map<String, Object> config) {
        Map<String, Object> flavour = new HashMap<>();
        flavour.put("title", title + " 3 min");
        flavour.put("color", "#3F51B5");
        flavour.put("type", type);
        if (audioUrl != null) flavour.put("audioUrl", audioUrl);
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
        exercises.put("calm", card("Calm", "meditation", audioUrl, meditationConfig()));
        exercises.put("breathe", card("Breathe", "leaf_guided_breathing", audioUrl, breathingConfig()));
        exercises.put("own", card("Own meditation", "manual", null, meditationConfig()));
        Map<String, Object> order = new HashMap<>();
        order.put("calm", 1.0);
        order.put("breathe", 2.0);
        order.put("own", 3.0);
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
        SignedInUser.signUp("calm" + System.nanoTime() + "@example.com", "secret12");
        return catalogClick(title, "https://content.example/meditation/calm.mp3");
    }

    private static MeditationTransitionFlowActivity catalogClick(String title, String audioUrl) {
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

    /**
     * The content host serving the silent track, and the system's part of the app's player service: AudioPlayerService
     * created as Android creates it, handed to the app's bind, its MediaPlayer knowing the track as the app caches it.
     */
    private HttpServer content;
    private AudioPlayerService player;

    private String serveTrack() throws IOException {
        byte[] mp3 = silentMp3();
        content = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        content.createContext("/meditation/calm.mp3", exchange -> {
            exchange.sendResponseHeaders(200, mp3.length);
            exchange.getResponseBody().write(mp3);
            exchange.close();
        });
        content.start();
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(AudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class), player.onBind(null));
        String cached = new File(app.getExternalFilesDir(null), "calm.mp3").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 10));
        return "http://" + content.getAddress().getHostString() + ":" + content.getAddress().getPort() + "/meditation/calm.mp3";
    }

    @After
    public void stopContent() {
        if (content != null) content.stop(0);
        meditationMillis = 180000;
    }

    /** The system starts the player service with the track the app handed it, and the track plays to its end. */
    private void playHandedTrack() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> start = new AtomicReference<>();
        assertTrue("the exercise's audio is handed to the player", FromHome.settle(() -> {
            for (Intent next; start.get() == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.hasExtra("audio_player_service.extra_track")) start.set(next);
            }
            return start.get() != null;
        }, 10000));
        AtomicReference<AudioPlayerStatus.State> state = new AtomicReference<>();
        ((AudioPlayerControl) player.onBind(null)).statusObservable().subscribe(status -> state.set(status.getState()));
        player.onStartCommand(start.get(), 0, 1);
        // the looper's clock follows real time, as a phone's does: the track and the Leaf's live samples come in step
        assertTrue("the track plays to its end", FromHome.live(() -> state.get() == AudioPlayerStatus.State.FINISHED, 10000));
        FromHome.settle(() -> false, 500);
    }

    @Test
    public void guidedSessionPlayedToTheEndIsStored() throws Exception {
        String track = serveTrack();
        SignedInUser.signUp("calm" + System.nanoTime() + "@example.com", "secret12");
        MeditationTransitionFlowActivity exercise = catalogClick("Calm", track);
        findType(exercise.getWindow().getDecorView(), ProgressButton.class).performClick();
        playHandedTrack();

        DataSnapshot session = completed().getChildren().iterator().next();
        assertTrue(session.child("exerciseRef").getValue().toString().endsWith("calm"));
        assertEquals(3000L, session.child("score").child("duration").getValue());
        assertEquals("Well done", ((TextView) exercise.findViewById(R.id.complete_message)).getText().toString());
    }

    /** A guided meditation of an hour and five minutes, its flavour picked: the screen shows all its minutes. */
    @Test
    public void anHourLongMeditationShowsAllItsMinutes() throws Exception {
        meditationMillis = 3900000;
        String track = serveTrack();
        SignedInUser.signUp("hour" + System.nanoTime() + "@example.com", "secret12");
        MeditationTransitionFlowActivity exercise = catalogClick("Calm", track);
        findType(exercise.getWindow().getDecorView(), ProgressButton.class).performClick();
        TextView duration = findType(exercise.getWindow().getDecorView(), MeditationExerciseView.class).duration;
        FromHome.live(() -> "65:00".contentEquals(duration.getText()), 5000);
        assertEquals("65:00", duration.getText().toString());
    }

    /**
     * The exercise of the title opened online by a signed-in user, its track cached with the bytes that Storage holds
     * for it: the cached track is kept, not deleted to be downloaded again.
     */
    private static void cachedTrackIsKept(String title) throws Exception {
        com.google.firebase.storage.StorageReference stored = com.google.firebase.storage.FirebaseStorage.getInstance().getReference("calm.mp3");
        stored.putBytes(silentMp3());
        File cached = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "calm.mp3");
        java.nio.file.Files.write(cached.toPath(), silentMp3());
        catalogClick(title, stored.toString());
        FromHome.live(() -> false, 500);
        assertTrue("the cached track is kept", cached.exists());
    }

    @Test
    public void aGuidedMeditationKeepsItsCachedTrack() throws Exception {
        SignedInUser.signUp("cached" + System.nanoTime() + "@example.com", "secret12");
        cachedTrackIsKept("Calm");
    }

    @Test
    public void aBreathingExerciseKeepsItsCachedTrack() throws Exception {
        SignedInUser.signUp("cached" + System.nanoTime() + "@example.com", "secret12");
        // a Leaf of the user's lets the breathing card open
        DeviceSyncJobTest.pairedLeaf(LEAF);
        cachedTrackIsKept("Breathe");
    }

    /** The waves swapped while they animate, for a flavour without any: the next frame draws the new waves, not a stale one. */
    @Test
    public void wavesSwappedWhileAnimatingDrawTheNewOnes() throws Exception {
        String track = serveTrack();
        SignedInUser.signUp("waves" + System.nanoTime() + "@example.com", "secret12");
        MeditationTransitionFlowActivity exercise = catalogClick("Calm", track);
        findType(exercise.getWindow().getDecorView(), ProgressButton.class).performClick();
        FromHome.settle(() -> false, 500);
        MeditationExerciseView screen = findType(exercise.getWindow().getDecorView(), MeditationExerciseView.class);
        rx.schedulers.TestScheduler clock = new rx.schedulers.TestScheduler();
        rx.plugins.RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            screen.startWaves();
            clock.advanceTimeBy(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            screen.showWaveAnimations(Collections.emptyList());
            shadowOf(Looper.getMainLooper()).idle();
            screen.waveView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        } finally {
            screen.stopWaves();
            rx.plugins.RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    /**
     * A cached track that is no MP3 fails to load; the next track handed to the player still plays to its end, the player
     * keeping to its states as a device's does.
     */
    @Test
    public void aTrackThatFailsToLoadLeavesThePlayerFreeForTheNext() throws Exception {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        serveTrack();
        Application app = RuntimeEnvironment.getApplication();
        File broken = new File(app.getExternalFilesDir(null), "broken.mp3");
        java.nio.file.Files.write(broken.toPath(), new byte[4096]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 10));
        File calm = new File(app.getExternalFilesDir(null), "calm.mp3");
        java.nio.file.Files.write(calm.toPath(), silentMp3());
        AudioPlayerControl control = (AudioPlayerControl) player.onBind(null);
        List<AudioPlayerStatus.State> states = Collections.synchronizedList(new ArrayList<>());
        control.statusObservable().subscribe(status -> states.add(status.getState()));

        control.addListener(Track.fromPath(broken.getAbsolutePath()));
        player.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertTrue(states.contains(AudioPlayerStatus.State.ERROR));
        control.addListener(Track.fromPath(calm.getAbsolutePath()));
        player.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the next track plays to its end", states.contains(AudioPlayerStatus.State.FINISHED));
    }

    /** A resume while the track still loads: the track plays to its end once loaded, and no update follows its end. */
    @Test
    public void aResumeWhileTheTrackLoadsLetsItPlayToItsEnd() throws Exception {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        serveTrack();
        Application app = RuntimeEnvironment.getApplication();
        File calm = new File(app.getExternalFilesDir(null), "calm.mp3");
        java.nio.file.Files.write(calm.toPath(), silentMp3());
        AudioPlayerControl control = (AudioPlayerControl) player.onBind(null);
        List<AudioPlayerStatus.State> states = Collections.synchronizedList(new ArrayList<>());
        control.statusObservable().subscribe(status -> states.add(status.getState()));

        control.addListener(Track.fromPath(calm.getAbsolutePath()));
        player.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        control.resume();
        assertTrue("the track plays to its end", FromHome.live(() -> states.contains(AudioPlayerStatus.State.FINISHED), 6000));
        FromHome.live(() -> false, 1000);
        assertFalse(states.contains(AudioPlayerStatus.State.ERROR));
        assertEquals(AudioPlayerStatus.State.FINISHED, states.get(states.size() - 1));
    }

    /**
     * F30: the breathing exercise with the user's Leaf near, Bluetooth let on: its audio is downloaded, the Leaf connected
     * and put in stream mode, and its first live samples start the audio; played to the end, the session is stored, scored
     * on the live samples, and the finish panel shows how it went.
     */
    @Test
    public void breathingWithTheLeafsLiveStreamIsStored() throws Exception {
        String track = serveTrack();
        SignedInUser.signUp("breathe" + System.nanoTime() + "@example.com", "secret12");
        // 3 s of live packets, as long as the track, each a sequence number and three samples of X, Y, Z: the chest still,
        // then rising and falling with the exercise's breath
        List<byte[]> packets = new ArrayList<>();
        for (int sequence = 0; sequence < 150; sequence++) {
            double at = sequence * 0.02;
            short z = (short) (at < 1.3 ? 1000 : at < 1.8 ? 1000 + (at - 1.3) * 1000 : 1500 - (at - 1.8) * 1000);
            ByteBuffer packet = ByteBuffer.allocate(20).putShort((short) sequence);
            for (int sample = 0; sample < 3; sample++) packet.putShort((short) 0).putShort((short) 0).putShort(z);
            packets.add(packet.array());
        }
        StandInDevice leaf = new StandInDevice("Leaf", LEAF, "LEAF", "123456", "CS10947g10", "A2", 3000, 0x23400, new byte[0])
                .streaming(packets);
        StandInRadio.grantPermissions();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInGatt.attach(leaf);
        DeviceSyncJobTest.hostBindsLeafService();
        DeviceSyncJobTest.pairedLeaf(LEAF);

        MeditationTransitionFlowActivity exercise = catalogClick("Breathe", track);
        exercise.findViewById(R.id.button).performClick();
        // the user lets the system's Bluetooth request through
        AtomicReference<Intent> enable = new AtomicReference<>();
        assertTrue("Bluetooth is asked for", FromHome.settle(() -> {
            Intent next = shadowOf(exercise).getNextStartedActivity();
            if (next != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(next.getAction())) enable.set(next);
            return enable.get() != null;
        }, 10000));
        shadowOf(exercise).receiveResult(enable.get(), Activity.RESULT_OK, null);
        playHandedTrack();

        assertTrue(leaf.received().contains("stm1"));
        DataSnapshot session = completed().getChildren().iterator().next();
        assertTrue(session.child("exerciseRef").getValue().toString().endsWith("breathe"));
        assertEquals(3000L, session.child("score").child("duration").getValue());
        // scored on the samples: they rose and fell with the exercise's breath
        assertEquals(1.0, ((Number) session.child("score").child("quality").getValue()).doubleValue(), 0.0);
        assertTrue(((TextView) exercise.findViewById(R.id.complete_message)).getText().length() > 0);
    }

    /** A calibration of one breath, joined as the breathing screen joins it: its samples give the range the circle shows. */
    @Test
    public void aCalibrationOfOneBreathSetsTheRange() {
        ExerciseSession calibration = ExerciseSession.create(0.1, 0.2, 0.1, 0.2, 0.1, 1);
        BreathSchedule schedule = new BreathSchedule();
        schedule.addSegments(Arrays.asList(calibration, ExerciseSession.create(0.0, 0.5, 0.0, 0.5, 0.0, 1)));
        Calibrator calibrator = new Calibrator();
        calibrator.setSchedule(schedule);
        calibrator.setCalibrationSegment(new CalibrationSegment(calibration));
        // the chest rises to 20 by 0.4 s, then falls
        for (int i = 0; i <= 40; i++) calibrator.onSample(i * 0.02, i < 20 ? i : 40 - i);
        assertEquals(1, calibrator.getCalibrationSegment().getDirection());
        assertEquals(5.0, calibrator.getCalibrationSegment().getMinValue(), 0.0);
        assertEquals(20.0, calibrator.getCalibrationSegment().getMaxValue(), 0.0);
    }

    /** The manual screen's duration row: its picker turned to the hours and minutes, and saved. */
    private static void pickDuration(MeditationTransitionFlowActivity manual, int hours, int minutes) {
        manual.findViewById(R.id.duration_layout).performClick();
        assertTrue("the picker shows", FromHome.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.duration_hours_picker)).setValue(hours);
        ((android.widget.NumberPicker) picker.findViewById(R.id.duration_minutes_picker)).setValue(minutes);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FromHome.settle(() -> false, 300);
    }

    @Test
    public void manualMeditationIsStoredAndItsDurationShowsInTheOverview() {
        MeditationTransitionFlowActivity manual = catalogClick("Own meditation");
        // with no duration the screen asks for one, in words
        pickDuration(manual, 0, 0);
        manual.findViewById(R.id.save_button).performClick();
        FromHome.settle(() -> false, 300);
        assertTrue(ShadowToast.showedToast(manual.getString(R.string.no_duration_set)));
        assertFalse(manual.getString(R.string.no_duration_set).contains("%"));

        pickDuration(manual, 1, 25);
        manual.findViewById(R.id.save_button).performClick();
        FromHome.settle(() -> false, 500);
        DataSnapshot session = completed().getChildren().iterator().next();
        assertTrue(session.child("exerciseRef").getValue().toString().endsWith("own"));

        // the meditation overview's statistics show the 1 h 25 min
        flow.Flow.get(FromHome.home()).set(com.fenrolor.cacao.meditation.ui.MeditationScreen.create());
        com.fenrolor.cacao.meditation.ui.MeditationFlowActivity overview = FromHome.started(com.fenrolor.cacao.meditation.ui.MeditationFlowActivity.class);
        String duration = com.fenrolor.cacao.util.DateTimeUtils.formatDurationShort(overview, 85);
        androidx.viewpager.widget.ViewPager stats = overview.findViewById(R.id.stats_pager);
        assertTrue("the statistics show " + duration, FromHome.settle(() -> {
            // swiped to the last page, the minutes of a sessions goal
            if (stats.getAdapter() != null) stats.setCurrentItem(stats.getAdapter().getCount() - 1, false);
            return find(stats, duration) != null;
        }, 3000));
    }
}
