/*
 * Reads and writes one user's meditation data in Firebase Realtime Database under
 * v0/data/meditation: completed sessions, per-day goals and two recency collections. It turns that
 * data into day-by-day progress models and timeline cards. A goal query takes the newest goal
 * entry at or before a given time and falls back to a built-in default. Daily progress combines
 * that goal with the sessions started in the day, plus one timeline message per session whose card
 * comes from the exercises repository. Reads are RxJava Observables observed on the io scheduler,
 * and writes are setValue calls whose completion is not awaited.
 */
package app.meditation;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.model.data.Image;
import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.meditation.model.data.MeditationFlavour;
import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.meditation.model.data.MeditationStats;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

import meditation.model.UserMeditationModel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import app.firebase.storage.DataFactory;
import app.sqlbuilder.SqlUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import functions.EmptyAction;

public class MeditationRepository {
    private final FirebaseDatabase database;
    private final String userId;
    /**
     * Source of meditation cards, looked up by the id parsed from a session's exercise reference;
     * only the first emission of each lookup is used.
     */
    private final MeditationRepository2 exercises;
    private final Context context;

    public MeditationRepository(FirebaseDatabase database, String userId, MeditationRepository2 exercises, Context context) {
        this.database = database;
        this.userId = userId;
        this.exercises = exercises;
        this.context = context;
    }

    /**
     * Only the two ids returned by goalIds have defaults. Any other id throws
     * IllegalArgumentException, which reaches goalOrDefault's caller when no stored goal exists.
     */
    private Goal defaultGoal(String goalId){
        switch (goalId) {
            case "min_per_day":
                return Goal.defaultMinPerDay();
            case "sessions_per_day":
                return Goal.defaultSessionsPerDay();
            default:
                throw new IllegalArgumentException("Unknown goalId " + goalId);
        }
    }

    /**
     * Queries goals/<goalId>/<userId> ordered by the time child, capped at the given instant and
     * limited to the last entry. It yields the most recent goal set at or before that time, or
     * null through goalsFromSnapshot when there is none, and re-emits whenever that data changes.
     */
    private Observable<Data<Goal>> observeGoal(String goalId, DateTime time) {
        return RxFirebase.observeValue(this.database.getReference("v0/data/meditation/goals").child(goalId).child(this.userId).orderByChild("time").endAt(time.getMillis()).limitToLast(1)).observeOn(Schedulers.io()).flatMap(this::goalsFromSnapshot);
    }

    private static Data toExercise(DataSnapshot x){
        return DataFactory.fromSnapshot(x, MeditationSessionData.class);
    }

    private static Observable toExerciseList(DataSnapshot x){
        return Observable.from(x.getChildren()).map(MeditationRepository::toExercise).toList();
    }

    private UserTimelineMessage toTimelineMessage(Data exercise, Data<MeditationCard> card){
        return this.buildTimelineCard(card, exercise);
    }

    private Observable exerciseToMessages(Data exercise){

        // The session's exerciseRef is a URI reference whose id names the card to look up.
        final String exerciseId = Data.UriReference.from(((MeditationSessionData)exercise.value()).exerciseRef()).id();
        return this.exercises.findExercise(exerciseId).first().map(x -> this.toTimelineMessage(exercise, x));
    }

    private static Data toExerciseData(DataSnapshot dataSnapshot) { return DataFactory.fromSnapshot(dataSnapshot, MeditationSessionData.class);
    }

    private static Data toGoal(@NonNull DataSnapshot dataSnapshot) {
        return DataFactory.fromSnapshot(dataSnapshot, Goal.class);
    }

    /**
     * Returns null for an empty list, otherwise the last element, which under observeGoal's
     * ordering is the newest goal.
     */
    private Data latestGoal(@NonNull List goalList){
        return lastOrDefault(goalList, null);
    }

    private Observable<Data<Goal>> goalsFromSnapshot(@NonNull DataSnapshot query){
        return Observable.from(query.getChildren()).map(MeditationRepository::toGoal).toList().map(this::latestGoal);
    }

