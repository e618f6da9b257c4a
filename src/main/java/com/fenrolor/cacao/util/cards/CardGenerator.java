/*
 * Builds the cards shown on a timeline for steps, custom activities, sleep sessions, naps, moods,
 * symptoms, dashboard questions and fixed prompts. Each public build method fills a Card with
 * strings: localized text from the Context, a style, a colour, a sort priority, a message type,
 * timestamps and up to four button texts with deep-link URLs and parameters. It then passes the
 * card to toTimelineMessage, which parses every string back into a UserTimelineMessage, its
 * LeafTimelineMessage and one localized description. Every value must therefore be stored in the
 * text form that the matching case there parses. Apart from one static date formatter, the only
 * state is the Context, so the build methods can be called in any order.
 */
package com.fenrolor.cacao.util.cards;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.DashboardCard;
import com.fenrolor.cacao.data.model.DashboardCardButton;
import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.cards.CardGenerator.Card.Key;
import com.google.gson.Gson;

import app.ble.codec.BleBytes;
import app.daysummary.CalorieCalculator;
import app.sqlbuilder.SqlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * Each instance keeps only the Context it was built with, and no method changes it. Every build
 * method starts from a fresh Card, so calls do not affect one another.
 */
public class CardGenerator {
    /**
     * One formatter shared by all instances. Its time zone is set once, in the static block below.
     */
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Source of every localized string and of the resource names that getIconUri turns into icon
     * URIs.
     */
    private Context context;

    static {
        // Runs once when the class loads, before any instance exists, and fixes the shared
        // formatter to the BleBytes.UTC zone.
        timestampFormat.setTimeZone(BleBytes.UTC);
    }

    public CardGenerator(Context context) {
        // The stored Context is used for getString calls and for resource lookups in every
        // builder.
        this.context = context;
    }

    /**
     * Holds the card's fields as strings keyed by Key. It is only a staging form: it becomes a
     * real message through toTimelineMessage.
     */
    public static class Card {
        /**
         * A HashMap keeps one value per key, so setting a key twice keeps the last value;
         * buildDailyCard relies on this to replace TITLE. Iteration order is not fixed, so
         * conversion must not depend on the order in which keys were set.
         */
        private Map<Key, String> values;

        public void setValue(Key k, String val) {
            // The value is stored as given, including null, and is handed later to the setter or
            // parser that toTimelineMessage picks for this key.
            values.put(k, val);
        }

        /**
         * A new card starts empty. Keys that are never set are skipped during conversion, so their
         * setters are never called.
         */
        public Card() {
            values = new HashMap<>();
        }

        /**
         * Returns the map itself, not a copy, so changes made through it change the card.
         */
        public Map<Key, String> getValues(){
            return values;
        }

        /**
         * Each constant has its own case in toTimelineMessage. A new constant needs a case there
         * too, or any card that sets it makes conversion throw.
         */
        public enum Key {
            FROM_TIMESTAMP,
            TO_TIMESTAMP,
            LEAF_MESSAGE_TYPE,
            URL_1_PARAM,
            URL_2_PARAM,
            URL_3_PARAM,
            URL_4_PARAM,
            URL_PLAY_PARAM,
            TAP_PARAM,
            BUTTON_1_URL,
            BUTTON_2_URL,
            BUTTON_3_URL,
            BUTTON_4_URL,
            BUTTON_PLAY_URL,
            TAP_URL,
            STYLE,
            ICON_SERVER_URL,
            HEADER_IMAGE_SERVER_URL,
            BACKGROUND_COLOR,
            TIMELINE_SORT_PRIORITY,
            TITLE,
            SUBTITLE,
            DESCRIPTION,
            BUTTON_1_TEXT,
            BUTTON_2_TEXT,
            BUTTON_3_TEXT,
            BUTTON_4_TEXT,
            LOCALE,
            BUTTON_1_IN_DROPDOWN,
            BUTTON_2_IN_DROPDOWN,
            BUTTON_3_IN_DROPDOWN,
            ICON_STYLE_STROKE,
            PERIOD_EVENT_SYMPTOMS,
            PERIOD_EVENT_MOODS;
        }
    }

