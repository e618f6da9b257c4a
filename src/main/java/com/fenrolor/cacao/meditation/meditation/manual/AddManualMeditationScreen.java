/*
 * Defines the navigation screen for manually logging a completed meditation from a card. It also
 * holds the module that builds the view and presenter, and the presenter that keeps the form
 * state. The screen carries the card data, and its module inflates the view and pairs it with a
 * presenter made from that data. On load, the presenter sets a default duration and start time and
 * binds the card's header, title and colors, and the view's pickers write new values back. Saving
 * stops on a zero duration. Otherwise it stores the session, sends it to the Google Fit path in
 * the background, refreshes the mindfulness score, records an analytics event and navigates back.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.model.data.MeditationFlavour;
import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.meditation.model.data.MeditationStats;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.R;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import app.fitness.FitSubscriptionManager;

import flow.Flow;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger2;
import app.meditation.MeditationRepository2;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import functions.EmptyAction;
import rxutil.RetryConfig;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.state.StateStore;

@AutoValue
public abstract class AddManualMeditationScreen implements Parcelable {

    public abstract Data<MeditationCard> getExerciseData();

    /**
     * The concrete class also implements Parcelable, so the screen can be saved and restored
     * together with its card data.
     */
    public static AddManualMeditationScreen of(Data<MeditationCard> exerciseData) {
        return new ParcelableAddManualMeditationScreen(exerciseData);
    }
    
    /**
     * Each call creates a fresh module, whose provider methods read this screen's card data.
     */
    public AddManualMeditationComponent createScreen(ScreenComponentFactory scc) {
        return scc.createAddManualMeditationComponent(new AddManualMeditationModule());
    }

    /**
     * A non-static inner class, so providePresenter can reach the enclosing screen's
     * getExerciseData.
     */
    public class AddManualMeditationModule {
        public AddEditManualMeditationView provideView(Context context) {
            // The layout's root must be an AddEditManualMeditationView, or this cast throws
            // ClassCastException.
            return (AddEditManualMeditationView) View.inflate(context, R.layout.add_edit_manual_item_view, null);
        }

        public Link<AddEditManualMeditationPresenter, AddEditManualMeditationView> providePresenter(AddEditManualMeditationView view, AddManualMeditationPresenterDependencies presenterData) {
            AddEditManualMeditationPresenter presenter = presenterData.createPresenter(getExerciseData());
            return Link.create(presenter, view);
        }
    }

    public interface AddManualMeditationComponent {
        Link<AddEditManualMeditationPresenter, AddEditManualMeditationView> mvp();
    }

    public static class AddEditManualMeditationPresenter extends BasePresenter<AddEditManualMeditationView> {
        final FitSubscriptionManager googleFitService;
        final protected UserConfigRepository userConfigRepository;
        final protected MeditationRepository2 dataSource;
        final protected WellnessRepository wellnessRepository;
        protected final Context context;
        /**
         * The card being logged. Its value supplies the title, colors and flavour, and its ref
         * supplies the uri and id stored with the session.
         */
        Data<MeditationCard> exerciseData;
        /**
         * Time of day the session began; it is combined with date when the session is built.
         */
        protected LocalTime startTime;
        /**
         * Start of the day that was selected in the app state when the presenter was created; the
         * entry is logged on that day.
         */
        protected DateTime date;
        String timeFormat;
        /**
         * Session length in minutes; zero means no duration is set, and it blocks saving.
         */
        long duration;


        public AddEditManualMeditationPresenter(@Nullable Data<MeditationCard> exerciseData,
                                                Context context,
                                                StateStore userDataProvider,
                                                UserConfigRepository userConfigRepository, FitSubscriptionManager googleFit, MeditationRepository2 dataSource, WellnessRepository wellnessRepository) {
            this.context = context;
            this.exerciseData = exerciseData;

            this.userConfigRepository = userConfigRepository;
            this.googleFitService = googleFit;
            this.dataSource = dataSource;
            this.wellnessRepository = wellnessRepository;
            // Read only once here, so a later change of the selected day does not move a form that
            // is already open.
            this.date = userDataProvider.getState().getSelectedDate().toDateTimeAtStartOfDay();

            timeFormat = DateTimeUtils.getTimeFormatPattern(context);
        }

        /**
         * Called from onLoad, so it overwrites any duration or start time set earlier with 10
         * minutes and a derived start time.
         */
        private void setDefaultDuration() {
            duration = 10;

            setDefaultStartTime();
        }

        private void insertIntoGoogleFit(MeditationSessionData session, String accountName) {
            MeditationCard data = exerciseData.value();
            // The session built for Google Fit takes its name and description from the card, and
            // its bounds from the stored session's start and end.
            Session body = FitSubscriptionManager.buildSubscriptionRequest(accountName, data.title(), data.summary(), session.start(), session.end(), "meditation");

            // Takes the newest user config once, continues only if its metadata enables Google
            // Fit, and retries errors as RetryConfig directs. Work runs on the io scheduler.
            // Emitted values are ignored, and an error that ends the stream is logged rather than
            // rethrown.
            userConfigRepository.get(UserConfigRepository.newest())
                    .first()
                    .map(UserConfig::getMetadata)
                    .filter(UserMetadataUtils::isGoogleFitEnabled)
                    .flatMap(map -> insertMeditation(body, map))
                    .retryWhen(new RetryConfig(2, 500L, TimeUnit.MILLISECONDS))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction::ignore, AddEditManualMeditationPresenter::logInsertError);
        }

        private Observable<Status> insertMeditation(Session body, Map map) {
            return googleFitService.unsubscribe(body);
        }

        private static void logInsertError(Throwable throwable) {
            Logger2.error(throwable, "Error inserting meditation to google fit");
        }

        private void trackAddEvent() {
            Bundle bundle = new Bundle();
            // Uses the card's first flavour, so a card must have at least one flavour or get(0)
            // throws.
            MeditationFlavour meditationFlavour = exerciseData.value().flavours().get(0);
            bundle.putString("name", exerciseData.value().title());
            bundle.putString("type", meditationFlavour.type());
            bundle.putString("flavour", meditationFlavour.title());
            
            com.fenrolor.cacao.AnalyticsTracker.getInstance(context).trackEvent("meditation_add_manual", bundle);
        }

        private void setDefaultStartTime() {
            // Rounds the current minute down to a multiple of ten and then steps back half an
            // hour. For example, 14:47 becomes 14:40 and then 14:10; the seconds of now are kept.
            int defaultRemainder = LocalTime.now().getMinuteOfHour() / 10 * 10;
            startTime = LocalTime.now().withMinuteOfHour(defaultRemainder);

            LocalTime startTime1 = startTime.minusMinutes(30);
            // If stepping back crossed midnight, the hour grows, and the minute is then set to
            // zero. For example, 00:20 becomes 23:50 and then 23:00.
            startTime = startTime1.getHourOfDay() > startTime.getHourOfDay() ? startTime1.withMinuteOfHour(0) : startTime1;
        }

        MeditationSessionData buildMeditation() {
            String ref = exerciseData.ref().uri().toString();
            // withFields replaces the date's time of day with startTime, placing the session on
            // the selected day.
            DateTime startTimeDate = date.withFields(startTime);
            // For example, a start of 14:10 with a duration of 135 ends at 16:25; the stats below
            // carry 135 minutes as 8,100,000 ms.
            DateTime endDate = startTimeDate.plusMinutes((int) duration);

            long durationMills = TimeUnit.MINUTES.toMillis(duration);
            MeditationStats stats = MeditationStats.builder()
                    .duration(durationMills)
                    .build();

            return MeditationSessionData.builder()
                    .start(startTimeDate.getMillis())
                    .end(endDate.getMillis())
                    .exerciseRef(ref)
                    .flavour(0)
                    .score(stats)
                    .build();
        }

        /**
         * Besides the check, this shows the toast when the duration is zero.
         */
        boolean hasDuration() {
            if (duration == 0) {
                getView().showToast();

                return false;
            }

            return true;
        }

        void showDurationPicker() {
            getView().showDurationPicker(duration);
        }

        void setDuration2(long duration) {
            this.duration = duration;
            // Stores the value before refreshing the label, so a later save uses what the label
            // shows.
            getView().setDuration(DateTimeUtils.formatDurationShort(context, duration));
        }

        void showStartTimePicker() {
            getView().showStartTimePicker(startTime);
        }

        void setStartTime2(LocalTime startTime1) {
            this.startTime = startTime1;

            // Formatted with the pattern read in the constructor and the device's default locale.
            getView().setStartTime(this.startTime.toString(timeFormat, Locale.getDefault()));
        }

        void persistMeditation() {
            MeditationSessionData session = buildMeditation();
            String accountId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();

            // The save runs synchronously, and the id it returns is what the Google Fit step
            // receives.
            String insertedId = dataSource.createDetailLoader(accountId).saveCompletion(session, exerciseData.ref().id());

            insertIntoGoogleFit(session, insertedId);

            // Recomputes the mindfulness score for the day the session was logged on.
            wellnessRepository.refreshMindfulnessScore(date.toLocalDate());
            trackAddEvent();
        }

        void bindScreen(MeditationCard data) {
            AddEditManualMeditationView view = getView();
            // parseColor throws IllegalArgumentException on a malformed string, so the card must
            // carry a valid color.
            int headerColor = Color.parseColor(data.primaryColor());
            int rippleColor = DimensionUtils.blendColor(headerColor, 25);
            view.setSaveButtonColors(headerColor, rippleColor);

            // An image takes precedence over an icon; with neither, the header stays as it was
            // inflated.
            if (data.image() != null) {
                view.setImage(data.image().source().url());
            } else if (data.icon() != null) {
                view.setHeader(data.icon().source().url(), headerColor);
            }
            view.setTitle(data.title());
            view.setStartTime(startTime.toString(timeFormat, Locale.getDefault()));
            view.setDuration(DateTimeUtils.formatDurationShort(context, duration));
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            // Defaults must be set before bindScreen, which formats startTime and would fail on a
            // null value.
            setDefaultDuration();
            bindScreen(exerciseData.value());
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }



        void save() {
            if (!hasDuration()) {
                return;
            }

            persistMeditation();

            // Navigation back happens only after a successful persist; with a zero duration the
            // user stays on the form.
            onUpPressed();
        }

    }
}
