/*
 * Describes a parcelable screen that carries one meditation card, together with the presenter that
 * runs the exercise for it. The screen's inner module builds a presenter from the card and links
 * it to an inflated view. On load, the presenter colours the view, lists the card's flavours as
 * buttons and starts watching the audio player. Choosing a flavour downloads its audio if needed,
 * connects a leaf device for leaf-guided flavours, and starts playback. Player status updates then
 * drive the view, and a session that is finished or cancelled late enough is saved, synced to
 * Google Fit when enabled, and followed by a completion message.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.audio.AudioPlayerConnection;
import app.audio.AudioPlayerControl;
import app.leaf.connect.DeviceConnectionPresenter;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.leaf.connect.LeafPickerPresenter;
import app.di.ScreenComponentFactory;
import app.fitness.FitSubscriptionManager;
import com.fenrolor.cacao.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;
import app.meditation.MeditationRepository2;
import functions.EmptyAction;
import rxutil.RetryConfig;
import app.firebase.storage.FileHashVerifier;
import app.wave.WaveSequence;
import interpolators.WaveListener;

import com.fenrolor.audioplayer.AudioPlayerStatus;
import com.fenrolor.audioplayer.Track;
import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig;
import com.fenrolor.cacao.meditation.model.data.MeditationFlavour;
import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.meditation.model.data.MeditationStats;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.ui.widget.wave.calculator.LeafEnergyCalculator;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DownloadCache;
import com.fenrolor.cacao.util.DownloadCacheFactory;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.leaf.model.LiveStream;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

import logging.Logger2;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
/**
 * AutoValue generates AutoValue_MeditationExerciseScreen, whose equals and hashCode compare
 * getData, so two screens for the same card data are equal keys.
 */
@AutoValue
public abstract class MeditationExerciseScreen implements Parcelable {

    /**
     * Wraps the card data in the generated value class; it is the only way to build a screen,
     * since the class is abstract.
     */
    public static MeditationExerciseScreen create(Data<MeditationCard> meditationCardData) {
        return new AutoValue_MeditationExerciseScreen(meditationCardData);
    }

    public interface MvpProvider {
        Link<MeditationExercisePresenter, MeditationExerciseView> mvp();
    }

    /**
     * Each call creates a fresh module bound to this screen instance, so the presenter that
     * createMvp builds always reads this screen's card data.
     */
    public MvpProvider toMvpProvider(ScreenComponentFactory screenComponentFactory, BluetoothPermissionManager activity) {
        return screenComponentFactory.createMeditationExerciseComponent(new MeditationExerciseModule(activity));
    }

    public abstract Data<MeditationCard> getData();

    /**
     * Non-static inner class, so every module holds a reference to the screen that created it, and
     * createMvp reads that screen's data.
     */
    public class MeditationExerciseModule {

        private final BluetoothPermissionManager activityRef;

        public MeditationExerciseModule(BluetoothPermissionManager activity) {
            activityRef = activity;
        }

        /**
         * Asks the presenter factory for a presenter built from the enclosing screen's card, then
         * pairs it with the view already inflated by inflateView.
         */
        public Link<MeditationExercisePresenter, MeditationExerciseView> createMvp(
                MeditationPresenterFactory presenter, MeditationExerciseView view) {

            Data<MeditationCard> data = MeditationExerciseScreen.this.getData();
            MeditationExercisePresenter mvp = presenter.newPresenter(data);

            return Link.create(mvp, view);
        }

        /**
         * The cast requires the layout's root to be a MeditationExerciseView, or a
         * ClassCastException is thrown; a null parent means the view is returned detached.
         */
        public MeditationExerciseView inflateView(Context context) {
            return (MeditationExerciseView) View.inflate(context, R.layout.view_meditation_exercise, null);
        }
    }

    /**
     * Screen logic, driven by two flows: the lifecycle hooks and button callbacks from the view,
     * and the asynchronous download, leaf and player streams, which all call back on the main
     * thread.
     */
    public static class MeditationExercisePresenter extends BasePresenter<MeditationExerciseView> {

