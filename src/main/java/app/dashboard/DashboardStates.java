/*
 * Builds the dashboard's reactive screen states from device, sleep, stress, hydration, activity,
 * card and timeline sources. Each public state method wires source streams into TransformFunction
 * appliers, merges them, and folds them with scan onto a starting state from DashboardInput, so
 * every emission is a complete immutable AutoValue snapshot. The shared user stream gates each of
 * the three chains: a null user yields a default state, and a changed user restarts the fold from
 * its seed. stressStream and sleepStream store per-date stats streams in instance fields that
 * later helpers read, so those fields must be assigned before the appliers that read them are
 * built. The nested AutoValue types carry the per-section view models and their empty defaults.
 */
package app.dashboard;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.data.model.AppVersion;
import com.fenrolor.cacao.data.model.DashboardCard;
import com.fenrolor.cacao.data.model.DashboardCardAnswer;
import com.fenrolor.cacao.data.model.DashboardCardsIdentity;
import com.fenrolor.cacao.data.model.FirmwarePackage;
import com.fenrolor.cacao.data.model.HydrationDayModel;
import com.fenrolor.cacao.data.model.PeriodEvent;
import com.fenrolor.cacao.data.model.SubscriberToken;
import com.fenrolor.cacao.data.model.UserProfile;
import com.fenrolor.cacao.data.repository.AppVersionRepository;
import com.fenrolor.cacao.data.repository.DashboardRepository;
import com.fenrolor.cacao.data.repository.InAppContentRepository;
import com.fenrolor.cacao.data.repository.PeriodEventsRepository;
import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.hydration.HydrationDayProvider;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.spring.model.Spring;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.stress.UserStressService;
import com.fenrolor.cacao.stress.StressCalculation;
import com.fenrolor.cacao.user.model.WeightModel;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.google.auto.value.AutoValue;

import app.state.FunctionComposer;
import app.state.State;
import app.state.StateStore;

import timeline.Timeline;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import app.fertility.FertilityManager;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.schedulers.Schedulers;

import googlefit.ActivityScopeHelper;

import device.notification.DeviceNotification;

import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;

import functions.EmptyAction;

/**
 * Keeps the source repositories plus a few streams that are built once in the constructor and
 * shared. Each call to a state method builds a new chain on top of them, and nothing is subscribed
 * until that chain's result is subscribed.
 */
public class DashboardStates {

    private final Context context;
    private final HydrationDayProvider hydrationRepository;
    private final DailyProgressLoader dailyProgressLoader;

    private final FertilityManager fertilityManager;
    private final LeafService leafService;
    private final SpringRepository springRepository;
    private final WeeklyProgressLoader weeklyProgressLoader;
    private final UserStressService stressService;
    private final CardGenerator cardGenerator;
    private final Timeline timelineRepository;
    private final ActivityScopeHelper activityScopeHelper;
    private final SpringService springService;
    private final PeriodEventsRepository periodEventsRepository;
    private final DashboardRepository dashboardRepository;
    private final SleepDataSource sleepRepository;
    private final InAppContentRepository inAppContentRepository;
    /**
     * Emits whether the store currently lists any sync devices, and only when that answer flips.
     * It gates both the reminder chain and the "log sleep" card.
     */
    private final Observable<Boolean> hasEntries;
    /**
     * Latest user config, shared through replay(1).refCount(), so the Google Fit and tutorial
     * chains use one upstream subscription and a late subscriber gets the last config at once.
     */
    private final Observable<UserConfig> userConfig;
    /**
     * Here observeOn(io) comes before replay, so the replayed list is delivered on the io
     * scheduler. Both the tutorial cards and the notification counter consume this one shared
     * subscription.
     */
    private final Observable<List<Leaf>> leaves;
    private final UserInfoRepository userInfoRepository;
    /**
     * Distinct store user, replayed to every chain's switchMap. A null value is meaningful here:
     * it selects the default states.
     */
    private final Observable<User> user;
    private final Observable<String> locale;
    /**
     * Unlike the other collaborators this field is not final, though only the constructor assigns
     * it.
     */
    private AppVersionRepository appVersionRepository;

    /**
     * Assigned by both stressStream and sleepStream, each time to a new chain for that call's date
     * stream. Helpers that read this field lazily, such as cardStream, see whichever assignment
     * ran last.
     */
    private Observable<StressSummary> stressSummaryStream;
    /**
     * Also assigned by both stressStream and sleepStream. statsStream and statsAppliers capture it
     * when they are called, while cardStream reads it at every date emission.
     */
    private Observable<DailyStats> dailyStats;
    /**
     * Assigned only by sleepStream and read lazily by sleepStateStream and cardStream, so those
     * two are only valid once sleepStream has run.
     */
    private Observable<SleepSession> sleepStats;
    /**
     * Assigned only by stressStream and read inside sleepDayStream's switchMap at each date
     * emission.
     */
    private Observable<SleepSession> sleepSummaryStream;


    /**
     * Only stores collaborators and assembles cold shared streams. No subscription or data load
     * happens here.
     */
    public DashboardStates(ActivityScopeHelper activityScopeHelper, Context context, HydrationDayProvider hydrationRepository, DailyProgressLoader dailyProgressLoader, SleepDataSource sleepRepository, WeeklyProgressLoader weeklyProgressLoader, FertilityManager fertilityManager, LeafService leafService, SpringRepository springRepository, SpringService springService, UserStressService stressService, CardGenerator cardGenerator, UserConfigRepository userConfigRepository, Timeline timelineRepository, UserInfoRepository userInfoRepository, PeriodEventsRepository periodEventsRepository, StateStore store, AppVersionRepository appVersionRepository) {
        this.context = context;
        this.hydrationRepository = hydrationRepository;
        this.dailyProgressLoader = dailyProgressLoader;
        this.sleepRepository = sleepRepository;
        this.weeklyProgressLoader = weeklyProgressLoader;
        this.fertilityManager = fertilityManager;
        this.leafService = leafService;
        this.springRepository = springRepository;
        this.springService = springService;
        this.stressService = stressService;
        this.userInfoRepository = userInfoRepository;
        this.cardGenerator = cardGenerator;
        this.timelineRepository = timelineRepository;
        this.activityScopeHelper = activityScopeHelper;
        // These three repositories are looked up from the application component holder at
        // construction time rather than taken from the arguments.
        this.inAppContentRepository = CacaoApplication.CacaoApplicationHolder.getComponent().inAppContentRepository();
        this.periodEventsRepository = CacaoApplication.CacaoApplicationHolder.getComponent().periodEventsRepository();
        this.dashboardRepository = CacaoApplication.CacaoApplicationHolder.getComponent().dashboardRepository();
        this.appVersionRepository = appVersionRepository;

        // Maps the device list to a boolean, so adding a second device does not re-emit. Only a
        // change between none and some is passed on.
        hasEntries = store.select(State::getSyncDevices)
                .map(devices -> !devices.isEmpty())
                .distinctUntilChanged()
                .observeOn(Schedulers.io());

        // distinctUntilChanged relies on UserConfig equality, so an unchanged config reloaded from
        // storage does not re-trigger the tutorial or Google Fit chains.
        userConfig = userConfigRepository.get(UserConfigRepository.newestOrDefault(null))
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        user = store.select(State::getUser)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        leaves = leafService.getAllSorted()
                .observeOn(Schedulers.io())
                .replay(1)
                .refCount();
        // Locale is not replayed, so every combineLatest that uses it subscribes to the store
        // selection on its own.
        locale = store.select(State::getLocale)
                .distinctUntilChanged()
                .observeOn(Schedulers.io());
    }