    /**
     * A strictly greater time wins, so on equal times the second argument is returned; in
     * latestGoalForDay that is the sessions_per_day goal.
     */
    private static Goal laterGoal(@NonNull Goal x, @NonNull Goal y){
        return x.time() > y.time() ? x : y;
    }

    /**
     * A missing entry and an entry whose value is null both fall back to the built-in default for
     * the key.
     */
    private Goal goalOrDefault(String key, @Nullable Data<Goal> data){
        if (data == null || data.value() == null) {
            return defaultGoal(key);
        }else {
            return data.value();
        }
    }


    /**
     * Rounds to the nearest whole minute: 90,000 ms is 1.5 minutes and becomes 2, while 29,000 ms
     * becomes 0.
     */
    private String formatDuration(double durationMillis){
        long durationMinutes = Math.round(durationMillis / 1000.0 / 60.0);
        return context.getString(R.string.meditation_duration_fmt, durationMinutes);
    }


    /**
     * Builds two lines: a quality band label, then a quote from the matching band's array.
     */
    private String meditationCompletionMessage(MeditationSessionData exerciseData) {
        return meditationQualityLabel(exerciseData.score().qualityOrDefault()) + "\n" + randomQuote(exerciseData.score().qualityOrDefault());
    }

    private String breathingCompletionMessage(MeditationSessionData exerciseData) {
        return breathingQualityLabel(exerciseData.score().qualityOrDefault()) + "\n" + randomQuote(exerciseData.score().qualityOrDefault());
    }

    private String breathingQualityLabel(double quality) {
        // The int cast truncates, so quality 0.599 becomes 59 and lands in the average band, 0.75
        // becomes 75 and is great, and anything under 20 is poor.
        final int qualityPercentage = (int) (quality * 100);
        if (qualityPercentage < 20) { return context.getString(R.string.breathing_4_1_mesage_poor);}
        else if (qualityPercentage < 60) { return context.getString(R.string.breathing_4_1_mesage_average);}
        else { return context.getString(R.string.breathing_4_1_mesage_great);}
    }

    private String meditationQualityLabel(double quality){
        // Uses the same bands as breathingQualityLabel but with the meditation strings.
        final int qualityPercentage = (int) (quality * 100);
        if (qualityPercentage < 20) { return context.getString(R.string.meditation_anchor_message_poor);}
        else if (qualityPercentage < 60) { return context.getString(R.string.meditation_anchor_message_average);}
        else { return context.getString(R.string.meditation_anchor_message_great);}
    }

    /**
     * Returns an empty string for flavours that are not leaf guided, which lets buildTimelineCard
     * leave the label line out; otherwise the label is wrapped in bold HTML tags.
     */
    private String leafGuidedLabel(MeditationStats score, MeditationFlavour flavour) {
        if (!flavour.isLeafGuided()) { return "";}
        return String.format("<b>%s</b>", flavourLabel(flavour.type(), score.qualityOrDefault()));
    }
    /**
     * Compares the unrounded percentage, unlike the int-truncated labels. The poor message is
     * shared by every type, while the ok and great bands have a separate variant for type
     * leaf_guided_breathing.
     */
    private String flavourLabel(String type, double quality){
        final double qualityPercentage = quality * 100;
        if (qualityPercentage < 20D) { return context.getString(R.string.leaf_guided_message_poor);}
        else if (qualityPercentage < 60D) {
            if(type.equals("leaf_guided_breathing")) {
                return context.getString(R.string.leaf_guided_breathing_message_ok);
            } else {
                return context.getString(R.string.leaf_guided_message_ok);
            }} else {
            if(type.equals("leaf_guided_breathing")) {
            return context.getString(R.string.leaf_guided_breathing_message_great);
            } else {
               return  context.getString(R.string.leaf_guided_message_great);
            }
        }
    }


