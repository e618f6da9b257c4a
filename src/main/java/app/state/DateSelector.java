/*
 * Turns dates pushed through a DateEmitter into State updates that replace the selected date. emit
 * feeds a PublishSubject, and asSource exposes its throttled output as a DateSource. createStream
 * maps each date that differs from the one before to a TransformFunction that rebuilds the State
 * with that date.
 */
package app.state;

import app.state.FunctionComposer.TransformFunction;

import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DateSelector {

  public interface DateSource {
    Observable<LocalDate> dates();
  }

  private DateSource dateSource;

  private DateSelector(DateSource dateSource) {
    this.dateSource = dateSource;
  }

  /**
   * distinctUntilChanged drops a date equal to the one just before it, so re-selecting the same
   * day produces no update.
   */
  private Observable<TransformFunction<State>> mapDates() {
    return dateSource.dates()
        .distinctUntilChanged()
        .map(this::dateUpdater);
  }

  public static DateEmitter builder() {
    return new DateEmitter();
  }

  public static Observable<TransformFunction<State>> createStream(DateSource dateSource){
    return new DateSelector(dateSource).mapDates();
  }

  public static LocalDate selectedDate(State state) {
    return state.getSelectedDate();
  }

  /**
   * Ignores the state and returns yesterday in the default time zone.
   */
  public static LocalDate defaultDate(State state) {
    return LocalDate.now().minusDays(1);
  }

  private State applyDate(LocalDate date, State state) {
    return withDate(state, date);
  }

  private State withDate(State state, LocalDate date) {
    return state.toBuilder().setSelectedDate(date).build();
  }

  private TransformFunction<State> dateUpdater(final LocalDate date) {
    return s -> applyDate(date, s);
  }

  public static class DateEmitter {

    /**
     * Dates emitted while nothing is subscribed are not replayed to later subscribers.
     */
    private PublishSubject<LocalDate> subject = PublishSubject.create();

    private DateEmitter() {
    }

    /**
     * Only a date followed by 100 ms without a newer one is passed on, so a quick run of
     * selections delivers just the last.
     */
    private Observable debouncedDates() {
      // Dates pass through throttleWithTimeout with 100 ms before reaching the state.
      return subject.asObservable()
          .throttleWithTimeout(100, TimeUnit.MILLISECONDS);
    }

    DateSource asSource() {
      return this::debouncedDates;
    }

    public void emit(LocalDate date) {
      subject.onNext(date);
    }

  }

}
