/*
 * Defines the profile screen and the presenter that loads and edits the signed-in user's name,
 * date of birth, height, weight, distance unit and hydration unit, and that handles password
 * changes. On load the presenter subscribes to three Rx streams: the user with its config, the
 * stored profile, and the stored settings. Each is fetched on the io scheduler and delivered on
 * the main thread into fields. Edits update the in-memory User, UserProfile and UserSettings,
 * write them back through the repositories and refresh the view, so the setters rely on the
 * matching stream having delivered first.
 */
package com.fenrolor.cacao.settings.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStoreOwner;

import auth.AccountUtils;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.HeightMeasurement;
import com.fenrolor.cacao.data.model.UserProfile;
import com.fenrolor.cacao.data.model.UserSettings;
import com.fenrolor.cacao.data.model.WeightMeasurement;
import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserPasswordChangeRequest;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.periodevents.PeriodEventsService;
import com.fenrolor.cacao.user.model.HeightModel;
import com.fenrolor.cacao.user.model.WeightModel;
import com.fenrolor.cacao.util.AndroidViewModelFactory;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.web.RefreshTokenExpiredException;
import com.fenrolor.cacao.web.service.UserWebService;
import com.fenrolor.pdcore.viewmodel.NotesEventViewModel;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger2;
import org.joda.time.LocalDate;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@AutoValue
public abstract class ProfileScreen implements Serializable {
    public static ProfileScreen create() {
        return new AutoValue_ProfileScreen();
    }

    /**
     * Each call creates a new ProfileModule, which the factory uses to build the component.
     */
    public ProfileComponent component(ScreenComponentFactory screenComponentFactory) {
        return screenComponentFactory.createProfileComponent(new ProfileModule());
    }

    public class ProfileModule {
        public ProfileView createView(Context context) {
            // The cast assumes the root of the inflated layout is a ProfileView; any other root
            // type throws ClassCastException.
            return (ProfileView) View.inflate(context, R.layout.fragment_profile, null);
        }

        public Link<Presenter, ProfileView> createMvp(Presenter presenter, ProfileView profileView) {
            return Link.create(presenter, profileView);
        }
    }

    public interface ProfileComponent {
        Link<Presenter, ProfileView> mvp();
    }

    public static class Presenter extends BasePresenter<ProfileView> {
        /**
         * Created in onLoad, so setWeight, which updates it, must not run before onLoad.
         */
        private NotesEventViewModel notesViewModel;
        private PeriodEventsService periodEvents;
        private User user;
        /**
         * Either the profile stream or onUserLoaded may fill this field first. onUserLoaded builds
         * a default only while it is still null, and a later non-null profile from the repository
         * replaces that default.
         */
        private UserProfile profile;
        private UserSettings settings;
        private WeightModel weightModel;
        private HeightModel heightModel;
        private UserConfig.DistanceMeasure distanceMeasure;
        /**
         * Collects every Rx subscription this presenter starts so that onDestroy can cancel them
         * together. Once a CompositeSubscription is unsubscribed, any subscription added to it
         * afterwards is unsubscribed immediately.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();
        private Context context;
        /**
         * The id of the loaded user's config row, captured in onUserLoaded. setDistanceMeasure
         * updates the row by this id, and the field stays 0 until the user has loaded.
         */
        private long userConfigId;
        private UserRepository userRepository;
        private UserConfigRepository userConfigRepository;
        private UserWebService userWebService;
        private UserInfoRepository userInfoRepository;

        public Presenter(Context context, UserRepository userRepository,
                         UserConfigRepository userConfigRepository, UserWebService userWebService,
                         UserInfoRepository userInfoRepository) {
            this.context = context;
            this.userRepository = userRepository;
            this.userConfigRepository = userConfigRepository;
            this.userWebService = userWebService;
            this.userInfoRepository = userInfoRepository;

            // Built here from the Context rather than injected; setWeight records each new weight
            // through it.
            periodEvents = new PeriodEventsService(context);

        }

        @NonNull
        private String distanceUnitLabel(UserConfig.DistanceMeasure distanceMeasure) {
            switch (distanceMeasure) {
                case km:
                    return context.getString(R.string.metric);
                case mi:
                    return context.getString(R.string.imperial);
                default:
                    throw new IllegalArgumentException(distanceMeasure + " is not supported!");
            }
        }

