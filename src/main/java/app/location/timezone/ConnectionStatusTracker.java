/*
 * Marks the signed-in user's device as online in the Firebase Realtime Database each time the
 * client connects. start follows the Firebase auth state and, for each distinct current user,
 * watches the .info/connected value. Each time that value is true it calls markOnline, which adds
 * a connection entry and registers actions the server runs on disconnect. Signing out or switching
 * users drops the previous watch, and the class keeps no state between calls.
 */
package app.location.timezone;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fenrolor.cacao.location.model.DeviceConnection;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import logging.Logger2;

import org.joda.time.DateTime;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Tracks whether the user's device can be considered to be online, and sets the related values in the Firebase DB upon connection.
 */
public class ConnectionStatusTracker {
    // region public functions

    public static void start(Context context, FirebaseDatabase firebaseDatabase) {
        // Each call adds its own subscription and discards the handle to it, so calling start
        // twice marks each connection twice.
        RxFirebase.observeAuthState(FirebaseAuth.getInstance())
                .map(FirebaseAuth::getCurrentUser)
                .distinctUntilChanged()
                .switchMap(user -> {
                    return observeConnection(firebaseDatabase, user);
                })
                .subscribe(userId -> {
                    markOnline(context, firebaseDatabase, userId);
                }, (err) -> {
                    logCancelled(err);
                });
    }

    // endregion

    // region private functions

    private static void logCancelled(Throwable err) {
        Logger2.error(err, "Listener was cancelled at .info/connected");
    }

    private static void markOnline(Context context, FirebaseDatabase firebaseDatabase, String userId) {
        // The entry records the connect time in epoch milliseconds, the Android secure device ID
        // and the device model name.
        DeviceConnection connection = DeviceConnection.builder()
                .setConnectedAt(DateTime.now().getMillis())
                .setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .setDeviceName(Build.MODEL)
                .build();

        DatabaseReference userRef = firebaseDatabase.getReference("v0/users").child(userId);
        DatabaseReference connectionsRef = userRef.child("connections");
        DatabaseReference lastOnlineRef = userRef.child("lastOnline");

        // push creates a child under a newly generated key, so each device and each reconnect gets
        // its own entry.
        DatabaseReference conn = connectionsRef.push();
        conn.setValue(JsonMapper.getMapper().convertValue(connection, Map.class));
        // When I disconnect, remove this device
        conn.onDisconnect().removeValue();
        // When I disconnect, update the last time I was seen online
        lastOnlineRef.onDisconnect().setValue(DateTime.now().getMillis());
    }

    private static Observable<String> observeConnection(FirebaseDatabase firebaseDatabase, FirebaseUser user) {
        if (user == null) {
            // With no signed-in user nothing is emitted, so no entry is written.
            return Observable.empty();
        }

        // Runs markOnline on an I/O thread; only true connection values pass the filter, and each
        // one is replaced by the user's uid.
        return RxFirebase.observeValue(firebaseDatabase
                .getReference(".info/connected"))
                .observeOn(Schedulers.io())
                .map(value -> value.getValue(Boolean.class))
                .filter(Boolean::valueOf)
                .map(isConnected -> user.getUid());
    }

    // endregion
}