        private final UserConfigRepository userConfigRepository;
        private final MeditationRepository2 meditationStore;
        private AudioPlayerConnection playerStatusSource;
        private final LeafService leafService;
        private final DownloadCache fileCache;
        private LeafEnergyCalculator energyCalculator;
        private FitSubscriptionManager googleFit;
        private DeviceConnectionPresenterFactory deviceConnector;
        private final WellnessRepository wellnessRepository;
        /**
         * Holds both leaf stream subscriptions from observeLeaf; it is also added to
         * loadSubscriptions, so onDestroy cancels it.
         */
        private Subscription deviceSubscription;

        private Data<MeditationCard> meditationData;
        private final Context context;
        /**
         * Null until a flavour is selected; onLeafEnergy and averageScore both read it.
         */
        private List<WaveSequence> waves;
        /**
         * Index into the card's full flavour list, not into the filtered buttons; it is set in
         * selectFlavour and saved with the session.
         */
        private int flavourIndex;
        /**
         * Formats the seconds of a millisecond count through a Date, after its whole minutes. For
         * example, 185000 ms shows as "3:05" and 3900000 ms as "65:00".
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat(":ss");
        /**
         * Holds the leaf check, the player stream and the leaf picking and device subscriptions;
         * it is cleared only in onDestroy.
         */
        private CompositeSubscription loadSubscriptions = new CompositeSubscription();
        /**
         * Holds download subscriptions; it is cleared whenever flavours are re-listed or a flavour
         * is selected, which stops any other download still running.
         */
        private CompositeSubscription playerSubscriptions = new CompositeSubscription();
        /**
         * Null until the player observable first emits in onLoad; togglePlayPause, cancel,
         * isFinished and startPlayback use it without a null check.
         */
        private AudioPlayerControl player;
        /**
         * Null before the first status arrives, which onBackPressed treats like any state other
         * than playing or paused.
         */
        private AudioPlayerStatus.State playerState;
        /**
         * Set when playback starts and read by recordExercise as the session start.
         */
        private DateTime startTime;
        /**
         * Set by recordExercise, so isFinished returns false afterwards and cancel never records
         * the same session a second time.
         */
        private boolean completed = false;

        /**
         * A single Bundle shared by every analytics event; onFlavourSelected and showFlavours add
         * "flavour" and "type" keys that later events then carry.
         */
        private Bundle analyticsParams;

        public MeditationExercisePresenter(Data<MeditationCard> meditationData,
                                    Context context,
                                    DeviceConnectionPresenterFactory deviceConnector,
                                    FitSubscriptionManager googleFit, LeafEnergyCalculator energyCalculator,
                                    UserConfigRepository userConfigRepository,
                                    DownloadCacheFactory downloadCacheFactory,
                                    MeditationRepository2 meditationStore,
                                    AudioPlayerConnection playerStatusSource,
                                    LeafService leafService,
                                    WellnessRepository wellnessRepository) {
            this.context = context;
            this.meditationData = meditationData;
            // Durations are formatted as a Date since the epoch, so UTC keeps the local offset out
            // of the seconds field.
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.userConfigRepository = userConfigRepository;
            this.meditationStore = meditationStore;
            this.playerStatusSource = playerStatusSource;
            this.leafService = leafService;
            // Downloaded audio lives under the app's external files directory.
            this.fileCache = downloadCacheFactory.create(context.getExternalFilesDir(null));
            this.energyCalculator = energyCalculator;
            this.googleFit = googleFit;
            this.deviceConnector = deviceConnector;
            this.wellnessRepository = wellnessRepository;

            analyticsParams = new Bundle();
            analyticsParams.putString("name", this.meditationData.value().title());

            Bundle screenParams = new Bundle();
            screenParams.putString("name", meditationData.value().title());
            screenParams.putString("type", "meditation");

            // The screen view is tracked once, when the presenter is constructed.
            AnalyticsTracker.getInstance(context).trackScreen("meditation_exercise", screenParams);
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            MeditationCard card = meditationData.value();

            String primaryColor = card.primaryColor();
            // Color.parseColor throws IllegalArgumentException if the card's colour string cannot
            // be parsed, so a bad colour fails the whole load.
            int color = Color.parseColor(primaryColor);

            MeditationExerciseView view = getView();

            // A full image wins over an icon; a card with neither leaves the image area untouched.
            if(card.image() != null) {
                view.setImage(card.image().source().url());
            } else if(card.icon() != null) {
                view.showImageWithColor(card.icon().source().url(), color);
            }

            view.setPadlockCircleColor(primaryColor);
            view.setPlayerColor(color);
            view.setFinishedButtonColors(color, DimensionUtils.blendColor(color, 25));
            view.setWavesColor(primaryColor);
            view.setSwitchColor(primaryColor);
            view.setTitle(card.title());
            view.setSubtitle(card.summary());

            // Only the first value is used; the lookup runs on the io scheduler, and loadFlavours
            // receives the boolean on the main thread.
            loadSubscriptions.add(leafService.hasLeavesWithoutType("IVY")
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::loadFlavours, MeditationExercisePresenter::logLeafError));

