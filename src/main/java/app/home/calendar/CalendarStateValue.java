/*
 * Concrete immutable CalendarState together with its builder. The constructor is private, so
 * instances come only from CalendarStateValueBuilder.build, which rejects any unset property. That
 * is why equals, hashCode and toString dereference every field without null checks. equals accepts
 * any CalendarState and compares all five accessors, with the lists compared element by element
 * through List.equals. toBuilder seeds a new builder from the current values, so a changed copy
 * needs only the differing setters followed by build.
 */
package app.home.calendar;

import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService.SyncDataStatus;

import java.util.List;

import org.joda.time.LocalDate;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;
import app.home.calendar.MyCalendarPresenter.CalendarState;

final class CalendarStateValue extends CalendarState {
  private final LocalDate selectedDate;
  private final List<DayItem> coreItems;
  private final List<FertilityItem> fertilityItems;
  private final boolean showMenstrualCycle;
  private final SyncDataStatus syncDataStatus;

  @Override
  public LocalDate selectedDate() {
    return selectedDate;
  }

  @Override
  public List<DayItem> coreItems() {
    return coreItems;
  }

  @Override
  public List<FertilityItem> fertilityItems() {
    return fertilityItems;
  }

  @Override
  public boolean showMenstrualCycle() {
    return showMenstrualCycle;
  }

  @Override
  public SyncDataStatus syncDataStatus() {
    return syncDataStatus;
  }

  private CalendarStateValue(
      LocalDate selectedDate,
      List<DayItem> coreItems,
      List<FertilityItem> fertilityItems,
      boolean showMenstrualCycle,
      SyncDataStatus syncDataStatus) {
    this.selectedDate = selectedDate;
    this.coreItems = coreItems;
    this.fertilityItems = fertilityItems;
    this.showMenstrualCycle = showMenstrualCycle;
    this.syncDataStatus = syncDataStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MyCalendarPresenter.CalendarState) {
      MyCalendarPresenter.CalendarState that = (MyCalendarPresenter.CalendarState) o;
      return this.selectedDate.equals(that.selectedDate())
          && this.coreItems.equals(that.coreItems())
          && this.fertilityItems.equals(that.fertilityItems())
          && this.showMenstrualCycle == that.showMenstrualCycle()
          && this.syncDataStatus.equals(that.syncDataStatus());
    }
    return false;
  }

  @Override
  public CalendarStateBuilder toBuilder() {
    return new CalendarStateValue.CalendarStateValueBuilder(this);
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme over all five fields in declaration order,
    // with 1231 or 1237 for the boolean. So two instances equal under equals get the same hash.
    int h = 1;
    h *= 1000003;
    h ^= selectedDate.hashCode();
    h *= 1000003;
    h ^= coreItems.hashCode();
    h *= 1000003;
    h ^= fertilityItems.hashCode();
    h *= 1000003;
    h ^= showMenstrualCycle ? 1231 : 1237;
    h *= 1000003;
    h ^= syncDataStatus.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "State{"
        + "selectedDate=" + selectedDate + ", "
        + "coreItems=" + coreItems + ", "
        + "fertilityItems=" + fertilityItems + ", "
        + "showMenstrualCycle=" + showMenstrualCycle + ", "
        + "syncDataStatus=" + syncDataStatus
        + "}";
  }

  /**
   * Setters store the given reference and return this for chaining, and calling one twice keeps
   * the last value. Nothing is checked until build.
   */
  static final class CalendarStateValueBuilder extends CalendarState.CalendarStateBuilder {
    private LocalDate selectedDate;
    private List<DayItem> coreItems;
    private List<FertilityItem> fertilityItems;
    /**
     * Boxed so that null can mark showMenstrualCycle as never set. A primitive would default to
     * false, and build could not tell that it was missing.
     */
    private Boolean showMenstrualCycle;
    private SyncDataStatus syncDataStatus;
    /**
     * Copies all five values from any CalendarState, so calling build on an untouched copy yields
     * an equal state.
     */
    CalendarStateValueBuilder(CalendarState source) {
      this.selectedDate = source.selectedDate();
      this.coreItems = source.coreItems();
      this.fertilityItems = source.fertilityItems();
      this.showMenstrualCycle = source.showMenstrualCycle();
      this.syncDataStatus = source.syncDataStatus();
    }
    /**
     * Starts with every property unset, so all five setters must be called before build.
     */
    CalendarStateValueBuilder() {
    }
    @Override
    public CalendarStateBuilder setSelectedDate(LocalDate selectedDate) {
      this.selectedDate = selectedDate;
      return this;
    }
    @Override
    public CalendarStateBuilder setCoreItems(List<DayItem> coreItems) {
      this.coreItems = coreItems;
      return this;
    }
    @Override
    public CalendarStateBuilder setFertilityItems(List<FertilityItem> fertilityItems) {
      this.fertilityItems = fertilityItems;
      return this;
    }
    @Override
    public CalendarStateBuilder setShowMenstrualCycle(boolean showMenstrualCycle) {
      this.showMenstrualCycle = showMenstrualCycle;
      return this;
    }
    @Override
    public CalendarStateBuilder setSyncDataStatus(SyncDataStatus syncDataStatus) {
      this.syncDataStatus = syncDataStatus;
      return this;
    }
    @Override
    public CalendarState build() {
      // Collects a space-prefixed name for each null property so that one exception reports every
      // missing field. For example, a builder with only selectedDate set fails with "Missing
      // required properties: coreItems fertilityItems showMenstrualCycle syncDataStatus".
      String missing = "";
      if (this.selectedDate == null) {
        missing += " selectedDate";
      }
      if (this.coreItems == null) {
        missing += " coreItems";
      }
      if (this.fertilityItems == null) {
        missing += " fertilityItems";
      }
      if (this.showMenstrualCycle == null) {
        missing += " showMenstrualCycle";
      }
      if (this.syncDataStatus == null) {
        missing += " syncDataStatus";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes showMenstrualCycle, which the checks above have proven non-null.
      return new CalendarStateValue(
          this.selectedDate,
          this.coreItems,
          this.fertilityItems,
          this.showMenstrualCycle,
          this.syncDataStatus);
    }
  }

}
