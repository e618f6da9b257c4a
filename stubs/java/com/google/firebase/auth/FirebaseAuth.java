// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served here): sign-in with a
// custom token only, as the app does, the current user, sign-out and auth state listeners.
//
// A custom token is accepted when it is a JWT signed with HMAC-SHA256 under the key named by the
// setting firebase.auth.customTokenSecret (a system property, else the environment variable
// FIREBASE_AUTH_CUSTOM_TOKEN_SECRET), which the backend stand-in that issues the tokens shares.
// Its payload holds "uid" (required), and optionally "exp" (seconds), "email" and "name".
// Without the setting every token is refused.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FirebaseAuth {
    public static final String CUSTOM_TOKEN_SECRET_SETTING = "firebase.auth.customTokenSecret";

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /**
     * By app name. A new FirebaseApp of the same name (a test's fresh app, as a new process) takes
     * the instance over signed out, so that the listeners the app's process-wide streams keep
     * (AppFeedbackLoops.authState, built once per class loader) hear the sign-ins of that test.
     */
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private FirebaseApp app;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth(app);
            INSTANCES.put(app.getName(), auth);
        } else if (auth.app != app) {
            auth.app = app;
            auth.currentUser = null;
        }
        return auth;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        FirebaseUser user;
        try {
            user = verify(token);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            currentUser = user;
        }
        notifyListeners();
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) return;
            currentUser = null;
        }
        notifyListeners();
    }

    /** The listener hears the current state at once, then every sign-in and sign-out. */
    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        main.post(() -> {
            if (isListening(listener)) listener.onAuthStateChanged(this);
        });
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private synchronized boolean isListening(AuthStateListener listener) {
        return listeners.contains(listener);
    }

    private synchronized void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            main.post(() -> {
                if (isListening(listener)) listener.onAuthStateChanged(this);
            });
        }
    }

    private static FirebaseUser verify(String token) throws FirebaseAuthException {
        String secret = System.getProperty(CUSTOM_TOKEN_SECRET_SETTING, System.getenv("FIREBASE_AUTH_CUSTOM_TOKEN_SECRET"));
        if (secret == null || secret.isEmpty()) {
            throw invalid("No custom token key is set (" + CUSTOM_TOKEN_SECRET_SETTING + ")");
        }
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) throw invalid("The custom token format is incorrect");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) {
                throw invalid("The custom token signature does not match");
            }
            JsonNode payload = new ObjectMapper().readTree(Base64.getUrlDecoder().decode(parts[1]));
            String uid = payload.path("uid").asText(null);
            if (uid == null || uid.isEmpty()) throw invalid("The custom token has no uid");
            if (payload.has("exp") && payload.get("exp").asLong() * 1000 < System.currentTimeMillis()) {
                throw invalid("The custom token has expired");
            }
            return new FirebaseUser(uid, payload.path("email").asText(null), payload.path("name").asText(null));
        } catch (FirebaseAuthException e) {
            throw e;
        } catch (Exception e) {
            throw invalid("The custom token could not be read: " + e.getMessage());
        }
    }

    private static FirebaseAuthException invalid(String message) {
        return new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", message);
    }
}
