/*
 * Runs a guided breathing screen: audio plays while a paired device streams motion samples into a
 * calibrator that scores the run. BreathingExercise holds the card data and, through its inner
 * module, builds the presenter-view link, while the presenter does the work. On load the presenter
 * binds the view, builds the calibrator off the main thread, checks the audio cache and starts
 * following player status. A start goes through a download when the file is not cached, then
 * device picking and connection, and only then audio playback; calibrator codes and player states
 * drive the view from there. When the track finishes, a session may be saved and a completion
 * message shown, and the shared subscriptions are cleared.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.audio.AudioPlayerConnection;
import app.audio.AudioPlayerControl;
import app.calibration.BreathSchedule;
import app.calibration.CalibrationSegment;
import app.calibration.Calibrator;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.leaf.connect.LeafPickerPresenter;
import app.leaf.connect.DeviceConnectionPresenter;
import app.fitness.FitSubscriptionManager;
import com.google.android.gms.fitness.data.Session;
import app.di.ScreenComponentFactory;
import app.meditation.MeditationRepository2;
import functions.EmptyAction;
import rxutil.RetryConfig;
import app.firebase.storage.FileHashVerifier;

import com.fenrolor.audioplayer.AudioPlayerStatus;
import com.fenrolor.audioplayer.Track;
import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.meditation.model.data.BreathingConfig;
import com.fenrolor.cacao.meditation.model.data.ExerciseSession;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.model.data.MeditationFlavour;
import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.meditation.model.data.MeditationStats;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.DownloadCacheFactory;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.MathUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.LiveStream;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Screen value parcelled for navigation; create wraps the card data in
 * ParcelableBreathingExerciseScreen, and getData hands that data to the module below.
 */
@AutoValue
public abstract class BreathingExercise implements Parcelable {

    public static BreathingExercise create(final Data<MeditationCard> data) {
        return new ParcelableBreathingExerciseScreen(data);
    }

    public abstract Data<MeditationCard> getData();

    /**
     * Builds the screen's component from a fresh module bound to this screen; the permission
     * manager is stored in the module, but the shown module methods never read it.
     */
    public BreathingExerciseComponent createMvp(ScreenComponentFactory factory,
                                                final BluetoothPermissionManager permissionManager) {
         return factory.createBreathingExerciseComponent(new BreathingExerciseModule(permissionManager));
    }

    /**
     * Inner, non-static class, so each module calls getData on the screen that created it and its
     * presenter is always built for that screen's card.
     */
    public class BreathingExerciseModule {

        private BluetoothPermissionManager activityHelper;

        public BreathingExerciseModule(BluetoothPermissionManager activityHelper) {
            this.activityHelper = activityHelper;
        }

        public Link<BreathingExercisePresenter, BreathingExerciseView> providePresenter(
                BreathingExercisePresenterFactory factory, BreathingExerciseView view) {
            return Link.create(factory.create(getData()), view);
        }

        /**
         * The layout's root view must be a BreathingExerciseView, or the cast throws
         * ClassCastException.
         */
        public BreathingExerciseView provideView(final Context context) {
            return (BreathingExerciseView) View
                    .inflate(context, R.layout.activity_leaf_breathing, null);
        }
    }

    public interface BreathingExerciseComponent {
        Link<BreathingExercisePresenter, BreathingExerciseView> mvp();
    }

    /**
     * Owns the state of one exercise screen: results stays null until the calibrator stream
     * delivers, audioPlayer until the player observable emits, and startTime until startPlayer
     * runs; the methods that read them rely on that order.
     */
    public static class BreathingExercisePresenter extends BasePresenter<BreathingExerciseView> {

        private final WellnessRepository wellnessRepository;

        private final UserConfigRepository userConfigs;
        private final FitSubscriptionManager fitRecorder;
        private final Observable<Calibrator> resultsObservable;
        /**
         * Formats the seconds of a millisecond count through a Date, after its whole minutes. For
         * example, 95000 ms shows "1:35" and 3700000 ms shows "61:40".
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat(":ss");
        /**
         * Rooted in the app's external files directory; getExternalFilesDir can return null when
         * that storage is unavailable.
         */
        private final DownloadCache audioFileCache;

