package com.fenrolor.cacao.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: brings up the backend stand-in on loopback, boots the application the
 * manifest names, launches the manifest's launcher activity, follows the activities it starts (the
 * sign-in and onboarding gate), prints the activity and screen shown and saves a picture of it as
 * target/start.png. Run through surefire (mvn -o test -Dtest=AppStart) or as a main class.
 */
@RunWith(AppStart.HostRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.HostAccountManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The system's part of AccountManager.addAccount that Robolectric's shadow answers with canned
     * values: bind the app's account authenticator service, ask it to add the account, and start
     * the intent it returns from the caller's activity (the future ends with that activity, so it
     * is not completed here).
     */
    @org.robolectric.annotation.Implements(android.accounts.AccountManager.class)
    public static class HostAccountManager extends org.robolectric.shadows.ShadowAccountManager {
        @Override
        @org.robolectric.annotation.Implementation
        protected android.accounts.AccountManagerFuture<android.os.Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
                android.os.Bundle options, Activity activity, android.accounts.AccountManagerCallback<android.os.Bundle> callback, android.os.Handler handler) {
            Application app = RuntimeEnvironment.getApplication();
            // The system answers on its own thread; the service is built on the main looper, as the system binds it.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                Intent bind = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
                try {
                    String name = app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name;
                    android.app.Service service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), bind).create().get();
                    shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
                    android.accounts.IAccountAuthenticator.Stub.asInterface(service.onBind(bind)).addAccount(new android.accounts.IAccountAuthenticatorResponse.Stub() {
                        @Override public void onResult(android.os.Bundle result) {
                            Intent intent = result.getParcelable("intent");
                            if (intent != null && activity != null) activity.startActivity(intent);
                        }
                        @Override public void onRequestContinued() {}
                        @Override public void onError(int code, String message) {
                            System.out.println("account authenticator: " + message);
                        }
                    }, accountType, authTokenType, requiredFeatures, options);
                } catch (ReflectiveOperationException | android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            });
            return null;
        }
    }

    /**
     * The system's delivery of content-change notices, as on a device: an observer hears a change to
     * its URI, to its URI's ancestors, and to its descendants when it registered for them (URIs
     * compared by authority and path segments). Robolectric's shadow tells the first and the last
     * only, so a live query on content://…/leaf/with_leaf_aggregate missed the provider's notices
     * on content://…/leaf.
     */
    @org.robolectric.annotation.Implements(android.content.ContentResolver.class)
    public static class HostContentResolver extends org.robolectric.shadows.ShadowContentResolver {
        @Override
        @org.robolectric.annotation.Implementation
        protected void notifyChange(android.net.Uri uri, android.database.ContentObserver observer, int flags) {
            try {
                java.lang.reflect.Field registered = org.robolectric.shadows.ShadowContentResolver.class.getDeclaredField("contentObservers");
                registered.setAccessible(true);
                for (Object entry : (Iterable<?>) registered.get(null)) {
                    android.net.Uri at = (android.net.Uri) field(entry, "uri");
                    android.database.ContentObserver heard = (android.database.ContentObserver) field(entry, "observer");
                    if (heard != observer && hears(at, (Boolean) field(entry, "notifyForDescendants"), uri)) heard.dispatchChange(false, uri);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (observer != null && observer.deliverSelfNotifications()) observer.dispatchChange(true, uri);
        }

        private static Object field(Object entry, String name) throws ReflectiveOperationException {
            java.lang.reflect.Field field = entry.getClass().getField(name);
            field.setAccessible(true);
            return field.get(entry);
        }

        private static boolean hears(android.net.Uri observed, boolean descendants, android.net.Uri changed) {
            java.util.List<String> at = segments(observed), of = segments(changed);
            int common = Math.min(at.size(), of.size());
            return at.subList(0, common).equals(of.subList(0, common)) && (at.size() >= of.size() || descendants);
        }

        private static java.util.List<String> segments(android.net.Uri uri) {
            java.util.List<String> segments = new java.util.ArrayList<>();
            segments.add(uri.getAuthority());
            segments.addAll(uri.getPathSegments());
            return segments;
        }
    }

    /** The host's part Robolectric leaves off by default: a fresh process, the device's AndroidKeyStore and ANDROID_ID, the manifest's content providers (FirebaseInitProvider) created before the application's onCreate, and content-change notices delivered (HostContentResolver), as on a device. */
    public static class HostRunner extends RobolectricTestRunner {
        public HostRunner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method, java.lang.reflect.Method bootstrapped) throws Throwable {
            com.fenrolor.pdcore.utils.AndroidKeyStoreForTestsKt.installAndroidKeyStoreForTests();
            // A new process each test, as on a device: no FirebaseApp (with its signed-in user) left by an earlier test in this sandbox;
            // the new app takes over the Firebase stand-ins the app's statics keep, empty.
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            if (loader.loadClass("android.os.Looper").getMethod("getMainLooper").invoke(null) != null) { // else nothing ran here yet
                loader.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null);
                // nor Butterknife's click debounce left off by a click whose re-enabling post that test's looper dropped
                resetStatic(loader, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
                // nor the app's RemoteConfig, which would keep the earlier app's Remote Config and defaults
                resetStatic(loader, "com.fenrolor.cacao.RemoteConfig", "instance", null);
                // nor the binder of the Leaf service an earlier test's app bound, which the app keeps in a static
                resetStatic(loader, "app.leaf.connect.LeafConnection", "leafBinder", null);
                // nor the running flag and last progress of an OtaService an earlier test started (the host never destroys a service
                // that stopped itself), which the update screens would resume in place of their own intent
                resetStatic(loader, "com.fenrolor.cacao.leaf.ota.OtaService", "running", false);
                resetStatic(loader, "com.fenrolor.cacao.leaf.ota.OtaService", "lastExtras", null);
                // nor the SyncAdapter an earlier test's SyncService kept in a static: it synced with that app's context (its preferences)
                // and counted that test's unfinished sync as still running, so each later sync ended at once as already in progress
                resetStatic(loader, "sync.SyncService", "syncAdapter", null);
                // nor the Timber trees an earlier test's app planted, through which each line would be logged once more per earlier app
                loader.loadClass("timber.log.Timber").getMethod("uprootAll").invoke(null);
            }
            // the device's id, which every device has (Settings.Secure.ANDROID_ID: the user's connections name it)
            loader.loadClass("android.provider.Settings$Secure").getMethod("putString", loader.loadClass("android.content.ContentResolver"), String.class, String.class)
                    .invoke(null, null, "android_id", "5d1e7f3a9b2c4e60");
            Object environment = ((org.robolectric.internal.AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrapped);
        }

        /** The host's shadows, before the test's own (which may extend them). */
        @Override
        protected Class<?>[] getExtraShadows(org.junit.runners.model.FrameworkMethod method) {
            java.util.List<Class<?>> shadows = new java.util.ArrayList<>(java.util.Collections.singletonList(HostContentResolver.class));
            shadows.addAll(java.util.Arrays.asList(super.getExtraShadows(method)));
            return shadows.toArray(new Class<?>[0]);
        }

        /** A static of the sandbox's class, set back to what a new process starts with. */
        private static void resetStatic(ClassLoader loader, String className, String fieldName, Object value) throws ReflectiveOperationException {
            java.lang.reflect.Field field = loader.loadClass(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        }

        /**
         * The host's process ends with the test, and the Koin context CacaoApplication.onCreate started with it, and the Firebase
         * user it had signed in: a timer that test's app left running (the period diary's migration retry) then finds no user, as
         * in a process that has ended, instead of handing that user's answer to the next test's looper.
         */
        @Override
        protected void afterTest(org.junit.runners.model.FrameworkMethod method, java.lang.reflect.Method bootstrapped) {
            try {
                ClassLoader loader = bootstrapped.getDeclaringClass().getClassLoader();
                Class<?> koin = loader.loadClass("org.koin.core.context.GlobalContext");
                koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null));
                Class<?> auth = loader.loadClass("com.google.firebase.auth.FirebaseAuth");
                java.lang.reflect.Field instances = auth.getDeclaredField("INSTANCES"), user = auth.getDeclaredField("currentUser");
                instances.setAccessible(true);
                user.setAccessible(true);
                for (Object instance : ((java.util.Map<?, ?>) instances.get(null)).values()) {
                    synchronized (instance) {
                        user.set(instance, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                super.afterTest(method, bootstrapped);
            }
        }
    }

    @ClassRule
    public static final RunningBackend backend = new RunningBackend();

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void showBackend() {
        System.out.println("backend: " + backend.url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity shown = Launch.launch(app);
        System.out.println("activity: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + Launch.screenOf(shown));
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
