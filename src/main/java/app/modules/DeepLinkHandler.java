package app.modules;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.UserActivityFlowActivity;
import com.fenrolor.cacao.activity.screen.EditActivityScreen;
import com.fenrolor.cacao.content.SubscriptionOfferActivity;
import com.fenrolor.cacao.content.VideoPlayerActivity;
import com.fenrolor.cacao.data.model.DashboardCardAnswer;
import com.fenrolor.cacao.data.model.InAppContentDismissed;
import com.fenrolor.cacao.data.model.InAppContentSkipped;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyWeekDetailsActivity;
import com.fenrolor.cacao.meditation.meditation.manual.ManualScreen;
import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.ui.MeditationFlowActivity;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.sleepinput.NapInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.sleep.ui.SleepScreen;
import com.fenrolor.cacao.ui.home.view.HomeActivity;
import com.fenrolor.cacao.util.PreferenceUtils;

import flow.Flow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.meditation.MeditationRepository;
import app.meditation.MeditationRepository2;

import app.customtabs.CustomTabsHelper;

import com.google.android.gms.fitness.data.Session;

import app.fitness.FitSubscriptionManager;

import logging.Logger2;

import functions.EmptyAction;
import app.firmware.RetryWithDelay;

import googlefit.ActivityScopeHelper;