        private final MeditationRepository2 exerciseRepository;
        private final AudioPlayerConnection audioPlayerProvider;
        private final Context context;
        private final LeafService leafService;

        /**
         * Shared parameters for the start, cancel, finish and player analytics calls; bindView
         * adds the flavour title to them.
         */
        private Bundle analyticsParams;
        /**
         * Every stream tied to the screen is added here, so one clear() ends them all, including
         * the nested playerSubscription and the player status stream.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        private Data<MeditationCard> breathingData;
        private AudioPlayerControl audioPlayer;
        /**
         * Last state reported by the player; it is null before the first status, which
         * onPlayPauseClicked treats as a first start.
         */
        private AudioPlayerStatus.State playerState;
        /**
         * Groups the device and calibrator streams of one run; once subscriptions.clear() has
         * unsubscribed it, a play press in PAUSED rebuilds the run through restart.
         */
        private CompositeSubscription playerSubscription = new CompositeSubscription();

        /**
         * Only ever set to 0, so the first flavour supplies the config, audio URL, title and
         * colour.
         */
        private int flavourIndex;
        private Calibrator results;
        private DateTime startTime;
        private DeviceConnectionPresenterFactory leafConnector;

        public BreathingExercisePresenter(
                final Data<MeditationCard> data,
                final Context context,
                final DeviceConnectionPresenterFactory leafConnector,
                final FitSubscriptionManager fitRecorder,
                final UserConfigRepository userConfigs,
                final DownloadCacheFactory downloadCacheFactory,
                final AudioPlayerConnection audioPlayerProvider,
                final MeditationRepository2 exerciseRepository,
                final LeafService leafService,
                final WellnessRepository wellnessRepository) {
            this.context = context;
            // UTC keeps the formatted Date a plain span of milliseconds, unaffected by the
            // device's zone offset.
            this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.breathingData = data;
            this.fitRecorder = fitRecorder;
            this.userConfigs = userConfigs;
            this.exerciseRepository = exerciseRepository;
            this.audioPlayerProvider = audioPlayerProvider;
            this.leafService = leafService;
            this.leafConnector = leafConnector;
            this.audioFileCache = downloadCacheFactory
                    .create(context.getExternalFilesDir(null));
            this.wellnessRepository = wellnessRepository;

            this.flavourIndex = 0;

            // The flavour is read now, but the maps only run on subscription, which observeResults
            // moves to the io scheduler; the config map is parsed into a BreathingConfig and its
            // elements become the calibrator.
            this.resultsObservable = Observable.just(data.value().flavours().get(flavourIndex))
                    .map(MeditationFlavour::config)
                    .map(BreathingExercisePresenter::parseExerciseConfig)
                    .map(BreathingConfig::elements)
                    .map(BreathingExercisePresenter::createResults);

            this.analyticsParams = new Bundle();
            this.analyticsParams.putString("type", "leaf_guided_breathing");

            // The screen view is tracked as soon as the presenter is built, with the card title
            // and a fixed breathing type.
            final Bundle trackingParams = new Bundle();
            trackingParams.putString("name", data.value().title());
            trackingParams.putString("type", "breathing");
            AnalyticsTracker.getInstance(context).trackScreen("meditation_exercise", trackingParams);
        }

        /**
         * Order matters here: the view is bound first, then the calibrator starts building, and
         * prepareAudio runs before the cache check so that the check sees the file as prepareAudio
         * leaves it.
         */
        @Override
        protected void onLoad() {
            super.onLoad();
            bindView();
            subscriptions.add(observeResults());

            prepareAudio();

            final String fileName = getAudioFileName();
            if (audioFileCache.isCached(fileName)) {
                getView().hideDownloadButton();
            } else {
                getView().setDownloadIcon(R.drawable.download);
            }

            // retry(1) resubscribes once if the player connection fails; each player is stored
            // before its status stream is followed on the main thread.
            Subscription eventsSubscription = audioPlayerProvider.getPlayerObservable()
                    .retry(1L)
                    .doOnNext(this::setAudioPlayer)
                    .flatMap(AudioPlayerControl::statusObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPlayerStatus, BreathingExercisePresenter::logAudioPlayerError);

            subscriptions.add(eventsSubscription);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            subscriptions.clear();
            audioPlayer.pause();
            getView().releaseWakeLockNow();
        }

