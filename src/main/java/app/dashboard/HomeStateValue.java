/*
 * Immutable home-screen state holding ten required properties, created only through
 * HomeStateBuilder because the constructor is private. A caller either starts a fresh
 * HomeStateBuilder or calls toBuilder on an existing state, sets properties, and calls build,
 * which rejects any property left unset. toBuilder copies every property back into a builder, so
 * changing one property produces a new state and leaves this one as it was. Equality, hashing and
 * toString all work field by field, and equality reads the other side through the ScreenState
 * accessors.
 */
package app.dashboard;

import com.fenrolor.cacao.data.model.HydrationDayModel;
import com.fenrolor.cacao.model.UserTimelineMessage;

import java.util.List;

/**
 * Accessor names do not match field names: each getter returns the field named in its body, for
 * example getSleepSummary returns waterIntakeDayModel and isLoading returns googleFitEnabled, so
 * trace through the getter bodies when reading or changing a property.
 */
final class HomeStateValue extends DashboardStates.ScreenState {
  private final HydrationDayModel waterIntakeDayModel;
  private final DashboardStates.ReminderState stressHomeModel;
  /**
   * Primitive here, so it has no unset state; the builder tracks "unset" with a boxed Integer
   * instead.
   */
  private final int notificationCount;
  private final List<UserTimelineMessage> homeCards;
  private final DashboardStates.HomeActivityViewState activityHomeModel;
  private final DashboardStates.SleepHomeModel sleepHomeModel;
  private final boolean googleFitEnabled;
  private final DashboardStates.HomeMeditationViewState meditationHomeModel;
  private final boolean showReproductiveHealth;
  private final String hydrationUnit;

  @Override public HydrationDayModel getSleepSummary() {
    return waterIntakeDayModel;
  }

  @Override public DashboardStates.ReminderState getDayModel() {
    return stressHomeModel;
  }

  @Override public int getGoal() {
    return notificationCount;
  }

  @Override public List<UserTimelineMessage> getMessages() {
    return homeCards;
  }

  @Override public DashboardStates.HomeActivityViewState getDailyStats() {
    return activityHomeModel;
  }

  @Override public DashboardStates.SleepHomeModel getReminderState() {
    return sleepHomeModel;
  }

  @Override public boolean isLoading() {
    return googleFitEnabled;
  }

  @Override public DashboardStates.HomeMeditationViewState getStressSummary() {
    return meditationHomeModel;
  }

  @Override public boolean isReady() {
    return showReproductiveHealth;
  }

  @Override public String getUnit3() {
    return hydrationUnit;
  }

