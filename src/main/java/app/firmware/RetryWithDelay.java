/*
 * Decides, for each error from a failing device sync, whether to wait and emit or to pass the
 * error on. call maps every incoming throwable through handleError. handleError passes the two
 * firmware exception types on at once, and for other errors it emits Observable.timer after the
 * delay until attemptCount reaches maxAttempts.
 */
package app.firmware;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.FirmwareNotAvailableException;
import com.fenrolor.cacao.onboarding.addleaf.exceptions.NotSupportedFirmwareException;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RetryWithDelay implements DeviceSync.RetryHandler {

  private final int maxAttempts;
  private final long delay;
  private final TimeUnit delayUnit;

  /**
   * Never reset, so one instance shared by several syncs counts errors from all of them.
   */
  private int attemptCount;

  public RetryWithDelay(int maxAttempts, long duration, TimeUnit unit) {
    this.maxAttempts = maxAttempts;
    this.delay = duration;
    this.delayUnit = unit;
    this.attemptCount = 0;
  }

  private Observable<?> handleError(Throwable throwable) {
    // Unsupported or unavailable firmware is passed on immediately and does not use up an attempt.
    if (throwable instanceof NotSupportedFirmwareException) {
      return Observable.error(throwable);
    }

    if (throwable instanceof FirmwareNotAvailableException) {
      return Observable.error(throwable);
    }

    // Retry after the delay until the attempts run out.
    if (++attemptCount < maxAttempts) {
      return Observable.timer(delay, delayUnit);
    }

    // With maxAttempts 3, the first two errors each get a timer and the third is passed on; with
    // maxAttempts 1 or less, the first such error is passed on.
    return Observable.error(throwable);
  }

  @Override
  public Observable<?> call(Observable<? extends Throwable> observable) {
    return observable.flatMap(throwable -> handleError(throwable));
  }
}
