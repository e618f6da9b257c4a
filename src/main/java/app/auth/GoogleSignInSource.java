package app.auth;

import android.content.Context;

import com.fenrolor.cacao.util.PrefsUtils;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;

import authapi.SignInApis;

import authresult.SignInResult;

import connection.ConnectionOutcome;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class GoogleSignInSource {

    private Context context;

    public GoogleSignInSource(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread while connecting and for up to 15 seconds while signing in, so
     * subscribe off the main thread. Each path that returns normally ends the subscriber with
     * either onCompleted or onError.
     */
    private void signInWithGoogle(Subscriber<? super String> subscriber) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.v)
                .b()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(SignInApis.SIGN_IN_API, gso)
                .build();

        try {
            ConnectionOutcome connectionResult = mGoogleApiClient.blockingConnect();
            if (connectionResult.isSuccess()) {
                SignInResult result = SignInApis.SIGN_IN.signIn(mGoogleApiClient).await(15, TimeUnit.SECONDS);
                if (!result.isSuccess()) {
                    String message = "Google Auth sign in request failed: " + result.getStatus().toString();
                    subscriber.onError(new IOException(message));
                    return;
                }
                // Signed in successfully
                GoogleSignInAccount acct = result.getAccount();
                if (acct == null) {
                    subscriber.onError(new IOException("Google account is null"));
                    return;
                }
                subscriber.onNext(acct.X());
                subscriber.onCompleted();
                return;
            } else if (connectionResult.getErrorCode() == CommonStatusCodes.SIGN_IN_REQUIRED &&
                    connectionResult.hasResolution()) {
                // remember that sign-in is required
                PrefsUtils.getTypedPrefs(context).getPreference("gf_sign_in_required", Boolean.FALSE).set(Boolean.TRUE);
                // Only this case uses GoogleAuthException instead of IOException, so subscribers
                // can tell a required sign-in apart from other failures. The preference set above
                // records it.
                GoogleAuthException exception = new GoogleAuthException(connectionResult.toString());
                subscriber.onError(exception);
                return;
            } else {
                String message = "GoogleApiClient connect failed: " + connectionResult.toString();
                subscriber.onError(new IOException(message));
                return;
            }
        } finally {
            // Runs on every path above, including the early returns and any thrown exception.
            mGoogleApiClient.g();
        }
    }

    public Observable<String> getSignInObservable() {
        return Observable.y(this::signInWithGoogle);
    }

}
