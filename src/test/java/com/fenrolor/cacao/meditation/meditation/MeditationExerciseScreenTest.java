package com.fenrolor.cacao.meditation.meditation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
        config.put("durationInMillis", 2000);
        config.put("waveFunctions", Collections.emptyList());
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
    private static void catalog() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        Map<String, Object> exercises = new HashMap<>();
        exercises.put("calm", card("Calm", "meditation", "https://content.example/meditation/calm.mp3"));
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
        SignedInUser.signUp("calm" + System.nanoTime() + "@example.com", "secret12");
        catalog();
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

    @Test
    public void manualMeditationIsStored() {
        MeditationTransitionFlowActivity list = catalogClick("Own meditation");
        list.findViewById(R.id.save_button).performClick();
        FromHome.settle(() -> false, 500);

        DataSnapshot session = completed().getChildren().iterator().next();
        assertTrue(session.child("exerciseRef").getValue().toString().endsWith("own"));
    }
}
