/*
 * Immutable pair of flags served through the CalendarConfig accessors, with showData read as
 * isExpandable and syncData as isRetryable. equals accepts any CalendarConfig and compares only
 * those two accessors, so an instance of another subclass holding the same flags is equal to this
 * one.
 */
package app.home.calendar;

final class CalendarConfigValue extends CalendarPresenter.CalendarConfig {

  private final boolean showData;
  private final boolean syncData;

  CalendarConfigValue(boolean showData, boolean syncData) {
    this.showData = showData;
    this.syncData = syncData;
  }

  @Override
  public boolean isExpandable() {
    return showData;
  }

  @Override
  public boolean isRetryable() {
    return syncData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CalendarPresenter.CalendarConfig) {
      CalendarPresenter.CalendarConfig that =
          (CalendarPresenter.CalendarConfig) o;
      return (this.showData == that.isExpandable())
          && (this.syncData == that.isRetryable());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing 1231 for true or 1237 for
    // false, the values Boolean.hashCode uses.
    h *= 1000003;
    h ^= showData ? 1231 : 1237;
    h *= 1000003;
    h ^= syncData ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "CalendarConfig{"
        + "showData=" + showData + ", "
        + "syncData=" + syncData
        + "}";
  }

}
