/*
 * The concrete immutable class behind MeditationBar.create. It holds the five values and derives
 * toString, equals and hashCode from all of them, so two bars with the same values are
 * interchangeable as map keys or in sets.
 */
package meditation.model;

import com.fenrolor.cacao.model.Goal;

final class MeditationBarValue extends MeditationBar {
    private final float value;
    private final int color;
    private final int emptyBarColor;
    private final int numOfSessions;
    private final Goal goal;

    MeditationBarValue(
            float value,
            int color,
            int emptyBarColor,
            int numOfSessions,
            Goal goal) {
        this.value = value;
        this.color = color;
        this.emptyBarColor = emptyBarColor;
        this.numOfSessions = numOfSessions;
        // Only goal needs a null check, because equals and hashCode call methods on it; the other
        // fields are primitives.
        if (goal == null) {
            throw new NullPointerException("Null goal");
        }
        this.goal = goal;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getEmptyBarColor() {
        return emptyBarColor;
    }

    @Override
    public int getNumOfSessions() {
        return numOfSessions;
    }

    @Override
    public Goal getGoal() {
        return goal;
    }

    @Override
    public String toString() {
        return "MeditationBar{"
                + "value=" + value + ", "
                + "color=" + color + ", "
                + "emptyBarColor=" + emptyBarColor + ", "
                + "numOfSessions=" + numOfSessions + ", "
                + "goal=" + goal
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any MeditationBar and compares through its getters, so equality does not depend
        // on the concrete class.
        if (o instanceof MeditationBar) {
            MeditationBar that = (MeditationBar) o;
            // Compares float bit patterns, so NaN equals NaN while 0.0f and -0.0f are treated as
            // different.
            return (Float.floatToIntBits(this.value) == Float.floatToIntBits(that.getValue()))
                    && (this.color == that.getColor())
                    && (this.emptyBarColor == that.getEmptyBarColor())
                    && (this.numOfSessions == that.getNumOfSessions())
                    && (this.goal.equals(that.getGoal()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field, in the same field order
        // that equals compares, so equal bars hash alike.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.value);
        h *= 1000003;
        h ^= this.color;
        h *= 1000003;
        h ^= this.emptyBarColor;
        h *= 1000003;
        h ^= this.numOfSessions;
        h *= 1000003;
        h ^= this.goal.hashCode();
        return h;
    }
}