        /**
         * With a network, the cached file for the current URL goes through FileHashVerifier
         * against that URL; offline, only renameToDigest runs and any cached copy is left as it
         * is.
         */
        private void prepareAudio() {
            String audioUrl = getAudioUrl();

            audioFileCache.renameToDigest(audioUrl);

            String filename = CacaoUtils.getFileName(audioUrl);
            boolean isNetwork = Preconditions.Network.isNetworkAvailable(context);
            if (isNetwork) {
                FileHashVerifier.deleteIfHashDiffers(audioUrl, audioFileCache.dirFile(filename));
            }
        }

        private void setAudioPlayer(final AudioPlayerControl audioPlayer) {
            this.audioPlayer = audioPlayer;
        }

        private void setResults(final Calibrator results) {
            this.results = results;
        }

        private void bindView() {
            final BreathingExerciseView view = getView();
            view.setTitle(breathingData.value().title());
            view.setDescription(breathingData.value().summary());
            // Color.parseColor throws IllegalArgumentException on a malformed string, so the card
            // and flavour colours must be valid.
            final int color = Color.parseColor(breathingData.value().primaryColor());
            view.setPrimaryColor(color);
            view.transitionFinishedColor(color, DimensionUtils.blendColor(color, 25));
            MeditationFlavour flavour = breathingData.value().flavours().get(flavourIndex);
            view.setDownloadButtonStyle(flavour.title(), Color.parseColor(flavour.color()));
            view.showPauseIcon();
            view.stopPlayer();
            view.setPlayerClickable(true);
            view.layoutTopContainer();

            // The flavour title then rides along on every later analytics event that uses
            // analyticsParams.
            analyticsParams.putString("flavour", flavour.title());
        }

        /**
         * A null session means no calibrator result, so a message is picked locally and shown at
         * once. Otherwise the message comes asynchronously from the repository for the saved
         * session, and a failure there is only logged, which leaves the finished panel hidden.
         */
        private void showCompletion(final MeditationSessionData session) {
            final BreathingExerciseView view = getView();

            if (session == null) {
                String mindfulnessScoreString =
                        randomCompleteMessage(results.getResult() == null ? 0 : results.getResult().getAccuracyPercent(),
                                new DateTime());
                view.setCompleteMessage(mindfulnessScoreString);
                view.setFinishedVisible(true);
            } else {
                final String currentUserId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();
                exerciseRepository.createDetailLoader(currentUserId)
                        .completionMessageFor(session)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(message -> showCompleteMessage(view, message), ErrorLogger.INSTANCE::logError);
            }
        }

        private static void showCompleteMessage(final BreathingExerciseView view, final String message) {
            view.setCompleteMessage(message);
            view.setFinishedVisible(true);
        }

        private static BreathingConfig parseExerciseConfig(final Map conf) {
            return JsonMapper.convert(conf, BreathingConfig.class);
        }

        /**
         * elements.get(0) seeds the calibration segment, so an empty element list throws
         * IndexOutOfBoundsException inside the stream; that error reaches logLoadError and results
         * stays null.
         */
        private static Calibrator createResults(final List<ExerciseSession> elements) {
            final BreathSchedule schedule = new BreathSchedule();
            schedule.addSegments(elements);
            final CalibrationSegment calibrationSegment = new CalibrationSegment(elements.get(0));
            final Calibrator results = new Calibrator();
            results.setSchedule(schedule);
            results.setCalibrationSegment(calibrationSegment);

            return results;
        }

        private void showDownloadProgress(
                final DownloadCache.FileDownloader.Progress progress) {
            getView().setDownloadProgress((int) progress.percent());
        }

