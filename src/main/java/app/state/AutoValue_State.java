/*
 * Implements State as an immutable value holding the locale, selected date, sync devices,
 * deviceSyncConsecutiveFailMap, sync tasks and user. Instances come only from the nested builder,
 * whose build rejects null for every property but user, which is why equals and hashCode call
 * methods directly on all other fields. toBuilder copies all six fields into a fresh builder,
 * which is how updaters derive a changed State from the current one.
 */
package app.state;

import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.ui.widget.sync.SyncController;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

final class AutoValue_State extends State {

  private final String locale;

  private final LocalDate selectedDate;

  private final List<SyncController.SyncItem> syncDevices;

  private final Map<String,Integer> deviceSyncConsecutiveFailMap;

  private final List<DeviceSyncTask> deviceSyncTasks;

  /**
   * The only property allowed to be null.
   */
  private final User user;

  @Override
  public String getLocale() {
    return locale;
  }

  @Override
  public LocalDate getSelectedDate() {
    return selectedDate;
  }

  @Override
  public List<SyncController.SyncItem> getSyncDevices() {
    return syncDevices;
  }

  @Override
  public Map<String,Integer> getDeviceSyncConsecutiveFailMap() {
    return deviceSyncConsecutiveFailMap;
  }

  @Override
  public List<DeviceSyncTask> getDeviceSyncTasks() {
    return deviceSyncTasks;
  }

  @Override
  public User getUser() {
    return user;
  }

  @Override
  public String toString() {
    // Lists every property, including the full collections, in declaration order.
    return "State{"
        + "locale=" + locale + ", "
        + "selectedDate=" + selectedDate + ", "
        + "syncDevices=" + syncDevices + ", "
        + "deviceSyncConsecutiveFailMap=" + deviceSyncConsecutiveFailMap + ", "
        + "deviceSyncTasks=" + deviceSyncTasks + ", "
        + "user=" + user
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any State, not only this class, comparing through the getters; user is compared
    // null-safely because it is the only optional property.
    if (o instanceof State) {
      State that = (State) o;
      return (this.locale.equals(that.getLocale()))
           && (this.selectedDate.equals(that.getSelectedDate()))
           && (this.syncDevices.equals(that.getSyncDevices()))
           && (this.deviceSyncConsecutiveFailMap.equals(that.getDeviceSyncConsecutiveFailMap()))
           && (this.deviceSyncTasks.equals(that.getDeviceSyncTasks()))
           && ((this.user == null) ? (that.getUser() == null) : this.user.equals(that.getUser()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Alternately multiplies by 1000003 and XORs in each field's hash, over the same fields equals
    // compares, so equal States hash alike; a null user contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= locale.hashCode();
    h$ *= 1000003;
    h$ ^= selectedDate.hashCode();
    h$ *= 1000003;
    h$ ^= syncDevices.hashCode();
    h$ *= 1000003;
    h$ ^= deviceSyncConsecutiveFailMap.hashCode();
    h$ *= 1000003;
    h$ ^= deviceSyncTasks.hashCode();
    h$ *= 1000003;
    h$ ^= (user == null) ? 0 : user.hashCode();
    return h$;
  }

  @Override
  public StateBuilder toBuilder() {
    // The new builder starts with every field of this instance, so a caller changes only what it
    // sets.
    return new AutoValue_State.AutoValue_StateBuilder(this);
  }

  /**
   * Private, so instances come only from AutoValue_StateBuilder.build; the fields keep the
   * references passed in.
   */
  private AutoValue_State(
      String locale,
      LocalDate selectedDate,
      List<SyncController.SyncItem> syncDevices,
      Map<String,Integer> deviceSyncConsecutiveFailMap,
      List<DeviceSyncTask> deviceSyncTasks,
      User user) {
    this.locale = locale;
    this.selectedDate = selectedDate;
    this.syncDevices = syncDevices;
    this.deviceSyncConsecutiveFailMap = deviceSyncConsecutiveFailMap;
    this.deviceSyncTasks = deviceSyncTasks;
    this.user = user;
  }

  /**
   * Mutable holder for the six properties; each setter returns this so calls chain.
   */
  static final class AutoValue_StateBuilder extends State.StateBuilder {
    private String locale;
    private LocalDate selectedDate;
    private List<SyncController.SyncItem> syncDevices;
    private Map<String,Integer> deviceSyncConsecutiveFailMap;
    private List<DeviceSyncTask> deviceSyncTasks;
    private User user;
    /**
     * Starts with every field null, so each required property must be set before build.
     */
    AutoValue_StateBuilder() {
    }
    /**
     * Copies each property of source through its getters.
     */
    AutoValue_StateBuilder(State source) {
      this.locale = source.getLocale();
      this.selectedDate = source.getSelectedDate();
      this.syncDevices = source.getSyncDevices();
      this.deviceSyncConsecutiveFailMap = source.getDeviceSyncConsecutiveFailMap();
      this.deviceSyncTasks = source.getDeviceSyncTasks();
      this.user = source.getUser();
    }
    @Override
    public StateBuilder setLocale(String locale) {
      this.locale = locale;
      return this;
    }
    @Override
    public StateBuilder setSelectedDate(LocalDate selectedDate) {
      this.selectedDate = selectedDate;
      return this;
    }
    @Override
    public StateBuilder setSyncDevices(List<SyncController.SyncItem> syncDevices) {
      this.syncDevices = syncDevices;
      return this;
    }
    @Override
    public StateBuilder setDeviceSyncConsecutiveFailMap(Map<String,Integer> deviceSyncConsecutiveFailMap) {
      this.deviceSyncConsecutiveFailMap = deviceSyncConsecutiveFailMap;
      return this;
    }
    @Override
    public StateBuilder setDeviceSyncTasks(List<DeviceSyncTask> deviceSyncTasks) {
      this.deviceSyncTasks = deviceSyncTasks;
      return this;
    }
    @Override
    public StateBuilder setUser(User user) {
      this.user = user;
      return this;
    }
    @Override
    public State build() {
      // Appends the name of each required property still null, each with a leading space. Unset
      // locale and selectedDate give "Missing required properties: locale selectedDate"; user is
      // not checked.
      String missing = "";
      if (this.locale == null) {
        missing += " locale";
      }
      if (this.selectedDate == null) {
        missing += " selectedDate";
      }
      if (this.syncDevices == null) {
        missing += " syncDevices";
      }
      if (this.deviceSyncConsecutiveFailMap == null) {
        missing += " deviceSyncConsecutiveFailMap";
      }
      if (this.deviceSyncTasks == null) {
        missing += " deviceSyncTasks";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All checks passed, so only user may be null in the new instance.
      return new AutoValue_State(
          this.locale,
          this.selectedDate,
          this.syncDevices,
          this.deviceSyncConsecutiveFailMap,
          this.deviceSyncTasks,
          this.user);
    }
  }

}