  @Override
  public String toString() {
    // Labels each value with its field name rather than its accessor name, producing text such as
    // "State{waterIntakeDayModel=..., notificationCount=3, ...}".
    return "State{"
        + "waterIntakeDayModel=" + waterIntakeDayModel
        + ", " + "stressHomeModel=" + stressHomeModel
        + ", " + "notificationCount=" + notificationCount
        + ", " + "homeCards=" + homeCards
        + ", " + "activityHomeModel=" + activityHomeModel
        + ", " + "sleepHomeModel=" + sleepHomeModel
        + ", " + "googleFitEnabled=" + googleFitEnabled
        + ", " + "meditationHomeModel=" + meditationHomeModel
        + ", " + "showReproductiveHealth=" + showReproductiveHealth
        + ", " + "hydrationUnit=" + hydrationUnit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ScreenState, not only HomeStateValue, and compares through that object's
    // accessors. This object's own fields need no null check because build rejects nulls, and a
    // null on the other side simply compares unequal.
    if (o instanceof DashboardStates.ScreenState) {
      DashboardStates.ScreenState that = (DashboardStates.ScreenState) o;
      // Reference fields are compared with equals, while the int and the booleans are compared
      // with ==; evaluation stops at the first mismatch.
      return (this.waterIntakeDayModel.equals(that.getSleepSummary()))
           && (this.stressHomeModel.equals(that.getDayModel()))
           && (this.notificationCount == that.getGoal())
           && (this.homeCards.equals(that.getMessages()))
           && (this.activityHomeModel.equals(that.getDailyStats()))
           && (this.sleepHomeModel.equals(that.getReminderState()))
           && (this.googleFitEnabled == that.isLoading())
           && (this.meditationHomeModel.equals(that.getStressSummary()))
           && (this.showReproductiveHealth == that.isReady())
           && (this.hydrationUnit.equals(that.getUnit3()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in that
    // field's hash, letting int overflow wrap; reordering fields changes every hash but keeps it
    // consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= waterIntakeDayModel.hashCode();
    h$ *= 1000003;
    h$ ^= stressHomeModel.hashCode();
    h$ *= 1000003;
    // The int is XORed in directly, so a notificationCount of 0 leaves the running value unchanged
    // at this step.
    h$ ^= notificationCount;
    h$ *= 1000003;
    h$ ^= homeCards.hashCode();
    h$ *= 1000003;
    h$ ^= activityHomeModel.hashCode();
    h$ *= 1000003;
    h$ ^= sleepHomeModel.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    h$ ^= googleFitEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= meditationHomeModel.hashCode();
    h$ *= 1000003;
    h$ ^= showReproductiveHealth ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hydrationUnit.hashCode();
    return h$;
  }

  @Override
  public DashboardStates.ScreenState.ScreenStateBuilder toBuilder() {
    // Seeds a new builder with every property of this state so a caller can change a few and build
    // a new instance.
    return new HomeStateBuilder(this);
  }

  /**
   * Private, so instances come only from HomeStateBuilder.build, which has already checked that no
   * argument is null.
   */
  private HomeStateValue(
      HydrationDayModel waterIntakeDayModel,
      DashboardStates.ReminderState stressHomeModel,
      int notificationCount,
      List<UserTimelineMessage> homeCards,
      DashboardStates.HomeActivityViewState activityHomeModel,
      DashboardStates.SleepHomeModel sleepHomeModel,
      boolean googleFitEnabled,
      DashboardStates.HomeMeditationViewState meditationHomeModel,
      boolean showReproductiveHealth,
      String hydrationUnit) {
    this.waterIntakeDayModel = waterIntakeDayModel;
    this.stressHomeModel = stressHomeModel;
    this.notificationCount = notificationCount;
    this.homeCards = homeCards;
    this.activityHomeModel = activityHomeModel;
    this.sleepHomeModel = sleepHomeModel;
    this.googleFitEnabled = googleFitEnabled;
    this.meditationHomeModel = meditationHomeModel;
    this.showReproductiveHealth = showReproductiveHealth;
    this.hydrationUnit = hydrationUnit;
  }

  /**
   * Mutable builder in which reference fields start null and the numeric and boolean fields are
   * boxed, so null means "never set"; build relies on this to find missing properties.
   */
  static final class HomeStateBuilder extends DashboardStates.ScreenState.ScreenStateBuilder {
    private HydrationDayModel waterIntakeDayModel;
    private DashboardStates.ReminderState stressHomeModel;
    private Integer notificationCount;
    private List<UserTimelineMessage> homeCards;
    private DashboardStates.HomeActivityViewState activityHomeModel;
    private DashboardStates.SleepHomeModel sleepHomeModel;
    private Boolean googleFitEnabled;
    private DashboardStates.HomeMeditationViewState meditationHomeModel;
    private Boolean showReproductiveHealth;
    private String hydrationUnit;

    /**
     * Leaves every property unset, so build fails until all ten setters have been called.
     */
    HomeStateBuilder() {
    }

    /**
     * Copies from any ScreenState through its accessors; the primitives autobox, so every property
     * counts as set afterwards.
     */
    HomeStateBuilder(DashboardStates.ScreenState source) {
      this.waterIntakeDayModel = source.getSleepSummary();
      this.stressHomeModel = source.getDayModel();
      this.notificationCount = source.getGoal();
      this.homeCards = source.getMessages();
      this.activityHomeModel = source.getDailyStats();
      this.sleepHomeModel = source.getReminderState();
      this.googleFitEnabled = source.isLoading();
      this.meditationHomeModel = source.getStressSummary();
      this.showReproductiveHealth = source.isReady();
      this.hydrationUnit = source.getUnit3();
    }

    /**
     * Setters overwrite the value without checking it and return this for chaining; passing null
     * to a reference setter leaves that property counted as missing.
     */
    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setWaterIntakeDayModel(HydrationDayModel waterIntakeDayModel) {
      this.waterIntakeDayModel = waterIntakeDayModel;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setStressHomeModel(DashboardStates.ReminderState stressHomeModel) {
      this.stressHomeModel = stressHomeModel;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setNotificationCount(int notificationCount) {
      this.notificationCount = notificationCount;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setHomeCards(List<UserTimelineMessage> homeCards) {
      this.homeCards = homeCards;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setActivityHomeModel(DashboardStates.HomeActivityViewState activityHomeModel) {
      this.activityHomeModel = activityHomeModel;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setSleepHomeModel(DashboardStates.SleepHomeModel sleepHomeModel) {
      this.sleepHomeModel = sleepHomeModel;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setGoogleFitEnabled(boolean googleFitEnabled) {
      this.googleFitEnabled = googleFitEnabled;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setMeditationHomeModel(DashboardStates.HomeMeditationViewState meditationHomeModel) {
      this.meditationHomeModel = meditationHomeModel;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setShowReproductiveHealth(boolean showReproductiveHealth) {
      this.showReproductiveHealth = showReproductiveHealth;
      return this;
    }

    @Override
    public DashboardStates.ScreenState.ScreenStateBuilder setHydrationUnit(String hydrationUnit) {
      this.hydrationUnit = hydrationUnit;
      return this;
    }

    @Override
    public DashboardStates.ScreenState build() {
      // Gathers every missing name before failing, so one exception lists all gaps: a builder
      // lacking homeCards and hydrationUnit throws "Missing required properties: homeCards
      // hydrationUnit", with each name adding its own leading space.
      String missing = "";
      if (this.waterIntakeDayModel == null) {
        missing += " waterIntakeDayModel";
      }
      if (this.stressHomeModel == null) {
        missing += " stressHomeModel";
      }
      if (this.notificationCount == null) {
        missing += " notificationCount";
      }
      if (this.homeCards == null) {
        missing += " homeCards";
      }
      if (this.activityHomeModel == null) {
        missing += " activityHomeModel";
      }
      if (this.sleepHomeModel == null) {
        missing += " sleepHomeModel";
      }
      if (this.googleFitEnabled == null) {
        missing += " googleFitEnabled";
      }
      if (this.meditationHomeModel == null) {
        missing += " meditationHomeModel";
      }
      if (this.showReproductiveHealth == null) {
        missing += " showReproductiveHealth";
      }
      if (this.hydrationUnit == null) {
        missing += " hydrationUnit";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // notificationCount, googleFitEnabled and showReproductiveHealth are unboxed here; the
      // checks above guarantee they are non-null, so unboxing cannot throw.
      return new HomeStateValue(
          this.waterIntakeDayModel,
          this.stressHomeModel,
          this.notificationCount,
          this.homeCards,
          this.activityHomeModel,
          this.sleepHomeModel,
          this.googleFitEnabled,
          this.meditationHomeModel,
          this.showReproductiveHealth,
          this.hydrationUnit);
    }
  }

}
