/*
 * Drives the coach content screens under Robolectric against one backend rule shared by the whole
 * class. The tests check that tiles, cards and buttons start the right activities with the right
 * extras, and that chat and questionnaire answers are written back. Each test signs in, seeds the
 * database through appDatabase with maps built by category, item, blank and group, then builds an
 * activity and pumps the main looper until the awaited text or started intent appears. find and
 * shownWithId walk the view tree depth first. awaitText and awaitStarted poll a bounded number of
 * times and throw an AssertionError when they run out, while stored reads a path back through a
 * one-shot listener.
 */
package com.fenrolor.cacao.content;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolor.cacao.content.program.ProgramActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.Finger;
import com.fenrolor.cacao.start.SignedInUser;
import com.fenrolor.cacao.ui.home.view.FromHome;
import com.fenrolor.cacao.data.DbReferences;
import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.fenrolor.pdcore.repository.SignedInFirebaseKt.signInToFirebase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H41 coach content (as the Tabbar's Coach tab opens it), H42 coach chat and H43 questionnaire (as the Coach tab's cards and ContentActivity open them). */
@RunWith(AppStart.HostRunner.class)
public class ContentJobTest {
    /**
     * A static class rule, so JUnit applies it once around the whole class rather than around each
     * test.
     */
    @org.junit.ClassRule
    public static final com.fenrolor.cacao.start.RunningBackend backend = new com.fenrolor.cacao.start.RunningBackend();

    /**
     * Goes from library tile to program details to exercise player. The category lists prog_sleep
     * as a free program, and the program's single warm-up group points at the breath exercise, so
     * the player has exactly one exercise.
     */
    @Test
    public void aProgramTileOfTheCoachLibraryOpensTheProgram() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("coach-user");
        appDatabase("app/data/categories/sleep").setValue(category("sleep", "Sleep", "start", "Start here", "verticalMedium",
                Collections.singletonList(item("prog_sleep", "program", true))));
        // blank puts each listed key in the map with an empty string, so each key is present; only
        // title and type are then given real values.
        Map<String, Object> program = blank("url_thumb", "url_intro", "url_thumb_small");
        program.put("title", "Sleep better");
        program.put("type", "program");
        appDatabase("app/data/programs/prog_sleep").setValue(program);
        Map<String, Object> exerciseId = new HashMap<>();
        exerciseId.put("id", "breath");
        exerciseId.put("info", "30 s");
        Map<String, Object> group = new HashMap<>();
        group.put("group", "Warm up");
        group.put("exercises", Collections.singletonList(exerciseId));
        // setValue replaces the whole node at its path, so this child is written after the program
        // map; writing them the other way round would wipe the group.
        appDatabase("app/data/programs/prog_sleep/exercise_groups/warmup").setValue(group);
        Map<String, Object> exercise = blank("equipment", "instructions", "muscle_group", "tips", "type", "url_hls", "url_thumb");
        exercise.put("title", "Deep breath");
        appDatabase("app/data/exercises/breath").setValue(exercise);

        Activity content = Robolectric.buildActivity(ContentActivity.class, ContentActivity.Companion.createIntent(app)).setup().get();
        TextView tile = null;
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds in
        // all; the real sleep lets work on other threads post back before the next idle.
        for (int i = 0; i < 100 && tile == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            tile = find(content.getWindow().getDecorView(), "Sleep better");
        }
        assertNotNull(tile);
        // The title view itself has no click listener, so this climbs parents to the first one
        // that does, which is the view the tile's click is registered on.
        View clickable = tile;
        while (!clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();
        // awaitStarted drains started intents until one names ProgramActivity, so the extra
        // checked here belongs to the intent the tile sent.
        Intent programIntent = awaitStarted(app, ProgramActivity.class);
        assertEquals("prog_sleep", programIntent.getStringExtra("KEY_PROGRAM_ID"));

        // The program screen is built from the recorded intent. The loop waits up to 50 rounds for
        // the title, but start is clicked whether or not it appeared.
        Activity programScreen = Robolectric.buildActivity(ProgramActivity.class, programIntent).setup().get();
        for (int i = 0; i < 50 && find(programScreen.getWindow().getDecorView(), "Sleep better") == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        programScreen.findViewById(com.fenrolor.cacao.R.id.start).performClick();
        Intent exercisesIntent = awaitStarted(app, com.fenrolor.cacao.content.exercises.ExercisesActivity.class);
        // The player is built from the intent that the start button recorded, so it receives the
        // program's exercise list as the program screen passed it.
        Activity exercises = Robolectric.buildActivity(com.fenrolor.cacao.content.exercises.ExercisesActivity.class, exercisesIntent).setup().get();
        TextView first = null;
        for (int i = 0; i < 50 && first == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); first = find(exercises.getWindow().getDecorView(), "Deep breath"); }
        assertNotNull(first);
        // next on the only exercise ends it, and a second next stays on it
        Finger.tap(exercises.findViewById(com.fenrolor.cacao.R.id.btn_next));
        Finger.tap(exercises.findViewById(com.fenrolor.cacao.R.id.btn_next));
        assertNotNull(find(exercises.getWindow().getDecorView(), "Deep breath"));
    }

