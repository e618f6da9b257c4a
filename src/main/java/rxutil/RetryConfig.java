package rxutil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * For retryWhen: resubscribes after a delay, at most maxRetries times; the error that follows the
 * last retry is passed on.
 */
public class RetryConfig implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delay;
    private final TimeUnit unit;
    private int retryCount;

    public RetryConfig(int maxRetries, long delay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Observable.timer(delay, unit)
                : Observable.error(error));
    }
}