    /**
     * Home-card-only screen state built from the dashboard repository's cards.
     * replay(1).refCount() makes every state() caller share one chain and receive the latest
     * ScreenState; the chain is torn down when the last subscriber leaves.
     */
    public StateHolder hydrationState(DashboardInput input) {
        final Observable<ScreenState> replaidTapped = stateForInput(input)
                .replay(1)
                .refCount();

        // The returned holder hands out the same shared observable on every call instead of
        // rebuilding the chain.
        return () -> replaidTapped;
    }

    /**
     * Starts from input.defaultScreenState() and applies each incoming transform to the previous
     * screen state.
     */
    private Observable<ScreenState> stateForInput(DashboardInput input) {
        // scan emits its seed first, so a subscriber sees defaultScreenState immediately and then
        // one snapshot per card-list change.
        final Observable<ScreenState> state = stateStream()
                .scan(input.defaultScreenState(), (state1, stateChange) -> stateChange.apply(state1));

        // switchMap drops the previous fold whenever the user changes. The fold then restarts from
        // defaultScreenState and any card state built for the old user is lost.
        return user.switchMap(it -> orEmptyUser(state, it));
    }

    /**
     * A null user gives a single default screen built from the context. Any other user passes the
     * fold through unchanged.
     */
    private Observable orEmptyUser(Observable<ScreenState> state, User user) {
        if (user == null) {
            return Observable.just(ScreenState.defaultScreen(context));
        } else {
            return state;
        }
    }

    /**
     * combineLatest emits only after both the card and its answer streams have emitted once. After
     * that, each change to either one re-runs pickCard, so answering a card turns its slot into
     * null.
     */
    private Observable<DashboardCard> cardPairFor(DashboardCardsIdentity identity) {
        final String id = identity.getValue();
        return Observable.combineLatest(dashboardRepository.getCard(id),
                dashboardRepository.getCardAnswer(id),
                DashboardStates::pickCard);
    }

    // Cards that already have an answer are dropped.
    private static DashboardCard pickCard(DashboardCard card, DashboardCardAnswer answer) {
        return answer != null ? null : card;
    }

    /**
     * Turns the repository's card lists into timeline messages for the hydrationState chain;
     * sleepState builds its home cards through combinedMessages instead.
     */
    private Observable<List<UserTimelineMessage>> loadCardMessages() {
        return cardsStream().map(this::nonNullCardMessages);
    }

    /**
     * Nulls are filtered out before cardGenerator sees them, because answered cards and the
     * empty-list placeholder arrive as null entries. The order of the remaining cards is kept.
     */
    private List nonNullCardMessages(List<DashboardCard> cards) {
        return StreamSupport.stream(cards)
                .filter(DashboardStates::isNotNull)
                .map(cardGenerator::buildDashboardCard)
                .collect(Collectors.toList());
    }

    private static boolean isNotNull(DashboardCard dashboardCard) {
        return dashboardCard != null;
    }

    /**
     * flatMap, not switchMap: a new identities list starts a new combined stream, while streams
     * started for earlier lists also stay subscribed.
     */
    private Observable<List<DashboardCard>> cardsStream() {
        return dashboardRepository
                .getCardsIdentities()
                .flatMap(this::cardObservable);
    }

    /**
     * Builds one answer-aware stream per identity and combines them into a single list, preserving
     * identity order.
     */
    private Observable cardObservable(List<DashboardCardsIdentity> ids) {
        final List<Observable<DashboardCard>> cards = StreamSupport.stream(ids)
                .map(this::cardPairFor)
                .collect(Collectors.toList());

        // combineLatest over no sources would never emit, so the empty case emits a one-element
        // list holding null. For example, [] becomes [null], and nonNullCardMessages then filters
        // that to an empty message list, which clears the home cards.
        if (cards.isEmpty()) return Observable.just(Collections.singletonList(null));
        else {
            return Observable.combineLatest(cards, DashboardStates::nonNullCards);
        }
    }

    /**
     * combineLatest hands the latest value of each card stream as an Object array in identity
     * order. Null slots are answered cards and are dropped; for example, [A, null, C] becomes [A,
     * C].
     */
    private static List nonNullCards(Object[] objects) {
        final List<Object> list = Arrays.asList(objects);
        final List<DashboardCard> nonNull = new ArrayList<>();

        for (final Object obj : list) {
            if (obj != null) {
                nonNull.add((DashboardCard) obj);
            }
        }

        return nonNull;
    }

    /**
     * Same sharing scheme as hydrationState, but the result is a HydrationState of per-section
     * summaries driven by defaultDateStream.
     */
    public StateSource stressState(DashboardInput input) {
        final Observable<HydrationState> replaidTapped = stressStream(input)
                .replay(1)
                .refCount();

        return () -> replaidTapped;
    }

    private Observable<HydrationState> stressStream(DashboardInput uiState) {
        // Repeating the same date does not reload anything. Replaying the date lets the four
        // date-driven streams below share one upstream subscription.
        final Observable<LocalDate> date = uiState.defaultDateStream()
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        // The three field assignments must happen before the merge below, because statsStream and
        // stressSummaryFlow read the fields when they are called. Without them, the first call
        // would hit null fields.
        dailyStats = date.switchMap(dailyProgressLoader::loadDay)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        stressSummaryStream = date.switchMap(weeklyProgressLoader::loadDay)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        sleepSummaryStream = date.switchMap(sleepRepository::observeDay)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        // Each applier replaces a different field of HydrationState, so arrival order among the
        // five sources only changes intermediate snapshots, not the field a source owns. scan
        // emits the seed first.
        final Observable<HydrationState> state = Observable.merge(
                stressSummaryFlow(),
                dayModelStream(date),
                sleepDayStream(date),
                statsStream(),
                hydrationUnitStream())
                .scan(uiState.defaultHydrationState(), (state1, stateChange) -> stateChange.apply(state1));

        // A null user emits only HydrationState.defaultState(); a changed user restarts the fold
        // from defaultHydrationState.
        return user.switchMap(it -> orDefaultUserState(state, it));
    }

    /**
     * Static, unlike orEmptyState, because the default HydrationState needs no context.
     */
    private static Observable orDefaultUserState(Observable<HydrationState> state, User user) {
        if (user == null) {
            return Observable.just(HydrationState.defaultState());
        } else {
            return state;
        }
    }

    /**
     * Full dashboard screen driven by selectedDateStream, shared the same way as hydrationState.
     */
    public StateHolder sleepState(DashboardInput uiState) {
        final Observable<ScreenState> replaidTapped = sleepStream(uiState)
                .replay(1)
                .refCount();

        return () -> replaidTapped;
    }

