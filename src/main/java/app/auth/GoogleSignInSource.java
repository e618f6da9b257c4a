/*
 * Wraps one silent Google Sign-In attempt in an RxJava Observable that emits the signed-in
 * account's email address. Each subscription runs signInWithGoogle on the subscribing thread. That
 * method builds a fresh GoogleApiClient, connects with a blocking call, and asks for a silent
 * sign-in with a 15-second wait. It then delivers either one onNext followed by onCompleted, or a
 * single onError. The client is disconnected on every path. Because the connect and the await both
 * block, subscribers should subscribe on a background thread.
 */
package app.auth;

import android.content.Context;

import com.fenrolor.cacao.util.PreferenceUtils;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class GoogleSignInSource {

    /**
     * Used to build each API client and to reach the typed preferences. It is held for the whole
     * lifetime of the object.
     */
    private Context context;

    public GoogleSignInSource(Context context) {
        this.context = context;
    }

    /**
     * Called once per subscription. Each call creates and later disconnects its own client, so
     * subscriptions share no connection state.
     */
    private void signInWithGoogle(Subscriber<? super String> subscriber) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The finally block disconnects the client after every outcome. This includes an exception
        // thrown from blockingConnect or await.
        try {
            ConnectionResult connectionResult = mGoogleApiClient.blockingConnect();
            if (connectionResult.isSuccess()) {
                // await waits at most 15 seconds. A wait that runs out comes back as a non-success
                // status and takes the error branch below.
                GoogleSignInResult result = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient).await(15, TimeUnit.SECONDS);
                if (!result.isSuccess()) {
                    String message = "Google Auth sign in request failed: " + result.getStatus().toString();
                    subscriber.onError(new IOException(message));
                    return;
                }
                // Signed in successfully
                GoogleSignInAccount acct = result.getSignInAccount();
                // A successful result can still carry no account. That case is reported as an
                // error instead of emitting null.
                if (acct == null) {
                    subscriber.onError(new IOException("Google account is null"));
                    return;
                }
                // Exactly one value is emitted before completion. The email comes from the scope
                // that requestEmail added to the options.
                subscriber.onNext(acct.getEmail());
                subscriber.onCompleted();
                return;
            } else if (connectionResult.getErrorCode() == CommonStatusCodes.SIGN_IN_REQUIRED &&
                    connectionResult.hasResolution()) {
                // remember that sign-in is required
                PreferenceUtils.getTypedPrefs(context).getBoolean("gf_sign_in_required", Boolean.FALSE).set(Boolean.TRUE);
                // When sign-in is required and can be resolved, a flag is first stored under
                // gf_sign_in_required. The failure is then raised as a GoogleAuthException, so
                // subscribers can tell it apart from the IOException cases.
                GoogleAuthException exception = new GoogleAuthException(connectionResult.toString());
                subscriber.onError(exception);
                return;
            } else {
                // Every other connection failure becomes an IOException carrying the connection
                // result text. This includes SIGN_IN_REQUIRED without a resolution.
                String message = "GoogleApiClient connect failed: " + connectionResult.toString();
                subscriber.onError(new IOException(message));
                return;
            }
        } finally {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * The Observable is cold: nothing runs until a subscriber arrives, and each subscriber starts
     * a new sign-in attempt.
     */
    public Observable<String> getSignInObservable() {
        return Observable.<String>create(this::signInWithGoogle);
    }

}
