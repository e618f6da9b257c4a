/*
 * Immutable container of four optional segment lists (step, movement, sleep and mode), serialized
 * by Jackson through the annotated getters. No list is required: any of them may be null, and the
 * builder never validates. toBuilder copies the current four references into a new builder so a
 * caller can copy and modify. Equality and hashing treat a null list as a value of its own and
 * visit the fields in the same order.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

final class UserDataPayloadValue extends UserData.Payload {
  private final List<StepSegment> stepSegments;
  private final List<MovementSegment> movementSegments;
  private final List<SleepSegment> sleepSegments;
  private final List<ModeSegment> modeSegments;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserData.Payload) {
      UserData.Payload that = (UserData.Payload) o;
      // Per field, null matches only null; otherwise List.equals decides. A null list therefore
      // never equals an empty one, and element order matters.
      return (this.stepSegments == null ? that.getStepSegments() == null : this.stepSegments.equals(that.getStepSegments()))
           && (this.movementSegments == null ? that.getMovementSegments() == null : this.movementSegments.equals(that.getMovementSegments()))
           && (this.sleepSegments == null ? that.getSleepSegments() == null : this.sleepSegments.equals(that.getSleepSegments()))
           && (this.modeSegments == null ? that.getModeSegments() == null : this.modeSegments.equals(that.getModeSegments()));
    }
    return false;
  }

  @JsonProperty("modeSegments")
  @Nullable
  @Override
  public List<ModeSegment> getModeSegments() {
    return modeSegments;
  }

  @JsonProperty("movementSegments")
  @Nullable
  @Override
  public List<MovementSegment> getMovementSegments() {
    return movementSegments;
  }

  @JsonProperty("sleepSegments")
  @Nullable
  @Override
  public List<SleepSegment> getSleepSegments() {
    return sleepSegments;
  }

  @JsonProperty("stepSegments")
  @Nullable
  @Override
  public List<StepSegment> getStepSegments() {
    return stepSegments;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Follows the multiply-by-1000003-and-xor steps in the same field order as equals, and a null
    // list contributes 0.
    h ^= (stepSegments == null) ? 0 : this.stepSegments.hashCode();
    h *= 1000003;
    h ^= (movementSegments == null) ? 0 : this.movementSegments.hashCode();
    h *= 1000003;
    h ^= (sleepSegments == null) ? 0 : this.sleepSegments.hashCode();
    h *= 1000003;
    h ^= (modeSegments == null) ? 0 : this.modeSegments.hashCode();
    return h;
  }

  /**
   * Starting from this value, a caller can replace one list and build, leaving the other three as
   * they were.
   */
  @Override
  public UserData.Payload.Builder toBuilder() {
    return new UserDataPayloadValueBuilder(this);
  }

  @Override
  public String toString() {
    return "Payload{"
        + "stepSegments=" + stepSegments + ", "
        + "movementSegments=" + movementSegments + ", "
        + "sleepSegments=" + sleepSegments + ", "
        + "modeSegments=" + modeSegments
        + "}";
  }

  /**
   * Private, so instances come only from the builder's build().
   */
  private UserDataPayloadValue(
      @Nullable List<StepSegment> stepSegments,
      @Nullable List<MovementSegment> movementSegments,
      @Nullable List<SleepSegment> sleepSegments,
      @Nullable List<ModeSegment> modeSegments) {
    this.stepSegments = stepSegments;
    this.movementSegments = movementSegments;
    this.sleepSegments = sleepSegments;
    this.modeSegments = modeSegments;
  }

  static final class UserDataPayloadValueBuilder extends UserData.Payload.Builder {
    /**
     * Unset fields stay null and pass straight through to the built value.
     */
    private List<StepSegment> stepSegments;
    private List<MovementSegment> movementSegments;
    private List<SleepSegment> sleepSegments;
    private List<ModeSegment> modeSegments;
    UserDataPayloadValueBuilder() {
    }
    @Override
    public UserData.Payload build() {
      // No checks are made, so a builder with nothing set yields a payload whose four lists are
      // all null.
      return new UserDataPayloadValue(
          this.stepSegments,
          this.movementSegments,
          this.sleepSegments,
          this.modeSegments);
    }
    @Override
    public UserData.Payload.Builder setModeSegments(@Nullable List<ModeSegment> modeSegments) {
      this.modeSegments = modeSegments;
      return this;
    }
    @Override
    public UserData.Payload.Builder setMovementSegments(@Nullable List<MovementSegment> movementSegments) {
      this.movementSegments = movementSegments;
      return this;
    }
    @Override
    public UserData.Payload.Builder setSleepSegments(@Nullable List<SleepSegment> sleepSegments) {
      this.sleepSegments = sleepSegments;
      return this;
    }
    @Override
    public UserData.Payload.Builder setStepSegments(@Nullable List<StepSegment> stepSegments) {
      this.stepSegments = stepSegments;
      return this;
    }
    /**
     * Copies references, not contents, so the new builder and the source share the same list
     * objects until a setter replaces one.
     */
    UserDataPayloadValueBuilder(UserData.Payload source) {
      this.stepSegments = source.getStepSegments();
      this.movementSegments = source.getMovementSegments();
      this.sleepSegments = source.getSleepSegments();
      this.modeSegments = source.getModeSegments();
    }
  }

}
