/*
 * Builds one shared, replayed stream of FertilityStore snapshots from all periods, the newest user
 * config and the pregnancy-type states of the user whose id is held in the default-user
 * preference, and exposes per-date views of it. Each snapshot first has an overdue open period
 * closed and is then calculated on the computation scheduler. Writes go through validatedPeriod or
 * validatedPregnancy, which check the change against the latest snapshot with FertilityValidator.
 * A failed check ends in an IOException carrying the message before anything is stored. The same
 * config source is also mapped to FertilityConfig values for callers that need only the two flags.
 */
package app.fertility;

import android.content.Context;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.cards.PregnancyCardFactory;
import com.google.auto.value.AutoValue;

import app.cycle2.MenstrualCycle;
import app.pregnancy.Pregnancy2;

import com.f2prateek.rx.preferences.Preference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FertilityManager {
    private final UserStateRepository userStateRepository;
    private final UserConfigRepository userConfigRepository;
    private final PeriodRepository periodRepository;
    private final PregnancyCardFactory timelineCardBuilder;

    private final Context context;
    /**
     * Replayed so every subscriber gets the last snapshot at once; it connects on the first
     * subscription and stays connected.
     */
    private final Observable<FertilityStore> fertilityModelStream;
    /**
     * Shares the replayed config source with the model stream, so both read the same newest
     * config.
     */
    private final Observable<FertilityConfig> fertilityConfigStream;

    /**
     * A null config gives both flags true. With metadata, a missing key counts as true and a
     * present key uses its stored value, so {trackMenstrualCycle=false} gives (false, true). A
     * present value must be a Boolean or the cast fails. The second flag is read from the key
     * showFertilityWindow.
     */
    public static FertilityConfig configFromUserConfig(UserConfig pregnancyConfig) {
        if (pregnancyConfig == null) {
            return FertilityConfig.create(true, true);
        }

        Map<String, Object> metadata = pregnancyConfig.getMetadata();
        boolean trackMenstrualCycle = metadata.containsKey("trackMenstrualCycle") && (boolean) metadata.get("trackMenstrualCycle");
        boolean showFertilityWindow = metadata.containsKey("showFertilityWindow") && (boolean) metadata.get("showFertilityWindow");
        return FertilityConfig.create(!metadata.containsKey("trackMenstrualCycle") || trackMenstrualCycle, !metadata.containsKey("showFertilityWindow") || showFertilityWindow);
    }

    public FertilityManager(Context context, UserStateRepository userStateRepository, UserConfigRepository userConfigRepository, PeriodRepository periodRepository, PregnancyCardFactory timelineCardBuilder) {
        this.context = context;
        this.userStateRepository = userStateRepository;
        this.userConfigRepository = userConfigRepository;
        this.timelineCardBuilder = timelineCardBuilder;
        this.periodRepository = periodRepository;

        Observable<List<Period>> periodsStream = periodRepository.query(PeriodRepository.all());
        // replay(1).autoConnect lets this one query feed both the model stream and the config
        // stream without a second subscription to the repository.
        Observable<UserConfig> configStream = userConfigRepository.get(UserConfigRepository.newest()).replay(1).autoConnect();
        Preference<Long> defaultUserId = PreferenceUtils.getTypedPrefs(context).getLong("key_default_user_id");
        // combineLatest waits until periods, config and states have each emitted once, then builds
        // a fresh store on every later emission of any of them. switchMap drops the previous
        // user's states query when the default-user id changes. The open period is closed before
        // calculate runs.
        this.fertilityModelStream = Observable.combineLatest(periodsStream, configStream, defaultUserId.asObservable().switchMap(this::queryStatesForUser), FertilityManager::createFertilityState)
                .observeOn(Schedulers.computation())
                .doOnNext((fertilityState) -> updateOpenPeriodForUser(defaultUserId, fertilityState))
                .doOnNext(FertilityStore::calculate)
                .replay(1).autoConnect();
        this.fertilityConfigStream = configStream.map(FertilityManager::configFromUserConfig)
                .replay(1).autoConnect();
    }

    /**
     * Reads the default user id as each snapshot passes, not when the stream was built.
     */
    private void updateOpenPeriodForUser(Preference<Long> defaultUserId, FertilityStore fertilityState) {
        closeOpenPeriod(fertilityState, defaultUserId.get());
    }

    /**
     * A new store per emission; no calculation happens here, calculate runs later in the stream.
     */
    private static FertilityStore createFertilityState(List<Period> periods, UserConfig config, List<UserState> states) {
        FertilityStore fertilityStore = new FertilityStore();
        fertilityStore.setConfig(config);
        fertilityStore.setPeriods(periods);
        fertilityStore.setUserStates(states);
        return fertilityStore;
    }

    /**
     * Every list the repository emits for this user passes through filterValidStates, so each
     * update yields one filtered list.
     */
    private Observable<List<UserState>> queryStatesForUser(Long userId) {
        return userStateRepository.query(UserStateRepository.byUserId(userId))
                .flatMap(this::filterValidStates);
    }

    /**
     * Filtering has a side effect: isPregnancyState deletes each NON_PREGNANT or UNDEFINED state
     * from the repository while dropping it from the list.
     */
    private Observable<List<UserState>> filterValidStates(List<UserState> userStates) {
        return Observable.from(userStates)
                .filter(this::isPregnancyState)
                .toList();
    }

    public PeriodRepository getPeriodRepository() {
        return periodRepository;
    }

    public UserStateRepository getUserStateRepository() {
        return userStateRepository;
    }

    public UserConfigRepository getUserConfigRepository() {
        return userConfigRepository;
    }

    public Observable<FertilityStore> getFertilityModels() {
        return fertilityModelStream;
    }

    public Observable<FertilityConfig> getFertilityConfigs() {
        return fertilityConfigStream;
    }

    /**
     * Takes only the first result for the id and extends that period; nothing is written until the
     * returned Observable is subscribed.
     */
    public Observable<Integer> extendPeriodEndById(long periodId) {
        return periodRepository
                .get(PeriodRepository.byIdOrDefault(periodId, null))
                .first()
                .flatMap(this::extendPeriodEnd);
    }

    /**
     * Moves the real end date one day later on the passed object itself, before validation, so a
     * failed check still leaves the object changed. The user id comes from the default-user
     * preference.
     */
    public Observable<Integer> extendPeriodEnd(Period period) {
        DateTime plusDays = new DateTime(period.getRealEndDate()).plusDays(1);
        period.setRealEndDate(plusDays.toDate());
        return updatePeriodAsync(period, PreferenceUtils.getLong2(context, "key_default_user_id"));
    }


    /**
     * True for any type other than NON_PREGNANT and UNDEFINED; for those two it also deletes the
     * state from the repository, so calling it is not a pure check.
     */
    public boolean isPregnancyState(UserState userState) {
        UserState.UserStateType userStateType = userState.getUserStateType();
        if (userStateType != UserState.UserStateType.NON_PREGNANT && userStateType != UserState.UserStateType.UNDEFINED) {
            return true;
        }
        userStateRepository.delete(userState);
        return false;
    }

    /**
     * Each observe method maps every snapshot to one answer and drops repeats with
     * distinctUntilChanged, so subscribers hear only when that answer changes by equals.
     */
    public Observable<Pregnancy2> observePregnancyOn(LocalDate date) {
        return getFertilityModels()
                .map(fertilityState -> findPregnancyOn(date, fertilityState))
                .distinctUntilChanged();
    }

    public Observable<List<FertilityModel>> observeFertilityBetween(LocalDate start, LocalDate end) {
        return getFertilityModels()
                .map(fertilityState -> findPregnanciesBetween(start, end, fertilityState))
                .distinctUntilChanged();
    }

    public Observable<MenstrualCycle> observeCycleOn(LocalDate date) {
        return getFertilityModels()
                .map(fertilityState -> findCycleOn(date, fertilityState))
                .distinctUntilChanged();
    }

    public Observable<Collection<MenstrualCycle>> observeCycles() {
        return getFertilityModels()
                .map(FertilityStore::getCycles)
                .distinctUntilChanged();
    }

    /**
     * Emits each current cycle of each snapshot, or null when a snapshot has none, skipping
     * consecutive equal values.
     */
    public Observable<MenstrualCycle> getCycles() {
        return observeCycles()
                .flatMap(FertilityManager::mergeCycles)
                .distinctUntilChanged();
    }

    private static MenstrualCycle findCycleOn(LocalDate date, FertilityStore fertilityState) {
        return fertilityState.getCycleOn(date);
    }

    public Observable<Period> observePeriodOn(LocalDate date) {
        return getFertilityModels()
                .map(fertilityState -> findPeriodOn(date, fertilityState))
                .distinctUntilChanged();
    }

    public Observable<FertilityModel> observeFertilityOn(LocalDate date) {
        return getFertilityModels()
                .map(fertilityState -> getFertilityOn(date, fertilityState))
                .distinctUntilChanged();
    }

    /**
     * Always a one-element list holding the card for the given week.
     */
    public List<UserTimelineMessage> buildTimelineMessages(int week) {
        List<UserTimelineMessage> timelineMessages = new ArrayList<>();
        timelineMessages.add(timelineCardBuilder.createWeekCard(week));
        return timelineMessages;
    }

    /**
     * first() takes the replayed latest snapshot if there is one, or waits for the first, so
     * validation runs against exactly one snapshot.
     */
    private Observable<Period> validatedPeriod(Period period) {
        return getFertilityModels()
                .first()
                .flatMap((fertilityState) -> validatePeriod(period, fertilityState));
    }


    private static FertilityModel getFertilityOn(LocalDate start, FertilityStore fertilityState) {
        return fertilityState.getFertilityOn(start);
    }

    private static Period findPeriodOn(LocalDate date, FertilityStore fertilityState) {
        return fertilityState.getPeriodOn(date);
    }

    /**
     * An open period gets its predicted end set on the object itself, so that value is also what
     * gets stored. Code -1 gives a null message and the period passes on; any other code becomes
     * an IOException with its message.
     */
    private Observable<Period> validatePeriod(Period period, FertilityStore fertilityState) {
        LocalDate startDate = new LocalDate(period.getRealStartDate());
        if (period.getRealEndDate() == null) {
            period.setPredictedEndDate(fertilityState.getPredictedEndDate(startDate));
        }
        FertilityValidator fertilityValidator = new FertilityValidator(context, fertilityState);
        String errorMessage = fertilityValidator.getErrorMessage(fertilityValidator.validatePeriod(period));
        if (errorMessage != null) {
            return Observable.error(new IOException(errorMessage));
        }
        return Observable.just(period);
    }

    private Observable<Pregnancy2> validatedPregnancy(Pregnancy2 pregnancy2) {
        return getFertilityModels()
                .first()
                .flatMap((fertilityState) -> validatePregnancy(pregnancy2, fertilityState));
    }

    private Observable<Pregnancy2> validatePregnancy(Pregnancy2 pregnancy, FertilityStore fertilityState) {
        FertilityValidator fertilityValidator = new FertilityValidator(context, fertilityState);
        String errorMessage = fertilityValidator.getErrorMessage(fertilityValidator.validatePregnancy(pregnancy));
        if (errorMessage != null) {
            return Observable.error(new IOException(errorMessage));
        }
        return Observable.just(pregnancy);
    }

    private Long insertPeriod(long userId, Period period) {
        return periodRepository.insert(period, CacaoContract.SyncStatus.PENDING_UPLOAD, userId);
    }

    private Long insertPregnancy(long userId, Pregnancy2 pregnancy) {
        return userStateRepository.insert(pregnancy.getUserState(), CacaoContract.SyncStatus.PENDING_UPLOAD, userId);
    }

    /**
     * Deletes the existing state, clears its server id and inserts it again marked PENDING_UPLOAD,
     * so the stored copy carries no server id; the result is the insert's return value.
     */
    private Long replacePregnancy(long userId, Pregnancy2 pregnancy) {
        userStateRepository.delete(pregnancy.getUserState());
        pregnancy.getUserState().setServerId(null);
        return userStateRepository.insert(pregnancy.getUserState(), CacaoContract.SyncStatus.PENDING_UPLOAD, userId);
    }

    private Integer updatePeriod(long userId, Period period) {
        return periodRepository.update(period, userId);
    }

    private static Pregnancy2 findPregnancyOn(LocalDate date, FertilityStore fertilityState) {
        return fertilityState.getPregnancyOn(date);
    }

    private static List<FertilityModel> findPregnanciesBetween(LocalDate start, LocalDate date, FertilityStore fertilityState) {
        return fertilityState.getFertilityBetween(start, date);
    }

    /**
     * Nothing is written until subscription; a validation error skips the map, so no insert
     * happens. The three write methods below follow the same pattern.
     */
    public Observable<Long> savePeriod(Period period, long userId) {
        return validatedPeriod(period).map((validPeriod) -> insertPeriod(userId, validPeriod));
    }

    public Observable<Long> savePregnancy(Pregnancy2 pregnancy, long userId) {
        return validatedPregnancy(pregnancy).map((validPregnancy) -> insertPregnancy(userId, validPregnancy));
    }

    public Observable<Integer> updatePeriodAsync(Period period, long userId) {
        return validatedPeriod(period).map((validPeriod) -> updatePeriod(userId, validPeriod));
    }

    public Observable<Long> replacePregnancyAsync(Pregnancy2 pregnancy, long userId) {
        return validatedPregnancy(pregnancy).map((validPregnancy) -> replacePregnancy(userId, validPregnancy));
    }

    /**
     * prepare() runs before the list is read. The last period in the list, if it has no real end
     * and its start plus thirteen days is before today, gets its predicted end as real end and is
     * written straight to the repository without validation. Example: started on day D, the
     * cut-off is D+13, so it is closed from D+14 on and stays open on D+13.
     */
    private void closeOpenPeriod(FertilityStore fertilityState, long userId) {
        fertilityState.prepare();
        List<Period> periods = fertilityState.getPeriods();
        if (!periods.isEmpty()) {
            Period lastPeriod = periods.get(periods.size() - 1);
            if (lastPeriod.getRealEndDate() == null) {
                LocalDate startDate = new LocalDate(lastPeriod.getRealStartDate());
                LocalDate expirationDate = FertilityDates.plusThirteenDays(startDate);
                if (expirationDate.isBefore(LocalDate.now())) {
                    lastPeriod.setRealEndDate(fertilityState.getPredictedEndDate(startDate).toDate());
                    periodRepository.update(lastPeriod, userId);
                }
            }
        }
    }

    /**
     * Value type for the two display flags; create is the only factory shown, and equality is by
     * flag values.
     */
    @AutoValue
    public abstract static class FertilityConfig {
        public static FertilityConfig create(boolean trackMenstrualCycle, boolean showFertileWindow) {
            return new AutoValue_FertilityConfig(trackMenstrualCycle, showFertileWindow);
        }

        public abstract boolean trackMenstrualCycle();

        public abstract boolean showFertileWindow();
    }

    /**
     * Emits each current cycle; when none is current it emits a single null instead of completing
     * empty, so getCycles still reports the change.
     */
    private static Observable<MenstrualCycle> mergeCycles(Collection<MenstrualCycle> cycles) {
        return Observable.from(cycles)
                .filter(MenstrualCycle::isCurrent)
                .defaultIfEmpty(null);
    }
}
