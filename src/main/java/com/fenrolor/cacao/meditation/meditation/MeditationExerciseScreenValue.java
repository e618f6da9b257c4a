/*
 * Holds one non-null card data object for an exercise screen, and bases equality, hashing and the
 * text form on that object alone.
 */
package com.fenrolor.cacao.meditation.meditation;

import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;

abstract class MeditationExerciseScreenValue extends MeditationExerciseScreen {
  private final Data<MeditationCard> exerciseData;

  MeditationExerciseScreenValue(Data<MeditationCard> exerciseData) {
    if (exerciseData == null) {
      throw new NullPointerException("Null exerciseData");
    }
    this.exerciseData = exerciseData;
  }

  @Override
  public Data<MeditationCard> getData() {
    return exerciseData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any MeditationExerciseScreen counts, not only this class, and only getData() is compared, so
    // a parcelable subclass equals another screen with equal data.
    if (o instanceof MeditationExerciseScreen) {
      MeditationExerciseScreen that = (MeditationExerciseScreen) o;
      return (this.exerciseData.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // The result is 1000003 XOR the data hash, so equal data always gives equal hashes, as equals
    // requires.
    h *= 1000003;
    h ^= this.exerciseData.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "MeditationExerciseScreen{exerciseData=" + exerciseData + "}";
  }

}