        /**
         * Reached once the retries are used up; the wake lock taken in downloadAndPlay is released
         * and the device flow does not start.
         */
        private void showDownloadError(final Throwable throwable) {
            getView().releaseWakeLockNow();
            Timber.e(throwable, "Error while downloading");
        }

        /**
         * Hides the download controls, then shows the picker in the bottom sheet through the host;
         * a picked leaf starts the player on the main thread, and a picking error is only logged.
         */
        private void connectDeviceFlow() {
            final BreathingExerciseView view = getView();
            view.hideDownloadButton();
            view.resetDownloadButton();

            LeafPickerPresenter.LeafPickerHost host = new LeafPickerPresenter.LeafPickerHost() {
                @Override
                public void showView(View leafPickerView) {
                    view.showBottomSheet(leafPickerView);
                }

                @Override
                public void hide() {
                    view.dismissBottomSheet();
                }
            };

            subscriptions.add(new LeafPickerPresenter(context, host, leafService, R.string.label_led_error_player, "TME")
                    .pickLeafByLabel().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(leaf -> startPlayer(view, leaf), ErrorLogger.INSTANCE::logError));
        }

        /**
         * An in-flight download for the same URL is reused, so a second start does not fetch the
         * file twice; otherwise a new fetch on io stores it under the URL's file name.
         */
        private void loadAudio() {
            String audioUrl = getAudioUrl();
            final String fileName = getAudioFileName();
            if (audioFileCache.hasPending(audioUrl)) {
                downloadAndPlay(audioFileCache.getPending(audioUrl));
            } else {
                downloadAndPlay(audioFileCache.fetch(Schedulers.io(), audioUrl, fileName));
            }
        }

        private String getAudioFileName() {
            return CacaoUtils.getFileName(getAudioUrl());
        }

        /**
         * Seeding Random with the timestamp makes the index, 0 to 9, repeat for the same
         * millisecond; the message array needs at least ten entries for every index to resolve.
         */
        private String randomCompleteMessage(final int resultPercentage, final DateTime dateTime) {
            Long key = dateTime.getMillis();
            int index = new Random(key).nextInt(10);

            TypedArray messages = context.getResources().obtainTypedArray(R.array.breathing_complete_messages);

            if (resultPercentage <= 70) {
                messages.recycle();
                messages = context.getResources().obtainTypedArray(R.array.breathing_complete_messages);
            }

            final String message = messages.getString(index);
            messages.recycle();
            return message;
        }

        /**
         * Runs when the device first reports a state: a paused player resumes, and in any other
         * state the cached file is queued from the cache directory as a new track.
         */
        private void startAudioOnDevice() {
            final BreathingExerciseView view = getView();
            view.showPlayIcon();
            view.stopPlayer();
            view.setPlayerClickable(true);

            AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_start", analyticsParams);
            if (playerState == AudioPlayerStatus.State.PAUSED) {
                audioPlayer.resume();
            } else {
                File file = audioFileCache.dirFile(getAudioFileName());
                audioPlayer.addListener(Track.fromPath(file.getAbsolutePath()));
            }
        }

        /**
         * Calibrator states are produced on io and handled on the main thread; results must
         * already be set, or getLiveResults is called on null and throws NullPointerException.
         */
        private Subscription observeStatus() {
            return results.getLiveResults()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onResultState, BreathingExercisePresenter::logLiveResultsError);
        }

        /**
         * context must be a FragmentActivity because of the permission manager cast. Two
         * subscriptions share the state stream: the first item alone signals readiness, and every
         * item is fed to the calibrator.
         */
        private Subscription connectLeaf(final Leaf leaf) {
            final DeviceConnectionPresenter leafPresenter = (DeviceConnectionPresenter) Link
                    .create(leafConnector.create(context, leaf,
                            new BluetoothPermissionManager((FragmentActivity) context),
                            getView().getDeviceConnectionView()),
                            getView().getDeviceConnectionView())
                    .getPresenter();
            CompositeSubscription subscription = new CompositeSubscription();
            Subscription readyDevice = leafPresenter.getStateObservable()
                    .take(1)
                    .subscribe(this::onDeviceReady, ErrorLogger.INSTANCE::logError);
            Subscription streamDataObservable = leafPresenter.getStateObservable()
                    .subscribe(this::onDeviceData, BreathingExercisePresenter::logLiveStreamError);
            subscription.add(readyDevice);
            subscription.add(streamDataObservable);
            return subscription;
        }

