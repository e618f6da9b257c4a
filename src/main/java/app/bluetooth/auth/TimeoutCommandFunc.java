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
        // BUFFER mode queues parsed values the subscriber has not yet requested instead of
        // dropping them.
        return Observable.create(emitter -> {
            // The command bytes are read once per call, so every subscription writes the same
            // command.
            byte[] commandBytes = responseMapper.getCommand().getBytes();
            // connected as soon as the notifications are set up
            ConnectableObservable<byte[]> commandWrite = connection.writeCharacteristic(BleUuids.UART_RX_UUID, commandBytes)
                    .W()
                    .M1()
                    .C()
                    .N0();

            Observable<List<byte[]>> subscribeRx;
            // Only a LogReadCommand has its response split by content through isSegmentComplete;
            // every other command relies on getResponseCount() instead.
            if (responseMapper instanceof LogReadCommand) {
                // segments are closed by the chunks that complete them
                Observable<byte[]> segmentEnds = connection.subscribeNotifications(BleUuids.UART_TX_UUID)
                        .X(notifications -> notifications)
                        .E(10, TimeUnit.MILLISECONDS)
                        .V(bytes -> ((LogReadCommand) responseMapper).isSegmentComplete(bytes));
                // commandWrite is connected from inside this notification chain, not before it, so
                // the reply cannot arrive before UART_TX is being listened to. The other branch
                // keeps the same order.
                subscribeRx = connection.subscribeNotifications(BleUuids.UART_TX_UUID)
                        .P(notifications -> commandWrite.c2())
                        .X(notifications -> notifications)
                        .P(response -> checkUnauthorized(response))
                        .D1(10, TimeUnit.SECONDS)
                        .P(BleLogger.txDataAction())
                        .e(segmentEnds);
            } else {
                subscribeRx = connection.subscribeNotifications(BleUuids.UART_TX_UUID)
                        .P(notifications -> commandWrite.c2())
                        .X(notifications -> notifications)
                        .P(response -> checkUnauthorized(response))
                        .D1(10, TimeUnit.SECONDS)
                        .P(BleLogger.txDataAction())
                        .c(responseMapper.getResponseCount());
            }

            // Parsed values reach the emitter only through forwardList. The merged stream's own
            // items only go to the log, and its error or completion ends the returned Observable.
            // The text a command returns is written back to UART_RX using the platform default
            // charset.
            Subscription commandToSend = Observable.s0(
                    subscribeRx
                            .o0(list -> forwardList(emitter, list))
                            .B1(Objects::nonNull)
                            .o0(String::getBytes)
                            .X(data -> connection.writeCharacteristic(BleUuids.UART_RX_UUID, data)
                                    .W()
                                    .M1()
                                    .C()

                            ),
                    commandWrite
            )
                    .Q(BleLogger.commandStartedAction(responseMapper))
                    .M(BleLogger.commandFinishedAction(responseMapper))
                    .subscribe(BleLogger.rxDataAction(), emitter::onError, emitter::onCompleted);
            // Unsubscribing from the returned Observable stops both the notification handling and
            // the command write.
            emitter.setCancellation(commandToSend::unsubscribe);
        }, Emitter.BackpressureMode.BUFFER);


    }

    /**
     * Only a notification whose ASCII text is exactly "Unauthorized" fails the chain. Longer or
     * differently cased text passes. AuthorizationChecker maps this exception to UN_AUTHORIZED.
     */
    private void checkUnauthorized(byte[] response) throws UnauthorizedException {
        // Check response is Unauthorized
        String string = BinaryUtils.asciiString(response);
        if (string.equals("Unauthorized")) {
            throw new UnauthorizedException();
        }
    }

    /**
     * handleResponse pushes every parsed value to the emitter. It returns the reply to write back,
     * and null is filtered out before writing.
     */
    private String forwardList(final Emitter<T> emitter, List responseSegment) {
        return responseMapper.handleResponse(responseSegment, parsed -> {
            emitter.onNext(parsed);
        });
    }
}
