/*
 * Loads fertility calendar items for a window of 28 days either side of a centre date and maps
 * each day to an icon. loadCalendar keeps the current centre in a BehaviorSubject and opens a new
 * window only when a date comes within five days of the current window's edge, so nearby dates
 * reuse the loaded range. Each window combines the stored fertility days with the current configs
 * and is mapped again when either of them changes.
 */
package app.home.calendar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.Period;

import app.fertility.FertilityManager;
import app.dayitem.FertilityItem;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class FertilityCalendarRepository {
    private final FertilityManager fertilityStore;

    /**
     * Holds the centre of the loaded window. The start value, a hundred years back, puts a
     * present-day date outside the window, so the first date loads.
     */
    private final BehaviorSubject<LocalDate> selectedDate = BehaviorSubject.create(LocalDate.now().minusYears(100));

    public FertilityCalendarRepository(FertilityManager fertilityStore) {
        this.fertilityStore = fertilityStore;
    }

    /**
     * Emits whether cycle tracking is on, once per change of that flag across config updates.
     */
    public Observable<Boolean> observeAvailable() {
        return fertilityStore.getFertilityConfigs()
                .map(FertilityManager.FertilityConfig::trackMenstrualCycle)
                .distinctUntilChanged();
    }

    private Observable<Boolean> observeOutside(LocalDate date) {
        // first() takes the current centre and completes, so each date is checked against one
        // snapshot.
        return selectedDate.first().map(selected -> isOutsideWindow(date, selected));
    }

    private Boolean isOutsideWindow(LocalDate date, LocalDate selected) {
        Pair<LocalDate, LocalDate> window = windowAround(selected);
        // Example: with the centre at day 0 the window runs from day -28 to day 28. A date at day
        // 20 is inside, because 25 is not past 28, so nothing loads. A date at day 25 is outside,
        // because 30 is past 28, and it opens a window from day -3 to day 53.
        return date.minusDays(5).isBefore(window.first) || date.plusDays(5).isAfter(window.second);
    }

    @NonNull
    private Observable<Pair<LocalDate, LocalDate>> loadWindow(LocalDate date) {
        // Emits nothing when the date is inside the current window. Otherwise it emits the window
        // around the new date and records that date as the new centre.
        return observeOutside(date).filter(Boolean::valueOf).map(b -> windowFor(date, b)).doOnNext(w -> storeSelectedDate(date, w));
    }

    private Pair<LocalDate, LocalDate> windowFor(LocalDate date, Boolean outside) {
        return windowAround(date);
    }

    private void storeSelectedDate(LocalDate date, Pair w) {
        selectedDate.onNext(date);
    }

    private Pair<LocalDate, LocalDate> windowAround(LocalDate selectedDate) {
        LocalDate from = selectedDate.minusDays(28);
        LocalDate to = selectedDate.plusDays(28);
        return new Pair<>(from, to);
    }

    public Observable<List<FertilityItem>> loadCalendar(Observable<LocalDate> dates) {
        // Resetting on unsubscribe makes the next subscriber load its first date instead of
        // relying on the old centre. The first switchMap abandons a pending check when a newer
        // date arrives, distinctUntilChanged skips an equal window, and the last switchMap drops
        // the previous window's load.
        return dates.doOnUnsubscribe(this::resetDate)
                .switchMap(this::loadWindow)
                .distinctUntilChanged()
                .switchMap(this::loadDaysForWindow);
    }

    private void resetDate() {
        selectedDate.onNext(LocalDate.now().minusYears(100));
    }

    private Observable loadDaysForWindow(Pair<LocalDate, LocalDate> window) {
        // combineLatest emits only after both sources have emitted, then maps the days again
        // whenever either source updates.
        return Observable.combineLatest(
                fertilityStore.observeFertilityBetween(window.first, window.second),
                fertilityStore.getFertilityConfigs(),
                this::toDays);
    }

    private List<FertilityItem> toDays(List<FertilityModel> fertilityModels, FertilityManager.FertilityConfig fertilityConfig) {
        return StreamSupport.stream(fertilityModels)
                .map(fertilityModel -> toDayModel(fertilityConfig, fertilityModel))
                .collect(Collectors.toList());
    }

    private FertilityItem toDayModel(FertilityManager.FertilityConfig config, FertilityModel model) {
        return buildDay(config, model);
    }

    private FertilityItem buildDay(FertilityManager.FertilityConfig config, FertilityModel model) {
        return FertilityItem.builder()
                .date(model.getDate())
                .iconRes(dayIconRes(model, config.showFertileWindow()))
                .stateKnown(model.getState() != FertilityModel.State.UNKNOWN)
                .build();
    }

    // Returns raw drawable resource ids for the day icon.
    @DrawableRes
    private int dayIconRes(FertilityModel fertility, boolean showFertileWindow) {
        Period period = fertility.getPeriod();

        switch (fertility.getState()) {
            case PERIOD:
                boolean afterToday = fertility.getDate().isAfter(LocalDate.now());
                // Future or predicted period days are drawn hollow, and past recorded ones are
                // drawn filled.
                if (afterToday || period.isPrediction()) {
                    return R.drawable.ic_overview_period_hollow;
                }
                return R.drawable.ic_overview_period;

            case FERTILE:
                // With the fertile window hidden, fertile and ovulation days get the infertile
                // icon.
                if (showFertileWindow) {
                    if (period.isPrediction()) {
                        return R.drawable.ic_overview_fertile_hollow;
                    }
                    return R.drawable.ic_overview_fertile;
                }
                return R.drawable.ic_overview_infertile;

            case OVULATION:
                if (showFertileWindow) {
                    if (period.isPrediction()) {
                        return R.drawable.ic_overview_ovulation_hollow;
                    }
                    return R.drawable.ic_overview_ovulation;
                }
                return R.drawable.ic_overview_infertile;

            case PREGNANT:
                if (fertility.getDate().isAfter(LocalDate.now())) {
                    return R.drawable.ic_overview_fertile_hollow;
                }
                return R.drawable.ic_overview_fertile;

            case CHILD_BIRTH:
                return R.drawable.ic_overview_baby;
        }
        // Reached for any state without a case, including UNKNOWN.
        return R.drawable.ic_overview_infertile;
    }
}
