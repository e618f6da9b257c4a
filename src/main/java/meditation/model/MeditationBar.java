/*
 * An immutable value describing one meditation chart bar: its fill value, its fill and empty
 * colors, a session count and the goal.
 */
package meditation.model;

import androidx.annotation.ColorInt;

import com.fenrolor.cacao.model.Goal;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class MeditationBar {

    /**
     * Delegates to MeditationBarValue, which rejects a null goal with NullPointerException.
     */
    public static MeditationBar create(float value, @ColorInt int color, @ColorInt int emptyBarColor, int numOfSessions, Goal goal) {
        return new MeditationBarValue(value, color, emptyBarColor, numOfSessions, goal);
    }

    public abstract float getValue();

    public abstract @ColorInt int getColor();

    public abstract @ColorInt int getEmptyBarColor();

    public abstract int getNumOfSessions();

    public abstract Goal getGoal();
}