            // On error the player stream is resubscribed once. doOnNext stores each player before
            // its status stream is followed, so player is set before onPlayerStatus runs.
            loadSubscriptions.add(playerStatusSource.getPlayerObservable()
                    .retry(1L)
                    .doOnNext(this::setPlayer)
                    .flatMap(AudioPlayerControl::statusObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPlayerStatus,
                            error -> Logger2.logError(error, "Error while observing audio player")));
        }

        private static void logLeafError(Throwable throwable) {
            Logger2.logError(throwable, "Error while observing leaf");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            // clear cancels the subscriptions but leaves both composites usable, unlike
            // unsubscribe.
            loadSubscriptions.clear();
            playerSubscriptions.clear();
            getView().releaseWakeLockImmediately();

            // Guarded because the player stream may never have emitted.
            if (player != null) {
                player.pause();
            }
        }

        void goBack() {
            Flow.get(context).goBack();
        }

        /**
         * Up only navigates back when onBackPressed has not already taken over by showing the stop
         * dialog.
         */
        public void onUpPressed() {
            if (!onBackPressed()) {
                Flow.get(context).goBack();
            }
        }

        public boolean onBackPressed() {
            MeditationExerciseView view = getView();

            // Back is only intercepted during an active session; any other state, including null,
            // lets normal navigation proceed.
            if(playerState != AudioPlayerStatus.State.PLAYING && playerState != AudioPlayerStatus.State.PAUSED) {
                return false;
            }

            // Returning true consumes the back press while the stop dialog is shown.
            view.showErrorDialog(R.string.meditation_stop_title, R.string.meditation_stop_message);
            return true;
        }

        /**
         * Only the playing and paused states toggle; in any other state the call does nothing.
         */
        public void togglePlayPause() {
            MeditationExerciseView view = getView();
            if (playerState == AudioPlayerStatus.State.PLAYING) {
                player.pause();
                getView().releaseWakeLockImmediately();
                view.stopWaves();
            } else if (playerState == AudioPlayerStatus.State.PAUSED) {
                getView().acquireWakeLock();
                player.resume();

                AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_start", analyticsParams);

                // Waves only animate for leaf-guided flavours, matching startPlayback.
                if (getFlavour(Integer.toString(flavourIndex)).isLeafGuided()) {
                    view.startWaves();
                }
            }
        }

        void cancel() {
            if (isFinished()) {
                // A session that counts is recorded with the track's full duration, not the
                // position reached.
                recordExercise(player.getDuration());
            }

            // Stop and navigation happen whether or not the session was recorded.
            player.stop();
            Flow.get(context).goBack();
            AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_cancel", analyticsParams);
        }