        /**
         * Error path for the password-change request. It clears the progress indicator and logs
         * the error, then either reports that the user is logged out or shows a message and asks
         * for the password again.
         */
        private void showError(Throwable error) {
            ProfileView view = getView();
            view.hideProgress();
            Logger2.error(error, error.getMessage());
            // An expired refresh token ends here with a toast and no password dialog, unlike every
            // other error this method handles.
            if (error instanceof RefreshTokenExpiredException) {
                view.showStatusToast(R.string.logged_out_toast);
                return;
            }

            String message;
            if (error instanceof HttpException) {
                int code = ((HttpException) error).code();
                // HTTP 412 and 422 get dedicated messages. Any other HTTP status gets the generic
                // failure message.
                if (code == 412) {
                    message = context.getString(R.string.password_precondition_failed);
                } else if (code == 422) {
                    message = context.getString(R.string.error_password_empty);
                } else {
                    message = context.getString(R.string.password_change_failed);
                }
            } else {
                message = context.getString(R.string.password_change_failed);
            }
            view.showMessageThenChangePassword(message);

        }

        /**
         * Runs on the main thread after the change succeeds; it clears the progress indicator and
         * shows the success message.
         */
        private void onPasswordChanged(ProfileView view, UserPasswordChangeRequest userPasswordChangeRequest) {
            view.hideProgress();
            view.showMessage(context.getString(R.string.passwordSuccess));
        }

        /**
         * Stores the user and builds default settings and profile from it only where the
         * repositories have not supplied them yet. It then caches the config id and the weight and
         * height models, and pushes the distance label, name, date of birth, weight and height to
         * the view.
         */
        private void onUserLoaded(User user) {
            this.user = user;
            if (user != null) {
                if (settings == null) {
                    settings = createSettings(user);
                }
                if (profile == null) {
                    profile = createProfile(user);
                }
            }

            UserConfig userConfig = user.getUserConfig();
            userConfigId = userConfig.getId();
            weightModel = new WeightModel(userConfig.getWeight(), userConfig.getWeightMeasure());
            heightModel = new HeightModel(userConfig.getHeight(), userConfig.getHeightMeasure());

            distanceMeasure = userConfig.getDistanceMeasure();
            ProfileView view = getView();
            view.setDistanceUnitLabel(distanceUnitLabel(distanceMeasure));
            view.setUserName(user.getName());
            // A missing date of birth shows today's date rather than leaving the field blank.
            if (userConfig.getDateOfBirth() != null) {
                view.setDob(new LocalDate(userConfig.getDateOfBirth()));
            } else {
                view.setDob(LocalDate.now());
            }
            view.setWeightValue(weightModel.toString());
            view.setHeightValue(heightModel.toString());
        }

        private void onProfileLoaded(UserProfile userProfile) {
            // A null stored profile falls back to one built from the user if the user has already
            // loaded. Otherwise the field stays null until onUserLoaded builds it. A non-null
            // stored profile always wins.
            profile = userProfile == null ? (user == null ? null : createProfile(user)) : userProfile;
        }

        private void onSettingsLoaded(UserSettings userSettings) {
            // A null result from the repository is replaced by defaults built from user, once the
            // user has loaded.
            settings = userSettings == null ? (user == null ? null : createSettings(user)) : userSettings;
            // The hydration label depends on settings, so it is refreshed each time settings
            // arrive. getVolumeUnit never returns null here: it falls back to oz when settings, or
            // the unit inside them, is missing.
            getView().setHydrationUnitLabel(getHydrationUnitLabel(getVolumeUnit().toString()));
        }

        /**
         * Takes the first row of the query result. An empty list throws IndexOutOfBoundsException
         * inside map, and that error goes to logUserError instead of onUserLoaded.
         */
        private static User firstUser(List<User> users) {
            return users.get(0);
        }

        private static void logUserError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing user.");
        }