    //Parse each entry in Card object as a field in UserTimelineMessage
    public static UserTimelineMessage toTimelineMessage(Card card) {
        // The values go to three targets. Timestamps, message type, URL parameters and the mood
        // and symptom lists go on the message. Button URLs, drop-down flags, style, icon, colour
        // and priority go on the leaf. Texts and locale go on one description.
        UserTimelineMessage userTimelineMessage = new UserTimelineMessage();
        LeafTimelineMessage leafTimelineMessage = new LeafTimelineMessage();
        List<LeafTimelineMessageDescriptionI18n> i18nDescriptions = new ArrayList<>();
        // Only one description object is made, so every converted card carries exactly one
        // localized text set, even if no text keys were set.
        LeafTimelineMessageDescriptionI18n i18nDescription = new LeafTimelineMessageDescriptionI18n();
        // The loop body is a single braceless switch. Each key writes its own field, so the map's
        // random order cannot change the result.
        for (Map.Entry<Card.Key, String> entry : card.getValues().entrySet())
            switch (entry.getKey()) {
                case FROM_TIMESTAMP:
                    // Builders in this class fill this key with SqlUtils.formatDateValue or
                    // SqlUtils.formatDateTime, and the text is read back here with
                    // SqlUtils.parseDate.
                    userTimelineMessage.setFromTimestamp(SqlUtils.parseDate(entry.getValue()));
                    break;
                case TO_TIMESTAMP:
                    userTimelineMessage.setToTimestamp(SqlUtils.parseDate(entry.getValue()));
                    break;
                case LEAF_MESSAGE_TYPE:
                    // Enum valueOf throws IllegalArgumentException for any text that is not a
                    // constant name. Builders store LeafMessageType.name(), so the round trip
                    // finds the constant.
                    userTimelineMessage.setMessageType(UserTimelineMessage.LeafMessageType.valueOf(entry.getValue()));
                    break;
                // The URL parameters fill the colon placeholders in the matching button URLs, such
                // as the activity id for an edit link.
                case URL_1_PARAM:
                    userTimelineMessage.setUrl1Param(entry.getValue());
                    break;
                case URL_2_PARAM:
                    userTimelineMessage.setUrl2Param(entry.getValue());
                    break;
                case URL_3_PARAM:
                    userTimelineMessage.setUrl3Param(entry.getValue());
                    break;
                case URL_4_PARAM:
                    userTimelineMessage.setUrl4Param(entry.getValue());
                    break;
                case URL_PLAY_PARAM:
                    userTimelineMessage.setUrlPlayParam(entry.getValue());
                    break;
                case TAP_PARAM:
                    userTimelineMessage.setTapParam(entry.getValue());
                    break;
                // Button URLs belong to the leaf message, while their texts belong to the
                // localized description further down.
                case BUTTON_1_URL:
                    leafTimelineMessage.setBtn1Url(entry.getValue());
                    break;
                case BUTTON_2_URL:
                    leafTimelineMessage.setBtn2Url(entry.getValue());
                    break;

                case BUTTON_3_URL:
                    leafTimelineMessage.setBtn3Url(entry.getValue());
                    break;

                case BUTTON_4_URL:
                    leafTimelineMessage.setBtn4Url(entry.getValue());
                    break;

                case BUTTON_PLAY_URL:
                    leafTimelineMessage.setBtnPlayUrl(entry.getValue());
                    break;
                case BUTTON_1_IN_DROPDOWN:
                    // Boolean.valueOf gives true only for "true" in any letter case. Any other
                    // text, including null, gives false.
                    leafTimelineMessage.setBtn1InDropDown(Boolean.valueOf(entry.getValue()));
                    break;

                case BUTTON_2_IN_DROPDOWN:
                    leafTimelineMessage.setBtn2InDropDown(Boolean.valueOf(entry.getValue()));
                    break;

                case BUTTON_3_IN_DROPDOWN:
                    leafTimelineMessage.setBtn3InDropDown(Boolean.valueOf(entry.getValue()));
                    break;

                case TAP_URL:
                    leafTimelineMessage.setTapUrl(entry.getValue());
                    break;

                case STYLE:
                    leafTimelineMessage.setStyle(entry.getValue());
                    break;

                case ICON_SERVER_URL:
                    leafTimelineMessage.setIconServerUrl(entry.getValue());
                    break;

                case HEADER_IMAGE_SERVER_URL:
                    leafTimelineMessage.setHeaderImageServerUrl(entry.getValue());
                    break;

                case BACKGROUND_COLOR:
                    leafTimelineMessage.setBackgroundColor(entry.getValue());
                    break;

                case ICON_STYLE_STROKE:
                    // This uses the same parse rule as the drop-down flags: only "true" in any
                    // case sets the flag.
                    leafTimelineMessage.setIconStyleStroke(Boolean.valueOf(entry.getValue()));
                    break;

                case TIMELINE_SORT_PRIORITY:
                    // Integer.parseInt throws NumberFormatException on text that is not a number.
                    // Builders here store "0" or "2".
                    leafTimelineMessage.setTimelineSortPriority(Integer.parseInt(entry.getValue()));
                    break;

                // Title, subtitle, description, button texts and locale all go on the single
                // description object created before the loop.
                case TITLE:
                    i18nDescription.setTitle(entry.getValue());
                    break;
                case SUBTITLE:
                    i18nDescription.setSubtitle(entry.getValue());
                    break;
                case DESCRIPTION:
                    i18nDescription.setDescription(entry.getValue());
                    break;
                case BUTTON_1_TEXT:
                    i18nDescription.setBtn1Text(entry.getValue());
                    break;

                case BUTTON_2_TEXT:
                    i18nDescription.setBtn2Text(entry.getValue());
                    break;

                case BUTTON_3_TEXT:
                    i18nDescription.setBtn3Text(entry.getValue());
                    break;
                case BUTTON_4_TEXT:
                    i18nDescription.setBtn4Text(entry.getValue());
                    break;

                case LOCALE:
                    i18nDescription.setLocale(entry.getValue());
                    break;

                case PERIOD_EVENT_SYMPTOMS:
                    // Gson reads the JSON array written by buildSymptomsCard. Arrays.asList wraps
                    // the result in a fixed-size list, so "[1,3]" becomes a list holding 1 and 3.
                    userTimelineMessage.setSymptoms(Arrays.asList(new Gson().fromJson(entry.getValue(), Integer[].class)));
                    break;

                case PERIOD_EVENT_MOODS:
                    // This mirrors the symptoms case; buildMoodsCard writes the JSON with
                    // Gson.toJson.
                    userTimelineMessage.setMoods(Arrays.asList(new Gson().fromJson(entry.getValue(), Integer[].class)));
                    break;
                default:
                    // Every Key constant has a case above, so this line runs only if a constant is
                    // added without one.
                    throw new IllegalArgumentException("Key not supported");
            }
        // The description is attached after the loop so it holds every text field, whichever order
        // the keys came in.
        i18nDescriptions.add(i18nDescription);
        leafTimelineMessage.setI18nDescriptions(i18nDescriptions);

        // The leaf, now holding the description list, is placed on the message last, so the caller
        // gets one fully linked object.
        userTimelineMessage.setLeafTimelineMessage(leafTimelineMessage);
        return userTimelineMessage;
    }