    /**
     * One verticalSmall section holds a locked audio and a free bundle, so both cards sit on the
     * same screen and both clicks use the same root.
     */
    @Test
    public void aLockedTileLeadsToTheSubscriptionOfferAndAFreeBundleOpensTheBundle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("coach-user");
        Map<String, Object> audio = blank("url_audio", "url_thumb", "url_thumb_small");
        audio.put("title", "Night breathing");
        appDatabase("app/data/audios/audi_night").setValue(audio);
        Map<String, Object> bundle = blank("instructions", "url_thumb", "url_thumb_small");
        bundle.put("title", "Morning set");
        appDatabase("app/data/bundles/bndl_morning").setValue(bundle);
        appDatabase("app/data/categories/calm").setValue(category("calm", "Calm", "evening", "Evening", "verticalSmall",
                Arrays.asList(item("audi_night", "audio", false), item("bndl_morning", "bundle", true))));

        Activity content = Robolectric.buildActivity(ContentActivity.class, ContentActivity.Companion.createIntent(app)).setup().get();
        View root = content.getWindow().getDecorView();
        TextView nightBreathing = null;
        for (int i = 0; i < 100 && nightBreathing == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); nightBreathing = find(root, "Night breathing"); }
        clickCard(nightBreathing);
        // awaitStarted drops every intent it polls up to the match, so the later wait for
        // BundleActivity only sees starts that came after this one.
        awaitStarted(app, SubscriptionOfferActivity.class);
        // The bundle title is searched without polling, since it belongs to the section already
        // shown with the audio card.
        clickCard(find(root, "Morning set"));
        assertEquals("bndl_morning", awaitStarted(app, com.fenrolor.cacao.content.bundle.BundleActivity.class).getStringExtra("KEY_BUNDLE_ID"));
    }

    /**
     * url_hls is the only media field with a real value, and the player intent must carry exactly
     * that URL under video_url.
     */
    @Test
    public void aCoachVideoPlaysInTheVideoPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("coach-user");
        Map<String, Object> video = blank("url_thumb", "url_thumb_small");
        video.put("title", "Evening yoga");
        video.put("url_hls", "https://media.example/yoga.m3u8");
        appDatabase("app/data/videos/vdeo_yoga").setValue(video);

        Activity details = Robolectric.buildActivity(com.fenrolor.cacao.content.video.VideoActivity.class,
                com.fenrolor.cacao.content.video.VideoActivity.IntentFactory.createIntent(app, "vdeo_yoga", false)).setup().get();
        awaitText(details.getWindow().getDecorView(), "Evening yoga");
        // clickShown is used because the id may exist on views of screens being animated away;
        // only a shown one is clicked.
        clickShown(details.getWindow().getDecorView(), com.fenrolor.cacao.R.id.start);
        Intent player = awaitStarted(app, VideoPlayerActivity.class);
        assertEquals("https://media.example/yoga.m3u8", player.getStringExtra("video_url"));
        // Building the player from the recorded intent only checks that setup completes without
        // throwing; nothing is asserted on it.
        Robolectric.buildActivity(VideoPlayerActivity.class, player).setup();
    }

    /**
     * Nothing is seeded: the URL travels in the intent, and the shadow WebView records the last
     * URL passed to it, which must be that same URL.
     */
    @Test
    public void anArticleOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("coach-user");
        Activity article = Robolectric.buildActivity(com.fenrolor.cacao.content.article.ArticleActivity.class,
                com.fenrolor.cacao.content.article.ArticleActivity.Companion.createIntent(app, "https://coach.example/sleep-hygiene", "webl_hygiene", "Sleep hygiene")).setup().get();
        // One idle runs the posted work before the WebView is looked up.
        ShadowLooper.idleMainLooper();
        android.webkit.WebView page = (android.webkit.WebView) shownWithId(article.getWindow().getDecorView(), com.fenrolor.cacao.R.id.webview);
        assertEquals("https://coach.example/sleep-hygiene", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The section screen gets category and section ids directly and must load recover/rest and
     * show its one program title.
     */
    @Test
    public void aSectionsShowMoreListsTheWholeSection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("coach-user");
        // Unlike the first test, type is left blank here, so the program shows with only its title
        // set.
        Map<String, Object> program = blank("type", "url_thumb", "url_intro", "url_thumb_small");
        program.put("title", "Deep rest");
        appDatabase("app/data/programs/prog_rest").setValue(program);
        appDatabase("app/data/categories/recover").setValue(category("recover", "Recover", "rest", "Rest", "verticalSmall",
                Collections.singletonList(item("prog_rest", "program", true))));

        Activity list = Robolectric.buildActivity(com.fenrolor.cacao.content.section.SectionActivity.class,
                com.fenrolor.cacao.content.section.SectionActivity.Companion.createIntent(app, "recover", "rest", "Rest")).setup().get();
        awaitText(list.getWindow().getDecorView(), "Deep rest");
    }

    /**
     * Starts at the title and climbs parents until one has a click listener, then clicks it; a
     * title that has its own listener is clicked directly.
     */
    private static void clickCard(View title) {
        View card = title;
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
    }

    /**
     * Starts from the home tabbar instead of building ContentActivity. The new account's address
     * includes System.nanoTime, so each run signs up with an address not used before.
     */
    @Test
    public void theCoachTabsChatCardOpensTheChatAndItsQuestionnaireCardTheQuestionnaire() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.signUp("coach" + System.nanoTime() + "@example.com", "secret12");
        Map<String, Object> action = new HashMap<>();
        action.put("action", "open_chat");
        action.put("target", "chat_sleep");
        action.put("title", "Evening check-in");
        action.put("button_title", "Start");
        appDatabase("app/data/action/act_chat").setValue(action);
        Map<String, Object> category = category("coach", "Coach", "chat", "Talk", "actionCard", Collections.singletonList(item("act_chat", "action", true)));
        Map<String, Object> questionnaire = new HashMap<>();
        questionnaire.put("id", "questionnaire_card");
        questionnaire.put("type", "customView");
        // The category helper builds a single-element sections list. It is replaced with a new
        // list holding the action section first and a customView section with id
        // questionnaire_card second.
        category.put("sections", Arrays.asList(((List<?>) category.get("sections")).get(0), questionnaire));
        appDatabase("app/data/categories/coach").setValue(category);

        Finger.tap(FromHome.home().findViewById(com.fenrolor.cacao.R.id.tabbar_action_content));
        Activity coach = FromHome.started(ContentActivity.class);
        View root = coach.getWindow().getDecorView();
        // The action card's button shows button_title, so waiting for Start finds the button that
        // opens the chat.
        Finger.tap(awaitText(root, "Start"));
        assertEquals("chat_sleep", awaitStarted(app, com.fenrolor.cacao.content.chat.ChatActivity.class).getStringExtra("chat_id"));
        // The chat was only recorded as an intent, so the coach screen's root still holds the
        // questionnaire card.
        Finger.tap(shownWithId(root, com.fenrolor.cacao.R.id.questionnaire_card));
        awaitStarted(app, com.fenrolor.cacao.content.questionnaire.QuestionnaireActivity.class);
    }

    @Test
    public void theCoachChatPlaysItsMessagesAndStoresTheAnswerPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("chat-user");
        Map<String, Object> chat = new HashMap<>();
        chat.put("conversation_id", "evening");
        chat.put("title", "Evening check-in");
        appDatabase("app/data/chats/chat_sleep").setValue(chat);
        Map<String, Object> hello = new HashMap<>();
        hello.put("element_type", "text");
        hello.put("text", "Hello there");
        Map<String, Object> button = new HashMap<>();
        button.put("title", "Rested");
        button.put("type", "answer");
        Map<String, Object> question = new HashMap<>();
        question.put("element_type", "buttons");
        question.put("text", "How did you sleep?");
        question.put("buttons", Collections.singletonList(button));
        // A list is stored under index keys 0 and 1, keeping this order: a text element, then a
        // buttons element with one answer.
        appDatabase("app/data/conversations/evening").setValue(Arrays.asList(hello, question));

        org.robolectric.android.controller.ActivityController<com.fenrolor.cacao.content.chat.ChatActivity> controller = Robolectric.buildActivity(
                com.fenrolor.cacao.content.chat.ChatActivity.class, com.fenrolor.cacao.content.chat.ChatActivity.Companion.createIntent(app, "chat_sleep", "action_chat")).setup();
        Activity chatScreen = controller.get();
        TextView answer = null;
        // Each round advances the main looper's clock by 200 ms, so delayed posts for message
        // playback run without real sleeping; 50 rounds allow ten seconds of simulated time.
        for (int i = 0; i < 50 && answer == null; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            answer = find(chatScreen.getWindow().getDecorView(), "Rested");
        }
        assertNotNull(find(chatScreen.getWindow().getDecorView(), "Evening check-in"));
        assertNotNull(find(chatScreen.getWindow().getDecorView(), "Hello there"));
        answer.performClick();
        // The answered item is the last with buttons: its text still plays, and the chat counts as completed
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(find(chatScreen.getWindow().getDecorView(), "How did you sleep?").isShown());
        // The lifecycle is run to destroy before the read, so any write made on pause, stop or
        // destroy has been made by the time stored reads the path.
        controller.pause().stop().destroy();

        // The answer path ends with the same name that was passed to signInToFirebase, under the
        // chat id.
        Map<?, ?> completion = (Map<?, ?>) stored("app/data/conversations/chat_sleep/answers/chat-user");
        assertEquals(Collections.singletonList("Rested"), completion.get("selectedAnswers"));
        assertEquals("chat_sleep", completion.get("chatId"));
        assertEquals("completed", completion.get("completitionState"));
    }

    /**
     * Two groups are seeded, userBasics and habitsAndBehaviours. The basics group's only question
     * is skipped, so the one stored answer is for goal.
     */
    @Test
    public void theQuestionnaireStoresTheInterestsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInToFirebase("quiz-user");
        Map<String, Object> weight = new HashMap<>();
        weight.put("id", "weight");
        weight.put("title", "Your weight");
        weight.put("type", "weight");
        weight.put("skippable", true);
        appDatabase("app/data/v1/questionnaires/userBasics").setValue(group("About you", weight));
        Map<String, Object> answer = new HashMap<>();
        answer.put("emoji", "");
        answer.put("text", "Sleep better");
        answer.put("value", "sleep");
        Map<String, Object> goal = new HashMap<>();
        goal.put("id", "goal");
        goal.put("title", "Your goal");
        goal.put("type", "single_selection");
        goal.put("answer_limit", 1);
        goal.put("answers", Collections.singletonList(answer));
        appDatabase("app/data/v1/questionnaires/habitsAndBehaviours").setValue(group("Your interests", goal));

        Activity quiz = Robolectric.buildActivity(com.fenrolor.cacao.content.questionnaire.QuestionnaireActivity.class,
                com.fenrolor.cacao.content.questionnaire.QuestionnaireActivity.Launcher.createIntent(app)).setup().get();
        View root = quiz.getWindow().getDecorView();
        // Each step waits for the next title before clicking, because clickShown only finds views
        // that are already shown.
        awaitText(root, "About you");
        clickShown(root, com.fenrolor.cacao.R.id.buttonContinue);
        awaitText(root, "Your weight");
        clickShown(root, com.fenrolor.cacao.R.id.skipButton);
        awaitText(root, "Your interests");
        clickShown(root, com.fenrolor.cacao.R.id.buttonContinue);
        View choice = awaitText(root, "Sleep better");
        while (!choice.hasOnClickListeners()) choice = (View) choice.getParent();
        choice.performClick();
        // One second of simulated time lets the choice move the questionnaire on and write the
        // answer.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // The answers are stored under the group name and user as a map from question id to the
        // list of chosen values.
        assertEquals(Collections.singletonMap("goal", Collections.singletonList("sleep")), stored("app/data/v1/userAnswers/habitsAndBehaviours/quiz-user"));
    }

    /** A category of the coach library with one section of these items, as the app's data holds it. */
    private static Map<String, Object> category(String id, String title, String sectionId, String sectionTitle, String sectionType, List<Map<String, Object>> items) {
        Map<String, Object> section = new HashMap<>();
        section.put("id", sectionId);
        section.put("title", sectionTitle);
        section.put("type", sectionType);
        section.put("items", items);
        Map<String, Object> category = new HashMap<>();
        category.put("category_id", id);
        category.put("title", title);
        // The section goes in a singleton list, so a caller that needs more sections has to
        // replace the list, as the coach tab test does.
        category.put("sections", Collections.singletonList(section));
        return category;
    }

    /**
     * free decides what a click opens: in the locked-tile test the non-free audio leads to the
     * subscription offer and the free bundle opens the bundle.
     */
    private static Map<String, Object> item(String id, String type, boolean free) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("type", type);
        item.put("free", free);
        return item;
    }

    /**
     * A repeated name just sets the same key twice, and a later put replaces any of these empty
     * values.
     */
    private static Map<String, Object> blank(String... fields) {
        Map<String, Object> entry = new HashMap<>();
        for (String field : fields) entry.put(field, "");
        return entry;
    }

    /** What the app's database holds at the path, read once as the app reads it. */
    private static Object stored(String path) {
        // A one-element array lets the anonymous listener hand its result out; onCancelled leaves
        // it null.
        Object[] stored = new Object[1];
        appDatabase(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) { stored[0] = snapshot.getValue(); }
            @Override public void onCancelled(com.google.firebase.database.DatabaseError error) { }
        });
        // Only a single idle runs before returning, so null comes back if the listener has not
        // fired by then.
        ShadowLooper.idleMainLooper();
        return stored[0];
    }

    /**
     * The title fills info, name and title alike, and every group built here is skippable and has
     * exactly one question.
     */
    private static Map<String, Object> group(String title, Map<String, Object> question) {
        Map<String, Object> group = new HashMap<>();
        group.put("info", title);
        group.put("name", title);
        group.put("note", "");
        group.put("skippable", true);
        group.put("title", title);
        group.put("questions", Collections.singletonList(question));
        return group;
    }

    /**
     * Up to 50 rounds of 100 ms simulated time, five seconds in all. A match that exists but is
     * not shown, such as one on a screen being animated away, makes it keep polling.
     */
    private static TextView awaitText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            TextView found = find(root, text);
            if (found != null && found.isShown()) return found;
        }
        throw new AssertionError("\"" + text + "\" is not shown");
    }

    /** Clicks the shown view with this id (the animator keeps the screen left behind for a while). */
    private static void clickShown(View view, int id) {
        View shown = shownWithId(view, id);
        // getResourceEntryName turns the numeric id into its resource name for the failure
        // message.
        if (shown == null) throw new AssertionError("no shown view " + view.getResources().getResourceEntryName(id));
        shown.performClick();
    }

    /**
     * Depth first, parent before children, and the first shown view with this id wins. isShown
     * requires the view and every ancestor to be visible, so hidden screens are passed over.
     */
    private static View shownWithId(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Up to 50 rounds of idle, drain and a 50 ms real sleep. Every polled intent leaves the queue,
     * including ones for other activities. The first whose component class name equals the
     * activity's full name is returned, and intents with no component are skipped.
     */
    private static Intent awaitStarted(Application app, Class<?> activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    /** The text view in this view's tree that shows exactly this text (null if none). */
    public static TextView find(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text matches on its
        // plain characters; only a whole-text match counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app's database, as its repositories reach it (DbReferences keeps the one of the process). */
    public static DatabaseReference appDatabase(String path) {
        // noneReference is used only to reach the root, and child takes a slash-separated path, so
        // nested nodes are addressed in one call.
        return DbReferences.Content.INSTANCE.noneReference().getRoot().child(path);
    }
}
