/*
 * Value type for a breathing-exercise screen that holds one non-null exercise data object.
 * Equality and hashing rest on that data alone, so two screens with equal data compare equal.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;

abstract class BreathingExerciseScreenValue extends BreathingExercise {
	BreathingExerciseScreenValue(final Data<MeditationCard> exerciseData) {
		if (exerciseData == null) { throw new NullPointerException("Null exerciseData"); }
		this.exerciseData = exerciseData;
	}

	private final Data<MeditationCard> exerciseData;

	@Override
	public Data<MeditationCard> getData() {
		return exerciseData;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		// Any BreathingExercise with equal data counts as equal, whatever its concrete class.
		if (o instanceof BreathingExercise) {
			BreathingExercise that = (BreathingExercise) o;
			return (this.exerciseData.equals(that.getData()));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Works out to 1000003 XOR the data's hash, which matches equals because both look only at
		// the data.
		int h = 1;
		h *= 1000003;
		h ^= this.exerciseData.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "BreathingExerciseScreen{"
				+ "exerciseData=" + exerciseData
				+ "}";
	}

}