import web.UriScreen;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DeepLinkHandler {
    /**
     * Removes the custom activity whose id is parsed from the link parameter, then refreshes
     * today's activity score. The dialog and button arguments are not read and only match the
     * click-listener shape. A non-numeric id makes Long.parseLong throw NumberFormatException
     * before anything is deleted.
     */
    private static void deleteCustomActivity(String customActivityId,
                                             DialogInterface dialogInterface, int i) {
        CacaoApplication.CacaoApplicationHolder.getComponent().userCustomActivityRepository()
                .delete(UserCustomActivityRepository.deleteWithId(Long.parseLong(customActivityId)));
        CacaoApplication.CacaoApplicationHolder.getComponent().wellnessRepository()
                .refreshActivityScore(LocalDate.now());
    }

    /**
     * deleteFromGoogleFit only starts an asynchronous chain, so this refresh runs right away.
     * deleteMeditationRecord refreshes the mindfulness score again once the local delete has
     * happened.
     */
    private static void deleteMeditationAndRefresh(Context context,
                                                   String exerciseId,
                                                   DialogInterface dialogInterface, int i) {
        deleteFromGoogleFit(context, exerciseId);
        CacaoApplication.CacaoApplicationHolder.getComponent().wellnessRepository()
                .refreshMindfulnessScore(LocalDate.now());
    }

    /**
     * Stores a dismissal stamped with the current time against today's date, the signed-in user id
     * and the content id. It then sends a content_dismissed analytics event carrying the content
     * name and a fixed date value of "0".
     */
    private static void dismissInAppContent(String contentId, String contentName, Context context) {
        InAppContentDismissed dismissed = new InAppContentDismissed(System.currentTimeMillis());
        CacaoApplication.CacaoApplicationHolder.getComponent().inAppContentRepository()
                .saveContentDismissed(dismissed, new LocalDate(), CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), contentId);

        Bundle bundle = new Bundle();
        bundle.putString("content_name", contentName);
        bundle.putString("date", "0");

        AnalyticsTracker.getInstance(context).trackEvent("content_dismissed", bundle);
    }

    /**
     * Only sends the content_displayed analytics event; unlike the dismiss and skip paths, nothing
     * is stored in the repository.
     */
    private static void logContentDisplayed(String contentName, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("content_name", contentName);
        bundle.putString("date", "0");

        AnalyticsTracker.getInstance(context).trackEvent("content_displayed", bundle);
    }

    /**
     * Same shape as dismissInAppContent, but stores an InAppContentSkipped record and sends
     * content_skipped instead.
     */
    private static void skipInAppContent(String contentId, String contentName, Context context) {
        InAppContentSkipped skipped = new InAppContentSkipped(System.currentTimeMillis());
        CacaoApplication.CacaoApplicationHolder.getComponent().inAppContentRepository()
                .saveContentSkipped(skipped, new LocalDate(), CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), contentId);

        Bundle bundle = new Bundle();
        bundle.putString("content_name", contentName);
        bundle.putString("date", "0");

        AnalyticsTracker.getInstance(context).trackEvent("content_skipped", bundle);

    }

    /**
     * Saves the answer for the card id taken from the link parameters, not the cardId passed to
     * handleDeepLink. The answer is stamped with the current time and the signed-in user id.
     */
    private static void saveDashboardAnswer(String cardId, String answer) {
        DashboardCardAnswer cardAnswer = new DashboardCardAnswer(null, cardId, System.currentTimeMillis());
        CacaoApplication.CacaoApplicationHolder.getComponent().dashboardRepository()
                .saveAnsweredCard(cardAnswer, CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), answer);
    }

    /**
     * Shows a back/delete dialog: back just closes it, and only the delete button runs
     * deleteCustomActivity with the given id.
     */
    private static void confirmDeleteCustomActivity(Context context, String customActivityId) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.title_delete_custom_activity))
                .setMessage(context.getString(R.string.text_delete_custom_activity))
                .setNegativeButton(context.getString(R.string.popup_back),
                        null)
                .setPositiveButton(context.getString(R.string.popup_delete),
                        (dialog, which) -> {
                            deleteCustomActivity(customActivityId, dialog, which);
                        })
                .setPositiveButton(context.getString(R.string.popup_delete),
                        (dialog, which) -> {
                            deleteCustomActivity(customActivityId, dialog, which);
                        })
                .show();
    }

    /**
     * Same confirmation pattern as for custom activities. Only the delete button starts
     * deleteMeditationAndRefresh, so nothing is removed if the user backs out.
     */
    private static void confirmDeleteMeditation(Context context, String exerciseId) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.delete_dialog_title))
                .setMessage(context.getString(R.string.delete_dialog_text))
                .setNegativeButton(context.getString(R.string.popup_back),
                        null)
                .setPositiveButton(context.getString(R.string.popup_delete),
                        (dialog, which) -> {
                            deleteMeditationAndRefresh(context, exerciseId, dialog, which);
                        }).show();
    }

    /**
     * Turns a stored meditation session and its exercise card into a Google Fit Session through
     * FitSubscriptionManager.buildSubscriptionRequest. It uses the session's reference id, the
     * card's title and summary, the session's start and end, and the activity name "meditation".
     */
    private static Session buildMeditationCard(
            Data<MeditationSessionData> sessionDataData,
            MeditationCard meditationCard
    ) {
        MeditationSessionData meditationSessionData = sessionDataData.value();
        return FitSubscriptionManager.buildSubscriptionRequest(
                sessionDataData.ref().id(),
                meditationCard.title(),
                meditationCard.summary(),
                meditationSessionData.start(),
                meditationSessionData.end(),
                "meditation");
    }

    /**
     * The chain reads the newest user config once and keeps it only when Google Fit is enabled. It
     * then loads the completed session and its exercise card as a Session and hands it to
     * fitSubscriptionManager.subscribe, with failures retried through RetryWithDelay(2, 500 ms).
     * doAfterTerminate runs on both completion and error, so the local record is deleted either
     * way. When Fit is disabled, the filter passes nothing, the stream completes empty, and
     * deletion still happens. Work runs on the io scheduler, and errors end in
     * logGoogleFitDeleteError.
     */
    private static void deleteFromGoogleFit(Context context, String exerciseId) {
        MeditationRepository2 meditationServiceMeditationRepository =
                CacaoApplication.CacaoApplicationHolder.getComponent().mMeditationRepository();
        MeditationRepository meditationRepository =
                meditationServiceMeditationRepository
                        .createDetailLoader(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
        // The Fit manager reads its settings through a preference store built from this context.
        FitSubscriptionManager fitSubscriptionManager = new FitSubscriptionManager(
                new ActivityScopeHelper.FitPreferenceStore(context));

        // Removes the meditation from Google Fit (when enabled), then deletes it locally
        CacaoApplication.CacaoApplicationHolder.getComponent().userConfigRepository()
                .get(UserConfigRepository.newest())
                .first()
                .map(UserConfig::getMetadata)
                .filter(UserMetadataUtils::isGoogleFitEnabled)
                .flatMap(metadata -> fetchMeditationForGoogleFit(meditationRepository,
                        exerciseId,
                        meditationServiceMeditationRepository,
                        metadata))
                .flatMap(fitSubscriptionManager::subscribe)
                .retryWhen(new RetryWithDelay(2, 500L, TimeUnit.MILLISECONDS))
                .doAfterTerminate(() -> deleteMeditationRecord(meditationRepository, exerciseId))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction::ignore, DeepLinkHandler::logGoogleFitDeleteError);
    }

    /**
     * Loads the sleep input screen for today's date. The screen is shown
     * through showSleepScreen, and failures go to logSleepScreenError.
     */
    private static void showSleepLogInput(Context context) {
        // The screen is built on the io scheduler but delivered on the main thread, where
        // showSleepScreen sets it on the context's Flow.
        CacaoApplication.CacaoApplicationHolder.getComponent().sleepInteractor()
                .observeSleepInputScreen(LocalDate.now())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(screen -> showSleepScreen(context, screen), DeepLinkHandler::logSleepScreenError);
    }

    /**
     * Only a HomeActivity context opens the settings flow; from any other context, the links
     * routed here do nothing.
     */
    private static void openSettingsIfHome(Context context) {
        if (context instanceof HomeActivity) {
            context.startActivity(
                    SettingsFlowActivity.createIntent(context, SettingsScreen.create()));
        }
    }

    /**
     * url is the link to act on, parameters carries the value for the template's placeholder
     * segment, and cardId names the dashboard card the link came from. A null url returns before
     * any work.
     */
    public static void handleDeepLink(final Context context, final String url, String parameters, String cardId) {
        if (url == null) {
            return;
        }
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // No parameters are registered on this sanitizer, so without this flag UrlQuerySanitizer
        // would drop every parameter and getValue would find nothing.
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(url);

        String shouldDismissCardUntilChange = sanitizer.getValue("bb_dismiss_card");
        String cleanedUrl = url;
        if (!TextUtils.isEmpty(shouldDismissCardUntilChange)) {
            // Strip the bb_dismiss_card query parameter before matching the link
            cleanedUrl = cleanedUrl.replaceAll("\\b(\\&|\\?)bb_dismiss_card\\=[^&]+", "");
            // Only the value "true", in any letter case, together with a non-empty cardId, records
            // the card. The id is appended to the stored "dismissedCards" list without a duplicate
            // check.
            if (!TextUtils.isEmpty(cardId) && shouldDismissCardUntilChange.equalsIgnoreCase("true")) {
                List<String> storedList = UserMetadataUtils.loadList(context, "dismissedCards", new ArrayList<>());
                storedList.add(cardId);
                UserMetadataUtils.saveMetadata(context, "dismissedCards", storedList);
            }
        }

        // Any link starting with "http", so https too, leaves the app and skips the switch. An
        // Activity context opens it in a custom tab; any other context starts an ACTION_VIEW
        // intent.
        if (cleanedUrl.startsWith("http")) {
            if (context instanceof Activity) {
                CustomTabsHelper.openUrl( (Activity) context, Uri.parse(cleanedUrl));
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cleanedUrl)));
            }
            return;
        }

        // Matching is by exact string, so each link must carry its placeholder segment, such as
        // ":exercise_id", literally. Cases with an empty body accept the link and do nothing, and
        // an unmatched link is only logged.
        switch (cleanedUrl) {
            case "bbleaf:///alarm/set":
                openSettingsIfHome(context);
                break;

            case "bbleaf:///exercise/breathing/:exercise_id":
                break;

            // Records in user metadata that the alarm tutorial card was seen; no navigation
            // follows.
            case "bbleaf:///alarmbb_dismiss_card":
                UserMetadataUtils.saveMetadata(context, "alarmTutorialCardSeen", true);
                break;

            // Records in user metadata that the inactivity tutorial card was seen; no navigation
            // follows.
            case "bbleaf:///alert/low_activitybb_dismiss_card":
                UserMetadataUtils.saveMetadata(context, "inactivityTutorialCardSeen", true);
                break;

            case "bbleaf:///alert/low_activity/set":
                openSettingsIfHome(context);
                break;

            case "bbleaf:///alert/low_activity/set/:level":
                // parameters is the new level as an integer string. The active leaf id comes from
                // preferences, and the newest settings for that leaf are read once. A null result
                // is filtered out, so nothing is updated when no settings exist, and a null
                // parameters string skips the whole lookup.
                if (parameters != null) {
                    final long activeLeafId = PreferenceUtils.getLong2(context, "key_default_leaf_id");
                    LeafUserSettingsRepository repository =
                            CacaoApplication.CacaoApplicationHolder.getComponent().leafUserSettingsRepository();
                    repository
                            .get(LeafUserSettingsRepository.latestByLeafIdOrDefault(activeLeafId, null))
                            .first()
                            .filter(DeepLinkHandler::hasSettings)
                            .subscribe(actualLeafUserSettings -> updateLowActivityLevel(parameters,
                                    repository,
                                    activeLeafId,
                                    actualLeafUserSettings),
                                    ErrorLogger.instance::logError);
                }

                break;

            case "bbleaf:///leaf/add":
                context.startActivity(DeviceSelectionFlowActivity.getStartIntent(context));
                break;

            case "bbleaf:///leaf/sync":
                context.startActivity(HomeActivity.getSyncLeafIntent(context, -1L));
                break;

            case "bbleaf:///leaf/update/:leaf_fw_settings_id":
                openSettingsIfHome(context);
                break;

            // parameters holds "sleepStartMillis,wakeMillis" as epoch milliseconds. Fewer than two
            // values or non-numeric text makes this throw.
            case "bbleaf:///sleep/edit/:sleep_times":
                List<String> sleepTimes = Arrays.asList(parameters.split(","));
                DateTime sleepTime = new DateTime(Long.parseLong(sleepTimes.get(0)));
                DateTime wakeTime = new DateTime(Long.parseLong(sleepTimes.get(1)));
                DateTime wakeTimePreviousDate = wakeTime.withTimeAtStartOfDay();

                // A wake time after 21:00 counts towards the next day
                DateTime cutofftime = wakeTimePreviousDate.withTime(21, 0, 0, 0);
                DateTime nextday = wakeTimePreviousDate.plusDays(1).withTimeAtStartOfDay();

                // Day choice example: a wake time of 22:30 is after the 21:00 cutoff and before
                // the next midnight, so the input is filed under the following day. A wake time of
                // 07:00, or of exactly 21:00, stays on its own day.
                SleepInputScreen screen = SleepInputScreen.create(
                        wakeTime.isAfter(cutofftime) && wakeTime.isBefore(nextday)
                                ? wakeTimePreviousDate.plusDays(1)
                                : wakeTimePreviousDate, SleepInputService
                                .SleepInputWithSource.create(-1L,
                                        SleepInputService.SleepInput.builder()
                                                .start(sleepTime)
                                                .end(wakeTime)
                                                .position(null)
                                                .build()),
                        3);

                // Only a sleep navigator context can show the input; from other contexts the built
                // screen is dropped.
                if (context instanceof SleepScreen.SleepPresenter.SleepNavigator) {
                    ((SleepScreen.SleepPresenter.SleepNavigator)context).showSleepInput(screen);
                }
                break;

            // Parses the same "start,end" millisecond pair; the wake instant truncated to midnight
            // anchors the deletion window.
            case "bbleaf:///sleep/delete/:sleep_times":
                List<String> sleepTimesDel = Arrays.asList(parameters.split(","));
                DateTime wakeTimeDel = new DateTime(
                        Long.parseLong(sleepTimesDel.get(1))).withTimeAtStartOfDay();

                UserSegmentRepository segmentsRepository =
                        CacaoApplication.CacaoApplicationHolder.getComponent().userSegmentRepository();
                // The three calls share the same window bounds from SleepDayAggregator for the
                // wake day and differ only in type and value: SLEEP/AWAKE, SLEEP/SLEEP, and
                // LEAF_POSITION with a null value.
                segmentsRepository
                        .deleteAllWhichEnd(
                                SleepDayAggregator.previousEveningBoundary(wakeTimeDel),
                                SleepDayAggregator.sleepWindowStart(wakeTimeDel),
                                "SLEEP",
                                "AWAKE");

                segmentsRepository
                        .deleteAllWhichEnd(
                                SleepDayAggregator.previousEveningBoundary(wakeTimeDel),
                                SleepDayAggregator.sleepWindowStart(wakeTimeDel),
                                "SLEEP",
                                "SLEEP");

                segmentsRepository
                        .deleteAllWhichEnd(
                                SleepDayAggregator.previousEveningBoundary(wakeTimeDel),
                                SleepDayAggregator.sleepWindowStart(wakeTimeDel),
                                "LEAF_POSITION",
                                null);

                // After clearing, the original span is stored again as a SLEEP segment with value
                // AWAKE and marked PENDING_UPLOAD. withMillis keeps the wake day's time zone while
                // moving to each parsed instant, and the sleep score for the wake day is then
                // refreshed.
                long sleepTimeDelLong = Long.parseLong(sleepTimesDel.get(0));
                long wakeTimeDelLong = Long.parseLong(sleepTimesDel.get(1));
                UserSegment segment = new UserSegment();
                segment.setStart(wakeTimeDel.withMillis(sleepTimeDelLong));
                segment.setEnd(wakeTimeDel.withMillis(wakeTimeDelLong));
                segment.setType("SLEEP");
                segment.setValue("AWAKE");
                segmentsRepository.insert(segment,
                        CacaoContract.SyncStatus.PENDING_UPLOAD);

                CacaoApplication.CacaoApplicationHolder.getComponent().wellnessRepository()
                        .refreshSleepScore(wakeTimeDel.toLocalDate());
                break;

            // parameters is the numeric nap id. The nap screen opens with the current time, and
            // only from a sleep navigator context.
            case "bbleaf:///nap/edit/:nap_id":
                NapInputScreen napInputScreen = NapInputScreen
                        .create(DateTime.now(), Long.parseLong(parameters));

                if (context instanceof SleepScreen.SleepPresenter.SleepNavigator) {
                    ((SleepScreen.SleepPresenter.SleepNavigator)context)
                            .showNapInput(napInputScreen);
                }
                break;

            // Deletes the user segment with the nap id and refreshes today's sleep score, not the
            // score of the nap's own day.
            case "bbleaf:///nap/delete/:nap_id":
                CacaoApplication.CacaoApplicationHolder.getComponent().userSegmentRepository()
                        .delete(Long.parseLong(parameters));
                CacaoApplication.CacaoApplicationHolder.getComponent().wellnessRepository()
                        .refreshSleepScore(LocalDate.now());
                break;

            case "bbleaf:///sleep/log_sleep":
                showSleepLogInput(context);
                break;

            // parameters is the custom activity id; the deletion waits for the confirmation
            // dialog.
            case "bbleaf:///custom_activity/delete/:custom_activity_id":
                confirmDeleteCustomActivity(context, parameters);
                break;

            // The edit screen is set on Flow only inside UserActivityFlowActivity; other contexts
            // ignore the link.
            case "bbleaf:///custom_activity/edit/:custom_activity_id":
                if (context instanceof UserActivityFlowActivity) {
                    Flow.get(context).set(
                            EditActivityScreen.create(Long.parseLong(parameters)));
                }
                break;

            case "bbleaf:///meditation/delete/:exercise_id":
                confirmDeleteMeditation(context, parameters);
                break;

            case "bbleaf:///help/battery":
                break;

            case "bbleaf:///server/sync":
                break;

            // parameters is passed to ManualScreen unchanged as a string, and only inside
            // MeditationFlowActivity.
            case "bbleaf:///meditation/edit/:exercise_id":
                if (context instanceof MeditationFlowActivity) {
                    Flow.get(context).set(ManualScreen.create(parameters));
                }
                break;

            // parameters splits on ";" into two parts. Both go to the video player intent, and the
            // second is also logged as the content name. A missing second part throws
            // IndexOutOfBoundsException.
            case "bbleaf:///inapp_content/play/:video_url":
                List<String> video = Arrays.asList(parameters.split(";"));
                context.startActivity(VideoPlayerActivity.createIntent(context, video.get(0), video.get(1)));
                logContentDisplayed(video.get(1), context);
                break;

            // parameters is "contentId;contentName"; the skip case below uses the same format.
            case "bbleaf:///inapp_content/dismiss/:content_id":
                List<String> dismissItemsArray = Arrays.asList(parameters.split(";"));
                String dismissId = dismissItemsArray.get(0);
                String dismissName = dismissItemsArray.get(1);
                dismissInAppContent(dismissId, dismissName, context);
                break;

            case "bbleaf:///inapp_content/skip/:content_id":
                List<String> skipItemsArray = Arrays.asList(parameters.split(";"));
                String skipId = skipItemsArray.get(0);
                String skipName = skipItemsArray.get(1);
                skipInAppContent(skipId, skipName, context);
                break;

            case "bbleaf:///inapp_content/init":
                context.startActivity(SubscriptionOfferActivity.getStartIntent(context));
                break;

            // parameters is "cardId;answer", split on ";".
            case "bbleaf:///dashboard/:answer":
                List<String> answerItemsArray = Arrays.asList(parameters.split(";"));
                String cardIdAnswer = answerItemsArray.get(0);
                String answer = answerItemsArray.get(1);
                saveDashboardAnswer(cardIdAnswer, answer);
                break;

            // The token from parameters fills the format placeholder of url_free_device, and the
            // page opens as a UriScreen through the context's Flow.
            case "bbleaf:///inapp_content/free_device/:token_id":
                String freeDeviceLink = String.format(context.getString(R.string.url_free_device), parameters);
                Flow.get(context)
                    .set(UriScreen.create(Uri.parse(freeDeviceLink)));
                break;

            // parameters is the pregnancy week as an integer. The context is then cast to Activity
            // to set the transition animation, so a non-Activity context throws ClassCastException
            // after the activity has already been started.
            case "bbleaf:///pregnancy/read_more/:pregnancy_week":
                context.startActivity(PregnancyWeekDetailsActivity
                        .newIntent(context, Integer.parseInt(parameters)));
                ((Activity) context)
                        .overridePendingTransition(R.anim.enter_from_alpha, R.anim.exit_from_alpha);
                break;

            // Unknown links are logged as an IllegalArgumentException carrying the cleaned url and
            // the parameters; nothing is thrown to the caller.
            default:
                Logger2.error(new IllegalArgumentException(
                                "URL " + cleanedUrl + " with param " + parameters + " doesn't exits"),
                        "Unknown URL");
        }
    }

    /**
     * Runs from doAfterTerminate in deleteFromGoogleFit: it deletes the completed meditation
     * locally and refreshes today's mindfulness score.
     */
    private static void deleteMeditationRecord(MeditationRepository meditationRepository,
                                               String exerciseId) {
        meditationRepository.deleteCompleted(exerciseId);
        CacaoApplication.CacaoApplicationHolder.getComponent().wellnessRepository()
                .refreshMindfulnessScore(LocalDate.now());
    }

    private static void logGoogleFitDeleteError(Throwable throwable) {
        Logger2.error(throwable, "Failed deleting meditation on google fit");
    }

    /**
     * Passes the raw Data through to buildMeditationCard unchanged.
     */
    private static Session toMeditationCard(Data data,
                                                         MeditationCard meditationCard) {
        return buildMeditationCard(data, meditationCard);
    }

    /**
     * Resolves the session's exercise reference to an id with Data.UriReference.from and loads
     * that exercise once. It then moves to the io scheduler and maps the exercise's card, together
     * with the original session data, into a Session. data.value() must hold
     * MeditationSessionData, or the cast throws.
     */
    private static Observable<Session> fetchMeditationData(
            MeditationRepository2 meditationServiceMeditationRepository,
            Data data
    ) {
        return meditationServiceMeditationRepository.findExercise(
                Data.UriReference.from(((MeditationSessionData)data.value()).exerciseRef()).id())
                .first()
                .observeOn(Schedulers.io())
                .map(Data::value)
                .map(meditationCard -> toMeditationCard(data, meditationCard));
    }

    /**
     * Takes the first completed-exercise entry for the id and expands it into its Session through
     * fetchMeditationData.
     */
    private static Observable<Session> fetchMeditationForGoogleFit(
            MeditationRepository meditationRepository, String exerciseId,
            MeditationRepository2 meditationServiceMeditationRepository, Map metadata
    ) {
        return meditationRepository.completedExercises(exerciseId)
                .first()
                .flatMap(data -> fetchMeditationData(meditationServiceMeditationRepository, data));
    }

    /**
     * Replaces the current Flow screen with the sleep input screen; showSleepLogInput calls it on
     * the main thread.
     */
    private static void showSleepScreen(Context context, SleepInputScreen screen) {
        Flow.get(context).set(screen);
    }

    private static void logSleepScreenError(Throwable throwable) {
        Logger2.error(throwable, "Error while observing sleep log input screen.");
    }

    /**
     * Filter predicate for the low-activity chain: true only for non-null settings.
     */
    private static Boolean hasSettings(
            LeafUserSettings actualLeafUserSettings) {
        return actualLeafUserSettings != null;
    }

    /**
     * parameters must parse as an int. The level is written onto the loaded settings, which are
     * then saved for the active leaf id.
     */
    private static void updateLowActivityLevel(String parameters, LeafUserSettingsRepository repository, long activeLeafId, LeafUserSettings actualLeafUserSettings) {
        actualLeafUserSettings.setLowActivityAlertLevel(Integer.parseInt(parameters));
        repository.update(actualLeafUserSettings, activeLeafId);
    }
}
