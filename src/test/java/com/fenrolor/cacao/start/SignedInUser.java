package com.fenrolor.cacao.start;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.data.model.PrivacyPolicy;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserState;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import rx.schedulers.Schedulers;

/**
 * A user as the device holds one: signed up through the app's own AuthManager against the backend
 * stand-in (account and tokens in AccountManager, the user in the local database, Firebase signed
 * in). Needs the booted application (AppStart.HostRunner) and the backend stand-in (RunningBackend). Each step
 * waits up to 60 s and returns as soon as it is done.
 */
public final class SignedInUser {
    private SignedInUser() {}

    /** A new user, just signed up: onboarding not done yet. */
    public static User newUser(String email, String password) {
        return register(new User("Test User", email, password, new UserConfig(), new UserState()));
    }

    /** A user signed up, with onboarding done. */
    public static User signUp(String email, String password) {
        return signUp(new User("Test User", email, password, new UserConfig(), new UserState()));
    }

    /** As signUp(email, password), with the user's own name and config. */
    public static User signUp(User user) {
        User signedUp = register(user);
        com.fenrolor.cacao.util.PreferenceUtils.putBoolean2(RuntimeEnvironment.getApplication(), "onboarding_flow_completed", true);
        return signedUp;
    }

    /** As signUp, and past what home asks once: the privacy policy agreed and the tutorial seen. */
    public static User returning(String email, String password) {
        return returning(new User("Test User", email, password, new UserConfig(), new UserState()));
    }

    /** As returning(email, password), with the user's own name and config. */
    public static User returning(User signingUp) {
        User user = signUp(signingUp);
        app.di.AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        component.legalRepository().savePrivacyPolicy(new PrivacyPolicy("2018-05-25", true, true), CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        component.userDocumentRepository().setTutorialVersion(1);
        // Home reads both back once: wait until the stores give them.
        await("privacy policy", component.legalRepository().getPrivacyPolicy().filter(policy -> policy != null && policy.getAgreed()));
        await("tutorial", component.userDocumentRepository().getLocalData().filter(local -> local.getTutorialVersion() >= 1));
        return user;
    }

    private static User register(User user) {
        return await("sign-up", CacaoApplication.CacaoApplicationHolder.getComponent().authManager().registerUser(user));
    }

    /** The first item, got off the main looper (Firebase answers there) while the looper runs. */
    private static <T> T await(String what, rx.Observable<T> items) {
        AtomicReference<Object> result = new AtomicReference<>();
        items.first().subscribeOn(Schedulers.io()).subscribe(result::set, result::set);
        for (long end = System.currentTimeMillis() + 60_000; result.get() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (result.get() == null || result.get() instanceof Throwable) throw new IllegalStateException("no answer for " + what + ": " + result.get(), result.get() instanceof Throwable ? (Throwable) result.get() : null);
        @SuppressWarnings("unchecked") T item = (T) result.get();
        return item;
    }
}
