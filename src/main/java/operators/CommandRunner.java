package operators;

import device.command.DeviceCommand;

import rx.Observable;
import rx.Observer;

/**
 * Starts one command on a shared command stream once its caller listens to the results, so no
 * result can be missed.
 */
public class CommandRunner {

    public static <T> Observable<T> run(Observer<DeviceCommand<?>> commands, Observable<T> results, DeviceCommand<T> command) {
        return Observable.unsafeCreate(subscriber -> {
            subscriber.add(results.unsafeSubscribe(subscriber));
            commands.onNext(command);
        });
    }
}
