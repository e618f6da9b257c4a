/*
 * Turns CommandResults back into plain data. An error held by any result is rethrown into the
 * stream, the stream completes at the first result without data, and each payload is cast
 * unchecked to T, so a wrong T fails only where the value is used.
 */
package app.bluetooth.auth;

import result.CommandResult;

import rx.Observable;
import rx.exceptions.Exceptions;

public class ResponseUnwrapper<T> implements Observable.Transformer<CommandResult, T> {

    public static <T> ResponseUnwrapper<T> create() {
        return new ResponseUnwrapper<>();
    }

    @Override
    public Observable<T> call(Observable<CommandResult> commandResultObservable) {
        return commandResultObservable
                .doOnNext(this::throwIfError)
                .takeWhile(CommandResult::hasData)
                .map(CommandResult::getData)
                .map(this::castResult);
    }

    private void throwIfError(CommandResult result) {
        Throwable e = result.getError();
        if (e != null) {
            throw Exceptions.propagate(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T castResult(Object result) {
        return (T) result;
    }

}