        // A session counts once playback is past 90% of the track or within its last 30 seconds.
        private boolean isFinished() {
            if (completed) {
                return false;
            }
            TimeUnit unit = TimeUnit.MILLISECONDS;
            long positionSeconds = unit.toSeconds(player.getCurrentPosition());
            double durationSeconds = unit.toSeconds(player.getDuration());
            // For a 600 s track the bound is min(570, 540) = 540, so 541 s counts; for a 200 s
            // track it is min(170, 180) = 170. The position is truncated to whole seconds first.
            return positionSeconds > Math.min(durationSeconds - 30.0, durationSeconds * 0.9);
        }

        void openUnleash() {
            Flow.get(context).set(UnleashLeafScreen.create(2));
        }

        /**
         * A cached file is played at once; otherwise the audio is downloaded first, and
         * selectFlavour runs when the download completes.
         */
        void onFlavourSelected(String key) {
            MeditationFlavour flavour = getFlavour(key);
            if (fileCache.isCached(CacaoUtils.getFileName(flavour.audioUrl()))) {
                selectFlavour(key);
            } else {
                prepareAudio(key);
            }

            // The title stays in the shared analytics bundle, so later start, cancel and finish
            // events carry it.
            analyticsParams.putString("flavour", flavour.title());
        }

        /**
         * Maps the leaf switch state to a flavour type, the same mapping loadFlavours and
         * switchFlavourType use.
         */
        void refreshFlavours(boolean leafGuided) {
            showFlavours(leafGuided ? "leaf_guided_meditation" : "meditation");
        }

        /**
         * Yields one WaveSequence per wave function in the config.
         */
        private static Stream<WaveSequence> waveStream(MeditationConfig config) {
            return StreamSupport.stream(config.waveFunctions())
                    .map(f -> toWave(config, f));
        }

        /**
         * Each sequence gets its own listener and spans the config's full duration.
         */
        private static WaveSequence toWave(MeditationConfig config, MeditationConfig.WaveFunction f) {
            WaveListener listener = new WaveListener();
            return WaveSequence.create(
                    f, config.durationInMillis(), listener);
        }

        /**
         * The single-flavour stream parses the config, shows its duration as a side effect of
         * peek, then expands it into wave sequences. The list is kept for energy updates and
         * scoring.
         */
        private void showWaves(MeditationFlavour flavour) {
            waves = RefStreams.of(flavour)
                    .map(MeditationFlavour::config)
                    .map(MeditationExercisePresenter::parseMetadata)
                    .peek(this::showDuration)
                    .flatMap(MeditationExercisePresenter::waveStream)
                    .collect(Collectors.toList());

            getView().showWaveAnimations(waves);
        }

        /**
         * The flavour's config arrives as a raw map and is mapped onto MeditationConfig.
         */
        private static MeditationConfig parseMetadata(Map file) {
            return JsonMapper.convert(file, MeditationConfig.class);
        }

        /**
         * The leaf switch is disabled while audio is being fetched.
         */
        void prepareAudio(String key) {
            MeditationFlavour flavour = getFlavour(key);
            String url = flavour.audioUrl();
            getView().disableLeafSwitch();
            // A download already running for this URL is observed again instead of being started
            // twice.
            if (fileCache.hasPending(url)) {
                observeDownload(key, fileCache.getPending(url));
            } else {
                observeDownload(key,
                        fileCache.fetch(Schedulers.io(), url, CacaoUtils.getFileName(url)));
            }
        }

        /**
         * Whole minutes are prefixed to timeFormat's ":ss", so values of an hour or more still
         * show as minutes.
         */
        private void showDuration(MeditationConfig config) {
            String duration = TimeUnit.MILLISECONDS.toMinutes(config.durationInMillis())
                    + timeFormat.format(new Date(config.durationInMillis()));
            getView().setDuration(duration);
        }

        private void observeDownload(String id,
                                     Observable<DownloadCache.FileDownloader.Progress> progressObservable) {
            // Without a network nothing happens: no loading state, no wake lock, and the passed
            // observable is never subscribed.
            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }
            getView().acquireWakeLock();
            MeditationExerciseView view = getView();
            view.showButtonLoading(id);

