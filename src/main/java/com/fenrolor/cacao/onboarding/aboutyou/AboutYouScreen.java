/*
 * Drives the onboarding step that collects date of birth, weight and height, and saves them into
 * the newest user config. The screen pairs a presenter from the factory with an inflated view. The
 * presenter keeps the three values as its own model, seeded with defaults when it is built. In
 * onLoad it creates a Saripaar validator over the view and loads the stored config, whose values
 * replace the defaults if it has a date of birth. The view's pickers edit the weight and height
 * model objects in place. OK validates the view's fields, and on success copies the model into the
 * newest config, marks it for upload and moves Flow to the Google Fit step; Skip moves there
 * directly.
 */
package com.fenrolor.cacao.onboarding.aboutyou;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.MailSubscription;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.onboarding.googlefit.OnBoardingGoogleFitScreen;
import com.fenrolor.cacao.user.model.HeightModel;
import com.fenrolor.cacao.user.model.WeightModel;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import flow.Flow;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AboutYouScreen implements Serializable {

    public Link<AboutYouPresenter, AboutYouView> create(Context context, AboutYouPresenterFactory presenterFactory) {
        return Link.create(presenterFactory.create(context), provideView(context));
    }

    /**
     * The layout is inflated with no parent, and its root must be an AboutYouView or the cast
     * throws ClassCastException.
     */
    AboutYouView provideView(Context context) {
        return (AboutYouView) View.inflate(context, R.layout.onboarding_about_you, null);
    }

    public static class AboutYouPresenter extends BasePresenter<AboutYouView> implements Validator.ValidationListener {
        private Context context;
        private UserConfigRepository userConfigRepository;
        private UserRepository userRepository;

        /**
         * Stays null until onLoad, so onOkClicked must not run before the view has loaded.
         */
        private Validator validator;

        // model
        private LocalDate dateOfBirth;
        /**
         * The view's picker dialogs receive this object and mutate it on confirm, so the presenter
         * sees the choice without a callback; bindConfigToView swaps in a new instance, which any
         * dialog opened earlier will not see.
         */
        private WeightModel weightModel;
        private HeightModel heightModel;

        AboutYouPresenter(Context context, UserRepository userRepository, UserConfigRepository userConfigRepository) {
            this.context = context;
            this.userRepository = userRepository;
            this.userConfigRepository = userConfigRepository;
            loadDefaults();
        }

        private void loadDefaults() {
            // Default birthday is 25 years before today, e.g. a run in 2024 starts at the same day
            // in 1999.
            dateOfBirth = LocalDate.now().minusYears(25);
            weightModel = WeightModel.defaultModel();
            heightModel = HeightModel.defaultModel();

            boolean isMetric = DateTimeUtils.getUnitSystem().equals("Metric");
            // 1 means metric for both models, matching the unit pickers in the view, where index 0
            // is lbs or inches and index 1 is kg or metres.
            weightModel.setWeightMeasure(isMetric ? 1 : 0);
            heightModel.setHeightUnit(isMetric ? 1 : 0);
            // Stores the value again as its whole part with a decimal digit of 0.
            weightModel.setValue(weightModel.getWholeNumber(), 0);


            CacaoApplication.CacaoApplicationHolder companion = CacaoApplication.CacaoApplicationHolder;
            LegalRepository mailSubscriptionRepository = companion.getComponent().legalRepository();

            // The preference defaults to false; only a stored true saves a subscription, and it is
            // saved again each time a presenter is built.
            boolean subscribeForMail = PreferenceUtils.getBooleanWithDefault(context, "KEY_ONBOARDING_SUBSCRIPTION", false);
            if (subscribeForMail) mailSubscriptionRepository.saveMailSubscription(new MailSubscription(subscribeForMail), companion.getFirebaseUserId());
        }

        public void onBirthdayClicked() {
            getView().showDatePicker(dateOfBirth, (view, year, monthOfYear, dayOfMonth) -> onDateSet(view, year, monthOfYear, dayOfMonth));
            // Tracking happens after the dialog is shown, on every tap, whether or not a date is
            // then picked.
            AnalyticsTracker.getInstance(context).trackScreen("onboarding_birthday");
        }

        private void onDateSet(final DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months run 0 to 11 and Joda months 1 to 12, so picking March passes 2 and
            // stores 3. Joda clamps an invalid day during withYear or withMonthOfYear, e.g. Jan 31
            // to Feb 28, and setting the day last replaces that clamped day with the picked one.
            dateOfBirth = dateOfBirth.withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
            getView().setDateOfBirthText(dateOfBirth);
        }

        public void onHeightClicked() {
            getView().showHeightPicker(heightModel);
            AnalyticsTracker.getInstance(context).trackScreen("onboarding_height");
        }

        public void onOkClicked() {
            // Saripaar reports the result through onValidationSucceeded or onValidationFailed, the
            // listener registered in onLoad.
            validator.validate();
        }

        public void onSkipClicked() {
            // Leaves the step without validating or saving anything.
            Flow.get(context).set(new OnBoardingGoogleFitScreen());
        }

        public void onWeightClicked() {
            getView().showWeightPicker(weightModel);
            AnalyticsTracker.getInstance(context).trackScreen("onboarding_weight");
        }

        @Override
        protected void onLoad() {
            // The validator inspects the view's @NotEmpty fields, so it must be built from the
            // view that is actually shown.
            validator = new Validator(getView());
            validator.setValidationListener(this);

            // Runs after the validator is set, so an OK tap during the async load still finds a
            // validator.
            loadUserConfig();
        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            // A null error list is treated as empty.
            for (ValidationError error : ListUtils.nullToEmpty(errors)) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(context);

                // EditText errors show inline on the field, and errors on any other view fall back
                // to a toast.
                if (view instanceof EditText) {
                    ((EditText) view).setError(message);
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
            // The general toast is shown after the per-field messages, even when the list was
            // empty.
            getView().showValidationToast();
        }

        @Override
        public void onValidationSucceeded() {
            // Takes one emission of the newest config, copies the model into it and saves it, all
            // on the io scheduler, then navigates on the main thread. If the source ends without
            // emitting, first() signals an error; that and any failure in populateConfig or the
            // save are only logged, and the screen stays put.
            userConfigRepository.get(UserConfigRepository.newest())
                    .first()
                    .map(this::populateConfig)
                    .doOnNext(this::saveUserConfig)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::navigateToGoogleFit, AboutYouPresenter::logUpdateError);
        }

        private UserConfig populateConfig(UserConfig userConfig) {
            // Distance defaults to km and switches to miles only when height is in inches; the
            // weight unit plays no part.
            userConfig.setDistanceMeasure(UserConfig.DistanceMeasure.km);

            if (UserConfig.HeightMeasure.in.equals(heightModel.getHeightMeasure())) {
                userConfig.setDistanceMeasure(UserConfig.DistanceMeasure.mi);
            }
            // Joda's toDate gives local midnight of the birthday, and those millis become the
            // java.sql.Date stored in the config.
            userConfig.setDateOfBirth(new Date(dateOfBirth.toDate().getTime()));
            // Height is stored in centimetres and weight in kilograms, alongside the units the
            // user chose for display.
            userConfig.setHeight(heightModel.getValueInCm());
            userConfig.setHeightMeasure(heightModel.getHeightMeasure());
            userConfig.setWeight(weightModel.getValueInKg());
            userConfig.setWeightMeasure(weightModel.getWeightMeasure());

            return userConfig;
        }

        private void loadUserConfig() {
            // The view is captured before the async load, so the result binds to the view present
            // at onLoad time.
            final AboutYouView view = getView();

            // Only the first emission is used, and configs without a date of birth are filtered
            // out, leaving the defaults in place. An empty source makes first() error, which is
            // only logged.
            userConfigRepository.get(UserConfigRepository.newest())
                    .first()
                    .filter(AboutYouPresenter::hasDateOfBirth)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            userConfig -> bindConfigToView(view, userConfig),
                            AboutYouPresenter::logLoadError);
        }

        private void bindConfigToView(AboutYouView view, UserConfig userConfig) {
            // Replaces all three model values with the stored ones, then writes their text into
            // the view's fields.
            dateOfBirth = new LocalDate(userConfig.getDateOfBirth());
            weightModel = new WeightModel(userConfig.getWeight(), userConfig.getWeightMeasure());
            heightModel = new HeightModel(userConfig.getHeight(), userConfig.getHeightMeasure());

            view.setDateOfBirthText(dateOfBirth);
            view.setUserWeight(weightModel.toString());
            view.setUserHeight(heightModel.toString());
        }

        /**
         * Marks the config as pending upload for the logged-in user. The returned update result is
         * discarded by the doOnNext that calls this.
         */
        private int saveUserConfig(UserConfig userConfig) {
            long userId = userRepository.getLoggedInUserId();
            return userConfigRepository.update(
                    UserConfigRepository.byLocalOrServerId(userConfig, CacaoContract.SyncStatus.PENDING_UPLOAD, userId));
        }


        private void navigateToGoogleFit(UserConfig userConfig) {
            Flow.get(context).set(new OnBoardingGoogleFitScreen());
        }

        /**
         * Boxed Boolean, as the Rx filter function expects.
         */
        private static Boolean hasDateOfBirth(UserConfig userConfig) {
            return userConfig.getDateOfBirth() != null;
        }

        private static void logUpdateError(Throwable throwable) {
            Timber.e(throwable, "Error while updating user config");
        }

        private static void logLoadError(Throwable throwable) {
            Timber.e(throwable, "Error while loading user config");
        }

    }

}
