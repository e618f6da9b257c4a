/*
 * Drives HomeActivity for a signed-in user against the class-wide backend and checks where its
 * controls lead. After each click, nextStarted drains the application's queue of started
 * activities until it meets an intent naming the expected class, so other starts in between are
 * skipped. Server timeline cards are handed to the app's own syncers. The dashboard list is then
 * measured and laid out by hand so its rows exist to be searched by text. The add-event sheet is
 * found by its fragment tag both before and after a recreation. A stored consent record precedes
 * the Wellness History dialog check.
 */
package com.fenrolor.cacao.ui.home.view;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.content.ContentActivity;
import com.fenrolor.cacao.content.SubscriptionOfferActivity;
import com.fenrolor.cacao.home.HomeView;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.sleep.ui.SleepActivity;
import com.fenrolor.cacao.start.AppStart;
import com.fenrolor.cacao.start.RunningBackend;
import com.fenrolor.cacao.start.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static com.fenrolor.pdcore.repository.SignedInFirebaseKt.signInToFirebase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D17: the home dashboard, its tab bar, its add-event sheet, the server's timeline cards it lists and their deep links. */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = com.fenrolor.cacao.start.AppStart.HostAccountManager.class)
public class HomeDashboardJobTest {
    /**
     * One backend serves all three tests; each test signs in with a different address.
     */
    @org.junit.ClassRule
    public static final RunningBackend backend = new RunningBackend();

