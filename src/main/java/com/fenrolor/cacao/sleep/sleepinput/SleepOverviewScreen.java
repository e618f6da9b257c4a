/*
 * Models the screen shown after a sleep sync, where the user accepts or rejects a recorded sleep
 * based on its quality segments. The AutoValue screen carries the input and segments. getComponent
 * builds a component from an inner module that reads those values, and the module's createMvp
 * hands them to a presenter factory. On load the presenter fills the view with bed and wake times,
 * a description chosen by the share of type-1 segment time, and a graph. It then routes button
 * clicks to the listener or the service.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.sleep.model.SleepQualitySegment;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService.SleepInputException;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService.SleepInputWithSource;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import functions.EmptyAction;
import logging.Logger2;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * AutoValue supplies the concrete subclass used in create, with equals and hashCode based on the
 * two properties.
 */
@AutoValue
public abstract class SleepOverviewScreen implements Serializable {

    /**
     * Nullable here, but Presenter.onLoad and onNegativeClick dereference it, so a screen that
     * reaches those paths needs a non-null input.
     */
    @Nullable
    public abstract SleepInputService.SleepInputWithSource sleepInputWithSource();

    public abstract List<SleepQualitySegment> qualitySegments();

    public static SleepOverviewScreen create(@Nullable SleepInputService.SleepInputWithSource sleepInputWithSource,
                                             List<SleepQualitySegment> sleepQualitySegments) {
        return new AutoValue_SleepOverviewScreen(sleepInputWithSource, sleepQualitySegments);
    }

    /**
     * Each call wraps the listener in a new module, so the component's presenter sees this
     * screen's input and segments.
     */
    public SleepOverviewComponent getComponent(ScreenComponentFactory screenComponentFactory, SleepOverviewListener sleepOverviewListener) {
        return screenComponentFactory.createSleepOverviewComponent(new SleepOverviewModule(sleepOverviewListener));
    }

    /**
     * Non-static so it can read the enclosing screen's properties; it can only be created through
     * a screen instance.
     */
    public class SleepOverviewModule {
        private final SleepOverviewListener listener;

        public SleepOverviewModule(SleepOverviewListener onSuccessListener) {
            this.listener = onSuccessListener;
        }

        public Link<Presenter, SleepOverviewView> createMvp(SleepOverviewPresenterFactory presenterFactory, SleepOverviewView view) {
            Presenter presenter = presenterFactory.create(sleepInputWithSource(), qualitySegments(), this.listener);
            return Link.create(presenter, view);
        }

        public SleepOverviewView inflateView(Context context) {
            // Inflated with no parent; the cast requires the root of view_sleep_overview to be a
            // SleepOverviewView.
            return (SleepOverviewView) View.inflate(context, R.layout.view_sleep_overview, null);
        }
    }

    public static class Presenter extends BasePresenter<SleepOverviewView> {

        private Context context;
        private SleepInputWithSource sleepInputWithSource;
        private List<SleepQualitySegment> qualitySegments;
        private SleepOverviewListener listener;
        private SleepInputService sleepInputService;
        private UserConfigRepository userConfigRepository;
        private UserRepository userRepository;

        Presenter(SleepInputWithSource sleepInputWithSource,
                  List<SleepQualitySegment> sleepQualitySegments,
                  SleepOverviewListener listener,
                  Context context,
                  SleepInputService sleepInputService,
                  UserConfigRepository userConfigRepository,
                  UserRepository userRepository) {

            this.context = context;
            this.sleepInputWithSource = sleepInputWithSource;
            this.qualitySegments = sleepQualitySegments;
            this.sleepInputService = sleepInputService;
            this.userConfigRepository = userConfigRepository;
            this.userRepository = userRepository;
            this.listener = listener;
        }

        @OnClick(R.id.continue_button)
        public void onClickCorrectionContinue() {
            // Stores the flag that onLoad checks, so the intro is skipped on later loads, and
            // swaps the intro for the post-sync content at once.
            PreferenceUtils.putBoolean2(context, "key_sleep_corrections_intro_shown", true);
            getView().setCorrectionsIntroVisible(false);
        }

        /**
         * Adds a userDismissedCorrectionDialog entry to the config's metadata, holding today's
         * date in java.sql.Date's yyyy-mm-dd text form. It then writes the config back for the
         * logged-in user.
         */
        private void dismissCorrectionDialog(UserConfig config) {
            Map<String, Object> newMetadata = config.getMetadata();
            Date currentDate = new Date(System.currentTimeMillis());
            newMetadata.put("userDismissedCorrectionDialog", currentDate.toString());
            config.setMetadata(newMetadata);
            userConfigRepository.update(config, userRepository.getLoggedInUserId());
        }

        private static void logConfigUpdateError(Throwable e) {
            Logger2.error(e, "Error while inserting User Config");
        }

        private void onSleepSaved(List savedSegments) {
            listener.goBack();
            AnalyticsTracker.getInstance(context).trackEvent("sleep_confirm");
        }

