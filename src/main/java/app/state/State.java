/*
 * Declares the app's immutable state, implemented by AutoValue_State: locale, selected date, sync
 * devices and tasks, deviceSyncConsecutiveFailMap and the current user. Updates never modify a
 * State; code calls toBuilder, sets what changes and builds a new one.
 */
package app.state;

import com.fenrolor.cacao.device.sync.DeviceSyncTask;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.ui.widget.sync.SyncController;
import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

@AutoValue
public abstract class State {

  public abstract String getLocale();

  public abstract org.joda.time.LocalDate getSelectedDate();

  public abstract List<SyncController.SyncItem> getSyncDevices();

  public abstract Map<String, Integer> getDeviceSyncConsecutiveFailMap();

  public abstract List<DeviceSyncTask> getDeviceSyncTasks();

  public abstract User getUser();

  public static StateBuilder builder() {
    return new AutoValue_State.AutoValue_StateBuilder();
  }

  public abstract StateBuilder toBuilder();

  /**
   * Every required property is set here, since build throws IllegalStateException for any null but
   * user. The start is today with the default locale, empty immutable collections and no user.
   */
  public static State initial() {
    return builder()
        .setLocale(LocaleManager.defaultLocale())
        .setSelectedDate(LocalDate.now())
        .setSyncDevices(Collections.emptyList())
        .setDeviceSyncTasks(Collections.emptyList())
        .setDeviceSyncConsecutiveFailMap(Collections.emptyMap())
        .setUser(null)
        .build();
  }

  public static abstract class StateBuilder {

    public abstract StateBuilder setLocale(String locale);

    public abstract StateBuilder setSelectedDate(LocalDate data);

    public abstract StateBuilder setSyncDevices(List<SyncController.SyncItem> syncDevices);

    public abstract StateBuilder setDeviceSyncConsecutiveFailMap(Map<String, Integer> deviceSyncConsecutiveFailMap);

    public abstract StateBuilder setDeviceSyncTasks(List<DeviceSyncTask> deviceSyncTasks);

    public abstract StateBuilder setUser(User user);

    public abstract State build();
  }

}
