/*
 * Manages this device's Firebase Cloud Messaging token. It deletes the token on a background
 * thread, fetches the current token and registers it with the app's FCM web service for the
 * signed-in Firebase user, and describes the registered device as an FcmDevice value. Registration
 * is exposed as a deferred Completable, so nothing is sent until something subscribes. The
 * fire-and-forget variants subscribe on the io scheduler and only log failures. FcmDevice and its
 * builder are the abstract side of FcmDeviceValue, which also serves Jackson deserialization.
 */
package app.push;

import android.text.TextUtils;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.util.diagnostics.DeviceInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger2;

import rx.Completable;
import rx.schedulers.Schedulers;

import functions.EmptyAction;
public class PushTokenManager {
    public static void deletePushToken() {
        Logger2.debug("fcm: deletePushToken");
        // Each call starts a new plain thread for the deletion, so the caller is not blocked;
        // failures are only logged.
        new Thread(new Runnable() {
            public final void run() {
                PushTokenManager.runDeletePushToken();
            }
        }).start();
    }

    private static void runDeletePushToken() {
        try {
            FirebaseMessaging.getInstance().deleteToken();
        } catch (Exception e) {
            Logger2.error(e, "fcm: deletePushToken error => %s", e.getMessage());
        }
    }

    public static void refreshPushToken() {
        // Only success is handled here; if getToken fails, nothing is registered or logged.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> registerPushToken(token));
    }

    public static void registerPushTokenSilently(String fcmToken) {
        // Public counterpart of registerPushToken that differs only in its error logger; both
        // ignore completion and log failures.
        currentUserRegistration(fcmToken).subscribeOn(Schedulers.io()).subscribe(EmptyAction::run, error -> logRegistrationError(error));
    }

    private static void registerPushToken(String fcmToken) {
        currentUserRegistration(fcmToken).subscribeOn(Schedulers.io()).subscribe(EmptyAction::run, error -> logAddDeviceError(error));
    }

    public static Completable currentUserRegistration(final String fcmToken) {
        // The current user is read when this method is called, not when the Completable is
        // subscribed; only the sending is deferred.
        return registerPushTokenForUser(FirebaseAuth.getInstance().getCurrentUser(), fcmToken);
    }

    public static Completable registerPushTokenForUser(final FirebaseUser firebaseUser, final String fcmToken) {
        // defer postpones building the request until subscription, so each subscription triggers
        // its own send.
        return Completable.defer(() -> sendPushTokenToServer(firebaseUser, fcmToken));
    }

    private static Completable sendPushTokenToServer(FirebaseUser firebaseUser, String fcmToken) {
        // With no signed-in user, or a null or empty token, the Completable finishes at once
        // without contacting the server.
        if (firebaseUser == null || TextUtils.isEmpty(fcmToken)) {
            return Completable.complete();
        }
        Logger2.debug("fcm: sendPushTokenToServer, user = " + firebaseUser.getUid() + ", " + firebaseUser.getEmail() + ", " + firebaseUser.getDisplayName());
        // retry(1) resubscribes once after a failure, so the request can be sent up to twice
        // before the error reaches the subscriber; toCompletable discards the response value.
        return CacaoApplication.CacaoApplicationHolder.getComponent().fcmWebService().addFcmDeviceRegistration(buildFcmDevice(fcmToken)).retry(1L).toCompletable();
    }

    private static FcmDevice buildFcmDevice(String fcmToken) {
        // The realm is always "leaf"; build throws IllegalStateException if
        // DeviceInfo.getDeviceName returns null.
        return FcmDevice.builder().setDeviceName(DeviceInfo.getDeviceName()).setFcmToken(fcmToken).setRealm("leaf").build();
    }

    private static void logRegistrationError(Throwable t) {
        Logger2.error(t, "Failed adding device registration");
    }

    private static void logAddDeviceError(Throwable t) {
        Logger2.error(t, "Failed adding device registration");
    }

    /**
     * Jackson deserializes this type through FcmDeviceValueBuilder rather than through a
     * constructor.
     */
    @JsonDeserialize(builder = FcmDeviceValue.FcmDeviceValueBuilder.class)
    public static abstract class FcmDevice {

        public static abstract class FcmDeviceBuilder {
            public abstract FcmDevice build();

            public abstract FcmDeviceBuilder setDeviceName(String deviceName);

            public abstract FcmDeviceBuilder setFcmToken(String fcmToken);

            public abstract FcmDeviceBuilder setRealm(String realm);
        }

        @JsonProperty("deviceName")
        public abstract String getDeviceName();

        @JsonProperty("fcmToken")
        public abstract String getFcmToken();

        @JsonProperty("realm")
        public abstract String getRealm();

        /**
         * Returns a new, empty FcmDeviceValueBuilder, so callers never name the concrete value
         * class.
         */
        public static FcmDeviceBuilder builder() {
            return new FcmDeviceValue.FcmDeviceValueBuilder();
        }
    }
}