        /**
         * Playback is stopped before leaving, and the cancel event is logged after navigation.
         */
        void onCancelClicked() {
            audioPlayer.stop();
            Flow.get(context).goBack();
            AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_cancel", analyticsParams);
        }

        /**
         * While a run is playing or paused, a back press asks for confirmation instead of leaving;
         * in any other state, null included, it leaves at once.
         */
        public void onUpPressed() {
            final BreathingExerciseView view = getView();
            if (playerState == AudioPlayerStatus.State.PLAYING || playerState == AudioPlayerStatus.State.PAUSED) {
                view.showErrorDialog(R.string.leaf_alert_dialog_stop_exercise_message, R.string.leaf_dialog_exercise_abort_message);
            } else {
                Flow.get(context).goBack();
            }
        }

        /**
         * PLAYING pauses and frees the wake lock. PAUSED takes the wake lock again and resumes,
         * unless the run's streams were already cleared, in which case the whole device flow
         * restarts. Any other state, including null before the first status, starts a fresh run.
         */
        public void onPlayPauseClicked() {
            if (playerState == AudioPlayerStatus.State.PLAYING) {
                audioPlayer.pause();
                getView().releaseWakeLockNow();
                return;
            }
            if (playerState == AudioPlayerStatus.State.PAUSED) {
                // continue playing
                getView().acquireWakeLock();
                if (playerSubscription.isUnsubscribed()) {
                    restart();
                } else {
                    AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_start", analyticsParams);
                    audioPlayer.resume();
                }
                return;
            }
            //first player
            restart();
        }

        private void restart() {
            connectDeviceFlow();
            getView().showCompletedIcon();
            getView().startPlayer();
        }

        /**
         * A cached file goes straight to device picking; otherwise the download runs first, and
         * its completion starts the same flow.
         */
        public void onStartClicked() {
            final String fileName = getAudioFileName();
            if (audioFileCache.isCached(fileName)) {
                connectDeviceFlow();
            } else {
                loadAudio();
            }
        }

        private void onDeviceReady(final LiveStream liveStream) {
            startAudioOnDevice();
        }

        /**
         * Each sample pairs a progress value with the z acceleration for the calibrator; both
         * results and audioPlayer must be set.
         */
        private void onDeviceData(final LiveStream liveStream) {
            final Integer counter = liveStream.getCounter();
            double progress = calculateProgress(counter);
            final double accelZ = liveStream.getAccelZ().doubleValue();
            results.onSample(progress, accelZ);
        }

        /**
         * Adds the counter times 0.02 and the gap to the player position in seconds, then rounds.
         * For example, counter 500 gives 10.0, a position of 10400 ms gives 10.4, and 10.0 + (10.4
         * - 10.0) is 10.4.
         */
        private double calculateProgress(final Integer i) {
            double progress = i * 0.02;
            final double position = (audioPlayer.getCurrentPosition() / 1000.0);
            return MathUtils.roundToTwoDecimals(progress + (position - progress));
        }

        /**
         * Codes other than 2 to 6 change nothing. Code 2 locks the player and shows the
         * calibration segment, 3 locks it, 4 unlocks it, 5 moves the circle between the segment's
         * min and max, and 6 saves a session using the player's duration.
         */
        private void onResultState(final Calibrator.LiveResult state) {
            final BreathingExerciseView view = getView();
            // status codes reported by the calibrator
            int status = state.getStatus();
            switch (status) {
                case 2:
                    view.setPlayerClickable(false);
                    final CalibrationSegment calibrationSegment = results.getCalibrationSegment();
                    view.bindExerciseSession(calibrationSegment.getSegment());
                    break;
                case 3:
                    view.setPlayerClickable(false);
                    break;
                case 4:
                    view.setPlayerClickable(true);
                    break;
                case 5:
                    view.setCircleProgress(state.getAxisZ(),
                            results.getCalibrationSegment().getMinValue(),
                            results.getCalibrationSegment().getMaxValue());
                    break;
                case 6:
                    createSession(audioPlayer.getDuration());
                    break;
            }
        }

