/*
 * Holds the id of a completed exercise for an edit screen and bases its equality, hash code and
 * text on that id alone.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

abstract class EditManualMeditationScreenValue extends ManualScreen {
    private final String completedExerciseId;

    EditManualMeditationScreenValue(String completedExerciseId) {
        // Null ids are rejected up front, so equals and hashCode can use the id directly.
        if (completedExerciseId == null) {
            throw new NullPointerException("Null completedExerciseId");
        } else {
            this.completedExerciseId = completedExerciseId;
        }
    }

    @Override
    public String getCompletedExerciseId() {
        return this.completedExerciseId;
    }

    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(o instanceof ManualScreen) {
            ManualScreen that = (ManualScreen)o;
            return this.completedExerciseId.equals(that.getCompletedExerciseId());
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.completedExerciseId.hashCode();
        return h;
    }

    public String toString() {
        return "EditManualMeditationScreen{completedExerciseId=" + this.completedExerciseId + "}";
    }
}
