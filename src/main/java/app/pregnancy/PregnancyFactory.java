/*
 * Builds Pregnancy2 values wrapped in a single-item Observable, each from a freshly filled
 * UserState of type PREGNANT. In every method the start and the expected end are exactly 280 days
 * apart. The methods differ in which date is given: the end, the start, or a date that falls
 * inside the range. createCompleted also records a real end date, which makes Pregnancy2 treat the
 * pregnancy as ended on that day.
 */
package app.pregnancy;

import com.fenrolor.cacao.model.UserState;

import org.joda.time.LocalDate;

import rx.Observable;

public class PregnancyFactory {

  public Observable<Pregnancy2> createCompleted(LocalDate end) {
    LocalDate start = end.minusDays(280);
    UserState state = new UserState();
    state.setStartDate(start.toDate());
    state.setExpectedEndDate(end.toDate());
    state.setUserStateType(UserState.UserStateType.PREGNANT);
    // Setting the real end is what separates this from createExpected. Pregnancy2.resolveEndDate
    // then returns this date directly.
    state.setRealEndDate(end.toDate());
    return Observable.just(Pregnancy2.create(start, state));
  }

  public Observable<Pregnancy2> createExpected(LocalDate expectedEnd) {

    LocalDate start = expectedEnd.minusDays(280);
    UserState state = new UserState();
    state.setStartDate(start.toDate());
    state.setExpectedEndDate(expectedEnd.toDate());
    state.setUserStateType(UserState.UserStateType.PREGNANT);
    return Observable.just(Pregnancy2.create(start, state));
  }

  public Observable<Pregnancy2> createWithinRange(LocalDate date, LocalDate prevStartDate, LocalDate prevEndDate) {
    LocalDate start = null;
    if (prevStartDate != null && prevEndDate != null) {
      // The previous range is reused only when both bounds are present and the date falls inside
      // them, counting both ends. For example, a date ten days after prevStartDate, and before
      // prevEndDate, keeps prevStartDate as the start.
      if ((date.isAfter(prevStartDate) || date.equals(prevStartDate))
          && (date.isBefore(prevEndDate) || date.equals(prevEndDate))) {
        start = prevStartDate;
      }
    }
    if (start == null) {
      // Without a usable previous range, the start is placed 14 days before the date, so the
      // expected end falls 266 days after it.
      start = date.minusDays(14);
    }

    LocalDate end = start.plusDays(280);
    UserState state = new UserState();
    state.setStartDate(start.toDate());
    state.setExpectedEndDate(end.toDate());
    state.setUserStateType(UserState.UserStateType.PREGNANT);
    return Observable.just(Pregnancy2.create(start, state));
  }

  public Observable<Pregnancy2> createFromStart(LocalDate startDate) {

    LocalDate expectedDate = startDate.plusDays(280);
    UserState state = new UserState();
    state.setStartDate(startDate.toDate());
    state.setExpectedEndDate(expectedDate.toDate());
    state.setUserStateType(UserState.UserStateType.PREGNANT);
    return Observable.just(Pregnancy2.create(startDate, state));
  }

}