        /**
         * Sets startTime, which createSession needs, and gives the run a fresh playerSubscription;
         * adding that to subscriptions lets one clear() end the device and calibrator streams
         * together.
         */
        private void startPlayer(final BreathingExerciseView view, final Leaf leaf) {
            view.showCompletedIcon();
            view.startPlayer();
            view.showExerciseContent();
            view.acquireWakeLock();
            startTime = DateTime.now();
            playerSubscription = new CompositeSubscription();
            playerSubscription.add(connectLeaf(leaf));
            playerSubscription.add(observeStatus());

            subscriptions.add(playerSubscription);
            AnalyticsTracker.getInstance(context).trackScreen("meditation_exercise_player", analyticsParams);
        }

        /**
         * results is set on the main thread once it is built; a parse or build failure is only
         * logged, and results stays null.
         */
        private Subscription observeResults() {
            return resultsObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setResults, BreathingExercisePresenter::logLoadError);
        }

        private static void logLoadError(Throwable throwable) {
            Timber.e(throwable, "Error while loading breathing elements");
        }

        private static void logAudioPlayerError(Throwable throwable) {
            Timber.e(throwable, "Error while observing audio player");
        }

        private static void logLiveStreamError(Throwable throwable) {
            Timber.e(throwable, "Error while observing live stream");
        }

        private static void logLiveResultsError(Throwable throwable) {
            Timber.e(throwable, "Error while observing live results.");
        }

        private static void logGoogleFitError(Throwable throwable) {
            Timber.e(throwable, "Error inserting meditation to google fit");
        }

        /**
         * previousState keeps the play icon from being set again on every PLAYING update.
         */
        private void onPlayerStatus(final AudioPlayerStatus state) {
            final AudioPlayerStatus.State previousState = playerState;
            playerState = state.getState();
            final Integer position = state.getPosition();
            final Integer duration = state.getDuration();
            BreathingExerciseView view = getView();
            switch (state.getState()) {
                case PLAYING:
                    if (!AudioPlayerStatus.State.PLAYING.equals(previousState)) {
                        view.showPlayIcon();
                    }
                    view.stopPlayer();
                    // Negative remaining time is clamped to 0. For example, duration 300000 and
                    // position 204000 leave 96000 ms, shown as 1 minute plus ":36", that is
                    // "1:36".
                    int remaining = duration - position >= 0 ? duration - position : 0;
                    view.setDuration(TimeUnit.MILLISECONDS.toMinutes(remaining) + timeFormat.format(new Date(remaining)));
                    break;
                case PAUSED:
                    view.showPauseIcon();
                    view.stopPlayer();
                    break;
                case FINISHED:
                    // With a calibrator result, a session is built, saved and sent to Google
                    // Fit, and the message comes from the repository save. Without a result, a
                    // message is picked locally.
                    if (results.hasResult()) {
                        showCompletion(createSession(duration));
                    } else {
                        showCompletion(null);
                    }
                    // Clearing also ends the player status stream, so this screen receives no
                    // further statuses for the run.
                    subscriptions.clear();
                    getView().releaseWakeLockAfter(15);
                    AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_finish", analyticsParams);
                    break;
                case ERROR:
                    // The two strings are joined with a single space before the toast is shown.
                    final String errorText = String.format("%s %s",
                            context.getString(R.string.leaf_exercise_error_exercise_unavailable),
                            context.getString(R.string.leaf_assistant_error));
                    Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
                    Timber.e(state.getErrorMsg());
                    getView().releaseWakeLockAfter(15);
                    break;
            }
        }

        /**
         * Needs startTime from startPlayer and a non-null calibrator result. saveCompletion returns
         * the stored ref directly, and that ref, not exerciseRef, is what goes to Google Fit.
         */
        private MeditationSessionData createSession(final int duration) {
            final Calibrator.Result2 result2 = results.getResult();
            final double accuracy = result2.getAccuracy();
            final double percentageOfMissingValues = result2.getMissingDataPercentage();
            String exerciseRef = breathingData.ref().uri().toString();
            final MeditationStats breathingScore = MeditationStats.builder()
                    .quality(accuracy)
                    .percentageOfMissingValues(percentageOfMissingValues)
                    .duration(duration)
                    .build();
            // end is taken at call time, so the stored span runs from startPlayer to this save;
            // the score carries the accuracy, the missing-data percentage and the duration passed
            // in.
            final MeditationSessionData sessionData = MeditationSessionData.builder()
                    .start(startTime.getMillis())
                    .end(DateTime.now().getMillis())
                    .exerciseRef(exerciseRef)
                    .flavour(flavourIndex)
                    .score(breathingScore)
                    .build();
            final CacaoApplication.CacaoApplicationHolder accesContainer = CacaoApplication.CacaoApplicationHolder;
            final String currentUserId = accesContainer.getFirebaseUserId();
            final String savedRef = exerciseRepository.createDetailLoader(currentUserId)
                    .saveCompletion(sessionData, breathingData.ref().id());
            saveToGoogleFit(sessionData, savedRef);
            // Today's mindfulness score is refreshed after each save.
            wellnessRepository.refreshMindfulnessScore(
                    LocalDate.now());
            return sessionData;
        }

        private void downloadAndPlay(Observable<DownloadCache.FileDownloader.Progress> downloader) {
            // Returns before the wake lock is taken when there is no network, so nothing needs to
            // be undone.
            if (!Preconditions.Network.isNetworkAvailableOrShowDefaultDialog(context)) {
                return;
            }
            getView().acquireWakeLock();
            getView().showDownloadButton();

            // timeout fails the stream if the first progress item, or any later one, takes more
            // than 20 s to arrive. Only normal completion calls connectDeviceFlow, so the device
            // flow starts only after a finished download.
            Subscription downloadAndPlay = downloader.timeout(20, TimeUnit.SECONDS)
                    .retryWhen(new RetryConfig(2, 1, TimeUnit.SECONDS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showDownloadProgress, this::showDownloadError, this::connectDeviceFlow);

            subscriptions.add(downloadAndPlay);
        }

        /**
         * Only the first value of the newest user config is read; if the metadata fails
         * isGoogleFitEnabled, the filter drops it and the stream simply completes. The
         * subscription is not kept in subscriptions, so clearing them does not stop it, and errors
         * left after the retries are only logged.
         */
        private void saveToGoogleFit(final MeditationSessionData sessionData, final String exerciseRef) {
            final MeditationCard value = breathingData.value();
            final Session session = FitSubscriptionManager.buildSubscriptionRequest(
                    exerciseRef, breathingData.value().title(), value.summary(),
                    sessionData.start(), sessionData.end(), "meditation");

            final Observable<UserConfig> userConfig = userConfigs
                    .get(UserConfigRepository.newest())
                    .first();
            final Observable fitRecording = userConfig
                    .map(UserConfig::getMetadata)
                    .filter(UserMetadataUtils::isGoogleFitEnabled)
                    .flatMap(metadata -> insertFitRecord(session, metadata));
            final Observable<?> task = fitRecording
                    .retryWhen(new RetryConfig(2, 500, TimeUnit.MILLISECONDS));
            task
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction::call, BreathingExercisePresenter::logGoogleFitError);
        }

        private Observable insertFitRecord(final Session session, final Map metadata) {
            return fitRecorder.unsubscribe(session);
        }

        /**
         * Audio URL of the current flavour; the cache file name is derived from it through
         * CacaoUtils.getFileName.
         */
        private String getAudioUrl() {
            return breathingData.value().flavours().get(flavourIndex).audioUrl();
        }
    }
}