    private Observable<ScreenState> sleepStream(DashboardInput uiState) {
        // This date is replayed and shared by every per-date applier below, so a date change
        // reaches them all from one upstream subscription.
        final Observable<LocalDate> date = uiState.selectedDateStream()
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        // Overwrites the dailyStats field set by any earlier stressStream call. sleepStats must be
        // assigned here before sleepStateAppliers and cardStream can read it.
        dailyStats = date.switchMap(dailyProgressLoader::loadDay)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        // Only this method assigns sleepStats, so sleepStateStream and cardStream depend on
        // sleepState having been called.
        sleepStats = date.switchMap(sleepRepository::observeDay)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());

        stressSummaryStream = date.switchMap(weeklyProgressLoader::loadDay)
                .distinctUntilChanged()
                .replay(1)
                .refCount()
                .observeOn(Schedulers.io());


        // The nested merges behave as one flat merge of ten applier streams. Each applier replaces
        // a different ScreenState field; home cards come only from messagesStream, so arrival
        // order does not decide which source owns a field.
        final Observable<ScreenState> state = Observable.merge(
                Observable.merge(
                        stressSummaryAppliers(),
                        hydrationDayApplier(date),
                        sleepStateAppliers(date),
                        reminderStream(date)
                ), Observable.merge(
                        googleFitEnabledStream(),
                        notificationCountStream()
                ),
                messagesStream(date),
                statsAppliers(),
                periodEventStream(date),
                screenHydrationUnitStream())
                .scan(uiState.defaultScreenState(), (state1, stateChange) -> stateChange.apply(state1));

