package operators;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Fails with the given error when the first value (the connection) does not come in time; later
 * values may take as long as they like.
 */
public class ConnectionTimeout<T> implements Observable.Transformer<T, T> {

    private final long time;
    private final TimeUnit unit;
    private final Throwable error;

    public ConnectionTimeout(long time, TimeUnit unit, Throwable error) {
        this.time = time;
        this.unit = unit;
        this.error = error;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.timeout(
                () -> Observable.timer(time, unit),
                value -> Observable.never(),
                Observable.error(error));
    }
}
