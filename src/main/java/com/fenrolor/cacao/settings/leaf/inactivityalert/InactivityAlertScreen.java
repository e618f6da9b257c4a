/*
 * Settings screen for one leaf's inactivity alert. The screen key carries the leaf id and
 * device-time flag, and its module inflates the view and links it to a presenter built for those
 * values. The presenter loads the leaf's stored settings off the main thread, binds them to the
 * view, and edits that same LeafUserSettings object in place as the user moves the level seek bar,
 * flips do-not-disturb or picks times. On destroy it saves the settings as pending upload and
 * registers a send to the leaf, but only when its change flag is set.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.SeekBar;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import java.io.Serializable;

import logging.Logger2;
import org.joda.time.DateTime;

import connection.LeafCommandSink;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

@AutoValue
public abstract class InactivityAlertScreen implements Serializable {

  public static InactivityAlertScreen create(long leafId, boolean isDeviceTime) {
    return new AutoValue_InactivityAlertScreen(leafId, isDeviceTime);
  }

  public abstract long leafId();
  public abstract boolean isDeviceTime();

  /**
   * The module is an inner class, so it reads leafId and isDeviceTime from this screen instance.
   */
  public InactivityAlertComponent component(ScreenComponentFactory factory) {
    return factory.createInactivityAlertComponent(new InactivityAlertModule());
  }

  public class InactivityAlertModule {
    public InactivityAlertView createView(Context context) {
      // The view is inflated with no parent. The cast fails unless the layout's root view is an
      // InactivityAlertView.
      return (InactivityAlertView) View.inflate(context, R.layout.view_inactivity_alert, null);
    }

    public Link<InactivityAlertPresenter, InactivityAlertView> providePresenter(
        InactivityAlertPresenterFactory factory, InactivityAlertView view) {
      // The presenter is built from this screen's own leaf id and flag, so each screen value gets
      // a matching presenter.
      return Link.create(factory.createPresenter(leafId(), isDeviceTime()), view);
    }
  }

  public interface InactivityAlertComponent {
    Link<InactivityAlertPresenter, InactivityAlertView> mvp();
  }

  public static class InactivityAlertPresenter extends BasePresenter<InactivityAlertView> {
    private long leafId;
    private boolean isDeviceTime;

    private Context context;
    private LeafUserSettingsRepository settingsRepository;
    /**
     * Loaded settings for the leaf. This stays null until bindSettings runs, and the change
     * handlers below write straight into this object.
     */
    private LeafUserSettings settings;
    private LeafService leafService;
    private Subscription settingsSubscription;

    /**
     * The change handlers and the opening of either time picker set this flag. onDestroy saves and
     * sends the settings only when it is true.
     */
    private boolean settingsChanged = false;

    public InactivityAlertPresenter(long leafId, boolean isDeviceTime, Context context,
        LeafUserSettingsRepository settingsRepository,  LeafService leafService) {
      this.leafId = leafId;
      this.isDeviceTime = isDeviceTime;
      this.context = context;
      this.settingsRepository = settingsRepository;
      this.leafService = leafService;
    }

    /**
     * This runs on the io thread inside doOnNext. Throwing here ends the stream in
     * logSettingsError, so bindSettings never receives null.
     */
    private static void checkSettingsNotNull(LeafUserSettings settings) {
      if (settings == null) {
        throw Exceptions.propagate(new IllegalArgumentException("LeafUserSettings is null"));
      }
    }

    private static void logSettingsError(Throwable error) {
      Logger2.error(error, "Error while getting leaf user settings.");
    }

    private void bindSettings(LeafUserSettings settings) {
      this.settings = settings;
      InactivityAlertView view = getView();
      // Stored levels run from 1 to 5 and the progress labels cover 0 to 4, so stored level 3
      // shows as progress 2. The seek bar listener adds the 1 back.
      view.setSeekBarProgress(settings.getLowActivityAlertLevel() - 1);
      view.setDoNotDisturbChecked(settings.isActiveNotification());
      view.setScheduleVisible(settings.isActiveNotification());

      // The do-not-disturb period is the inverse of the notification window.
      view.setStartTime(DateTime.now()
          .withMillisOfDay(settings.getEndNotificationOffset() * 1000)
          .toDate());
      // Offsets are seconds since midnight, so multiplying by 1000 gives millis of day. For
      // example, a start offset of 28800 is shown as 08:00, the end of the quiet period.
      view.setEndTime(DateTime.now()
          .withMillisOfDay(settings.getStartNotificationOffset() * 1000)
          .toDate());

      // The label is read back from the view's current progress, so it is refreshed only after
      // setSeekBarProgress.
      updateSeekBarLabel();
      // The transition is enabled after binding, so the first setScheduleVisible call is applied
      // without animation.
      view.enableLayoutTransition();
    }

    /**
     * The repository is queried on Schedulers.io with a per-leaf default, and results are
     * delivered on the main thread, where the view is touched. Errors, including the null check,
     * are only logged.
     */
    private Subscription loadSettings() {
      return settingsRepository
          .get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
          .subscribeOn(Schedulers.io())
          .doOnNext(InactivityAlertPresenter::checkSettingsNotNull)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::bindSettings, InactivityAlertPresenter::logSettingsError);
    }

    /**
     * Passed to observeFwDownload in onDestroy. It reads the settings field when it is invoked, so
     * it sends the edited values for this leaf through the given sink.
     */
    private Observable<LeafCommandSink> syncLeafSettings(LeafCommandSink sink) {
      return leafService.getLeafSyncTask().sendLowActivityAlert(leafId, sink, settings);
    }

    /**
     * The time rows are shown or hidden at once, and the choice is stored in settings to be saved
     * on destroy.
     */
    public void onDoNotDisturbChanged(boolean activeNotification) {
      getView().setScheduleVisible(activeNotification);
      settings.setActiveNotification(activeNotification);
      this.settingsChanged = true;
    }

    /**
     * The device-time flag chooses between the two footer strings.
     */
    private void updateDescription() {
      String text = isDeviceTime ?
          context.getString(R.string.settings_inactivity_alert_time_footer) :
          context.getString(R.string.settings_inactivity_alert_footer);
      getView().setInactivityAlertDescription(text);
    }

    public void onUpPressed() {
      Flow.get(context).goBack();
    }

    /**
     * Progress 0 to 4 maps to the five level descriptions, so progress 2 shows the level 3 text.
     * Any other value clears the label.
     */
    private void updateSeekBarLabel() {
      int progress = getView().getSeekBarProgress();
      String label;
      switch (progress) {
        case 0:
          label = context.getString(R.string.settings_inactivity_alert_level_1_description);
          break;
        case 1:
          label = context.getString(R.string.settings_inactivity_alert_level_2_description);
          break;
        case 2:
          label = context.getString(R.string.settings_inactivity_alert_level_3_description);
          break;
        case 3:
          label = context.getString(R.string.settings_inactivity_alert_level_4_description);
          break;
        case 4:
          label = context.getString(R.string.settings_inactivity_alert_level_5_description);
          break;
        default:
          label = "";
      }
      getView().setSeekBarLabel(label);
    }

    /**
     * The end-time row edits the start notification offset, because the quiet period is the
     * inverse of the notification window. The picker is seeded from that offset, so an offset of
     * 79200 opens at 22:00.
     */
    public void showEndTimePicker() {
      this.settingsChanged = true;
      getView().setTimePickerValues(settings.getStartNotificationOffset());

      // The lambda runs only from the positive button. Cancelling leaves the settings unchanged,
      // but the change flag has already been set above.
      getView().showTimePickerDialog((dialog, i) -> applyPickedEndTime(dialog, i));
    }

    public void showStartTimePicker() {
      this.settingsChanged = true;
      // The start row mirrors this by using the end notification offset.
      getView().setTimePickerValues(settings.getEndNotificationOffset());

      getView().showTimePickerDialog((dialog, i) -> applyPickedStartTime(dialog, i));
    }

    private void applyPickedEndTime(DialogInterface dialog, int i) {
      DateTime dt = getView().getTimePickerValue();
      getView().setEndTime(dt.toDate());
      // Stores the picked time as seconds of day with seconds zeroed, so 07:30 becomes 27000.
      settings.setStartNotificationOffset(dt.getSecondOfDay());
    }

    private void applyPickedStartTime(DialogInterface dialog, int i) {
      DateTime dt = getView().getTimePickerValue();
      getView().setStartTime(dt.toDate());
      // The picked quiet-period start becomes the end of the notification window.
      settings.setEndNotificationOffset(dt.getSecondOfDay());
    }

    @Override
    protected void onLoad() {
      super.onLoad();

      // The listener is attached before loading, so progress changes made by bindSettings also
      // reach it. The null check covers events that arrive before settings are loaded.
      getView().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          updateSeekBarLabel();
          if (settings != null) {
            settings.setLowActivityAlertLevel(progress + 1);
          }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {
          //No-op
        }

        @Override public void onStopTrackingTouch(SeekBar seekBar) {
          // Only the end of a touch sets the change flag. Progress changes made in code update the
          // level but not the flag.
          settingsChanged = true;
        }
      });

      // The subscription is kept so onDestroy can stop a pending load from binding to the view
      // afterward.
      settingsSubscription = loadSettings();

      updateDescription();

      AnalyticsTracker.getInstance(context).trackScreen("settings_inactivity_alert");
      // Opening this screen records the tutorial-card metadata flag as seen.
      UserMetadataUtils.saveMetadata(context, "inactivityTutorialCardSeen", true);
    }

    @Override protected void onDestroy() {
      // Unsubscribing first means a late load cannot replace the settings while they are being
      // saved.
      settingsSubscription.unsubscribe();

      if (!settingsChanged) {
        super.onDestroy();
        return;
      }

      // The edited settings are saved for this leaf marked PENDING_UPLOAD, and then
      // syncLeafSettings is registered through observeFwDownload.
      settingsRepository.update(
          LeafUserSettingsRepository.withSyncStatusWithLeafId(
              settings, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId));
      leafService.observeFwDownload(leafId, this::syncLeafSettings);

      super.onDestroy();
    }
  }
}