        // A null user gives the context-based default screen; a changed user restarts the fold
        // from defaultScreenState.
        return user.switchMap(it -> orEmptyState(state, it));
    }

    private Observable orEmptyState(Observable<ScreenState> state, User user) {
        if (user == null) {
            return Observable.just(ScreenState.defaultScreen(context));
        } else {
            return state;
        }
    }

    /**
     * periodStream ignores the date, so each new date only resubscribes to the fertility configs.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> periodEventStream(Observable<LocalDate> date) {
        return date.switchMap(this::periodStream);
    }

    /**
     * Copies the config's trackMenstrualCycle value into the screen's reproductive-health flag.
     */
    private FunctionComposer.TransformFunction<ScreenState> reproductiveHealthApplier(FertilityManager.FertilityConfig fertilityConfig) {
        return it -> withReproductiveHealth(fertilityConfig, it);
    }

    private static ScreenState withReproductiveHealth(FertilityManager.FertilityConfig fertilityConfig, ScreenState screenState) {
        return screenState.toBuilder()
                .setShowReproductiveHealth(fertilityConfig.trackMenstrualCycle()).build();
    }

    /**
     * The flag is mapped and deduplicated before it becomes an applier, so config changes
     * unrelated to Google Fit produce no new screen snapshot.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> googleFitEnabledStream() {
        return userConfig
                .filter(EmptyAction::notNull)
                .map(DashboardStates::isGoogleFitEnabled)
                .distinctUntilChanged()
                .map(it -> withGoogleFitFlag((boolean) it));
    }

    private FunctionComposer.TransformFunction<ScreenState> withGoogleFitFlag(boolean enabled) {
        return it -> withFlag(enabled, it);
    }

    /**
     * A missing key reads as false. A present key must hold a non-null Boolean, and getMetadata
     * must return a map, for the cast and unboxing to succeed.
     */
    private static Boolean isGoogleFitEnabled(UserConfig userConfig) {
        final Map<String, Object> metadata = userConfig.getMetadata();
        return metadata.containsKey("googleFitEnabled") && (Boolean) metadata.get("googleFitEnabled");
    }

    private static ScreenState withFlag(boolean googleFitEnabled, ScreenState screenState) {
        return screenState.toBuilder()
                .setGoogleFitEnabled(googleFitEnabled).build();
    }

    /**
     * Takes a raw List because combinedMessages and loadCardMessages both deliver raw lists; the
     * contents are timeline messages.
     */
    private static ScreenState withMessages(List messages, ScreenState screenState) {
        return screenState.toBuilder()
                .setHomeCards(messages).build();
    }

    /**
     * Reads dailyStats when called, so it captures the stream that stressStream has just assigned.
     */
    private Observable<FunctionComposer.TransformFunction<HydrationState>> statsStream() {
        return dailyStats.distinctUntilChanged().map(stats -> statsApplier(stats));
    }

    private FunctionComposer.TransformFunction<HydrationState> statsApplier(DailyStats stats) {
        return it -> withStatsFor(stats, it);
    }

    private static HydrationState withStatsFor(DailyStats stats, HydrationState hydrationState) {
        return hydrationState.toBuilder()
                .setActivityHomeModel(stats).build();
    }

    /**
     * Reads dailyStats when called, so it captures the stream that sleepStream has just assigned.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> statsAppliers() {
        return dailyStats.distinctUntilChanged().map(this::stateWithStats);
    }

    private FunctionComposer.TransformFunction<ScreenState> stateWithStats(DailyStats stats) {
        return it -> withDailyStats(stats, it);
    }

    private static ScreenState withDailyStats(DailyStats stats, ScreenState screenState) {
        return screenState.toBuilder()
                .setActivityHomeModel(stats).build();
    }

    /**
     * Reads stressSummaryStream when called, so stressStream must assign that field before
     * building the merge.
     */
    private Observable<FunctionComposer.TransformFunction<HydrationState>> stressSummaryFlow() {
        return stressSummaryStream.map(this::stressApplier);
    }

    private FunctionComposer.TransformFunction<HydrationState> stressApplier(StressSummary stressSummary) {
        return it -> withStressSummary(stressSummary, it);
    }

    private static HydrationState withStressSummary(StressSummary summary, HydrationState hydrationState) {
        return hydrationState.toBuilder()
                .setMeditationHomeModel(summary).build();
    }

    /**
     * switchMap drops the previous day's hydration subscription on a date change, so a late value
     * from an old day cannot overwrite the new one.
     */
    private Observable<FunctionComposer.TransformFunction<HydrationState>> dayModelStream(Observable<LocalDate> date) {
        return date.switchMap(this::hydrationDayStream)
                .map(it -> dayModelApplier(it));
    }

    /**
     * Shared by the hydration-state and screen-state chains; each chain subscribes to the
     * provider's day stream separately.
     */
    private Observable<HydrationDayModel> hydrationDayStream(LocalDate date) {
        return hydrationRepository.observeDay(date);
    }

    private FunctionComposer.TransformFunction<HydrationState> dayModelApplier(HydrationDayModel model) {
        return it -> withDayModel(model, it);
    }

    private static HydrationState withDayModel(HydrationDayModel model, HydrationState hydrationState) {
        return hydrationState.toBuilder()
                .setWaterIntakeDayModel(model).build();
    }

    private FunctionComposer.TransformFunction<HydrationState> hydrationUnitApplier(String unit) {
        return it -> withHydrationUnit(unit, it);
    }

    private static HydrationState withHydrationUnit(String unit, HydrationState hydrationState) {
        return hydrationState.toBuilder()
                .setHydrationUnit(unit).build();
    }

    /**
     * Not tied to the date. Each volume-unit name the repository emits replaces the unit string in
     * the state.
     */
    private Observable<FunctionComposer.TransformFunction<HydrationState>> hydrationUnitStream() {
        return userInfoRepository.getVolumeUnitName().map(it -> hydrationUnitApplier(it));
    }


    /**
     * Both switchMaps react to the same date stream. The field stream reloads the session for the
     * new date, while this outer switch re-pairs it with that date for the showSleep check.
     */
    private Observable<FunctionComposer.TransformFunction<HydrationState>> sleepDayStream(Observable<LocalDate> date) {
        return date.switchMap(it -> sleepSummaryStream(it));
    }

    /**
     * Reads the sleepSummaryStream field each time a date arrives, so it sees whichever stream
     * stressStream assigned last.
     */
    private Observable sleepSummaryStream(LocalDate date) {
        return sleepSummaryStream
                .map(it -> toSleepSummaryWithDate(date, it))
                .map(summaryToScreen -> summaryApplier(summaryToScreen));
    }

    private SleepSummary toSleepSummaryWithDate(LocalDate date, SleepSession session) {
        return toSleepSummary(session, date);
    }

    /**
     * Worked example: a totalSleep of 27,000,000 ms gives a value of 450 minutes. goal is filled
     * from getRemSleepTime and goalPercentage from getSleepScore, as set below.
     */
    private SleepSummary toSleepSummary(SleepSession session, LocalDate date) {
        return SleepSummary.builder()
                .setShowSleep(date.isBefore(LocalDate.now()))
                .setValue(TimeUnit.MILLISECONDS.toMinutes(session.getTotalSleep()))
                .setGoal(session.getRemSleepTime())
                .setGoalPercentage(session.getSleepScore()).build();
    }

    private FunctionComposer.TransformFunction<HydrationState> summaryApplier(SleepSummary summary) {
        return it -> withSleepSummary(summary, it);
    }

    private FunctionComposer.TransformFunction<ScreenState> screenDayModelApplier(HydrationDayModel model) {
        return it -> withDayModelState(model, it);
    }

    private static ScreenState withDayModelState(HydrationDayModel model, ScreenState screenState) {
        return screenState.toBuilder()
                .setWaterIntakeDayModel(model).build();
    }

    private static HydrationState withSleepSummary(SleepSummary summary, HydrationState hydrationState) {
        return hydrationState.toBuilder()
                .setSleepHomeModel(summary).build();
    }

    /**
     * Card-message applier for hydrationState. distinctUntilChanged skips list emissions equal to
     * the previous list, so no new snapshot is produced for them.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> stateStream() {
        return loadCardMessages()
                .distinctUntilChanged()
                .map(it -> this.messagesApplier(it));
    }

    /**
     * switchMap rebuilds the combined message sources for each date and drops those of the
     * previous date.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> messagesStream(Observable<LocalDate> date) {
        return date.switchMap(this::combinedMessages)
                .distinctUntilChanged()
                .map(it -> messagesApplier(it));
    }


    private FunctionComposer.TransformFunction<ScreenState> messagesApplier(List<UserTimelineMessage> messages) {
        return it -> withMessages(messages, it);
    }

    /**
     * Passes straight through to the repository and is not tied to any screen state.
     */
    public Observable<AppVersion> observeAppVersion() {
        return appVersionRepository.getAppVersion();
    }

    /**
     * Meditation and minutes summary that weeklyProgressLoader delivers. It has no toBuilder, so
     * every instance is built field by field.
     */
    @AutoValue
    public static abstract class StressSummary {
        public abstract int getCurrentGoalPercentage();

        public abstract int getSessionGoal();

        public abstract int getSessionGoalPercentage();

        public abstract int getSessionValue();

        public abstract boolean isShowMeditation();

        public abstract boolean isShowMinutes();

        public abstract long getTimeGoal();

        public abstract int getTimeGoalPercentage();

        public abstract long getTimeValue();

        public static StressSummaryBuilder builder() {
            return new AutoValue_DashboardStates_StressSummary.Builder();
        }

        /**
         * All counters are zero, minutes are shown and meditation is hidden. A zero
         * currentGoalPercentage also counts toward the daily card in buildCardMessages.
         */
        public static StressSummary empty() {
            return builder()
                    .setTimeValue(0L)
                    .setTimeGoal(0L)
                    .setTimeGoalPercentage(0)
                    .setSessionValue(0)
                    .setSessionGoal(0)
                    .setSessionGoalPercentage(0)
                    .setCurrentGoalPercentage(0)
                    .setShowMinutes(true)
                    .setShowMeditation(false).build();
        }

        @AutoValue.Builder
        public static abstract class StressSummaryBuilder {
            public abstract StressSummary build();

            public abstract StressSummaryBuilder setTimeValue(long value);

            public abstract StressSummaryBuilder setTimeGoal(long value);

            public abstract StressSummaryBuilder setTimeGoalPercentage(int value);

            public abstract StressSummaryBuilder setSessionValue(int value);

            public abstract StressSummaryBuilder setSessionGoal(int value);

            public abstract StressSummaryBuilder setSessionGoalPercentage(int value);

            public abstract StressSummaryBuilder setCurrentGoalPercentage(int value);

            public abstract StressSummaryBuilder setShowMinutes(boolean value);

            public abstract StressSummaryBuilder setShowMeditation(boolean value);
        }


    }

    /**
     * Used by the screen-state chain. It differs from toSleepSummaryWithDate only in how showSleep
     * treats today.
     */
    private SleepSummary toSleepSummaryAt(LocalDate date, SleepSession session) {
        return toSleepSummaryFromDay(session, date);
    }

    private SleepSummary toSleepSummaryFromDay(SleepSession session, LocalDate date) {
        return SleepSummary.builder()
                .setShowSleep(date.isBefore(LocalDate.now().plusDays(1)))
                .setValue(TimeUnit.MILLISECONDS.toMinutes(session.getTotalSleep()))
                .setGoal(session.getRemSleepTime())
                .setGoalPercentage(session.getSleepScore()).build();
    }

    /**
     * Sleep section model. value is in minutes, while goal and goalPercentage hold whatever the
     * session getters return.
     */
    @AutoValue
    public static abstract class SleepSummary {
        public abstract long getGoal();

        public abstract int getGoalPercentage();

        public abstract boolean isShowSleep();

        public abstract long getValue();

        public static SleepSummaryBuilder builder() {
            return new AutoValue_DashboardStates_SleepSummary.Builder();
        }

        /**
         * Hidden, with every number at zero, as used by both default states.
         */
        public static SleepSummary empty() {
            return builder()
                    .setValue(0L)
                    .setGoal(0L)
                    .setGoalPercentage(0)
                    .setShowSleep(false).build();
        }

        @AutoValue.Builder
        public static abstract class SleepSummaryBuilder {
            public abstract SleepSummary build();

            public abstract SleepSummaryBuilder setValue(long value);

            public abstract SleepSummaryBuilder setGoal(long value);

            public abstract SleepSummaryBuilder setGoalPercentage(int value);

            public abstract SleepSummaryBuilder setShowSleep(boolean value);
        }


    }

    /**
     * Resubscribes to the stress service for each new date and drops the previous date's request.
     */
    private Observable<FunctionComposer.TransformFunction<ReminderState>> stressModelStream(Observable<LocalDate> date) {
        return date.switchMap(this::stressStateFor);
    }

    /**
     * Applier that shows the stress card with the rounded stress value.
     */
    private FunctionComposer.TransformFunction<ReminderState> countApplier(Integer count) {
        return it -> withCount(count, it);
    }

    /**
     * Setting a value always shows the card; only clearReminder hides it again.
     */
    private static ReminderState withCount(Integer total, ReminderState stressHomeModel) {
        return stressHomeModel.toBuilder()
                .setStressValue(total)
                .setShowStress(true).build();
    }

    /**
     * Stress card model, folded separately by reminderStateStream before it is placed into
     * ScreenState.
     */
    @AutoValue
    public static abstract class ReminderState {
        public abstract boolean isShowStress();

        public abstract int getStressValue();

        public static ReminderStateBuilder builder() {
            return new AutoValue_DashboardStates_ReminderState.Builder();
        }

        /**
         * Hidden with a value of zero. It is both the scan seed and the state used when there are
         * no sync devices.
         */
        public static ReminderState empty() {
            return builder().setStressValue(0)
                    .setShowStress(false).build();
        }

        public abstract ReminderStateBuilder toBuilder();

        @AutoValue.Builder
        public static abstract class ReminderStateBuilder {
            public abstract ReminderState build();

            public abstract ReminderStateBuilder setShowStress(boolean value);

            public abstract ReminderStateBuilder setStressValue(int value);
        }


    }

    /**
     * Hides the card but keeps the last stress value in the state.
     */
    private FunctionComposer.TransformFunction<ReminderState> clearApplier() {
        return it -> clearReminder(it);
    }

    private static ReminderState clearReminder(ReminderState state) {
        return state.toBuilder().setShowStress(false).build();
    }

    /**
     * After onErrorReturn emits its fallback applier, this inner stream completes, and the outer
     * switchMap waits for the next date. distinctUntilChanged suppresses repeated equal
     * percentages.
     */
    private Observable stressStateFor(LocalDate date) {
        return stressService.getStressItem(date)
                .map(it -> pairStress(it))
                .map(DashboardStates::roundedStress)
                .distinctUntilChanged()
                .map(it -> countApplier(it))
                .onErrorReturn(it -> stressErrorHandler(it));
    }

    /**
     * Only the first element of the pair is used, and it must be a StressCalculation.StressSummary
     * for the cast to succeed.
     */
    private static StressCalculation.StressSummary pairStress(Pair pair) {
        return (StressCalculation.StressSummary) pair.first;
    }

    /**
     * Turns the summed stress into a whole percentage. For example, 0.426 gives 42.6, which
     * Math.round turns into 43.
     */
    private static Integer roundedStress(StressCalculation.StressSummary summary) {
        return Math.round(summary.calculateSummedStress() * 100.0F);
    }

    // Missing stress data hides the stress card; any other error is rethrown.
    private FunctionComposer.TransformFunction stressErrorHandler(Throwable error) {
        if (error instanceof UserStressService.NoDataException) {
            return clearApplier();
        }

        // Wrapping the error and throwing it ends the stress chain with an error instead of
        // producing an applier.
        throw new RuntimeException(error);
    }

    /**
     * Complete dashboard snapshot. Each applier in sleepStream replaces exactly one of these
     * fields through toBuilder.
     */
    @AutoValue
    public static abstract class ScreenState {
        public abstract DailyStats getActivityHomeModel();

        public abstract boolean isGoogleFitEnabled();

        public abstract List<UserTimelineMessage> getHomeCards();

        public abstract String getHydrationUnit();

        public abstract StressSummary getMeditationHomeModel();

        public abstract int getNotificationCount();

        public abstract boolean isShowReproductiveHealth();

        public abstract SleepSummary getSleepHomeModel();

        public abstract ReminderState getStressHomeModel();

        public abstract HydrationDayModel getWaterIntakeDayModel();

        public static ScreenStateBuilder builder() {
            return new AutoValue_DashboardStates_ScreenState.Builder();
        }

        /**
         * The context argument is not read. Hydration unit "litre" and the empty sub-models are
         * the values a null user sees.
         */
        public static ScreenState defaultScreen(Context context) {
            return builder()
                    .setWaterIntakeDayModel(HydrationDayModel.Companion.defaultModel())
                    .setHydrationUnit("litre")
                    .setNotificationCount(0)
                    .setStressHomeModel(ReminderState.empty())
                    .setHomeCards(Collections.emptyList())
                    .setActivityHomeModel(DailyStats.empty())
                    .setSleepHomeModel(SleepSummary.empty())
                    .setGoogleFitEnabled(false)
                    .setMeditationHomeModel(StressSummary.empty())
                    .setShowReproductiveHealth(false).build();
        }

        public abstract ScreenStateBuilder toBuilder();

        @AutoValue.Builder
        public static abstract class ScreenStateBuilder {

            public abstract ScreenState build();

            public abstract ScreenStateBuilder setWaterIntakeDayModel(HydrationDayModel value);

            public abstract ScreenStateBuilder setHydrationUnit(String value);

            public abstract ScreenStateBuilder setNotificationCount(int value);

            public abstract ScreenStateBuilder setStressHomeModel(ReminderState value);

            public abstract ScreenStateBuilder setHomeCards(List<UserTimelineMessage> value);

            public abstract ScreenStateBuilder setSleepHomeModel(SleepSummary value);

            public abstract ScreenStateBuilder setActivityHomeModel(DailyStats value);

            public abstract ScreenStateBuilder setGoogleFitEnabled(boolean value);

            public abstract ScreenStateBuilder setMeditationHomeModel(StressSummary value);

            public abstract ScreenStateBuilder setShowReproductiveHealth(boolean value);
        }


    }

    /**
     * defaultDateStream drives stressState and selectedDateStream drives sleepState.
     * defaultScreenState and defaultHydrationState give the starting states that incoming changes
     * are applied to.
     */
    public interface DashboardInput {

        Observable<LocalDate> selectedDateStream();

        Observable<LocalDate> defaultDateStream();

        ScreenState defaultScreenState();

        HydrationState defaultHydrationState();
    }

    /**
     * Returned by hydrationState and sleepState. Each call to state() yields the same shared
     * observable.
     */
    public interface StateHolder {
        Observable<ScreenState> state();
    }

    /**
     * Returned by stressState; it exposes the HydrationState fold.
     */
    public interface StateSource {
        Observable<HydrationState> stateStream();
    }

    /**
     * Activity and steps model from dailyProgressLoader. Its goalPercentage is the first input to
     * the daily-card check in buildCardMessages.
     */
    @AutoValue
    public static abstract class DailyStats {
        public abstract long getActivityGoal();

        public abstract int getActivityGoalPercentage();

        public abstract long getActivityValue();

        public abstract int getGoalPercentage();

        public abstract boolean isMainGoalStep();

        public abstract boolean isShowActivity();

        public abstract int getStepsGoal();

        public abstract int getStepsGoalPercentage();

        public abstract int getStepsValue();

        public abstract long getValue();

        public static DailyStatsBuilder builder() {
            return new AutoValue_DashboardStates_DailyStats.Builder();
        }

        /**
         * The date is taken when empty() is called, so two empty instances made on different days
         * are not equal.
         */
        public static DailyStats empty() {
            return builder().setValue(0L)
                    .setStepsValue(0)
                    .setActivityValue(0L)
                    .setStepsGoal(0)
                    .setActivityGoal(0L)
                    .setStepsGoalPercentage(0)
                    .setActivityGoalPercentage(0)
                    .setMainGoalStep(true)
                    .setGoalPercentage(0)
                    .setShowActivity(false)
                    .setDate(LocalDate.now()).build();
        }

        public abstract LocalDate getDate();

        @AutoValue.Builder
        public static abstract class DailyStatsBuilder {
            public abstract DailyStats build();

            public abstract DailyStatsBuilder setValue(long value);

            public abstract DailyStatsBuilder setStepsValue(int value);

            public abstract DailyStatsBuilder setActivityValue(long value);

            public abstract DailyStatsBuilder setStepsGoal(int value);

            public abstract DailyStatsBuilder setActivityGoal(long value);

            public abstract DailyStatsBuilder setStepsGoalPercentage(int value);

            public abstract DailyStatsBuilder setActivityGoalPercentage(int value);

            public abstract DailyStatsBuilder setMainGoalStep(boolean value);

            public abstract DailyStatsBuilder setGoalPercentage(int value);

            public abstract DailyStatsBuilder setShowActivity(boolean value);

            public abstract DailyStatsBuilder setDate(LocalDate value);
        }


    }

    /**
     * Value type that pairs the four section models with a hydration day model and string; it is
     * built only through its builder.
     */
    @AutoValue
    public static abstract class DashboardContent {
        public abstract DailyStats getHomeActivityViewState();

        public abstract StressSummary getHomeMeditationViewState();

        public abstract android.util.Pair<HydrationDayModel, String> getHydrationDayModelStringPair();

        public abstract SleepSummary getSleepHomeModel();

        public static DashboardContentBuilder builder() {
            return new AutoValue_DashboardStates_DashboardContent.Builder();
        }

        @AutoValue.Builder
        public static abstract class DashboardContentBuilder {
            public abstract DashboardContent build();

            public abstract DashboardContentBuilder setHomeActivityViewState(DailyStats value);

            public abstract DashboardContentBuilder setHomeMeditationViewState(StressSummary value);

            public abstract DashboardContentBuilder setHydrationDayModelStringPair(android.util.Pair<HydrationDayModel, String> value);

            public abstract DashboardContentBuilder setSleepHomeModel(SleepSummary value);
        }


    }

    /**
     * Lighter state folded by stressState, holding only the section summaries and the hydration
     * unit.
     */
    @AutoValue
    public static abstract class HydrationState {
        public abstract DailyStats getActivityHomeModel();

        public abstract String getHydrationUnit();

        public abstract StressSummary getMeditationHomeModel();

        public abstract SleepSummary getSleepHomeModel();

        public abstract HydrationDayModel getWaterIntakeDayModel();


        @AutoValue.Builder
        public static abstract class HydrationStateBuilder {
            public abstract HydrationState build();

            public abstract HydrationStateBuilder setWaterIntakeDayModel(HydrationDayModel value);

            public abstract HydrationStateBuilder setActivityHomeModel(DailyStats value);

            public abstract HydrationStateBuilder setSleepHomeModel(SleepSummary value);

            public abstract HydrationStateBuilder setMeditationHomeModel(StressSummary value);

            public abstract HydrationStateBuilder setHydrationUnit(String value);
        }


        public static HydrationStateBuilder builder() {
            return new AutoValue_DashboardStates_HydrationState.Builder();
        }

        /**
         * Uses defaultHistoryModel for water intake, whereas ScreenState.defaultScreen uses
         * defaultModel.
         */
        public static HydrationState defaultState() {
            return HydrationState.builder().setWaterIntakeDayModel(HydrationDayModel.Companion.defaultHistoryModel())
                    .setHydrationUnit("litre")
                    .setActivityHomeModel(DailyStats.empty())
                    .setSleepHomeModel(SleepSummary.empty())
                    .setMeditationHomeModel(StressSummary.empty()).build();
        }

        public abstract HydrationStateBuilder toBuilder();
    }

    /**
     * Returns an empty list when there are no leaves, no config, no metadata, both cards already
     * seen, or a stale user. Otherwise it returns the alarm card before the low-activity card.
     */
    @NonNull
    private List<UserTimelineMessage> buildTutorialCards(List<Leaf> leaves, String locale, UserConfig userConfig) {
        List<UserTimelineMessage> messages = new ArrayList<>();

        if (!leaves.isEmpty() && userConfig != null) {
            final Map<String, Object> metadata = userConfig.getMetadata();
            if (metadata == null) return messages;

            // A flag counts as seen only when its key is present and true. A missing key counts as
            // unseen.
            final boolean alarmSeen = metadata.containsKey("alarmTutorialCardSeen") && (Boolean) metadata.get("alarmTutorialCardSeen");
            final boolean inactivitySeen = metadata.containsKey("inactivityTutorialCardSeen") && (Boolean) metadata.get("inactivityTutorialCardSeen");

            if (alarmSeen && inactivitySeen) {
                return messages;
            }

            // Users that have not been active lately don't get the tutorial cards; they are marked as seen instead.
            if (isUserStale()) {
                // Writes only keys that are absent; a key already stored as false is left as it
                // is. In either case the stale branch returns no cards.
                if (!metadata.containsKey("alarmTutorialCardSeen")) {
                    UserMetadataUtils.saveMetadata(context, "alarmTutorialCardSeen", Boolean.TRUE);
                }

                if (!metadata.containsKey("inactivityTutorialCardSeen")) {
                    UserMetadataUtils.saveMetadata(context, "inactivityTutorialCardSeen", Boolean.TRUE);
                }

                return messages;
            }

            // For example, with alarm seen but inactivity not seen, only the low-activity card is
            // returned.
            if (!alarmSeen) {
                messages.add(cardGenerator.buildAlarmCard(locale));
            }

            if (!inactivitySeen) {
                messages.add(cardGenerator.buildLowActivityCard(locale));
            }

        }

        return messages;
    }

    // True when the default user's row is missing or was last modified more than a week ago.
    private boolean isUserStale() {
        // The user id comes from preferences, and one content-resolver query reads that row's
        // modified timestamp. This runs on every emission of combinedTimeline.
        long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
        Cursor cursor = new QueryBuilder()
                .column("user", "modified_tmstp")
                .where(Condition.equalQualified("user", "_id", userId))
                .query(context.getContentResolver(), CacaoContract.UserTable.CONTENT_URI);
        // A null cursor and an empty result both count as stale, so a missing user row also
        // suppresses tutorial cards.
        if (cursor == null) {
            return true;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        String timestamp = cursor.getString(0);
        // Worked example: a row modified 8 days ago is before the one-week cutoff and is stale;
        // one modified 6 days ago is not.
        Date parsed = SqlUtils.parseTimestamp(timestamp);
        DateTime aWeekAgo = DateTime.now().minusDays(7);
        boolean isStale = parsed.before(aWeekAgo.toDate());
        cursor.close();
        return isStale;
    }

    /**
     * combineLatest waits until all three sources have emitted once. After that, any change
     * rebuilds the whole merged list.
     */
    private Observable<List<UserTimelineMessage>> combinedMessages(LocalDate date) {
        return Observable.combineLatest(
                cardStream(date),
                timelineMessagesFor(date),
                defaultMessages(date),
                (userMessages, timelineMessages, defaultMessages) -> mergeMessages(userMessages, timelineMessages, defaultMessages)
        );
    }

    /**
     * The order is fixed: cards from stats and events first, then tutorial and stale-data cards,
     * then the repository's default messages.
     */
    private static List mergeMessages(List<UserTimelineMessage> userMessages, List<UserTimelineMessage> timelineMessages, List<UserTimelineMessage> defaultMessages) {
        List<UserTimelineMessage> allMessages = new ArrayList<>();
        allMessages.addAll(userMessages);
        allMessages.addAll(timelineMessages);
        allMessages.addAll(defaultMessages);
        return allMessages;
    }

    /**
     * flatMap starts a new locale and sync-time combination for every tutorial list, and streams
     * started for earlier lists are not dropped.
     */
    private Observable<List<UserTimelineMessage>> timelineMessagesFor(LocalDate date) {
        return combinedTimeline()
                .flatMap(timeline -> messageStream(date, timeline));
    }

    /**
     * Loads default messages in the window from the given date to the next day.
     */
    private Observable<List<UserTimelineMessage>> defaultMessages(LocalDate date) {
        return timelineRepository.loadMessages(UserTimelineMessage.LeafMessageType.DEFAULT, date, date.plusDays(1));
    }

    /**
     * Recomputes the stale-data check whenever the locale or the latest sync time changes.
     */
    private Observable<List<UserTimelineMessage>> messageStream(LocalDate date, List<UserTimelineMessage> timeline) {
        return Observable.combineLatest(locale, leafService.getLatestSyncTime(), (currentLocale, syncTime) -> addStaleDataWarning(date, timeline, currentLocale, syncTime));
    }

    /**
     * Rebuilds the tutorial cards when the leaves, locale or user config change, because
     * buildTutorialCards takes them as arguments.
     */
    private Observable<List<UserTimelineMessage>> combinedTimeline() {
        return Observable.combineLatest(leaves, locale, userConfig, this::buildTutorialCards);
    }

    /**
     * Only today's timeline gets the warning; past and future dates return the list unchanged.
     */
    private List addStaleDataWarning(LocalDate date, List<UserTimelineMessage> timeline, String locale, DateTime lastSyncedDate) {
        if (!LocalDate.now().equals(date)) {
            return timeline;
        }

        // daysBetween counts whole days. A last sync 4 days and 23 hours ago gives 4, so no card;
        // 6 days ago gives 6, which reaches the threshold of 5.
        int daysSinceLastSync = Days.daysBetween(lastSyncedDate, DateTime.now()).getDays();

        if (daysSinceLastSync >= 5) {
            // The card is appended to a copy of the list passed in.
            timeline = new ArrayList<>(timeline);
            timeline.add(cardGenerator.buildRandomTipCard(lastSyncedDate, locale));
        }

        return timeline;
    }

    /**
     * The list order defines the array indexes in buildCardMessages, so adding or moving a source
     * must be mirrored there. combineLatest emits only after all nine sources have emitted once.
     */
    private Observable<List<UserTimelineMessage>> cardStream(LocalDate date) {
        final List<Observable<?>> list = Arrays.asList(
                dailyStats.map(DailyStats::getGoalPercentage),
                sleepStats.map(SleepSession::getSleepScore),
                stressSummaryStream.map(StressSummary::getCurrentGoalPercentage),
                hydrationRepository.observeDay(date).map(HydrationDayModel::goalPercentage),
                hasEntries,
                locale,
                inAppContentRepository.getSubscriberToken(),
                RemoteConfig.getInstance().isPeriodDiaryEventsEnabled()
                        ? periodEventsRepository.getEvent(date)
                        : Observable.just(new PeriodEvent()),
                userInfoRepository.getUserProfile());

        return Observable.combineLatest(list, it -> buildCardMessages(date,it));
    }

    /**
     * Each index matches the position of its source in cardStream. For example, objects[2] is the
     * stress summary's current goal percentage and objects[4] is hasEntries.
     */
    private List buildCardMessages(LocalDate date, Object[] objects) {
        final Integer minutesCount = (Integer) objects[0];
        final Integer sleepCount = (Integer) objects[1];
        final Integer activityCount = (Integer) objects[2];
        final Integer waterPercent = (Integer) objects[3];
        final Boolean hasEntries = (Boolean) objects[4];
        final String locale = (String) objects[5];
        final SubscriberToken userToken = (SubscriberToken) objects[6];
        final PeriodEvent event = (PeriodEvent) objects[7];
        final UserProfile userProfile = (UserProfile) objects[8];

        final List<UserTimelineMessage> messages = new ArrayList<>();

        // The daily card is added only when all four percentages are exactly zero, such as on a
        // day with no recorded data. Any one non-zero percentage suppresses it.
        if (minutesCount == 0 && sleepCount == 0 && activityCount == 0 && waterPercent == 0) {
            messages.add(cardGenerator.buildDailyCard(date, locale));
        }

        final boolean dateIsAfterToday = date.isAfter(LocalDate.now());

        // Shown only without sync devices, with a sleep score of zero, and for today or earlier
        // dates.
        if (!hasEntries && sleepCount == 0 && !dateIsAfterToday) {
            messages.add(cardGenerator.buildLogSleepCard(locale));
        }

        // Each non-empty part of the period event adds its own card, in the order note, symptoms,
        // moods, weight.
        if (event != null) {
            if (event.getNote() != null && !event.getNote().isEmpty()) {
                messages.add(cardGenerator.buildInfoCard(locale, event.getNote()));
            }

            if (event.getSymptoms() != null && !event.getSymptoms().isEmpty()) {
                messages.add(cardGenerator.buildSymptomsCard(locale, event.getSymptoms()));
            }

            if (event.getMoods() != null && !event.getMoods().isEmpty()) {
                messages.add(cardGenerator.buildMoodsCard(locale, event.getMoods()));
            }

            // The weight card needs both the event weight and a profile weight with a unit;
            // otherwise it is skipped.
            if (event.getWeight() != null && userProfile != null && userProfile.getWeight() != null
                    && userProfile.getWeight().getUnit() != null) {

                UserConfig.WeightMeasure mesure = UserConfig.WeightMeasure.kg;
                // Only an exact match with the kg enum name selects kilograms. Any other unit
                // string selects pounds, and the number itself is passed on unchanged.
                boolean isKg = mesure.toString().equals(userProfile.getWeight().getUnit());

                // Rounds to one decimal, half up. For example, 70.25 becomes 70.3.
                BigDecimal weightBigDecimal = BigDecimal.valueOf(event.getWeight().floatValue())
                        .setScale(1, BigDecimal.ROUND_HALF_UP);

                WeightModel weight = new WeightModel(weightBigDecimal,
                        !isKg ? UserConfig.WeightMeasure.lbs : mesure);

                messages.add(cardGenerator.buildDescriptionCard(locale, weight.toString()));
            }
        }

        // Adds the free-device card whenever the subscriber token object is non-null; the token
        // string itself is not checked.
        if (userToken != null) {
            messages.add(cardGenerator.buildFreeDeviceCard(locale, userToken.getToken()));
        }

        return messages;
    }

    /**
     * switchMap on hasEntries restarts the reminder fold whenever devices appear or disappear.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> reminderStream(Observable<LocalDate> date) {
        return hasEntries
                .switchMap(hasSync -> reminderGate(date, hasSync))
                .map(state -> reminderApplier(state));
    }

    private FunctionComposer.TransformFunction<ScreenState> reminderApplier(ReminderState state) {
        return it -> withReminderState(state, it);
    }

    /**
     * Without sync devices a single empty, hidden ReminderState is emitted and the stress service
     * is not subscribed.
     */
    private Observable<ReminderState> reminderGate(Observable<LocalDate> date, Boolean hasSync) {
        if(hasSync){
            return reminderStateStream(date);
        } else{
            return Observable.just(ReminderState.empty());
        }

    }


    /**
     * Screen-state counterpart of dayModelStream, built on the same per-date hydration day stream.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> hydrationDayApplier(Observable<LocalDate> date) {
        return date.switchMap(this::hydrationDayStream)
                .map(model -> screenDayModelApplier(model))
                ;
    }

    /**
     * scan emits the empty seed first, so the stress card starts hidden and then follows each
     * applier; a NoDataException result hides it again.
     */
    private Observable<ReminderState> reminderStateStream(Observable<LocalDate> date) {
        return stressModelStream(date)
                .scan(ReminderState.empty(), (state, change) -> change.apply(state));
    }

    /**
     * Replaces the whole stress card model in the screen.
     */
    private static ScreenState withReminderState(ReminderState reminderState, ScreenState screenState) {
        return screenState.toBuilder()
                .setStressHomeModel(reminderState).build();
    }

    private FunctionComposer.TransformFunction<ScreenState> sleepApplier(SleepSummary sleepSummary) {
        return it -> withSleepState(sleepSummary, it);
    }

    private static ScreenState withSleepState(SleepSummary summary, ScreenState screenState) {
        return screenState.toBuilder().setSleepHomeModel(summary).build();
    }

    /**
     * Switches per date and reads sleepStats lazily, so sleepStream must have assigned that field.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> sleepStateAppliers(Observable<LocalDate> date) {
        return date.switchMap(this::sleepStateStream);
    }

    /**
     * distinctUntilChanged skips equal sessions. Each remaining session is summarised with today
     * counted as showable.
     */
    private Observable sleepStateStream(LocalDate date) {
        return sleepStats
                .distinctUntilChanged()
                .map(it -> toSleepSummaryAt(date, it))
                .map(summaryToScreen -> sleepApplier(summaryToScreen));
    }

    private static ScreenState withScreenHydrationUnit(String unit, ScreenState screenState) {
        return screenState.toBuilder().setHydrationUnit(unit).build();
    }

    /**
     * Screen-state counterpart of hydrationUnitStream.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> screenHydrationUnitStream() {
        return userInfoRepository.getVolumeUnitName().map(this::screenHydrationUnitApplier);
    }

    private FunctionComposer.TransformFunction<ScreenState> screenHydrationUnitApplier(String unit) {
        return it -> withScreenHydrationUnit(unit, it);
    }

    // Notification count of all leaves and springs; each counter is reset when a new device list arrives.
    private Observable<FunctionComposer.TransformFunction<ScreenState>> notificationCountStream() {
        // The counters are created per call, so each notificationCountStream chain keeps its own
        // totals. Each notification's priority is added, so the count is a sum of priorities, not a
        // number of notifications.
        final AtomicInteger leafCounter = new AtomicInteger(0);
        final AtomicInteger springCounter = new AtomicInteger(0);

        // Worked example: leaf priorities 2 and 1 followed by a spring priority of 3 emit counts
        // of 2, 3 and 6 in arrival order. A new leaf list resets only the leaf counter.
        return Observable.merge(
                leaves
                        .doOnNext(list -> resetLeafCounter(leafCounter, list))
                        .flatMap(Observable::from).flatMap((leaf) -> leafNotificationStream(leaf))
                        .map(DeviceNotification::getPriority)
                        .map(leafCounter::addAndGet),
                springRepository.springs()
                        .distinctUntilChanged()
                        .doOnNext(list -> resetSpringCounter(springCounter, list))
                        .observeOn(Schedulers.io())
                        .flatMap(Observable::from).flatMap(spring -> springNotificationStream(spring))
                        .map(DeviceNotification::getPriority)
                        .map(springCounter::addAndGet))
                .map((p) -> sumCounters(leafCounter, springCounter, p))
                .map(this::notificationCountApplier)
                .subscribeOn(Schedulers.io());
    }

    private Observable<FunctionComposer.TransformFunction<ScreenState>> stressSummaryAppliers() {
        return stressSummaryStream
                .map(stressSummary -> stressSummaryApplier(stressSummary));
    }

    private FunctionComposer.TransformFunction<ScreenState> stressSummaryApplier(StressSummary stressSummary) {
        return it -> withStressSummaryState(stressSummary, it);
    }

    private static ScreenState withStressSummaryState(StressSummary summary, ScreenState screenState) {
        return screenState.toBuilder()
                .setMeditationHomeModel(summary).build();
    }


    /**
     * p only signals that a counter changed and is not added. The result is read from both
     * counters, so it reflects the latest totals.
     */
    private static Integer sumCounters(AtomicInteger leafCounter, AtomicInteger springCounter, Integer p) {
        return leafCounter.get() + springCounter.get();
    }

    /**
     * Zeroes the spring total when a distinct spring list arrives; the list argument is not read.
     */
    private static void resetSpringCounter(AtomicInteger springCounter, List list) {
        springCounter.set(0);
    }

    /**
     * first() takes only the first notification per spring, so each spring contributes its
     * priority once per list emission.
     */
    private Observable<DeviceNotification<Spring, FirmwarePackage>> springNotificationStream(Spring spring) {
        return springService.getSpringNotification(spring).first();
    }

    /**
     * Zeroes the leaf total before the new list's leaves are counted again.
     */
    private static void resetLeafCounter(AtomicInteger leafCounter, List list) {
        leafCounter.set(0);
    }

    private FunctionComposer.TransformFunction<ScreenState> notificationCountApplier(int count) {
        return it -> withNotificationCount(count, it);
    }

    private static ScreenState withNotificationCount(int count, ScreenState screenState) {
        return screenState.toBuilder().setNotificationCount(count).build();
    }

    /**
     * Takes the first battery-state notification per leaf, so each leaf adds its priority once per
     * list emission.
     */
    private Observable<DeviceNotification<Leaf, LeafFwSettings>> leafNotificationStream(Leaf leaf) {
        return leafService.getBatteryState(leaf).first();
    }

    /**
     * The date parameter is not read; the same fertility-config stream is used for every date.
     */
    private Observable<FunctionComposer.TransformFunction<ScreenState>> periodStream(LocalDate date) {
        return fertilityManager.getFertilityConfigs().map(config -> reproductiveHealthApplier(config));
    }


}