    private String randomQuote(double quality) {
        DateTime now = DateTime.now();
        // Seeded with the current minute, so the same quote is picked within that minute
        long timeSinceEpoch = now.getMillis() / DateTimeConstants.MILLIS_PER_MINUTE * DateTimeConstants.MILLIS_PER_MINUTE;
        Random rand = new Random(timeSinceEpoch);
        int qualityPercentage = (int) (quality * 100);
        String[] quotes;
        Resources res = context.getResources();
        if (qualityPercentage < 20) {
            quotes = res.getStringArray(R.array.quote_poor);
        } else if (qualityPercentage < 60) {
            quotes = res.getStringArray(R.array.quote_average);
        } else {
            quotes = res.getStringArray(R.array.quote_great);
        }
        // Each quote array must be non-empty, since Random.nextInt(0) throws
        // IllegalArgumentException. With the minute-based seed, the index depends only on the
        // minute and the array length.
        int i = rand.nextInt(quotes.length);
        return quotes[i];
    };

    /**
     * These are the goal keys that defaultGoal accepts and that latestGoalForDay queries.
     */
    public static List<String> goalIds(){
        return Arrays.asList("min_per_day", "sessions_per_day");
    }

    /**
     * Observes one completed session by its key and re-emits on every change.
     */
    public Observable<Data<MeditationSessionData>> completedExercises(String key) {
        return RxFirebase.observeValue(this.database.getReference("v0/data/meditation/completedExercises").child(this.userId).child(key)).observeOn(Schedulers.io()).map(MeditationRepository::toExerciseData);
    }

    /**
     * Emits once both goal streams have emitted, and again whenever either changes, keeping
     * whichever goal was set later.
     */
    public Observable<Goal> latestGoalForDay(DateTime day){
        return Observable.combineLatest(this.goalFor("min_per_day", day), this.goalFor("sessions_per_day", day), MeditationRepository::laterGoal);
    }

    /**
     * When the newest stored goal was set on today's local date, that entry is updated in place
     * and its id returned, so repeated edits within a day keep one entry. Otherwise the goal is
     * written to a new pushed child and its generated key is returned.
     */
    private static String saveGoal(final com.google.firebase.database.DatabaseReference ref, final Goal goal, final Data<Goal> memo) {
        if (memo != null && memo.value() != null&& new LocalDate(memo.value().time()).equals(LocalDate.now())) {
            final String id = memo.ref().id();
            ref.child(id).updateChildren(goal.toMap());
            return id;
        }
        final com.google.firebase.database.DatabaseReference databaseReference = ref.push();
        databaseReference.setValue(goal.toMap());
        return databaseReference.getKey();
    }

    /**
     * Replaces the whole node with the snapshot's value, so children missing from the snapshot are
     * dropped.
     */
    private static void writeSnapshot(final com.google.firebase.database.DatabaseReference reference, final DataSnapshot snapshot) {
        reference.setValue(snapshot.getValue());
    }


    private static List toProgressList(@NonNull Object[] values) {
        return RefStreams.of(values).map(MeditationRepository::castProgress).collect(Collectors.toList());
    }


    /**
     * The card id is parsed from the session's exercise reference, and only the first matching
     * card emission produces a message.
     */
    public Observable<String> completionMessageFor(MeditationSessionData exerciseData) {
        final String cardId = Data.UriReference.from(exerciseData.exerciseRef()).id();
        return this.exercises.findExercise(cardId).first().map(x -> completionMessage(exerciseData, x));
    }

    private String completionMessage(MeditationSessionData exerciseData, Data<MeditationCard> cardData) {
        final MeditationCard card = cardData.value();

        // The session's flavour selects one of the card's flavours. The two leaf guided types get
        // generated quality text, and any other type uses the card's fixed completion message.
        final String flavourType = card.flavours().get(exerciseData.flavour()).type();
        switch (flavourType) {
            case "leaf_guided_meditation":
                return meditationCompletionMessage(exerciseData);
            case "leaf_guided_breathing":
                return breathingCompletionMessage(exerciseData);
            default:
                return card.onCompleteMsg();
        }


    }



    private static UserMeditationModel castProgress(Object value) {
        return (UserMeditationModel) value;
    }

    private UserMeditationModel createProgressFor(List<Data<MeditationSessionData>> dayExercises, Goal goal, LocalDate day, List<UserTimelineMessage> messages){
            return buildProgressRecord(dayExercises, goal, day, messages);
    }

