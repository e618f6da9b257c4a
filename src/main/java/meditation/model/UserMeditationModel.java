/*
 * An immutable summary of one day of meditation, built through a builder whose concrete classes
 * live in UserMeditationModelValue; build() rejects any property left unset. Models sort by date,
 * and the goal's unit string decides whether the goal is counted in minutes per day.
 */
package meditation.model;

import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

@AutoValue
public abstract class UserMeditationModel implements Comparable<UserMeditationModel> {

    public abstract List<Data<MeditationSessionData>> getExercises();

    public abstract long getTotalDurationInMinutes();

    public abstract int getGoalPercentage();

    public abstract int getTotalSessions();

    public abstract Goal getGoal();

    public abstract LocalDate getDate();

    public abstract List<UserTimelineMessage> getCards();

    /**
     * A placeholder for a day with no activity: empty lists, zero totals and the default
     * sessions-per-day goal. Every property is set, so build() succeeds.
     */
    public static UserMeditationModel empty(LocalDate localDate) {
        return UserMeditationModel.builder()
                .setExercises(Collections.emptyList())
                .setDate(localDate)
                .setCards(Collections.emptyList())
                .setTotalDurationInMinutes(0L)
                .setGoal(Goal.defaultSessionsPerDay())
                .setGoalPercentage(0)
                .setTotalSessions(0)
                .build();
    }

    /**
     * Each call returns a fresh builder with no properties set.
     */
    public static UserMeditationModelBuilder builder() {
        return new UserMeditationModelValue.UserMeditationModelValueBuilder();
    }

    @AutoValue.Builder
    public static abstract class UserMeditationModelBuilder {
        public abstract UserMeditationModelBuilder setExercises(List<Data<MeditationSessionData>> value);
        public abstract UserMeditationModelBuilder setTotalDurationInMinutes(long value);
        public abstract UserMeditationModelBuilder setGoalPercentage(int value);
        public abstract UserMeditationModelBuilder setTotalSessions(int value);
        public abstract UserMeditationModelBuilder setGoal(Goal value);
        public abstract UserMeditationModelBuilder setDate(LocalDate value);
        public abstract UserMeditationModelBuilder setCards(List<UserTimelineMessage> value);
        public abstract UserMeditationModel build();
    }

    @Override
    public int compareTo(UserMeditationModel o) {
        return getDate().compareTo(o.getDate());
    }

    /**
     * An exact, case-sensitive match on the goal's unit string.
     */
    public boolean hasMinutesPerDayUnit() {
        return getGoal().unit().equals("min/day");
    }
}
