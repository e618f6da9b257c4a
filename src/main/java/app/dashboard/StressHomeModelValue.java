/*
 * Immutable pair of an int stressValue and a boolean showStress, exposed as a ReminderState
 * through getCount and isEnabled. Instances come only from StressHomeModelBuilder, whose build
 * throws unless both values were set. toBuilder copies both values into a new builder for derived
 * copies, and equality and hashing use the same two values.
 */
package app.dashboard;

final class StressHomeModelValue extends DashboardStates.ReminderState {
  private final int stressValue;
  private final boolean showStress;

  @Override public int getCount() {
    return stressValue;
  }

  @Override public boolean isEnabled() {
    return showStress;
  }

  @Override
  public String toString() {
    return "StressHomeModel{"
        + "stressValue=" + stressValue
        + ", " + "showStress=" + showStress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DashboardStates.ReminderState) {
      DashboardStates.ReminderState that = (DashboardStates.ReminderState) o;
      // Compares against any ReminderState through its accessors, so an instance of a different
      // ReminderState subclass with the same count and flag is treated as equal.
      return (this.stressValue == that.getCount())
           && (this.showStress == that.isEnabled());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= stressValue;
    h$ *= 1000003;
    h$ ^= showStress ? 1231 : 1237;
    return h$;
  }

  @Override
  public DashboardStates.ReminderState.ReminderStateBuilder toBuilder() {
    return new StressHomeModelBuilder(this);
  }

  private StressHomeModelValue(int stressValue, boolean showStress) {
    this.stressValue = stressValue;
    this.showStress = showStress;
  }

  static final class StressHomeModelBuilder extends DashboardStates.ReminderState.ReminderStateBuilder {
    /**
     * Boxed so that null marks an unset value; a builder created with the no-argument constructor
     * and given only setStressValue fails with "Missing required properties: showStress".
     */
    private Integer stressValue;
    private Boolean showStress;

    StressHomeModelBuilder() {
    }

    StressHomeModelBuilder(DashboardStates.ReminderState source) {
      this.stressValue = source.getCount();
      this.showStress = source.isEnabled();
    }

    @Override
    public DashboardStates.ReminderState.ReminderStateBuilder setStressValue(int stressValue) {
      this.stressValue = stressValue;
      return this;
    }

    @Override
    public DashboardStates.ReminderState.ReminderStateBuilder setShowStress(boolean showStress) {
      this.showStress = showStress;
      return this;
    }

    @Override
    public DashboardStates.ReminderState build() {
      String missing = "";
      if (this.stressValue == null) {
        missing += " stressValue";
      }
      if (this.showStress == null) {
        missing += " showStress";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new StressHomeModelValue(
          this.stressValue,
          this.showStress);
    }
  }

}