    /**
     * Builds one timeline message per session, then a single progress record from the sessions and
     * those messages.
     */
    private Observable progressForDay(Goal goal, LocalDate day, List<Data<MeditationSessionData>> dayExercises) {
        return toUserMessages(dayExercises).map(x -> this.createProgressFor(dayExercises, goal, day, x));
    }

    /**
     * concatMap yields one record per emission of the range query, in the order the session lists
     * arrive.
     */
    private Observable progressForRange(DateTime dayBegin, DateTime dayEnd, LocalDate day, Goal goal) {
        return this.completedBetween(dayBegin, dayEnd).concatMap(x -> progressForDay(goal, day, x));
    }

    public Observable<Goal> sessionsGoal(DateTime day) {
        return this.goalFor("sessions_per_day", day);
    }

    public Observable<Goal> minutesGoal(DateTime day) {
        return this.goalFor("min_per_day", day);
    }

    /**
     * The goal is read as of the next day's start, so a goal changed later in the day still
     * applies. switchMap drops the previous progress stream whenever the goal emits again.
     */
    public Observable<UserMeditationModel> dailyProgress(LocalDate day) {
        final DateTime dayBegin = day.toDateTimeAtStartOfDay();
        final DateTime dayEnd = day.plusDays(1).toDateTimeAtStartOfDay();
        return this.latestGoalForDay(dayEnd).switchMap(x -> this.progressForRange(dayBegin, dayEnd, day, x));
    }


    /**
     * Writes the session under a new pushed key, then refreshes the recent-exercises collection
     * and the card's last-completed time without waiting for either write. Returns the pushed key.
     */
    public String saveCompletion(MeditationSessionData data, String cardId) {
        final com.google.firebase.database.DatabaseReference ref = this.database.getReference("v0/data/meditation/completedExercises").child(this.userId).push();
        ref.setValue(JsonMapper.convertToMap(data));

        this.updateRecentExercises(cardId);
        this.markLastCompleted(cardId);
        return ref.getKey();
    }

    public Observable<String> updateGoal(String key, Goal goal) {
        final com.google.firebase.database.DatabaseReference ref = this.database.getReference("v0/data/meditation/goals").child(key).child(this.userId);
        // Reads the newest goal as of now once and saves through saveGoal; nothing is written
        // until the returned Observable is subscribed.
        return this.observeGoal(key, DateTime.now()).first().map(x -> saveGoal(ref, goal, x));
    }

