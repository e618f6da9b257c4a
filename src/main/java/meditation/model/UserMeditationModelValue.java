/*
 * The concrete implementation of UserMeditationModel and its builder. The builder keeps each
 * property in a nullable field, boxed for primitives, so build() can tell an unset value from
 * zero. build() collects the names of every unset property into one IllegalStateException and only
 * then calls the private constructor. The built object stores the list references it was given and
 * bases toString, equals and hashCode on all seven properties.
 */
package meditation.model;

import com.fenrolor.cacao.meditation.model.data.MeditationSessionData;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.model.UserTimelineMessage;

import java.util.List;

import org.joda.time.LocalDate;

final class UserMeditationModelValue extends UserMeditationModel {
    private final List<Data<MeditationSessionData>> exercises;
    private final long totalDurationInMinutes;
    private final int goalPercentage;
    private final int totalSessions;
    private final Goal goal;
    private final LocalDate date;
    private final List<UserTimelineMessage> cards;

    @Override
    public List<Data<MeditationSessionData>> getExercises() {
        return this.exercises;
    }

    @Override
    public long getTotalDurationInMinutes() {
        return this.totalDurationInMinutes;
    }

    @Override
    public int getGoalPercentage() {
        return this.goalPercentage;
    }

    @Override
    public int getTotalSessions() {
        return this.totalSessions;
    }

    @Override
    public Goal getGoal() {
        return this.goal;
    }

    @Override
    public LocalDate getDate() {
        return this.date;
    }

    @Override
    public List<UserTimelineMessage> getCards() {
        return this.cards;
    }

    @Override
    public String toString() {
        return "UserMeditationModel{"
                + "exercises=" + exercises + ", "
                + "totalDurationInMinutes=" + totalDurationInMinutes + ", "
                + "goalPercentage=" + goalPercentage + ", "
                + "totalSessions=" + totalSessions + ", "
                + "goal=" + goal + ", "
                + "date=" + date + ", "
                + "cards=" + cards
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares any UserMeditationModel through its getters; the lists are compared with
        // List.equals, element by element in order.
        if (o instanceof UserMeditationModel) {
            UserMeditationModel that = (UserMeditationModel) o;
            return (this.exercises.equals(that.getExercises()))
                    && (this.totalDurationInMinutes == that.getTotalDurationInMinutes())
                    && (this.goalPercentage == that.getGoalPercentage())
                    && (this.totalSessions == that.getTotalSessions())
                    && (this.goal.equals(that.getGoal()))
                    && (this.date.equals(that.getDate()))
                    && (this.cards.equals(that.getCards()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme over the fields in declaration order,
        // which keeps it consistent with equals.
        int h = 1;
        h *= 1000003;
        h ^= this.exercises.hashCode();
        h *= 1000003;
        // Folds the long's high 32 bits into its low bits so both halves affect the int hash; the
        // compound XOR narrows the result to int. A value of 5 minutes contributes 5.
        h ^= (this.totalDurationInMinutes >>> 32) ^ this.totalDurationInMinutes;
        h *= 1000003;
        h ^= this.goalPercentage;
        h *= 1000003;
        h ^= this.totalSessions;
        h *= 1000003;
        h ^= this.goal.hashCode();
        h *= 1000003;
        h ^= this.date.hashCode();
        h *= 1000003;
        h ^= this.cards.hashCode();
        return h;
    }

    /**
     * Private, so instances come only from the builder, which has already checked that no argument
     * is null.
     */
    private UserMeditationModelValue(
            List<Data<MeditationSessionData>> exercises,
            long totalDurationInMinutes,
            int goalPercentage,
            int totalSessions,
            Goal goal,
            LocalDate date,
            List<UserTimelineMessage> cards) {
        this.exercises = exercises;
        this.totalDurationInMinutes = totalDurationInMinutes;
        this.goalPercentage = goalPercentage;
        this.totalSessions = totalSessions;
        this.goal = goal;
        this.date = date;
        this.cards = cards;
    }

    static final class UserMeditationModelValueBuilder extends UserMeditationModel.UserMeditationModelBuilder {
        private List<Data<MeditationSessionData>> exercises;
        /**
         * Boxed so that null marks an unset property; explicitly setting 0 still counts as set.
         */
        private Long totalDurationInMinutes;
        private Integer goalPercentage;
        private Integer totalSessions;
        private Goal goal;
        private LocalDate date;
        private List<UserTimelineMessage> cards;
        /**
         * Package-private; callers reach it through UserMeditationModel.builder().
         */
        UserMeditationModelValueBuilder() {}

        /**
         * Each setter overwrites any earlier value and returns this for chaining. A null passed to
         * a setter is only caught when build() runs.
         */
        @Override
        public UserMeditationModel.UserMeditationModelBuilder setExercises(List<Data<MeditationSessionData>> exercises) {
            this.exercises = exercises;
            return this;
        }

        @Override
        public UserMeditationModel.UserMeditationModelBuilder setTotalDurationInMinutes(long totalDurationInMinutes) {
            this.totalDurationInMinutes = totalDurationInMinutes;
            return this;
        }

        @Override
        public UserMeditationModel.UserMeditationModelBuilder setGoalPercentage(int goalPercentage) {
            this.goalPercentage = goalPercentage;
            return this;
        }

        @Override
        public UserMeditationModel.UserMeditationModelBuilder setTotalSessions(int totalSessions) {
            this.totalSessions = totalSessions;
            return this;
        }

        @Override
        public UserMeditationModel.UserMeditationModelBuilder setGoal(Goal goal) {
            this.goal = goal;
            return this;
        }

        @Override
        public UserMeditationModel.UserMeditationModelBuilder setDate(LocalDate date) {
            this.date = date;
            return this;
        }

        @Override
        public UserMeditationModel.UserMeditationModelBuilder setCards(List<UserTimelineMessage> cards) {
            this.cards = cards;
            return this;
        }

        @Override
        public UserMeditationModel build() {
            // Builds a space-separated list of every missing property, so one exception reports
            // them all; leaving goal and date unset yields " goal date".
            String missing = "";
            if (this.exercises == null) {
                missing += " exercises";
            }
            if (this.totalDurationInMinutes == null) {
                missing += " totalDurationInMinutes";
            }
            if (this.goalPercentage == null) {
                missing += " goalPercentage";
            }
            if (this.totalSessions == null) {
                missing += " totalSessions";
            }
            if (this.goal == null) {
                missing += " goal";
            }
            if (this.date == null) {
                missing += " date";
            }
            if (this.cards == null) {
                missing += " cards";
            }
            // Throws before construction, so no partly filled model is ever created.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The numeric fields unbox here; the checks above guarantee they are non-null.
            return new UserMeditationModelValue(
                    this.exercises,
                    this.totalDurationInMinutes,
                    this.goalPercentage,
                    this.totalSessions,
                    this.goal,
                    this.date,
                    this.cards);
        }
    }
}