    @Test
    public void theTabsTheAddEventSheetAndTheServersCardLinksOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a returning user whose sync brought two of the server's timeline cards for today
        SignedInUser.returning("cards@example.com", "secret12");
        // The cards are in the local store before HomeActivity is built. The first links to the
        // in-app content deep link, which is expected to open SubscriptionOfferActivity; the
        // second links to the add-Leaf deep link, which is expected to open
        // DeviceSelectionFlowActivity.
        serverCards(card("Unlock coaching", "bbleaf:///inapp_content/init"), card("Pair your Leaf", "bbleaf:///leaf/add"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getStartIntent(app)).setup().get();
        ShadowLooper.idleMainLooper();
        // The HomeView is the first child of the content frame; the add-event button is looked up
        // on it.
        HomeView view = (HomeView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);

        home.findViewById(R.id.tabbar_action_content).performClick();
        // nextStarted returns the expected name or null, so a missing start fails as a comparison
        // with null.
        assertEquals(ContentActivity.class.getName(), nextStarted(app, ContentActivity.class));

        view.findViewById(R.id.fabAddEvent).performClick();
        ShadowLooper.idleMainLooper();
        com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = (com.google.android.material.bottomsheet.BottomSheetDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("Add Event");
        // The sheet hands the sleep choice to Home, which starts SleepActivity.
        sheet.getDialog().findViewById(R.id.ll_event_sleep).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SleepActivity.class.getName(), nextStarted(app, SleepActivity.class));

        ListView list = home.findViewById(R.id.dashboardCardsView);
        // The list fills in the background. Each settle try measures it at exactly 1080 px wide
        // and at most 5000 px high, then lays it out so the adapter creates its rows, and it
        // succeeds once both button texts are found. It gives up after 3000 ms.
        assertTrue("the timeline lists the server's cards", FromHome.settle(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 5000);
            return find(list, "Unlock coaching") != null && find(list, "Pair your Leaf") != null;
        }, 3000));
        // The same 1080 × 5000 pass as in the poll, so the rows searched below are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        clickText(list, "Unlock coaching");
        // clickText idles the main looper after the click, so the card's deep-link start is
        // already queued.
        assertEquals(SubscriptionOfferActivity.class.getName(), nextStarted(app, SubscriptionOfferActivity.class));
        clickText(list, "Pair your Leaf");
        assertEquals(DeviceSelectionFlowActivity.class.getName(), nextStarted(app, DeviceSelectionFlowActivity.class));
    }

    @Test
    public void theAddEventSheetOutlivesARotationAndStillOpensTheChosenEvent() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInUser.returning("rotate@example.com", "secret12");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, HomeActivity.getStartIntent(app)).setup();
        ShadowLooper.idleMainLooper();
        // The sheet must be open before the rotation, so the recreation has to restore it.
        controller.get().findViewById(R.id.fabAddEvent).performClick();
        ShadowLooper.idleMainLooper();

        // recreate destroys HomeActivity and builds a new one from its saved state;
        // controller.get() then returns the new instance.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        HomeActivity home = controller.get();
        // The restored sheet is looked up under the same "Add Event" tag. If it had come back
        // without a dialog, requireDialog would throw.
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("Add Event");
        sheet.requireDialog().findViewById(R.id.ll_event_sleep).performClick();
        ShadowLooper.idleMainLooper();
        // A SleepActivity start shows that the restored sheet's choice still reaches the new Home.
        assertEquals(SleepActivity.class.getName(), nextStarted(app, SleepActivity.class));
    }

    @Test
    public void aSignedInUsersFirstHomeOfTheDayShowsTheWellnessHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account is added directly with the account type cacao.fenrolor.com, and Firebase is
        // signed in as "home-user", instead of going through SignedInUser.
        android.accounts.AccountManager.get(app).addAccountExplicitly(new android.accounts.Account("ada@example.com", "cacao.fenrolor.com"), null, null);
        signInToFirebase("home-user");
        ShadowLooper.idleMainLooper();
        java.util.Map<String, Object> consent = new java.util.HashMap<>();
        consent.put("agreed", true);
        consent.put("dismissed", false);
        // Consent with agreed true and dismissed false is written under this uid before
        // HomeActivity is built.
        com.fenrolor.cacao.data.DbReferences.Legal.INSTANCE.reproductiveHealth("home-user").setValue(consent);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getStartIntent(app)).setup().get();
        Object dialog = null;
        // Polls up to 60 times, 50 ms apart, about three seconds, for a fragment tagged "Wellness
        // History".
        for (int i = 0; i < 60 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            dialog = home.getSupportFragmentManager().findFragmentByTag("Wellness History");
        }
        // Comparing classes, with null when nothing showed, makes a missing dialog fail with null
        // in the message.
        assertEquals(com.fenrolor.cacao.ui.widget.WellnessHistoryDialogFragment.class, dialog == null ? null : dialog.getClass());
        // shown with the day's summary bound, not empty
        android.widget.TextView sleep = ((androidx.fragment.app.DialogFragment) dialog).requireDialog().findViewById(R.id.tv_sleep);
        // A non-empty sleep text shows that the day's summary was bound before the check.
        assertTrue(sleep.getText().length() > 0);
    }

    /** A server timeline card for today with one button, as the server sends it (its message, and the user's copy). */
    private static UserTimelineMessage card(String button, String url) {
        // The description's server id, title and button text are all derived from the arguments.
        // The button therefore shows exactly the text clickText later searches for, and each
        // card's ids differ from the other card's.
        LeafTimelineMessageDescriptionI18n text = new LeafTimelineMessageDescriptionI18n();
        text.setServerId(url + "/en");
        text.setLocale("en");
        text.setTitle(button + "?");
        text.setBtn1Text(button);
        // btn1Url is the deep link a click on the card's first button follows.
        LeafTimelineMessage message = new LeafTimelineMessage();
        message.setServerId(url);
        message.setStyle("white");
        message.setBtn1Url(url);
        message.setI18nDescriptions(Collections.singletonList(text));
        // The user's copy has its own id (url + "/user"), DEFAULT type, and both timestamps set to
        // now, which puts the card on today.
        UserTimelineMessage userMessage = new UserTimelineMessage();
        userMessage.setServerId(url + "/user");
        userMessage.setModifiedTmstp(new java.sql.Timestamp(System.currentTimeMillis()));
        userMessage.setMessageType(UserTimelineMessage.LeafMessageType.DEFAULT);
        userMessage.setFromTimestamp(new java.util.Date());
        userMessage.setLeafTimelineMessage(message);
        return userMessage;
    }

    /** The cards handed on as a sync's answer does: the timeline messages, then the user's. */
    private static void serverCards(UserTimelineMessage... cards) {
        // Builds an AppComponent whose RepositoryModule2 uses Schedulers.immediate(), so
        // repository work runs on the calling thread.
        app.di.AppComponent sync = com.fenrolor.cacao.CacaoApplication.CacaoApplicationHolder.getComponent().appComponent(new app.sync.RepositoryModule2(rx.schedulers.Schedulers.immediate()));
        // Both sets are typed as Entity, the type the syncers take.
        java.util.Set<com.fenrolor.cacao.model.Entity> messages = new java.util.HashSet<>(), users = new java.util.HashSet<>();
        for (UserTimelineMessage card : cards) {
            messages.add(card.getLeafTimelineMessage());
            users.add(card);
        }
        // The timeline messages are applied before the users' copies that refer to them.
        sync.getTimelineMessageSyncer().applySync(messages, null);
        sync.getUserTimelineSyncer().applyChanges(users, null);
        // A condition that is always false means this just runs the main looper for about half a
        // second, so the stored cards can reach their observers.
        FromHome.settle(() -> false, 500);
    }

    private static void clickText(View view, String text) {
        View found = find(view, text);
        // A missing button fails with an AssertionError that names the text.
        if (found == null) throw new AssertionError("no card button " + text);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose characters equal the text and
        // whose own visibility is VISIBLE. Parents' visibility is not checked, and contentEquals
        // compares by characters, whatever the CharSequence type.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()) && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String nextStarted(Application app, Class<?> expected) {
        // Every intent it passes over is consumed, so skipped starts are gone for later calls.
        // Intents without a component never match, and the method returns null once the queue is
        // empty.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) return expected.getName();
        }
        return null;
    }
}
