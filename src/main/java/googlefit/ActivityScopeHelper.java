package googlefit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.f2prateek.rx.preferences.Preference;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

import java.io.IOException;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Google Fit for one activity: asks the user, through the activity, for access to the Fit data
 * the app reads and writes, takes the answer back from onActivityResult and keeps the
 * "googleFitEnabled" user setting. FitPreferenceStore is the connection itself, for callers
 * without an activity; the static members keep Google Fit's preferences and end its use.
 */
public class ActivityScopeHelper {

    static final int REQUEST_GOOGLE_FIT = 1001;

    static final FitnessOptions FIT_OPTIONS = FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_ACTIVITY_SEGMENT)
            .addDataType(DataType.TYPE_HYDRATION, FitnessOptions.ACCESS_WRITE)
            .build();

    private final Activity activity;
    private final PublishSubject<Integer> connectionResults = PublishSubject.create();
    private final PublishSubject<Integer> connectionErrors = PublishSubject.create();
    private boolean connectionRequested;

    public ActivityScopeHelper(Activity activity) {
        this.activity = activity;
    }

    public void initialize() {
        connectionRequested = false;
    }

    public void setConnectionRequested(boolean connectionRequested) {
        this.connectionRequested = connectionRequested;
    }

    /**
     * Once a connection was requested: RESULT_OK at once when access is already granted, else the
     * result code of the access request that this starts on the activity.
     */
    public Observable<Integer> observeConnectionResult() {
        return Observable.defer(() -> {
            if (!connectionRequested) {
                return connectionResults;
            }
            connectionRequested = false;
            if (requestAccessIfNeeded()) {
                return connectionResults;
            }
            setEnabled(true);
            return Observable.just(Activity.RESULT_OK);
        });
    }

    /**
     * The connected client once access is granted; without access the request is started on the
     * activity and the client follows from the next subscription. A failed connection's error
     * code goes to observeDeviceStatus.
     */
    public Observable<GoogleApiClient> observeApiClient() {
        return Observable.defer(() -> requestAccessIfNeeded() ? Observable.<GoogleApiClient>empty()
                : new FitPreferenceStore(activity).connect()
                        .doOnError(error -> connectionErrors.onNext(ConnectionResult.INTERNAL_ERROR)));
    }

    public Observable<Integer> observeDeviceStatus() {
        return connectionErrors;
    }

    public void setEnabled(boolean enabled) {
        UserMetadataUtils.saveMetadata(activity, UserMetadataUtils.GOOGLE_FIT_ENABLED, enabled);
    }

    public void disconnect() {
        GoogleSignIn.getClient(activity, signInOptions()).signOut();
    }

    /**
     * True for the result of the access request started here; false leaves the result to the
     * activity.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GOOGLE_FIT) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            setEnabled(true);
        }
        connectionResults.onNext(resultCode);
        return true;
    }

    private boolean requestAccessIfNeeded() {
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(activity, FIT_OPTIONS);
        if (GoogleSignIn.hasPermissions(account, FIT_OPTIONS)) {
            return false;
        }
        GoogleSignIn.requestPermissions(activity, REQUEST_GOOGLE_FIT, account, FIT_OPTIONS);
        return true;
    }

    static GoogleSignInOptions signInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .addExtension(FIT_OPTIONS)
                .build();
    }

    /**
     * Sync attempts skipped off wifi since the last Google Fit sync.
     */
    public static Preference<Integer> unsuccessfulWifiSyncCount(Context context) {
        return PreferenceUtils.getTypedPrefs(context).getInteger("gf_unsuccessful_wifi_sync_count", 0);
    }

    /**
     * Signs the Google account out of the connected client and forgets the Fit preferences.
     */
    public static void logout(Context context, GoogleApiClient client) {
        Auth.GoogleSignInApi.signOut(client);
        unsuccessfulWifiSyncCount(context).delete();
        PreferenceUtils.getTypedPrefs(context).getBoolean("gf_sign_in_required").delete();
    }

    /**
     * Takes back the app's access to the account's Fit data, then signs out.
     */
    public static void disableFit(Context context, GoogleApiClient client) {
        Auth.GoogleSignInApi.revokeAccess(client);
        logout(context, client);
    }

    /**
     * A Google API client for the signed-in account with the app's Fit data types.
     */
    public static class FitPreferenceStore {

        private final Context context;

        public FitPreferenceStore(Context context) {
            this.context = context;
        }

        /**
         * Connects on subscribe, blocking the subscribing thread, and emits the connected client;
         * a failed connection ends the stream with an IOException.
         */
        public Observable<GoogleApiClient> connect() {
            return Observable.fromCallable(() -> {
                GoogleApiClient client = new GoogleApiClient.Builder(context)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions())
                        .build();
                ConnectionResult result = client.blockingConnect();
                if (!result.isSuccess()) {
                    throw new IOException("GoogleApiClient connect failed: " + result);
                }
                return client;
            });
        }

        public Observable<GoogleApiClient> observeClient() {
            return connect();
        }

        public Observable<GoogleApiClient> getApiClient() {
            return connect();
        }
    }
}