        private static void logProfileError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing user.");
        }

        private static void logSettingsError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing user settings.");
        }

        /**
         * Queries the logged-in user joined with its config on the io scheduler and delivers the
         * first row on the main thread, because onUserLoaded writes to the view.
         */
        private Subscription observeUser() {
            return userRepository.query(UserRepository.withIdJoinUserConfig(userRepository.getLoggedInUserId()))
                    .subscribeOn(Schedulers.io())
                    .map(Presenter::firstUser)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUserLoaded, Presenter::logUserError);
        }

        private Subscription observeProfile() {
            return this.userInfoRepository.getUserProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onProfileLoaded, Presenter::logProfileError);
        }

        /**
         * Settings are read on the io scheduler and delivered on the main thread, where
         * onSettingsLoaded updates the hydration label.
         */
        private Subscription observeSettings() {
            return this.userInfoRepository.getUserSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSettingsLoaded, Presenter::logSettingsError);
        }

        /**
         * Accepts only the strings litre and oz; any other string, including one produced by a
         * volume unit whose string form differs, throws IllegalArgumentException.
         */
        private String getHydrationUnitLabel(String volumeUnit) {
            String unitLabel;
            switch (volumeUnit) {
                case "litre":
                    unitLabel = context.getString(R.string.litre_or_pint);
                    break;
                case "oz":
                    unitLabel = context.getString(R.string.ounce);
                    break;
                default:
                    throw new IllegalArgumentException(volumeUnit + " is not supported");
            }

            return unitLabel;
        }

        /**
         * Updates the user's config with PENDING_UPLOAD sync status under the logged-in user id,
         * then stores the in-memory profile. The date-of-birth, height and weight setters call
         * this after changing both the config and the profile.
         */
        private void saveUserConfig() {
            long userId = userRepository.getLoggedInUserId();
            userConfigRepository.update(UserConfigRepository.byLocalOrServerId(user.getUserConfig(),
                    CacaoContract.SyncStatus.PENDING_UPLOAD, userId));
            userInfoRepository.setUserProfile(profile);
        }

        /**
         * Shows progress, sends the old and new passwords on the io scheduler, and handles the
         * result on the main thread. The view captured here is the one onPasswordChanged clears
         * progress on. unsubscribeOn moves cancellation work to io, and adding the request to
         * subscriptions lets onDestroy cancel it while it is in flight.
         */
        void changePassword(String oldPass, String newPass) {
            ProfileView view = getView();
            view.showProgress();

            UserPasswordChangeRequest userPasswordChangeRequest = new UserPasswordChangeRequest();
            userPasswordChangeRequest.setOldPassword(oldPass);
            userPasswordChangeRequest.setNewPassword(newPass);

            subscriptions.add(userWebService.changePasswordRx(userPasswordChangeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(
                            response -> onPasswordChanged(view, response),
                            this::showError
                    ));
        }

        void showPasswordChange() {
            getView().showPasswordDialog();
        }

        void showDatePicker() {
            // A null date of birth gives today's date, since a Joda LocalDate built from a null
            // instant means now.
            getView().showDateOfBirthDialog(new LocalDate(user.getUserConfig().getDateOfBirth()));
        }

        void setDistanceMeasure(UserConfig.DistanceMeasure distanceUnit) {
            distanceMeasure = distanceUnit;

            // The label is chosen directly from the enum rather than through distanceUnitLabel, so
            // only mi yields imperial and every other value, null included, yields metric.
            int label = UserConfig.DistanceMeasure.mi.equals(distanceUnit) ? R.string.imperial : R.string.metric;
            getView().setDistanceUnitLabel(label);

            // The config row is updated by the id cached in onUserLoaded; the same unit is then
            // written into settings, which must already be non-null at this point.
            userConfigRepository.update(UserConfigRepository.distanceMeasureById(distanceMeasure, userConfigId));

            settings.setDistanceUnit(distanceUnit);
            userInfoRepository.setUserSettings(settings);
        }

        void showDistanceUnitDialog() {
            getView().showDistanceUnitDialog(distanceMeasure);
        }

        /**
         * Choosing the same day as the stored date writes nothing. A new day becomes a timestamp
         * at the current time of day in the default zone; for example, a pick made at 14:30 stores
         * that date with 14:30. That timestamp is set on the config, the date is set on the
         * profile, both are saved, and the view is updated.
         */
        void setDateOfBirth(LocalDate localDate) {
            LocalDate oldDob = new LocalDate(user.getUserConfig().getDateOfBirth());
            if (!localDate.equals(oldDob)) {
                long millis = localDate.toDateTimeAtCurrentTime().getMillis();

                user.getUserConfig().setDateOfBirth(new Date(millis));
                profile.setDateOfBirth(localDate);
                saveUserConfig();

                getView().setDob(localDate);
            }
        }

        /**
         * Builds a profile snapshot from the user's config. Weight is stored as its unit name, its
         * value in that unit and its value in kg; height likewise, with cm. A null date of birth
         * becomes today.
         */
        UserProfile createProfile(User user) {
            UserConfig userConfig = user.getUserConfig();
            WeightModel currentWeightModel = new WeightModel(userConfig.getWeight(), userConfig.getWeightMeasure());
            WeightMeasurement weight = new WeightMeasurement(currentWeightModel.getWeightMeasure().toString(), currentWeightModel.getValueInCurrentUnit().doubleValue(),
                    currentWeightModel.getValueInKg().doubleValue());

            HeightModel heightModel = new HeightModel(userConfig.getHeight(), userConfig.getHeightMeasure());
            HeightMeasurement height = new HeightMeasurement(heightModel.getHeightMeasure().toString(), heightModel.getValueInCurrentUnit().doubleValue(),
                    heightModel.getValueInCm().doubleValue());
            return new UserProfile(user.getName(), new LocalDate(userConfig.getDateOfBirth()), weight, height);
        }

        /**
         * Default settings use the device's default locale string, the config's distance unit and
         * oz for volume, and leave the last two arguments null.
         */
        UserSettings createSettings(User user) {
            UserConfig userConfig = user.getUserConfig();
            String locale = Locale.getDefault().toString();
            return new UserSettings(locale, userConfig.getDistanceMeasure(), UserConfig.VolumeMeasure.oz, null, null);
        }

        /**
         * Starts from oz and keeps it unless settings hold a non-null unit. The catch also turns a
         * NullPointerException from null settings into the logged oz default.
         */
        UserConfig.VolumeMeasure getVolumeUnit() {
            UserConfig.VolumeMeasure volumeUnit = UserConfig.VolumeMeasure.oz;
            try {
                if (settings.getVolumeUnit() != null) {
                    volumeUnit = settings.getVolumeUnit();
                }
            } catch (Exception ex) {
                Logger2.error(ex, "Error getting volume unit, setting volume unit to oz");
            }
            return volumeUnit;
        }

        /**
         * Rebuilds the stored height as a HeightModel to compare it with the new one. A profile
         * unit equal to cm's string form means metric cm; any other unit means in. A null value
         * counts as 0. If the two models are equal, the method returns early and nothing is saved.
         */
        void setHeight(HeightModel newHeightModel) {
            UserConfig.HeightMeasure measure = UserConfig.HeightMeasure.cm;
            boolean isMetric = measure.toString().equals(profile.getHeight().getUnit());
            measure = !isMetric ? UserConfig.HeightMeasure.in : measure;

            HeightModel oldHeightModel = new HeightModel(BigDecimal.valueOf(profile.getHeight().getValue() == null ? 0.0 : profile.getHeight().getValue()), isMetric, measure);
            if (oldHeightModel.equals(newHeightModel)) {
                return;
            }
            // The config keeps height in cm plus the unit the user picked, whichever unit that is.
            UserConfig userConfig = user.getUserConfig();
            userConfig.setHeight(newHeightModel.getValueInCm());
            userConfig.setHeightMeasure(newHeightModel.getHeightMeasure());

            // Profile's height
            HeightMeasurement height = profile.getHeight();
            height = height == null ? new HeightMeasurement() : height;
            // The profile's height keeps the unit name, the value in that unit and the cm value
            // side by side.
            height.setUnit(newHeightModel.getHeightMeasure().toString());
            height.setValue(newHeightModel.getValueInCurrentUnit().doubleValue());
            height.setValueInCm(newHeightModel.getValueInCm().doubleValue());
            // Config and profile are persisted before the view shows the new height.
            saveUserConfig();
            getView().setHeightValue(newHeightModel.toString());
        }

        void showHeightPicker() {
            getView().showHeightDialog(heightModel);
        }

        void setVolumeUnit(String volumeUnit) {
            // valueOf needs the exact constant name and throws IllegalArgumentException for
            // anything else; settings must already be loaded.
            settings.setVolumeUnit(UserConfig.VolumeMeasure.valueOf(volumeUnit));
            userInfoRepository.setUserSettings(settings);
        }

        void showVolumeUnit() {
            getView().showHydrationUnitDialog(getVolumeUnit().toString());
        }

        void setName(String name) {
            ProfileView view = getView();

            // Rejects an empty name, or one made only of whitespace such as three spaces, with a
            // toast. A name with surrounding spaces but other characters passes as typed.
            if (name.matches("") || name.matches("\\s+")) {
                view.showToast(R.string.empty_title);
                return;
            }

            // An unchanged name returns without writing anything. Otherwise both the user row and
            // the stored profile are updated.
            if (name.equals(user.getName())) {
                return;
            }
            user.setName(name);
            profile.setName(name);
            userRepository.update(user);
            userInfoRepository.setUserProfile(profile);
            view.setUserName(name);
        }

        void showNameEditor() {
            getView().showNameDialog(user.getName());
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Cancels the three observers and any pending password request.
            subscriptions.unsubscribe();
        }


        @Override
        protected void onLoad() {
            super.onLoad();
            // The cast requires the Context to be a ViewModelStoreOwner and throws
            // ClassCastException otherwise.
            notesViewModel = new AndroidViewModelFactory(ViewModelStoreOwner.class.cast(context)).getNotesEventViewModel();
            // With no account, the email field is left as it is. With an account, an empty email
            // hides the field.
            if (AccountUtils.getAccount(context) != null) {
                String email = AccountUtils.getUserEmail(context);
                if (TextUtils.isEmpty(email)) {
                    getView().hideEmail();
                } else {
                    getView().setUserEmail(email);
                }
            }

            // Init info fields
            subscriptions.add(observeUser());
            subscriptions.add(observeProfile());
            subscriptions.add(observeSettings());
            getView().setHydrationUnitVisible(true);
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        /**
         * Rebuilds the stored weight as a WeightModel to compare it with the new one. A profile
         * unit equal to kg's string form means metric kg; any other unit, including null, means
         * lbs. A null value counts as 0. If the two models are equal, the method returns early and
         * nothing is saved.
         */
        void setWeight(WeightModel newWeightModel) {
            UserConfig.WeightMeasure measure = UserConfig.WeightMeasure.kg;
            boolean isMetric = measure.toString().equals(profile.getWeight().getUnit());
            measure = isMetric ? measure : UserConfig.WeightMeasure.lbs;

            WeightModel oldWeightModel = new WeightModel(BigDecimal.valueOf(profile.getWeight().getValue() == null ? 0.0 : profile.getWeight().getValue()), isMetric, measure);
            if (oldWeightModel.equals(newWeightModel)) {
                return;
            }

            UserConfig userConfig = user.getUserConfig();
            // The config keeps weight in kg plus the unit the user picked.
            userConfig.setWeight(newWeightModel.getValueInKg());
            userConfig.setWeightMeasure(newWeightModel.getWeightMeasure());

            // Profile's weight
            WeightMeasurement weight = profile.getWeight();
            weight = weight == null ? new WeightMeasurement() : weight;
            weight.setUnit(newWeightModel.getWeightMeasure().toString());
            weight.setValue(newWeightModel.getValueInCurrentUnit().doubleValue());
            weight.setValueInKg(newWeightModel.getValueInKg().doubleValue());

            // Update the view model's unit system and weight
            notesViewModel.setSiUnits(newWeightModel.getWeightMeasure() == UserConfig.WeightMeasure.kg);
            // The notes view model always receives the weight in kg, whichever unit is picked.
            notesViewModel.setWeight(newWeightModel.getValueInKg().doubleValue(), true);

            saveUserConfig();

            // After config and profile are saved, the new weight in kg is recorded as a float
            // against today's date.
            periodEvents.saveWeight(LocalDate.now(), newWeightModel.getValueInKg().floatValue());

            getView().setWeightValue(newWeightModel.toString());
        }

        void showWeightPicker() {
            getView().showWeightDialog(weightModel);
        }

    }
}