            // The timeout errors if 20 seconds pass between progress updates; the retry policy
            // then decides whether to resubscribe.
            playerSubscriptions.add(progressObservable
                    .timeout(20L, TimeUnit.SECONDS)
                    .retryWhen(new RetryConfig(2, 1L, TimeUnit.SECONDS))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress -> showDownloadProgress(view, id, progress)
                            , e -> onDownloadError(view, id, e)
                            , () -> onDownloadComplete(id)
                    ));
        }

        private static void showDownloadProgress(MeditationExerciseView view, String id, DownloadCache.FileDownloader.Progress progress) {
            view.setButtonProgress(id, (int) progress.percent());
        }

        /**
         * The loading state is removed and the wake lock released, so the button can be tapped
         * again.
         */
        private void onDownloadError(MeditationExerciseView view, String id, Throwable e) {
            Logger2.logError(e, "Error while downloading");
            view.hideButtonLoading(id);
            getView().releaseWakeLockImmediately();
        }

        private void onDownloadComplete(String id) {
            selectFlavour(id);
        }

        /**
         * Moves from the flavour list into a session: it stores the index, builds the waves, and
         * either starts playback or first picks a leaf.
         */
        private void selectFlavour(String key) {
            MeditationExerciseView view = getView();

            // Once the player is visible, further selections, such as a download finishing late,
            // are ignored.
            if (view.isPlayerVisible()) {
                return;
            }

            playerSubscriptions.clear();

            // The key is the button key from showFlavours, which is the flavour's index in the
            // card.
            flavourIndex = Integer.parseInt(key);
            MeditationFlavour selectedFlavour = getFlavour(key);

            showWaves(selectedFlavour);

            view.hideButtonLoading(key);
            view.clearButtonProgress(key);

            // Leaf-guided flavours wait for a device; playback starts on its first live reading.
            if (selectedFlavour.isLeafGuided()) {
                connectLeaf(Integer.toString(flavourIndex));
            } else {
                view.showWaves();
                view.setExplanationVisible(false);
                startPlayback(Integer.toString(flavourIndex));
            }
        }

        /**
         * Shows a leaf picker in a bottom sheet through a host that forwards show and hide to the
         * view.
         */
        private void connectLeaf(String key) {
            MeditationExerciseView view = getView();

            LeafPickerPresenter.LeafPickerHost leafPickerHost = new LeafPickerPresenter.LeafPickerHost() {

                @Override
                public void showView(View pickerView) {
                    view.showBottomSheet(pickerView);
                }

                @Override
                public void hide() {
                    view.dismissBottomSheet();
                }
            };

            LeafPickerPresenter leafPickerPresenter = new LeafPickerPresenter(context, leafPickerHost, leafService, R.string.meditation_pick_device, "IVY");
            Observable<Leaf> selectedLeafObservable = leafPickerPresenter.pickLeafByLabel();


            // The pick runs on io, and the result is handled on the main thread; the subscription
            // sits in loadSubscriptions, so onDestroy cancels a pick still pending.
            loadSubscriptions.add(selectedLeafObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> onLeafConnected(view, key, l), ErrorLogger.instance::logError));

        }

        /**
         * The paused state and the wake lock are set before any live data arrives; observeLeaf
         * then starts playback on the first reading.
         */
        private void onLeafConnected(MeditationExerciseView view, String key, Leaf leaf) {
            view.showWaves();
            view.showPausedState();
            view.acquireWakeLock();
            deviceSubscription = observeLeaf(key, leaf);
            loadSubscriptions.add(deviceSubscription);
        }

        /**
         * Two subscriptions are made to the same state stream: the first reading starts playback
         * once, and every reading, including that one, feeds the wave energy.
         */
        private Subscription observeLeaf(String key, Leaf leaf) {

            DeviceConnectionPresenter deviceConnectionPresenter =
                    (DeviceConnectionPresenter) Link.create(
                            deviceConnector.create(context, leaf, new BluetoothPermissionManager((FragmentActivity) context), getView().getDeviceConnectionView()),
                            getView().getDeviceConnectionView())
                            .getPresenter();

            // take(1) makes startPlayback run at most once per connection.
            Subscription playbackSubscription = deviceConnectionPresenter.getStateObservable()
                    .take(1)
                    .subscribe(state -> onLeafDataReady(key, state), ErrorLogger.instance::logError);

            Subscription energySubscription = deviceConnectionPresenter.getStateObservable()
                    .subscribe(state -> onLeafEnergy(leaf, state), MeditationExercisePresenter::logLiveStreamError);

            return new CompositeSubscription(playbackSubscription, energySubscription);
        }

        private void onLeafDataReady(String key, LiveStream state) {
            startPlayback(key);
        }

        private void onLeafEnergy(Leaf leaf, LiveStream data) {
            // Time and Ivy readings are multiplied by 8 unless their magnitude is already 4095 or more
            LeafEnergyCalculator.EnergyPoint point = LeafEnergyCalculator.EnergyPoint.create(
                    (leaf.isTypeTime() || leaf.isTypeIvy()) && Math.abs(data.getAccelX().shortValue()) < 4095
                            ? (short) (data.getAccelX().shortValue() * 8)
                            : data.getAccelX().shortValue(),
                    (leaf.isTypeTime() || leaf.isTypeIvy())  && Math.abs(data.getAccelY().shortValue()) < 4095
                            ? (short) (data.getAccelY().shortValue() * 8)
                            : data.getAccelY().shortValue(),
                    (leaf.isTypeTime() || leaf.isTypeIvy())  && Math.abs(data.getAccelZ().shortValue()) < 4095
                            ? (short) (data.getAccelZ().shortValue() * 8)
                            : data.getAccelZ().shortValue()
            );
            // The calculator turns each point into an energy type, which is then applied to every
            // current wave.
            LeafEnergyCalculator.EnergyType energyType = energyCalculator.updateEnergy(point);

            // Readings that arrive before any waves exist are dropped instead of failing.
            for (WaveSequence sequence : ListUtils.nullToEmpty(waves)) {
                sequence.applyEnergy(energyType);
            }
        }

        private static void logLiveStreamError(Throwable throwable) {
            Logger2.logError(throwable, "Error while observing live stream");
        }

        /**
         * startTime is taken here, so the session's start is when playback begins, not when the
         * flavour was chosen.
         */
        private void startPlayback(String key) {
            MeditationFlavour flavour = getFlavour(key);
            startTime = DateTime.now();

            getView().acquireWakeLock();
            // The path is built from the same file name that cacheAudio and isCached use, inside
            // the cache directory.
            player.addListener(Track.fromPath(fileCache.dirFile(CacaoUtils.getFileName(flavour.audioUrl())).getAbsolutePath()));

            AnalyticsTracker.getInstance(context).trackScreen("meditation_exercise_player", analyticsParams);
            AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_start", analyticsParams);
            MeditationExerciseView view = getView();

            if (flavour.isLeafGuided()) {
                view.startWaves();
            }
        }

        /**
         * All flavour types are collected without duplicates; a card with a single type locks the
         * switch to it, otherwise the list follows the leaf check result.
         */
        private void loadFlavours(boolean connected) {
            getView().setWithLeaf(connected);

            List<String> flavourTypes = StreamSupport
                    .stream(meditationData.value().flavours())
                    .map(MeditationFlavour::type)
                    .distinct()
                    .collect(Collectors.toList());

            // For example, flavours typed [meditation, meditation] give one type, so the switch is
            // set and disabled.
            if (flavourTypes.size() == 1) {
                switchFlavourType(flavourTypes.get(0));
            } else {
                showFlavours(connected ? "leaf_guided_meditation" : "meditation");
            }
        }

        private void switchFlavourType(String type) {
            // Any type other than "leaf_guided_meditation" is treated as plain meditation.
            boolean isLeafGuided = "leaf_guided_meditation".equals(type);
            getView().setLeafChecked(isLeafGuided);
            getView().setLeafEnabled(false);
            showFlavours(isLeafGuided ? "leaf_guided_meditation" : "meditation");
        }

        /**
         * Rebuilds the buttons for one flavour type and cancels any running downloads first.
         */
        private void showFlavours(String flavourType) {
            playerSubscriptions.clear();

            MeditationExerciseView view = getView();
            // The view may already be gone when the asynchronous leaf check returns.
            if (view == null) {
                return;
            }

            view.clearActionButtons();


            // Keys are indices into the full list: flavours [meditation, leaf_guided_meditation,
            // meditation] filtered by "meditation" give buttons "0" and "2".
            for (int i = 0; i < meditationData.value().flavours().size(); ++i) {
                String key = Integer.toString(i);
                MeditationFlavour flavour = getFlavour(key);

                if (flavourType.equals(flavour.type())) {
                    view.addActionButton(key, Color.parseColor(flavour.color()),
                            flavour.title());


                    String audioUrl = flavour.audioUrl();
                    String fileName = CacaoUtils.getFileName(audioUrl);

                    // The cache is prepared before the isCached check, so that check sees the
                    // state left by cacheAudio.
                    cacheAudio(audioUrl, fileName);

                    if (fileCache.isCached(fileName)) {
                        view.hideButtonLoading(key);
                    } else {
                        // Uncached flavours show a download icon; selecting one goes through
                        // prepareAudio.
                        view.setButtonIcon(key, R.drawable.ic_download);
                    }
                }
            }

            analyticsParams.putString("type", flavourType);
        }

        private void cacheAudio(String audioUrl, String fileName) {
            // The rename step always runs, while the hash check below only runs when a network is
            // available.
            fileCache.renameToDigest(audioUrl);

            if (!Preconditions.Network.isNetworkAvailable(context)) {
                return;
            }

            FileHashVerifier.deleteIfHashDiffers(audioUrl, fileCache.dirFile(fileName));
        }

        private MeditationFlavour getFlavour(String key) {
            // A non-numeric key throws NumberFormatException, and an index past the list throws
            // IndexOutOfBoundsException.
            return meditationData.value().flavours().get(Integer.parseInt(key));
        }

        private void setPlayer(AudioPlayerControl player) {
            this.player = player;
        }

        private void onPlayerStatus(AudioPlayerStatus status) {
            // The previous state is kept so that showPlayingState runs only on entering PLAYING,
            // not on every position update.
            AudioPlayerStatus.State prevState = playerState;
            playerState = status.getState();
            Integer position = status.getPosition();
            Integer duration = status.getDuration();
            MeditationExerciseView view = getView();

            switch (status.getState()) {
                case PLAYING:
                    if (!AudioPlayerStatus.State.PLAYING.equals(prevState)) {
                        view.showPlayingState();
                    }
                    // Remaining time is clamped at zero, so a position past the duration shows
                    // "0:00".
                    int d = Math.max(duration - position, 0);
                    view.setDuration(TimeUnit.MILLISECONDS.toMinutes(d) + timeFormat.format(new Date(d)));
                    break;
                case PAUSED:
                    view.stopWaves();
                    view.showPlayIcon();
                    break;
                case STOPPED:
                    view.stopWaves();
                    view.showActionButtons();
                    break;
                case FINISHED:
                    view.stopWaves();
                    // Both FINISHED and ERROR keep the screen awake a little longer before
                    // releasing the wake lock.
                    getView().releaseWakeLockAfter(15);
                    // The session is recorded with the duration from the status, then its
                    // completion message is loaded.
                    saveAndShowComplete(recordExercise(duration));
                    AnalyticsTracker.getInstance(context).trackEvent("meditation_exercise_finish", analyticsParams);
                    break;
                case ERROR:
                    view.stopWaves();
                    getView().releaseWakeLockAfter(15);
                    view.showActionButtons();
                    Toast.makeText(context,
                            String.format("%s %s", context.getString(R.string.meditation_error_unavailable),
                                    context.getString(R.string.meditation_error_try_later)),
                            Toast.LENGTH_SHORT)
                            .show();
                    // The player's error message is logged after the toast is shown.
                    Logger2.logMessage(status.getErrorMsg());
                    break;
            }
        }

        /**
         * Builds the session from startTime to now, scored by averageScore, saves it, syncs it to
         * Google Fit, refreshes today's mindfulness score, and returns it.
         */
        private MeditationSessionData recordExercise(int duration) {
            // Set before anything else, so a later cancel sees the session as already recorded.
            completed = true;

            String ref = meditationData.ref().uri().toString();
            double score = averageScore();

            MeditationStats stats = MeditationStats.builder()
                    .quality(score)
                    .duration(duration)
                    .build();

            MeditationSessionData session = MeditationSessionData.builder()
                    .start(startTime.getMillis())
                    .end(DateTime.now().getMillis())
                    .exerciseRef(ref)
                    .flavour(flavourIndex)
                    .score(stats)
                    .build();

            CacaoApplication.CacaoApplicationHolder application = CacaoApplication.CacaoApplicationHolder;
            String userId = application.getFirebaseUserId();
            // The reference returned by saveCompletion identifies the session in the Google Fit
            // request.
            String sessionRef = meditationStore.createDetailLoader(userId).saveCompletion(session, meditationData.ref().id());

            // The Google Fit sync runs in the background; its result does not affect the returned
            // session.
            syncToGoogleFit(session, sessionRef);

            wellnessRepository.refreshMindfulnessScore(LocalDate.now());

            return session;
        }

        /**
         * With no waves, as before any flavour is selected, the score is 1; otherwise it is the
         * mean of each wave's remaining value.
         */
        private double averageScore() {
            if (waves == null) {
                return 1;
            }

            double sum = 0;

            for (WaveSequence sequence : waves) {
                sum += sequence.remaining();
            }
            // An empty wave list gives 0 / 0, which is NaN for doubles.
            return sum / waves.size();
        }

        /**
         * Only the first message is shown; the view is captured before the asynchronous lookup.
         */
        private void saveAndShowComplete(MeditationSessionData score) {
            MeditationExerciseView view = getView();
            String userId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();
            // Only the first message from completionMessageFor is shown. The view is captured before the
            // asynchronous save.
            meditationStore.createDetailLoader(userId).completionMessageFor(score).first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(message -> showComplete(view, message), ErrorLogger.instance::logError);
        }

        /**
         * Sets the message before animating the overlay, so it is already there when the overlay
         * appears.
         */
        private static void showComplete(MeditationExerciseView view, String message) {
            view.setCompleteMessage(message);
            view.animateFinishedOverlay(true);
        }

        /**
         * Builds a Fit session from the saved reference, the card's title and summary, and the
         * session's start and end times.
         */
        private void syncToGoogleFit(MeditationSessionData score, String reference) {
            MeditationCard value = meditationData.value();

            Session subscriptionRequest = FitSubscriptionManager.buildSubscriptionRequest(
                    reference, value.title(), value.summary(), score.start(), score.end(),
                    "meditation");

            // Only the newest user config is read; if Google Fit is not enabled for it, the filter
            // drops it and nothing is sent.
            userConfigRepository.get(UserConfigRepository.newest())
                    .first()
                    .map(UserConfig::getMetadata)
                    .filter(UserMetadataUtils::isGoogleFitEnabled)
                    .flatMap(m -> insertIntoGoogleFit(subscriptionRequest, m))
                    .retryWhen(new RetryConfig(2, 500L, TimeUnit.MILLISECONDS))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction::call, MeditationExercisePresenter::logFitError);
        }

        private static void logFitError(Throwable e) {
            Logger2.logError(e, "Error inserting meditation to google fit");
        }

        private Observable<Status> insertIntoGoogleFit(Session subscriptionRequest, Map m) {
            return googleFit.unsubscribe(subscriptionRequest);
        }
    }
}
