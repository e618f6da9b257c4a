/*
 * Authorizes a BLE connection before commands run, with a shared subject of authorization states
 * as the record of the result. Each call reads the current state once. AUTHORIZED emits a result
 * at once; any other state sends the password command and writes the outcome back into the same
 * subject, so later calls skip the password.
 */
package app.bluetooth.auth;

import com.fenrolor.bluetooth.command.exceptions.UnauthorizedException;
import com.fenrolor.bluetooth.model.AuthorizationState;

import result.ActionResult;
import bluetooth.connection.BleConnectionWrapper;
import app.util.BleLogger;
import app.command.PasswordCommand;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class AuthorizationChecker<T> implements Func1<BleConnectionWrapper, Observable<ActionResult>> {

    private PasswordCommand passwordCommand;
    private BehaviorSubject<AuthorizationState> authorizationStates;

    public AuthorizationChecker(BehaviorSubject<AuthorizationState> authorizationStates, PasswordCommand passwordCommand) {
        this.authorizationStates = authorizationStates;
        this.passwordCommand = passwordCommand;
    }

    @Override
    public Observable<ActionResult> call(BleConnectionWrapper connection) {
        // Logs every state pushed while the result is live. This subscription starts as soon as
        // call runs and is released only by the doOnUnsubscribe below.
        Subscription logSub = authorizationStates.subscribe(BleLogger.authorizationStateAction());
        // first takes the subject's latest state, or waits for one, so the AUTHORIZING value
        // pushed later cannot run this chain again.
        return authorizationStates
                .first()
                .flatMap(state -> authorizeForState(connection, state))
                .doOnUnsubscribe(logSub::unsubscribe);
    }

    private Observable<ActionResult> authorizeForState(BleConnectionWrapper connection, AuthorizationState state) {
        return authorize(connection, state);
    }

    private Observable<ActionResult> authorize(BleConnectionWrapper connection, AuthorizationState state) {
        if (AuthorizationState.AUTHORIZED.equals(state)) { // already authorized
            return Observable.just(ActionResult.INSTANCE);
        }
        return new TimeoutCommandFunc<>(passwordCommand)
                .call(connection)
                .doOnSubscribe(this::markAuthorizing)
                .doOnError(this::markFailure)
                .doOnNext(this::markAuthorized);
    }

    private void markAuthorizing() {
        authorizationStates.onNext(AuthorizationState.AUTHORIZING);
    }

    private void markFailure(Throwable throwable) {
        // UnauthorizedException is raised when the device replies with the text Unauthorized. Any
        // other failure, such as the 10 second reply timeout, sets UNKNOWN.
        if (throwable instanceof UnauthorizedException) {
            authorizationStates.onNext(AuthorizationState.UN_AUTHORIZED);
        } else {
            authorizationStates.onNext(AuthorizationState.UNKNOWN);
        }
    }

    private void markAuthorized(ActionResult a) {
        authorizationStates.onNext(AuthorizationState.AUTHORIZED);
    }
}
