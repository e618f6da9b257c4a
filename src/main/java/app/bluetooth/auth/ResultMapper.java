/*
 * Wraps each value from a command's stream in a CommandResult for that command, then appends one
 * finished result once the source completes; concatWith adds nothing after a source error.
 */
package app.bluetooth.auth;

import result.CommandResult;
import device.command.DeviceCommand;

import rx.Observable;

public class ResultMapper<T> implements Observable.Transformer<T, CommandResult> {

    private DeviceCommand<T> converter;

    private ResultMapper(DeviceCommand<T> converter) {
        this.converter = converter;
    }

    public static <T> ResultMapper<T> of(DeviceCommand<T> converter) {
        return new ResultMapper<>(converter);
    }

    @Override
    public Observable<CommandResult> call(Observable<T> observable) {
        return observable
                .map(this::wrapResponse)
                .concatWith(Observable.
                        just(CommandResult.finished(converter)));
    }

    private CommandResult wrapResponse(Object data) {
        return CommandResult.of(converter, data);
    }



}
