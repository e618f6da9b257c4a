/*
 * Wraps the Facebook SDK log-in as an Rx observable. The constructor registers one callback with
 * the shared LoginManager, and that callback turns each success, cancel or error into a
 * DeviceService pushed into a PublishSubject. login() subscribes to that subject and then starts
 * the log-in. If the activity does not pass its results to handleActivityResult, the callback
 * never fires and the observable never emits.
 */
package auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenrolor.cacao.user.auth.FacebookCanceledException;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Facebook log-in of the account screens: each subscription to login() starts a log-in from the
 * activity and emits its one outcome. The activity hands its results on to handleActivityResult.
 */
public class Screen {
    private static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email");

    private final Activity activity;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * A PublishSubject hands on only the outcomes emitted after a subscription, so an outcome with
     * no subscriber is dropped.
     */
    private final PublishSubject<DeviceService> results = PublishSubject.create();

    public Screen(final Activity activity) {
        this.activity = activity;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult result) {
                results.onNext(new DeviceService(result.getAccessToken().getToken(), result.getAccessToken().getUserId(), null));
            }

            @Override
            public void onCancel() {
                // A cancel becomes an error outcome, so a subscriber only has to check isSuccess.
                results.onNext(new DeviceService(null, null, new FacebookCanceledException()));
            }

            @Override
            public void onError(final FacebookException error) {
                results.onNext(new DeviceService(null, null, error));
            }
        });
    }

    public Observable<DeviceService> login() {
        // first() completes after one outcome. The log-in starts in doOnSubscribe, so the
        // subscriber is already listening when the result arrives.
        return results.first().doOnSubscribe(() -> LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS));
    }

    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
