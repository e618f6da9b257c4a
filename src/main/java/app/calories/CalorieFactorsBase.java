/*
 * Holds the two factor groups in final fields and gives CalorieFactors value semantics. Equality,
 * hash and text are all derived from the resting and walking groups alone.
 */
package app.calories;

abstract class CalorieFactorsBase extends CalorieFactors {
  private final RestingFactors resting;
  private final WalkingFactors walking;

  /**
   * Both groups are required: a null for either throws NullPointerException, so the getters,
   * equals and hashCode never see null.
   */
  CalorieFactorsBase(RestingFactors resting, WalkingFactors walking) {
    if (resting == null) {
      throw new NullPointerException("Null resting");
    } else {
      this.resting = resting;
      if (walking == null) {
        throw new NullPointerException("Null walking");
      } else {
        this.walking = walking;
      }
    }
  }

  @Override
  @com.google.gson.annotations.SerializedName("resting")
  public RestingFactors getResting() {
    return this.resting;
  }

  @Override
  @com.google.gson.annotations.SerializedName("walking")
  public WalkingFactors getWalking() {
    return this.walking;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CalorieFactors implementation counts as equal when its groups are equal, not only this
    // class.
    if (o instanceof CalorieFactors) {
      CalorieFactors that = (CalorieFactors)o;
      return this.resting.equals(that.getResting()) && this.walking.equals(that.getWalking());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the two group hashes with the multiplier 1000003 as ((1000003 ^ resting) * 1000003) ^
    // walking, wrapping on int overflow.
    int h = 1000003 ^ this.resting.hashCode();
    h = h * 1000003 ^ this.walking.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "CalorieFactors{resting=" + this.resting + ", walking=" + this.walking + "}";
  }
}
