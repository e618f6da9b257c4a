/*
 * Runs one request and reply exchange over the UART characteristics for a DeviceCommand and emits
 * what the command parses. Nothing is written until subscribe. The command write is held back as a
 * published stream and is connected only when the notification subscription signals that it is
 * ready. Reply chunks are checked for the Unauthorized text, timed out, logged and grouped, and
 * each group's reply string goes back on the RX characteristic. Unsubscribing the result cancels
 * the whole exchange.
 */
package app.bluetooth.auth;

import com.fenrolor.bluetooth.command.exceptions.UnauthorizedException;

import bluetooth.connection.BleConnectionWrapper;
import bluetooth.BleUuids;
import app.util.BinaryUtils;
import app.util.BleLogger;
import app.command.LogReadCommand;
import device.command.DeviceCommand;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;

/**
 * Writes the command once the response notifications are set up, collects the response
 * segments, hands them to the command and writes back what the command returns for them.
 *
 * @param <T>
 */
public class TimeoutCommandFunc<T> implements Func1<BleConnectionWrapper, Observable<T>> {

    private DeviceCommand<T> responseMapper;

    public TimeoutCommandFunc(DeviceCommand<T> responseProcessor) {
        this.responseMapper = responseProcessor;
    }

    @Override
    public Observable<T> call(final BleConnectionWrapper connection) {
        return Observable.create(emitter -> {
            // Read inside create, so each subscription sends the command afresh.
            byte[] commandBytes = responseMapper.getCommand().getBytes();
            // connected as soon as the notifications are set up
            ConnectableObservable<byte[]> commandWrite = connection.writeCharacteristic(BleUuids.UART_RX_UUID, commandBytes)
                    .first()
                    .toSingle()
                    .toObservable()
                    .publish();

            Observable<List<byte[]>> subscribeRx;
            // Log reads close a group on content, not on count. A second notification subscription
            // picks out the completing chunks, each delayed by 10 ms so it is already in the open
            // buffer when it closes it.
            if (responseMapper instanceof LogReadCommand) {
                // segments are closed by the chunks that complete them
                Observable<byte[]> segmentEnds = connection.subscribeNotifications(BleUuids.UART_TX_UUID)
                        .flatMap(notifications -> notifications)
                        .delay(10, TimeUnit.MILLISECONDS)
                        .filter(bytes -> ((LogReadCommand) responseMapper).isSegmentComplete(bytes));
                // timeout fails the exchange if 10 seconds pass without a chunk, counted from
                // subscribe for the first chunk; an Unauthorized chunk fails it at once.
                subscribeRx = connection.subscribeNotifications(BleUuids.UART_TX_UUID)
                        .doOnNext(notifications -> commandWrite.connect())
                        .flatMap(notifications -> notifications)
                        .doOnNext(response -> checkUnauthorized(response))
                        .timeout(10, TimeUnit.SECONDS)
                        .doOnNext(BleLogger.txDataAction())
                        .buffer(segmentEnds);
            } else {
                // Groups a fixed number of chunks: with a count of 3, seven chunks give groups of
                // 3 and 3, and a last group of 1 only if the stream completes.
                subscribeRx = connection.subscribeNotifications(BleUuids.UART_TX_UUID)
                        .doOnNext(notifications -> commandWrite.connect())
                        .flatMap(notifications -> notifications)
                        .doOnNext(response -> checkUnauthorized(response))
                        .timeout(10, TimeUnit.SECONDS)
                        .doOnNext(BleLogger.txDataAction())
                        .buffer(responseMapper.getResponseCount());
            }

            // The merge completes only when both the reply loop and the command write have
            // completed, and an error from either ends the result with that error.
            Subscription commandToSend = Observable.merge(
                    subscribeRx
                            .map(list -> forwardList(emitter, list))
                            .takeWhile(Objects::nonNull)
                            .map(String::getBytes)
                            .flatMap(data -> connection.writeCharacteristic(BleUuids.UART_RX_UUID, data)
                                    .first()
                                    .toSingle()
                                    .toObservable()

                            ),
                    commandWrite
            )
                    .doOnSubscribe(BleLogger.commandStartedAction(responseMapper))
                    .doOnCompleted(BleLogger.commandFinishedAction(responseMapper))
                    .subscribe(BleLogger.rxDataAction(), emitter::onError, emitter::onCompleted);
            emitter.setCancellation(commandToSend::unsubscribe);
        }, Emitter.BackpressureMode.BUFFER);


    }

    private void checkUnauthorized(byte[] response) throws UnauthorizedException {
        // Check response is Unauthorized
        String string = BinaryUtils.asciiString(response);
        // Only a chunk whose whole ASCII text is Unauthorized matches.
        if (string.equals("Unauthorized")) {
            throw new UnauthorizedException();
        }
    }

    private String forwardList(final Emitter<T> emitter, List responseSegment) {
        // The command may emit any number of parsed values for one group through this callback,
        // and its return value is the reply to write.
        return responseMapper.handleResponse(responseSegment, parsed -> {
            emitter.onNext(parsed);
        });
    }
}
