/*
 * Stores the card data of an add screen and derives equality, hash code and text for the screen
 * from that data alone.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;

abstract class AddManualMeditationScreenValue extends AddManualMeditationScreen {
    private final Data<MeditationCard> exerciseData;

    AddManualMeditationScreenValue(Data<MeditationCard> exerciseData) {
        // Null is rejected at construction, so the methods below can call exerciseData's methods
        // without a check.
        if (exerciseData == null) {
            throw new NullPointerException("Null exerciseData");
        } else {
            this.exerciseData = exerciseData;
        }
    }

    @Override
    public Data<MeditationCard> getExerciseData() {
        return this.exerciseData;
    }

    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(o instanceof AddManualMeditationScreen) {
            AddManualMeditationScreen that = (AddManualMeditationScreen)o;
            return this.exerciseData.equals(that.getExerciseData());
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        // The result is 1000003 XOR the data's hash code, consistent with equals.
        h *= 1000003;
        h ^= this.exerciseData.hashCode();
        return h;
    }

    public String toString() {
        return "AddManualMeditationScreen{exerciseData=" + this.exerciseData + "}";
    }
}
