/*
 * Mutable record of one day's progress: step, session, minute and point counts, goal percentage,
 * the goal, timeline messages, date and day windows. Setters fill it, and the averaging and stats
 * classes read it back. equals and hashCode compare every field by value, so changing a field
 * after using an instance as a hash key moves its bucket.
 */
package app.daysummary;

import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.UserTimelineMessage;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyProgress {

    private int steps;
    private int sessionCount;
    private long minutes;
    /**
     * Percentage of the goal reached, where StatsFactory treats 100 or more as achieved.
     */
    private int percent;
    private LeafGoal goal;
    private int points;
    /**
     * Starts as an empty list, but setMessages can replace it with null, which equals and hashCode
     * both handle.
     */
    private List<UserTimelineMessage> messages = new ArrayList<>();
    private DateTime date;
    private List<DayWindow> segments;

    public int getSessionCount() {
        return sessionCount;
    }

    public long getMinutes() {
        return minutes;
    }

    public int getSteps() {
        return steps;
    }

    public List<UserTimelineMessage> getMessages() {
        return messages;
    }

    public DateTime getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DailyProgress that = (DailyProgress) o;

        if (steps != that.steps) return false;
        if (sessionCount != that.sessionCount) return false;
        if (minutes != that.minutes) return false;
        if (percent != that.percent) return false;
        if (points != that.points) return false;
        // Null-safe comparisons: two nulls match, but a null and a non-null value don't.
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (segments != null ? !segments.equals(that.segments) : that.segments != null)
            return false;
        if (goal != null ? !goal.equals(that.goal) : that.goal != null) return false;
        return messages != null ? messages.equals(that.messages) : that.messages == null;
    }

    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (segments != null ? segments.hashCode() : 0);
        result = 31 * result + steps;
        result = 31 * result + sessionCount;
        // Folds the long into an int by XORing its high and low 32-bit halves.
        result = 31 * result + (int) (minutes ^ (minutes >>> 32));
        result = 31 * result + percent;
        result = 31 * result + (goal != null ? goal.hashCode() : 0);
        result = 31 * result + points;
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        return result;
    }

    /**
     * True only when both minutes and steps are zero or below. Sessions, points and percent are
     * ignored.
     */
    public boolean hasNoActivity() {
        return minutes <= 0 && steps <= 0;
    }

    public boolean isActivityGoalMissing() {
        // False when no goal is set. True when a goal exists whose activity minutes are null or
        // not positive, which makes StatsFactory report remaining steps instead of minutes.
        return goal != null && (goal.getActivityMinutes() == null || goal.getActivityMinutes().intValue() <= 0);
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setMessages(List<UserTimelineMessage> messages) {
        this.messages = messages;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setGoal(LeafGoal goal) {
        this.goal = goal;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPercent() {
        return percent;
    }

    public LeafGoal getGoal() {
        return goal;
    }

    @SuppressWarnings("WeakerAccess")
    public int getPoints() {
        return points;
    }

    public List<DayWindow> getSegments() {
        return segments;
    }

    public void setSegments(List<DayWindow> segments) {
        this.segments = segments;
    }
}