    public void setGoal(String key, Goal goal) {
        // Subscribes only for the write; the returned id is ignored and errors go to the error
        // logger.
        this.updateGoal(key, goal).subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    /**
     * Overwrites the session at an existing key, unlike saveCompletion which pushes a new one, and
     * leaves the recency collections untouched.
     */
    public String saveCompletedExercise(MeditationSessionData data, String key) {
        final com.google.firebase.database.DatabaseReference reference = this.database.getReference("v0/data/meditation/completedExercises").child(this.userId).child(key);
        reference.setValue(JsonMapper.convertToMap(data));
        return reference.getKey();
    }

    /**
     * The flavour is taken from the card's flavours using the session's flavour as the key.
     */
    public UserTimelineMessage buildTimelineCard(Data<MeditationCard> card, Data<MeditationSessionData> exercise) {

        final MeditationCard anchor = card.value();
        final MeditationSessionData exerciseData = exercise.value();
        final MeditationFlavour flavour = anchor.flavours().get(exerciseData.flavour());
        final MeditationStats score = exerciseData.score();


        final String leafMessage = leafGuidedLabel(score, flavour);
        final String stats = formatDuration(score.duration());
        final String message = anchor.onCompleteMsg();


        // Joins the leaf label, the duration and the completion message in that order, skipping
        // empty ones; with no leaf label and no message, the description is the duration text
        // alone.
        final String messageHandlingLeaf = TextUtils.isEmpty(leafMessage) ? stats : leafMessage + "\n" + stats;
        final String description = TextUtils.isEmpty(message) ? messageHandlingLeaf : messageHandlingLeaf + "\n" + message;

        final CardGenerator.Card cardToSave = new CardGenerator.Card();
        cardToSave.setValue(CardGenerator.Card.Key.TITLE, anchor.title());
        cardToSave.setValue(CardGenerator.Card.Key.DESCRIPTION, description);
        cardToSave.setValue(CardGenerator.Card.Key.LOCALE, "en");
        cardToSave.setValue(CardGenerator.Card.Key.STYLE, "white");
        // Falls back to an empty URL when the icon, its source or its url is null.
        cardToSave.setValue(CardGenerator.Card.Key.ICON_SERVER_URL, Optional.ofNullable(anchor.icon()).map(Image::source).map(Image.ImageSource::url).orElse(""));
        cardToSave.setValue(CardGenerator.Card.Key.BACKGROUND_COLOR, anchor.primaryColor());
        cardToSave.setValue(CardGenerator.Card.Key.TIMELINE_SORT_PRIORITY, "0");
        cardToSave.setValue(CardGenerator.Card.Key.LEAF_MESSAGE_TYPE, UserTimelineMessage.LeafMessageType.BREATHING.name());
        // Session start and end are epoch milliseconds, turned into Dates and formatted as the
        // card's time range.
        cardToSave.setValue(CardGenerator.Card.Key.FROM_TIMESTAMP, SqlUtils.formatDateValue(new Date(exerciseData.start())));
        cardToSave.setValue(CardGenerator.Card.Key.TO_TIMESTAMP, SqlUtils.formatDateValue(new Date(exerciseData.end())));

        // Only manual cards get the dropdown edit and delete actions, each pairing a URL template
        // with the session's id as its parameter.
        if(anchor.isType("manual")) {
            cardToSave.setValue(CardGenerator.Card.Key.BUTTON_1_IN_DROPDOWN, Boolean.toString(true));
            cardToSave.setValue(CardGenerator.Card.Key.BUTTON_1_TEXT, context.getString(R.string.edit));
            cardToSave.setValue(CardGenerator.Card.Key.BUTTON_1_URL, "bbleaf:///meditation/edit/:exercise_id");
            cardToSave.setValue(CardGenerator.Card.Key.URL_1_PARAM, exercise.ref().id());
            cardToSave.setValue(CardGenerator.Card.Key.BUTTON_2_IN_DROPDOWN, Boolean.toString(true));
            cardToSave.setValue(CardGenerator.Card.Key.BUTTON_2_TEXT, context.getString(R.string.delete));
            cardToSave.setValue(CardGenerator.Card.Key.BUTTON_2_URL, "bbleaf:///meditation/delete/:exercise_id");
            cardToSave.setValue(CardGenerator.Card.Key.URL_2_PARAM, exercise.ref().id());
        }
        return CardGenerator.toTimelineMessage(cardToSave);
    }

    /**
     * concatMap keeps the messages in session order, and the list is emitted only after every
     * session's card lookup has completed.
     */
    private Observable<List<UserTimelineMessage>> toUserMessages(List<Data<MeditationSessionData>> exercises) {
        return Observable.from(exercises).concatMap(x -> exerciseToMessages(x)).toList();
    }
    /**
     * Covers local midnight to the next local midnight.
     */
    public Observable<List<Data<MeditationSessionData>>> completedOn(LocalDate localDate) {
        return this.completedBetween(localDate.toDateTimeAtStartOfDay(), localDate.plusDays(1).toDateTimeAtStartOfDay());
    }

    public Observable<List<Data<MeditationSessionData>>> completedBetween(DateTime start, DateTime end) {
        // Selects sessions whose start child lies between the two bounds, both inclusive, and
        // re-emits the full list whenever the data changes.
        return RxFirebase.observeValue((this.database.getReference("v0/data/meditation/completedExercises").child(this.userId).orderByChild("start").startAt(start.getMillis()).endAt(end.getMillis()))).observeOn(Schedulers.io()).flatMap(MeditationRepository::toExerciseList);
    }

    private Observable<UserMeditationModel> progressForDate(LocalDate day) {
        // With an empty user id, no query is made and an empty model for the day is emitted.
        return TextUtils.isEmpty(this.userId) ? Observable.just(UserMeditationModel.empty(day)) : this.dailyProgress(day);
    }

    @NonNull
    private Observable<List<UserMeditationModel>> progressForDates(final List<LocalDate> dates) {
        // combineLatest emits only after every date's stream has emitted, then again on each
        // change. It passes an Object array in date order, which toProgressList casts back to
        // models.
        return Observable.combineLatest(StreamSupport.stream(dates).map(this::progressForDate).collect(Collectors.toList()), x -> toProgressList(x));
    }

    public Observable<List<UserMeditationModel>> progressBetween(LocalDate start, LocalDate end) {
        return progressForDates(DateTimeUtils.getDatesInRange(start, end));
    }

    public Observable<List<UserMeditationModel>> progressOnDate(LocalDate date) {
        return progressForDates(DateTimeUtils.getWeekDates(date));
    }

    /**
     * Removes only the session node; the recency collections keep their entries for the card.
     */
    public void deleteCompleted(String exerciseId) {
        this.database.getReference("v0/data/meditation/completedExercises").child(this.userId).child(exerciseId).removeValue();
    }


    /**
     * Empty results give the fallback; otherwise the last element is returned, including when
     * there is only one.
     */
    private <T> Data<T> lastOrDefault(List<Data<T>> results, @Nullable Data<T> fallback) {
        if (results.isEmpty()) {
            return fallback;
        } else if (results.size() == 1) {
            return results.get(0);
        } else {
            return results.get(results.size() - 1);
        }
    }

    private UserMeditationModel buildProgressRecord(List<Data<MeditationSessionData>> completed, Goal goal, LocalDate localDate, List<UserTimelineMessage> messages) {
        final UserMeditationModel.UserMeditationModelBuilder builder = UserMeditationModel.builder()
                .setExercises(completed)
                .setDate(localDate)
                .setGoal(goal)
                .setCards(messages)
                .setTotalSessions(completed.size());


        // The minute total is computed by SessionDurations from the session values alone.
        final long totalDurationInMinutes = stats.SessionDurations.totalMinutes(StreamSupport.stream(completed).map(Data::value).collect(Collectors.toList()));
        builder.setTotalDurationInMinutes(totalDurationInMinutes);

        // Both ratios are scaled by 100. The goal's unit decides which one counts: min/day uses
        // minutes and any other unit uses the session count. The int cast then truncates the
        // chosen value.
        final double sessionProgress = completed.size() / goal.value() * 100;
        final double durationProgress = totalDurationInMinutes / goal.value() * 100;
        final double percentage = goal.unit().equals("min/day") ? durationProgress : sessionProgress;
        builder.setGoalPercentage((int) percentage);

        return builder.build();

    }

    public Observable<Goal> goalFor(String key, @NonNull DateTime goalDate) {
        return this.observeGoal(key, goalDate).map(x -> goalOrDefault(key, x));
    }




    /**
     * Stores the current time under the card key, overwriting any earlier completion time.
     */
    private void markLastCompleted(final String key) {
        this.database.getReference("v0/data/meditation/collections/last_completed_exercises_with_manual").child(this.userId).child(key).setValue(DateTime.now().getMillis());
    }

    private void updateRecentExercises(final String key) {
        final com.google.firebase.database.DatabaseReference databaseQuery = this.database.getReference("v0/data/meditation/collections/top_5_recent_exercises_with_manual_desc").child(this.userId);
        // Negated time so that ordering by value puts the most recent exercise first
        databaseQuery.child(key).setValue(DateTime.now().getMillis() * -1);
        // Reads the five smallest values, which are the five most recent cards, and writes that
        // snapshot back over the node, dropping older entries. This runs on the io scheduler, and
        // failures are only logged.
        RxFirebase.observeSingleValue(databaseQuery.orderByValue().limitToFirst(5)).doOnNext(x -> writeSnapshot(databaseQuery, x)).subscribeOn(Schedulers.io()).subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }


}