    //Creates a card with the accumulated steps of the given segments
    private UserTimelineMessage buildStepsCard(final List<StepSegment> segmentList, UserConfig userConfig, final String locale) {
        // segmentList must hold at least one segment. With none, minDatetime stays null and the
        // FROM_TIMESTAMP line throws a NullPointerException.
        final Card card = new Card();
        DateTime minDatetime = null;
        DateTime maxDatetime = null;
        int sumSteps = 0;

        //calculates sum of steps and first/last step
        for (final StepSegment stepSegment : segmentList) {
            sumSteps += stepSegment.getValue();
            if (minDatetime == null || stepSegment.getStart().getMillis() < minDatetime.getMillis())
                minDatetime = stepSegment.getStart();
            // The latest segment start, not its end, becomes TO_TIMESTAMP. Example: starts at
            // 09:00, 09:15 and 10:30 with 200, 150 and 400 steps give sumSteps 750, a start of
            // 09:00 and an end of 10:30.
            if (maxDatetime == null || stepSegment.getStart().getMillis() > maxDatetime.getMillis())
                maxDatetime = stepSegment.getStart();
        }


        // Three lines: step count, calories and distance. Each number is wrapped in bold tags
        // inside its localized format.
        final String timelineMessageFull =
                formatSteps(sumSteps) + "\n" +
                formatCalories(userConfig, sumSteps) + "\n" +
                formatDistance(userConfig, sumSteps);

        card.setValue(Key.TITLE, context.getString(R.string.card_steps_title));
        card.setValue(Key.DESCRIPTION, timelineMessageFull);
        card.setValue(Key.LOCALE, locale);
        card.setValue(Key.STYLE, "white");
        card.setValue(Key.BACKGROUND_COLOR, "#F7BA80");
        // Priority is stored as text and read back with Integer.parseInt. Step cards use 0, while
        // dashboard, daily and tip cards use 2.
        card.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        card.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.ACTIVITY.name());
        // Joda DateTime values become java.util.Date before formatting, like the custom activity
        // dates below.
        card.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(minDatetime.toDate()));
        card.setValue(Key.TO_TIMESTAMP, SqlUtils.formatDateValue(maxDatetime.toDate()));
        // The icon is a local drawable given as an android.resource URI string, which goes in the
        // same field that server cards fill with a URL.
        card.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_activity).toString());
        return toTimelineMessage(card);
    }

    //Creates a card for a custom activity, with its steps when the activity counts them
    private UserTimelineMessage buildCustomActivityCard(final UserCustomActivity userCustomActivity, List<StepSegment> segmentList, UserConfig userConfig, final String locale) {
        // The card title is the activity's name, taken from its localization for the given locale.
        final Card card = new Card();
        final CustomActivityI18N userCustomActivityI18N = userCustomActivity.getCustomActivity().getLocalization(locale);
        card.setValue(Key.TITLE, userCustomActivityI18N.getName());
        card.setValue(Key.LOCALE, locale);
        card.setValue(Key.STYLE, "white");
        card.setValue(Key.BACKGROUND_COLOR, "#9ADB79");
        card.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        card.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.ACTIVITY.name());
        card.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(userCustomActivity.getStartDate()));
        card.setValue(Key.TO_TIMESTAMP, SqlUtils.formatDateValue(userCustomActivity.getEndDate()));
        card.setValue(Key.ICON_SERVER_URL, userCustomActivity.getCustomActivity().getAndroidIconUrl());
        // Edit and delete sit in the drop-down menu. The custom_activity_id placeholder in each
        // URL is filled by the activity id in URL_1_PARAM and URL_2_PARAM.
        card.setValue(Key.BUTTON_1_IN_DROPDOWN, Boolean.TRUE.toString());
        card.setValue(Key.BUTTON_1_TEXT, context.getString(R.string.card_activity_edit));
        card.setValue(Key.BUTTON_1_URL, "bbleaf:///custom_activity/edit/:custom_activity_id");
        card.setValue(Key.URL_1_PARAM, userCustomActivity.getId().toString());
        card.setValue(Key.BUTTON_2_IN_DROPDOWN, Boolean.TRUE.toString());
        card.setValue(Key.BUTTON_2_TEXT, context.getString(R.string.card_activity_delete));
        card.setValue(Key.BUTTON_2_URL, "bbleaf:///custom_activity/delete/:custom_activity_id");
        card.setValue(Key.URL_2_PARAM, userCustomActivity.getId().toString());
        // Calories come from the activity and the user's weight, not from steps. This line alone
        // stays the description unless the step branch below replaces it.
        final String caloriesDescription = formatCustomActivityCalories(userConfig, userCustomActivity);

        card.setValue(Key.DESCRIPTION, caloriesDescription);


        // Steps are added only for activities marked to count them. Other activities keep the
        // calories line alone.
        if(userCustomActivity.getCustomActivity().getCountSteps()) {
            int sumSteps = 0;
            //calculates sum of steps within the activity
            for (final StepSegment stepSegment : segmentList) {
                final long timestamp = stepSegment.getStart().getMillis();
                // The window is half-open: a segment starting exactly at the activity start
                // counts, and one starting exactly at its end does not. Only the segment start is
                // tested, so a segment that began before the activity is left out.
                if (timestamp >= userCustomActivity.getStartDate().getTime() && timestamp < userCustomActivity.getEndDate().getTime()) {
                    sumSteps += stepSegment.getValue();
                }
            }
            /*Step count is not added if is 0*/
            final String timelineMessageFull = formatSteps(sumSteps) + "\n" + caloriesDescription + "\n" + formatDistance(userConfig, sumSteps);
            // Example: 1200 steps inside the window give steps, calories and distance lines. 0
            // steps keep the calories line alone.
            final String description = sumSteps != 0 ? timelineMessageFull : caloriesDescription;

            card.setValue(Key.DESCRIPTION, description);
        }

        return toTimelineMessage(card);
    }

    /**
     * CalorieCalculator turns the step count, height and weight into whole calories. The number is
     * bolded and placed into the shared calories format string.
     */
    private String formatCalories(final UserConfig userConfig, final int stepAmount) {
        final int stepCalories = CalorieCalculator.caloriesFromSteps(stepAmount, userConfig.getHeight().floatValue(), userConfig.getWeight().doubleValue());
        String formattedCalories = String.format(Locale.getDefault(), "<b>%d</b>", stepCalories);
        return String.format(context.getString(R.string.card_steps_calories_format), formattedCalories);
    }

    /**
     * The output has the same shape as formatCalories, but the figure comes from the activity and
     * the user's weight instead of a step count.
     */
    private String formatCustomActivityCalories(final UserConfig userConfig, final UserCustomActivity activity) {
        final int stepCalories = CalorieCalculator.caloriesForActivity(activity, userConfig.getWeight().doubleValue());
        String formattedCalories = String.format(Locale.getDefault(), "<b>%d</b>", stepCalories);
        return String.format(context.getString(R.string.card_steps_calories_format), formattedCalories);
    }

    private String formatDistance(final UserConfig userConfig, final int stepAmount) {
        final int unitResId;
        // Stride is 0.413 times height, and the product is divided by 100000; the other branch
        // labels the result km. Example: 10000 steps at height 170 give 10000 × 70.21 / 100000 =
        // 7.021.
        float stepDistance = stepAmount * (0.413f * userConfig.getHeight().floatValue()) / 100000;
        if (userConfig.getDistanceMeasure() == UserConfig.DistanceMeasure.mi) {
            // 0.62137 converts kilometres to miles, so 7.021 becomes about 4.36 and is shown as
            // 4.4 with the mile label.
            stepDistance *= 0.62137;
            unitResId = R.string.settings_section_units_distance_mi;
        } else {
            unitResId = R.string.settings_section_units_distance_km;
        }
        // %.1f rounds to one decimal with the device locale, so the decimal separator follows that
        // locale.
        String formattedDistance = String.format(Locale.getDefault(), "<b>%.1f</b>", stepDistance);
        return String.format(context.getString(R.string.card_steps_distance_format), formattedDistance, context.getString(unitResId));
    }

    private String formatSteps(final int stepAmount) {
        // The step count is formatted with the device locale and bolded before it goes into the
        // resource format string.
        String formattedSteps = String.format(Locale.getDefault(), "<b>%d</b>", stepAmount);
        return String.format(context.getString(R.string.card_steps_format), formattedSteps);
    }


    private String pickSleepMessage(final SleepSession sleepSession) {
        // The length bucket picks the message list, and a Random seeded from the day the session
        // ends picks the entry. The same session therefore gets the same message every time, while
        // other days vary.
        final long sleepMillis = sleepSession.getTotalSleep();
        // toMinutes truncates, so 359 minutes 50 seconds counts as 359 and still falls in the
        // short bucket.
        final long sleepMinutes = TimeUnit.MILLISECONDS.toMinutes(sleepMillis);
        // withTimeAtStartOfDay uses the end DateTime's own zone, so the seed is midnight of the
        // day the sleep ended there.
        final long sleepEndDateMillis = sleepSession.getEnd().withTimeAtStartOfDay().getMillis();
        final Random dateRandom = new Random(sleepEndDateMillis);

        // Under 360 minutes picks one of 25 short messages, 360 to 479 one of 17 medium, and 480
        // or more one of 18 long. Example: 7 h 30 min is 450 minutes, which is medium.
        if (sleepMinutes < 360) { //less than 6 hours
            // nextInt(25) returns 0 to 24, and each value has a case, so this switch always
            // returns.
            switch (dateRandom.nextInt(25)) {
                case 0:
                    return context.getString(R.string.card_sleep_message_short_1);
                case 1:
                    return context.getString(R.string.card_sleep_message_short_2);
                case 2:
                    return context.getString(R.string.card_sleep_message_short_3);
                case 3:
                    return context.getString(R.string.card_sleep_message_short_4);
                case 4:
                    return context.getString(R.string.card_sleep_message_short_5);
                case 5:
                    return context.getString(R.string.card_sleep_message_short_6);
                case 6:
                    return context.getString(R.string.card_sleep_message_short_7);
                case 7:
                    return context.getString(R.string.card_sleep_message_short_8);
                case 8:
                    return context.getString(R.string.card_sleep_message_short_9);
                case 9:
                    return context.getString(R.string.card_sleep_message_short_10);
                case 10:
                    return context.getString(R.string.card_sleep_message_short_11);
                case 11:
                    return context.getString(R.string.card_sleep_message_short_12);
                case 12:
                    return context.getString(R.string.card_sleep_message_short_13);
                case 13:
                    return context.getString(R.string.card_sleep_message_short_14);
                case 14:
                    return context.getString(R.string.card_sleep_message_short_15);
                case 15:
                    return context.getString(R.string.card_sleep_message_short_16);
                case 16:
                    return context.getString(R.string.card_sleep_message_short_17);
                case 17:
                    return context.getString(R.string.card_sleep_message_short_18);
                case 18:
                    return context.getString(R.string.card_sleep_message_short_19);
                case 19:
                    return context.getString(R.string.card_sleep_message_short_20);
                case 20:
                    return context.getString(R.string.card_sleep_message_short_21);
                case 21:
                    return context.getString(R.string.card_sleep_message_short_22);
                case 22:
                    return context.getString(R.string.card_sleep_message_short_23);
                case 23:
                    return context.getString(R.string.card_sleep_message_short_24);
                case 24:
                    return context.getString(R.string.card_sleep_message_short_25);
            }
        } else if (sleepMinutes < 480) { //between 6 and 8 hours
            // nextInt(17) returns 0 to 16, which matches the 17 cases exactly.
            switch (dateRandom.nextInt(17)) {
                case 0:
                    return context.getString(R.string.card_sleep_message_medium_1);
                case 1:
                    return context.getString(R.string.card_sleep_message_medium_2);
                case 2:
                    return context.getString(R.string.card_sleep_message_medium_3);
                case 3:
                    return context.getString(R.string.card_sleep_message_medium_4);
                case 4:
                    return context.getString(R.string.card_sleep_message_medium_5);
                case 5:
                    return context.getString(R.string.card_sleep_message_medium_6);
                case 6:
                    return context.getString(R.string.card_sleep_message_medium_7);
                case 7:
                    return context.getString(R.string.card_sleep_message_medium_8);
                case 8:
                    return context.getString(R.string.card_sleep_message_medium_9);
                case 9:
                    return context.getString(R.string.card_sleep_message_medium_10);
                case 10:
                    return context.getString(R.string.card_sleep_message_medium_11);
                case 11:
                    return context.getString(R.string.card_sleep_message_medium_12);
                case 12:
                    return context.getString(R.string.card_sleep_message_medium_13);
                case 13:
                    return context.getString(R.string.card_sleep_message_medium_14);
                case 14:
                    return context.getString(R.string.card_sleep_message_medium_15);
                case 15:
                    return context.getString(R.string.card_sleep_message_medium_16);
                case 16:
                    return context.getString(R.string.card_sleep_message_medium_17);
            }
        } else { //8 hours or more
            // nextInt(18) returns 0 to 17, which matches the 18 cases exactly.
            switch (dateRandom.nextInt(18)) {
                case 0:
                    return context.getString(R.string.card_sleep_message_long_1);
                case 1:
                    return context.getString(R.string.card_sleep_message_long_2);
                case 2:
                    return context.getString(R.string.card_sleep_message_long_3);
                case 3:
                    return context.getString(R.string.card_sleep_message_long_4);
                case 4:
                    return context.getString(R.string.card_sleep_message_long_5);
                case 5:
                    return context.getString(R.string.card_sleep_message_long_6);
                case 6:
                    return context.getString(R.string.card_sleep_message_long_7);
                case 7:
                    return context.getString(R.string.card_sleep_message_long_8);
                case 8:
                    return context.getString(R.string.card_sleep_message_long_9);
                case 9:
                    return context.getString(R.string.card_sleep_message_long_10);
                case 10:
                    return context.getString(R.string.card_sleep_message_long_11);
                case 11:
                    return context.getString(R.string.card_sleep_message_long_12);
                case 12:
                    return context.getString(R.string.card_sleep_message_long_13);
                case 13:
                    return context.getString(R.string.card_sleep_message_long_14);
                case 14:
                    return context.getString(R.string.card_sleep_message_long_15);
                case 15:
                    return context.getString(R.string.card_sleep_message_long_16);
                case 16:
                    return context.getString(R.string.card_sleep_message_long_17);
                case 17:
                    return context.getString(R.string.card_sleep_message_long_18);
            }
        }
        // In each bucket the nextInt bound equals the case count, so every branch above returns
        // before this line.
        return "";
    }

    /**
     * With no custom activities, all segments make one steps card. Otherwise each activity adds
     * its own card, then a steps card for the gap before it. After the last activity, one more
     * steps card holds the segments after its end.
     */
    public List<UserTimelineMessage> buildTimelineMessages(final List<StepSegment> segmentList, final List<UserCustomActivity> customActivityList, final UserConfig userConfig, final String locale) {
        final List<UserTimelineMessage> userTimelineMessageList = new ArrayList<>();
        // customActivityList must not be null. An empty list takes the single steps-card path,
        // which needs a non-empty segmentList.
        if (customActivityList.size() == 0) {
            userTimelineMessageList.add(buildStepsCard(segmentList, userConfig, locale));
        } else {
            // Each activity is compared only with the previous list entry. Example: activities
            // 10:00–11:00 and 14:00–15:00 with segments at 09:00, 10:30, 12:00 and 15:30 give:
            // activity 1, steps 09:00, activity 2, steps 12:00, steps 15:30.
            for (int i = 0; i < customActivityList.size(); i++) {
                final UserCustomActivity userCustomActivity = customActivityList.get(i);
                userTimelineMessageList.add(buildCustomActivityCard(userCustomActivity, segmentList, userConfig, locale));
                final boolean lastActivity = i == customActivityList.size() - 1;
                final List<StepSegment> stepFirstList = new ArrayList<>();
                final List<StepSegment> stepSecondList = new ArrayList<>();
                for (final StepSegment stepSegment : segmentList) {
                    final long timestamp = stepSegment.getStart().getMillis();
                    // For the first activity, every earlier segment forms its leading gap. For
                    // later ones, only segments strictly after the previous activity's end count,
                    // so a segment starting exactly at that end is left out.
                    if (timestamp < userCustomActivity.getStartDate().getTime()) {
                        if (i == 0)
                            stepFirstList.add(stepSegment);
                        else {
                            UserCustomActivity lastActivityItem = customActivityList.get(i - 1);
                            if (timestamp > lastActivityItem.getEndDate().getTime())
                                stepFirstList.add(stepSegment);
                        }
                    }

                    // Only the last activity collects trailing segments. The comparison is strict,
                    // so a segment starting exactly at its end joins neither list.
                    if (lastActivity && timestamp > userCustomActivity.getEndDate().getTime())
                        stepSecondList.add(stepSegment);
                }
                // Empty gaps make no card, which also means buildStepsCard never gets an empty
                // list on this path.
                if (stepFirstList.size() > 0) {
                    userTimelineMessageList.add(buildStepsCard(stepFirstList, userConfig, locale));
                }

                if (stepSecondList.size() > 0) {
                    userTimelineMessageList.add(buildStepsCard(stepSecondList, userConfig, locale));
                }
            }
        }
        return userTimelineMessageList;
    }


    /**
     * This suppression lets lint accept the raw numeric resource id passed to getString below.
     */
    @SuppressLint("ResourceType")
    public UserTimelineMessage buildFreeDeviceCard(final String locale, final String tokenId) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_free_device_title));
        message.setValue(Key.DESCRIPTION, context.getString(R.string.card_free_device_description));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_content).toString());
        // The colour text is read from a string resource given by a numeric id rather than an R
        // constant.
        message.setValue(Key.BACKGROUND_COLOR, context.getString(2131100585));
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.CONTENT.name());
        // Only a start time, the current moment, is set. With no TO_TIMESTAMP key, setToTimestamp
        // is never called for this card.
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(DateTime.now()));

        String buttonText = context.getString(R.string.card_free_device_button);
        // The token_id placeholder in this URL is filled by tokenId, stored in URL_1_PARAM.
        String buttonUrl = "bbleaf:///inapp_content/free_device/:token_id";
        message.setValue(Card.Key.BUTTON_1_TEXT, buttonText);
        message.setValue(Card.Key.BUTTON_1_URL, buttonUrl);
        message.setValue(Card.Key.URL_1_PARAM, tokenId);

        return toTimelineMessage(message);
    }


    /**
     * No LOCALE, LEAF_MESSAGE_TYPE or timestamp keys are set, so those setters are never called
     * for dashboard cards.
     */
    public UserTimelineMessage buildDashboardCard(DashboardCard dashboardCard) {
        final Card message = new Card();
        message.setValue(Key.TITLE, dashboardCard.getTitle());
        message.setValue(Key.DESCRIPTION, dashboardCard.getMessage());
        message.setValue(Key.STYLE, "rounded_buttons");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "2");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_reminder).toString());

        // Up to four buttons are copied in list order, and any beyond the fourth are ignored. All
        // share one answer URL and differ only in their parameter.
        if (dashboardCard.getButtons().size() > 0) {
            DashboardCardButton button = dashboardCard.getButtons().get(0);
            message.setValue(Card.Key.BUTTON_1_TEXT, button.getTitle());
            message.setValue(Card.Key.BUTTON_1_URL, "bbleaf:///dashboard/:answer");
            // The parameter joins the button action and the card id with ';', so action "yes" on
            // card 42 gives "yes;42".
            message.setValue(Card.Key.URL_1_PARAM, button.getAction() + ";" + dashboardCard.getId());
        }
        if (dashboardCard.getButtons().size() > 1) {
            DashboardCardButton button = dashboardCard.getButtons().get(1);
            message.setValue(Card.Key.BUTTON_2_TEXT, button.getTitle());
            message.setValue(Card.Key.BUTTON_2_URL, "bbleaf:///dashboard/:answer");
            message.setValue(Card.Key.URL_2_PARAM, button.getAction() + ";" + dashboardCard.getId());
        }
        if (dashboardCard.getButtons().size() > 2) {
            DashboardCardButton button = dashboardCard.getButtons().get(2);
            message.setValue(Card.Key.BUTTON_3_TEXT, button.getTitle());
            message.setValue(Card.Key.BUTTON_3_URL, "bbleaf:///dashboard/:answer");
            message.setValue(Card.Key.URL_3_PARAM, button.getAction() + ";" + dashboardCard.getId());
        }
        if (dashboardCard.getButtons().size() > 3) {
            DashboardCardButton button = dashboardCard.getButtons().get(3);
            message.setValue(Card.Key.BUTTON_4_TEXT, button.getTitle());
            message.setValue(Card.Key.BUTTON_4_URL, "bbleaf:///dashboard/:answer");
            message.setValue(Card.Key.URL_4_PARAM, button.getAction() + ";" + dashboardCard.getId());
        }
        return toTimelineMessage(message);
    }

    /**
     * The date's start of day in the default zone is compared with today's start of day to choose
     * past, today or future text.
     */
    public UserTimelineMessage buildDailyCard(final LocalDate localDate, final String locale) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_daily_title));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "2");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.DEFAULT.name());
        // toDateTimeAtStartOfDay uses the default zone, the same zone as the now value below, so
        // equal dates give equal millis.
        DateTime dateTime = localDate.toDateTimeAtStartOfDay();
        long now = new DateTime().withTimeAtStartOfDay().getMillis();
        long time = dateTime.getMillis();
        if (time < now) {
            // Past dates on or after the day of CacaoUtils.getEarliestDate get the past text.
            // Earlier dates get the before-first-day text.
            if (time >= new DateTime(CacaoUtils.getEarliestDate(context)).withTimeAtStartOfDay().getMillis())
                message.setValue(Card.Key.DESCRIPTION, context.getString(R.string.card_daily_past));
            else
                message.setValue(Card.Key.DESCRIPTION, context.getString(R.string.card_daily_before_first_day));

            // Past and future cards are stamped at noon of their date, while today's card uses the
            // current moment.
            message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(dateTime.withTime(12, 0, 0, 0).toDate()));
        } else if (time == now) {
            message.setValue(Card.Key.DESCRIPTION, context.getString(R.string.card_daily_today));
            message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(new Date()));
        } else {
            // This replaces the TITLE set above, since the card map keeps only the last value per
            // key.
            message.setValue(Card.Key.TITLE, context.getString(R.string.card_daily_future_title));
            message.setValue(Card.Key.DESCRIPTION, context.getString(R.string.card_daily_future));
            message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(dateTime.withTime(12, 0, 0, 0).toDate()));
        }
        return toTimelineMessage(message);
    }

    /**
     * A sleep-type prompt with one button whose URL has no placeholder, so no URL parameter is
     * set.
     */
    public UserTimelineMessage buildLogSleepCard(final String locale) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_log_sleep_title));
        message.setValue(Key.DESCRIPTION, context.getString(R.string.card_log_sleep_description));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_sleep).toString());
        message.setValue(Key.BACKGROUND_COLOR, "#5E4A81");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.SLEEP.name());
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(DateTime.now()));
        message.setValue(Card.Key.BUTTON_1_TEXT, context.getString(R.string.card_log_sleep_button));
        message.setValue(Card.Key.BUTTON_1_URL, "bbleaf:///sleep/log_sleep");
        return toTimelineMessage(message);
    }

    public UserTimelineMessage buildNapCard(final UserSegment userSegment, final String locale) {
        final Card message = new Card();
        // This holds the nap's length, end minus start, not a start time.
        final long startMillis = userSegment.getEnd().getMillis() - userSegment.getStart().getMillis();
        // Read as an instant after the epoch in UTC, the length's hour and minute fields give its
        // hours and minutes within one day.
        final DateTime dateTime = new DateTime(startMillis).withZone(DateTimeZone.UTC);
        // showSeconds holds whole minutes converted from the length: 90 minutes 30 seconds gives
        // 90.
        final long showSeconds = TimeUnit.MINUTES.convert(startMillis, TimeUnit.MILLISECONDS);
        String formattedDuration = DateTimeUtils.formatDurationShort(context, showSeconds);
        // If the length is positive but its UTC hour and minute fields are both zero, as for
        // exactly 24 hours, the text is replaced with 24 h 0 min.
        if (startMillis > 0 && dateTime.getHourOfDay() == 0 && dateTime.getMinuteOfHour() == 0) {
            formattedDuration = context.getString(R.string.time_hours_minutes_short, 24, 0);
        }
        final String title = context.getString(R.string.sleep_nap_card_title, formattedDuration);
        message.setValue(Key.TITLE, title);
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_sleep).toString());
        message.setValue(Key.BACKGROUND_COLOR, "#5E4A81");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.SLEEP.name());
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(userSegment.getStart().toDate()));
        message.setValue(Key.TO_TIMESTAMP, SqlUtils.formatDateValue(userSegment.getEnd().toDate()));
        message.setValue(Card.Key.BUTTON_1_IN_DROPDOWN, Boolean.TRUE.toString());
        message.setValue(Card.Key.BUTTON_1_TEXT, context.getString(R.string.sleep_nap_edit_title));
        message.setValue(Card.Key.BUTTON_1_URL, "bbleaf:///nap/edit/:nap_id");
        // The nap id fills the nap_id placeholder of the edit URL in the drop-down.
        message.setValue(Card.Key.URL_1_PARAM, userSegment.getId().toString());
        return toTimelineMessage(message);
    }

    @SuppressLint("ResourceType")
    public UserTimelineMessage buildMoodsCard(final String locale, List<Integer> moods) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_moods_title));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(DateTime.now()));
        // Moods are written as a JSON array, such as [2,5], and read back into a list by the
        // PERIOD_EVENT_MOODS case.
        message.setValue(Key.PERIOD_EVENT_MOODS, new Gson().toJson(moods));
        return toTimelineMessage(message);
    }

    @SuppressLint("ResourceType")
    public UserTimelineMessage buildInfoCard(final String locale, String description) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_info_title));
        message.setValue(Key.DESCRIPTION, description);
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_note_old).toString());
        // The colour comes from a string resource given by a raw numeric id, as in
        // buildFreeDeviceCard.
        message.setValue(Key.BACKGROUND_COLOR, context.getString(2131099712));
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        // The info card is stamped with the current time and carries the caller's description
        // unchanged.
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(DateTime.now()));
        return toTimelineMessage(message);
    }

    @SuppressLint("ResourceType")
    public UserTimelineMessage buildSymptomsCard(final String locale, List<Integer> symptoms) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_symptoms_title));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(DateTime.now()));
        // Symptoms take the same JSON round trip as moods, through the PERIOD_EVENT_SYMPTOMS case.
        message.setValue(Key.PERIOD_EVENT_SYMPTOMS, new Gson().toJson(symptoms));
        return toTimelineMessage(message);
    }

    public UserTimelineMessage buildRandomTipCard(final DateTime dateTime, final String locale) {
        // Four tip strings; the index below is drawn uniformly from 0 to 3.
        int[] descriptions = new int[] {R.string.card_tip_1, R.string.card_tip_2, R.string.card_tip_3, R.string.card_tip_4};

        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_tip_title));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_leaf).toString());
        message.setValue(Key.BACKGROUND_COLOR, "#70BA8C");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "2");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.DEFAULT.name());
        // The card time is the given dateTime, not the current moment.
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(dateTime));
        // The Random is unseeded, so repeated calls for the same date can show different tips,
        // unlike the day-seeded choice in pickSleepMessage.
        final Random random = new Random();
        final int description = descriptions[random.nextInt(descriptions.length)];
        message.setValue(Card.Key.DESCRIPTION, context.getString(description));
        return toTimelineMessage(message);
    }

    public UserTimelineMessage buildSleepSegmentCard(final SleepSession sleepSession, final String locale) {
        final Card message = new Card();
        final String sleepMessage = pickSleepMessage(sleepSession);
        // This is the session's total sleep length in milliseconds, not a start time.
        final long startMillis = sleepSession.getTotalSleep();
        final DateTime dateTime = new DateTime(startMillis).withZone(DateTimeZone.UTC);

        String title = SleepDayAggregator.sleepSummary(context, sleepSession);
        // Minutes come from the duration's UTC hour and minute fields, so they wrap at 24 hours: 7
        // h 30 min gives 450, and 25 h 10 min gives 70.
        final int showMinutes = dateTime.getMinuteOfHour() + dateTime.getHourOfDay() * 60;
        String formattedDuration = DateTimeUtils.formatDurationShort(context, showMinutes);
        // As in buildNapCard, a positive length with zero hour and minute fields is shown as 24 h
        // 0 min.
        if (sleepSession.getTotalSleep() > 0 && dateTime.getHourOfDay() == 0 && dateTime.getMinuteOfHour() == 0) {
            formattedDuration = context.getString(R.string.time_hours_minutes_short, 24, 0);
        }
        // Start and end epoch millis joined by a comma, such as "1000,2000", fill the sleep_times
        // placeholder of the edit URL.
        String params = sleepSession.getStart().getMillis() + "," + sleepSession.getEnd().getMillis();

        message.setValue(Key.TITLE, title);
        // The description fills the resource format with the duration text first and the chosen
        // sleep message second.
        message.setValue(Key.DESCRIPTION, String.format(context.getString(R.string.card_sleep_description), formattedDuration, sleepMessage));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_sleep).toString());
        message.setValue(Key.BACKGROUND_COLOR, "#5E4A81");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.SLEEP.name());
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(sleepSession.getStart().toDate()));
        message.setValue(Key.TO_TIMESTAMP, SqlUtils.formatDateValue(sleepSession.getEnd().toDate()));
        message.setValue(Card.Key.BUTTON_1_IN_DROPDOWN, Boolean.TRUE.toString());
        message.setValue(Card.Key.BUTTON_1_TEXT, context.getString(R.string.sleep_edit_title));
        message.setValue(Card.Key.BUTTON_1_URL, "bbleaf:///sleep/edit/:sleep_times");
        message.setValue(Card.Key.URL_1_PARAM, params);
        return toTimelineMessage(message);
    }

    /**
     * Two buttons, set and dismiss, neither in the drop-down. The current time is formatted with
     * formatDateValue.
     */
    public UserTimelineMessage buildAlarmCard(final String locale) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_alarm_title));
        message.setValue(Key.DESCRIPTION, context.getString(R.string.card_alarm_description));
        message.setValue(Key.BUTTON_1_TEXT, context.getString(R.string.card_alarm_set));
        message.setValue(Key.BUTTON_2_TEXT, context.getString(R.string.card_alarm_dismiss));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.BUTTON_1_URL, "bbleaf:///alarm/set");
        message.setValue(Key.BUTTON_2_URL, "bbleaf:///alarmbb_dismiss_card");
        message.setValue(Key.BACKGROUND_COLOR, "#F0DE8E");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.DEFAULT.name());
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(new Date()));
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_alarm).toString());
        return toTimelineMessage(message);
    }

    /**
     * This has the same layout as the alarm card but with rounded_buttons style, low-activity
     * texts and its own URLs and icon.
     */
    public UserTimelineMessage buildLowActivityCard(final String locale) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_low_activity_title));
        message.setValue(Key.DESCRIPTION, context.getString(R.string.card_low_activity_description));
        message.setValue(Key.BUTTON_1_TEXT, context.getString(R.string.card_low_activity_set));
        message.setValue(Key.BUTTON_2_TEXT, context.getString(R.string.card_low_activity_dismiss));
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "rounded_buttons");
        message.setValue(Key.BUTTON_1_URL, "bbleaf:///alert/low_activity/set");
        message.setValue(Key.BUTTON_2_URL, "bbleaf:///alert/low_activitybb_dismiss_card");
        message.setValue(Key.BACKGROUND_COLOR, "#F7BA80");
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.DEFAULT.name());
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(new Date()));
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_card_inactivity_alert).toString());
        return toTimelineMessage(message);
    }


    /**
     * A weight-icon card with the caller's text as its description and a colour read from a raw
     * numeric string resource id.
     */
    @SuppressLint("ResourceType")
    public UserTimelineMessage buildDescriptionCard(final String locale, String description) {
        final Card message = new Card();
        message.setValue(Key.TITLE, context.getString(R.string.card_description_title));
        message.setValue(Key.DESCRIPTION, description);
        message.setValue(Key.LOCALE, locale);
        message.setValue(Key.STYLE, "white");
        message.setValue(Key.ICON_SERVER_URL, getIconUri(context, R.drawable.ic_weight).toString());
        message.setValue(Key.BACKGROUND_COLOR, context.getString(2131100555));
        message.setValue(Key.TIMELINE_SORT_PRIORITY, "0");
        message.setValue(Key.FROM_TIMESTAMP, SqlUtils.formatDateTime(DateTime.now()));
        return toTimelineMessage(message);
    }

    @VisibleForTesting
    public Uri getIconUri(Context context, int id) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(id) + "/" +
                context.getResources().getResourceTypeName(id) + "/" +
                context.getResources().getResourceEntryName(id));
    }
}