        private void handleSaveError(Throwable error) {
            // Service errors carry a code mapped to a message resource shown as a toast; any other
            // failure is only logged, so the user sees nothing.
            if (error instanceof SleepInputException) {
                getView().showErrorToast(sleepInputService.getErrorMessageRes(((SleepInputException) error).errorCode()));
            } else {
                Logger2.error(error, "Error while saving sleep after sync.");
            }
        }

        /**
         * sleepPercent is on a 0–100 scale: 30 or less gives the low text, above 30 up to 50 the
         * medium text, and above 50 keeps the default. An empty segment list overrides all of
         * these with the no-data text. For example 45 gives medium and 80 keeps the default.
         */
        private void updateDescription(float sleepPercent) {
            String description = context.getString(R.string.quiz_post_sync_correction_description1);
            if (sleepPercent <= 30.0f) {
                description = context.getString(R.string.quiz_post_sync_correction_description_bad_low);
            } else if (sleepPercent > 30.0f && sleepPercent <= 50.0f) {
                description = context.getString(R.string.quiz_post_sync_correction_description_bad_medium);
            }
            if (qualitySegments.size() == 0) {
                description = context.getString(R.string.quiz_post_sync_correction_description_bad_nodata);
            }
            getView().setDescription(description);
        }

        public void onNegativeClick() {
            // Rebuilding through toBuilder leaves the field unchanged; only this local copy can
            // carry the DIDNT_WEAR position.
            SleepInputWithSource sleepInput = sleepInputWithSource;
            // Without quality data the sleep is saved as not worn
            if (qualitySegments.size() == 0) {
                SleepInputService.SleepInput updatedInput = sleepInput.sleepInput().toBuilder().position(LeafPosition.DIDNT_WEAR).build();
                sleepInput = sleepInputWithSource.toBuilder().setSleepInput(updatedInput).build();
            }
            listener.onSleepInputSaved(sleepInput);
        }

        /**
         * With no quality data the input goes to the listener unchanged; otherwise the service
         * call is made instead, and the screen closes only once it succeeds.
         */
        public void onPositiveClick() {
            if (qualitySegments.size() == 0) {
                listener.onSleepInputSaved(sleepInputWithSource);
            } else {
                // Record when the user dismissed the correction dialog, then save the sleep
                userConfigRepository.get(UserConfigRepository.newest())
                        .first()
                        .doOnNext(config -> dismissCorrectionDialog(config))
                        .subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction::ignore, error -> logConfigUpdateError(error));
                // Runs alongside the config update above, and neither waits for the other; results
                // come back on the main thread because the callbacks touch the view and the
                // listener.
                sleepInputService
                        .deleteSleepSegments(sleepInputWithSource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(savedSegments -> onSleepSaved(savedSegments), error -> handleSaveError(error));
            }
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            SleepOverviewView view = getView();
            // The intro is made visible only while onClickCorrectionContinue has not yet stored
            // the flag.
            boolean introAlreadyShown = PreferenceUtils.getBoolean2(context, "key_sleep_corrections_intro_shown");
            if (!introAlreadyShown) {
                view.setCorrectionsIntroVisible(true);
            }
            if (qualitySegments.size() == 0) {
                view.showNoSleepState();
            }
            SleepInputService.SleepInput input = sleepInputWithSource.sleepInput();
            view.setWentToBedText(DateTimeUtils.formatDateTime(context, input.start().getMillis()));
            view.setWokeUpText(DateTimeUtils.formatDateTime(context, input.end().getMillis()));

            // Sums the span of every type-1 segment, and other types add nothing. Segments of 2h
            // (type 1), 1h (type 2) and 3h (type 1) give 5h.
            long qualitySleepDuration = 0;
            for (SleepQualitySegment qualitySegment : qualitySegments) {
                if (qualitySegment.type() == 1) {
                    qualitySleepDuration += qualitySegment.end().getMillis() - qualitySegment.start().getMillis();
                }
            }
            long sleepDuration = input.end().getMillis() - input.start().getMillis();
            // The float cast keeps the division from truncating; 5h of type 1 in an 8h sleep gives
            // 0.625, passed on as 62.5.
            float qualitySleepPercent = ((float) qualitySleepDuration) / sleepDuration;

            updateDescription(qualitySleepPercent * 100.0f);
            view.setGraphData(TimeBar.fromSegments(qualitySegments));
        }
    }

    /**
     * Callbacks to the screen's host: goBack after a successful service save, onSleepInputSaved
     * with the input chosen by a button when no service save is made.
     */
    public interface SleepOverviewListener {
        void goBack();
        void onSleepInputSaved(SleepInputWithSource sleepInputWithSource);
    }

    /**
     * Exposes the presenter-view link built from the module passed to
     * createSleepOverviewComponent.
     */
    public interface SleepOverviewComponent {
        Link<Presenter, SleepOverviewView> mvp();
    }
}
