/*
 * Backs a settings screen for one leaf's three alarms and single timer. The serializable screen
 * key holds the leaf id, and a dependency-injection factory uses it to link an AlarmsPresenter to
 * an inflated AlarmsView. On load, the presenter watches both repositories, caches the latest
 * alarms (keyed by index) and timers, and binds the rows. Each user edit changes the cache and
 * then calls persistAll, which writes every cached alarm and the first timer to the database in
 * the background. It then hands syncAlarms to LeafService, which sends the alarms and then the
 * timers over a command session. onLoad must run before onDestroy, because it creates the
 * subscription that onDestroy cancels.
 */
package com.fenrolor.cacao.settings.leaf.alarms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.TimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import app.leaf.sync.LeafSyncTask;
import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;
import connection.LeafCommandSink;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import functions.EmptyAction;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import java8.util.stream.StreamSupport;

@AutoValue
public abstract class AlarmsScreen implements Serializable {
    /**
     * Row positions 0 to 2 also serve as alarm indexes: putAlarm keys the cache by getAlarmIndex,
     * and setActive creates a default alarm using the position. TIMER is a separate row backed by
     * the timers list.
     */
    static final int ALARM_1 = 0;
    static final int ALARM_2 = 1;
    static final int ALARM_3 = 2;
    static final int TIMER = 3;

    public static AlarmsScreen create(long leafId) {
        return new AutoValue_AlarmsScreen(leafId);
    }

    public ScreenComponent component(ScreenComponentFactory factory) {
        return factory.createAlarmsComponent(new ScreenFactory());
    }

    public abstract long leafId();

    public interface ScreenComponent {
        Link<AlarmsPresenter, AlarmsView> mvp();
    }

    /**
     * This is an inner, non-static class so that createPresenter can read leafId from the
     * enclosing screen key.
     */
    public class ScreenFactory {
        public Link<AlarmsPresenter, AlarmsView> createPresenter(
                AlarmsPresenterFactory presenterFactory, AlarmsView view) {
            return Link.create(presenterFactory.createPresenter(AlarmsScreen.this.leafId()), view);
        }

        public AlarmsView inflateView(Context context) {
            // The view is inflated without a parent, and the cast fails unless the layout's root
            // view is an AlarmsView.
            return (AlarmsView) View.inflate(context, R.layout.view_alarms, null);
        }
    }

    public static class AlarmsPresenter extends BasePresenter<AlarmsView> {
        /**
         * A TreeMap keeps the values in ascending index order, so alarms.values() goes to
         * sendAlarms ordered 0, 1, 2.
         */
        private Map<Integer, LeafAlarm> alarms = new TreeMap();
        private Context context;
        private LeafTimerRepository timerRepository;
        private LeafService leafService;
        private LeafSyncTask leafSettings;
        private Subscription subscription;
        private LeafAlarmRepository alarmRepository;
        private long leafId;
        /**
         * Only element 0 of this list is ever read, bound or saved.
         */
        private List<LeafTimer> timers = new ArrayList();

        public AlarmsPresenter(long leafId,
                               Context context,
                               LeafService leafService,
                               LeafTimerRepository timerRepository,
                               LeafAlarmRepository alarmRepository) {
            this.leafId = leafId;
            this.context = context;
            // The sync task is fetched once here and reused for every send.
            this.leafSettings = leafService.getLeafSyncTask();
            this.leafService = leafService;
            this.timerRepository = timerRepository;
            this.alarmRepository = alarmRepository;
        }

        /**
         * @return default label for given alarm type
         */
        private String labelForType(int type) {
            int stringRes;
            // Supplies the fallback label when the user enters a blank one; any position outside 0
            // to 3 throws.
            switch (type) {
                case ALARM_1:
                    stringRes = R.string.settings_alarms_label_wakeup;
                    break;

                case ALARM_2:
                    stringRes = R.string.settings_alarms_label_vitamins;
                    break;

                case ALARM_3:
                    stringRes = R.string.settings_alarms_label_alarm;
                    break;

                case TIMER:
                    stringRes = R.string.settings_alarms_label_contraceptive_pills;
                    break;

                default:
                    throw new IllegalArgumentException("Type not supported! Type: " + type);
            }
            return context.getString(stringRes);
        }

        private void saveAlarm(LeafAlarm alarm) {
            // Fire and forget on the computation scheduler: the result is ignored and a failure is
            // only logged, so the view never learns that a save failed.
            alarmRepository.insertOrUpdate(alarm, leafId)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(EmptyAction::ignore, AlarmsPresenter::logAlarmSaveError);
        }

        private void saveTimer(LeafTimer timer) {
            // Every timer save marks the row PENDING_UPLOAD, whatever its previous sync status
            // was.
            timerRepository.insertOrUpdate(timer, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(EmptyAction::ignore, AlarmsPresenter::logTimerSaveError);
        }

        private static void logAlarmSaveError(Throwable error) {
            Logger2.error(error, "Error inserting or updating Leaf alarm");
        }

        private static void logTimerSaveError(Throwable error) {
            Logger2.error(error, "Error while saving leaf timer");
        }

        private void putAlarm(LeafAlarm alarm) {
            // A second alarm with the same index overwrites the first.
            alarms.put(alarm.getAlarmIndex(), alarm);
        }

        private void replaceAlarms(List alarms) {
            // The map is cleared first so that alarms missing from the latest query also disappear
            // from the cache. Each element is cast to LeafAlarm.
            this.alarms.clear();
            StreamSupport.stream(alarms).forEach(alarm -> putAlarm((LeafAlarm) alarm));
        }

        private void replaceTimers(List timers) {
            this.timers.clear();
            this.timers.addAll(timers);
        }

        private void onAlarmsAndTimersLoaded(Pair ignored) {
            // The Pair is ignored because doOnNext has already stored both lists. Only cached
            // indexes get bound, so rows for absent alarms keep their layout defaults.
            StreamSupport.stream(alarms.keySet()).forEach(i -> {
                int alarmPos = i.intValue();
                bindAlarmRow(alarmPos);
            });
            if (!timers.isEmpty())
                bindTimerRow();

            this.getView().enableLayoutTransition();
        }

        private static void logObserveError(Throwable error) {
            Logger2.error(error, "Error while observing alarms and timers.");
        }

        /**
         * Sends the timers list as it stands when the alarm send emits, not as it was when
         * persistAll ran.
         */
        private Observable saveTimerWithSession(LeafCommandSink session) {
            return this.leafSettings.sendTimers(session, this.timers);
        }

        private Subscription subscribeToAlarmsAndTimers() {
            // combineLatest emits only after both queries have emitted at least once, and again on
            // every later change to either. The doOnNext calls replace the caches before each
            // combined emission reaches onAlarmsAndTimersLoaded.
            return Observable.combineLatest(alarmRepository.query(LeafAlarmRepository.allWithLeafId(leafId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(this::replaceAlarms),
                    timerRepository.query(LeafTimerRepository.withLeafId(leafId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(this::replaceTimers),
                    Pair::new)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAlarmsAndTimersLoaded, AlarmsPresenter::logObserveError);
        }

        private void logAlarmSetEvent(boolean isTimer) {
            // The boolean under "special" is true only for the timer row.
            String extra = "special";
            Bundle bundle = new Bundle();
            bundle.putBoolean(extra, isTimer);
            AnalyticsTracker.getInstance(context).trackEvent("leaf_alarm_set", bundle);
        }

        /**
         * Sends the alarms over the session, then the timers.
         *
         * @param session to send alarms over
         * @return stream that sends the alarms and then the timers over session
         */
        private Observable<LeafCommandSink> syncAlarms(LeafCommandSink session) {
            // The timers are sent through flatMap once for each emission of the alarm send, using
            // the session it emits.
            return leafSettings.sendAlarms(session, alarms.values())
                    .flatMap(this::saveTimerWithSession);
        }

        private void bindAlarmRow(int alarmPos) {
            AlarmsView view = getView();
            // Called only with keys taken from the map, so alarm is non-null here.
            LeafAlarm alarm = alarms.get(alarmPos);
            view.setLabelText(alarmPos, alarm.getLabel());
            view.setSwitchChecked(alarmPos, alarm.isActive());
            view.setTimeText(alarmPos,
                    TimeUtils.formatTime(context, alarm.getTimeOffset()));
            view.setRepeatText(alarmPos,
                    CacaoUtils.formatWeekdays(context, alarm.getWeekDays()));
            // A row is shown only while its alarm is active; inactive rows stay hidden.
            view.setRowVisible(alarmPos, alarm.isActive());
        }

        private void bindTimerRow() {
            AlarmsView view = this.getView();
            // Callers bind this row only when timers is non-empty.
            LeafTimer timer = timers.get(0);
            view.setLabelText(TIMER, timer.getLabel());
            view.setSwitchChecked(TIMER, timer.isActive());
            view.setTimeText(TIMER, TimeUtils.formatTime(context, timer.getTimeOffsetInSecs()));
            view.setRowVisible(TIMER, timer.isActive());
        }

        /**
         * Saves alarms and the timer in the database, then sends them to the device.
         */
        private void persistAll() {
            // Every cached alarm is saved, not just the edited one. The saves run asynchronously,
            // and syncAlarms reads the in-memory cache rather than the database.
            StreamSupport.stream(alarms.values()).forEach(alarm -> saveAlarm(alarm));
            if (!timers.isEmpty()) {
                saveTimer(timers.get(0));
            }
            // The method reference is handed to LeafService together with the leaf id, and
            // syncAlarms runs when a session is provided.
            leafService.observeFwDownload(leafId, this::syncAlarms);
        }

        void setLabel(int alarmPos, String label) {
            // For example, a blank label at position 1 becomes the vitamins label string. The
            // result is trimmed either way.
            if (CacaoUtils.isBlank(label)) {
                label = labelForType(alarmPos);
            }
            label = label.trim();
            // The target must already be cached: timers.get(0) needs a timer and alarms.get needs
            // the index. This holds for setTimeOffset, loadLabel and loadTimeOffset as well.
            if (alarmPos == TIMER) {
                timers.get(0).setLabel(label);
            } else {
                alarms.get(alarmPos).setLabel(label);
            }
            persistAll();
        }

        void loadLabel(int alarmPos) {
            String defaultLabel;
            if (alarmPos == TIMER) {
                defaultLabel = timers.get(0).getLabel();
            } else {
                defaultLabel = alarms.get(alarmPos).getLabel();
            }
            getView().showLabelDialog(alarmPos, defaultLabel);
        }

        void openWeekDays(int alarmPos) {
            // The timer row has no repeat setting. Alarm rows navigate to the weekday picker using
            // the alarm's database id.
            if (alarmPos == TIMER) throw new IllegalArgumentException("Repeat for Timer can't be pressed!");
            Flow.get(context).set(WeekDaysScreen.create(leafId, alarms.get(alarmPos).getId()));
        }

        void setActive(int alarmPos, boolean active) {
            if (alarmPos == TIMER) {
                // This is the only place that creates missing entries: a default timer, or a
                // default alarm for that index.
                if (timers.isEmpty()) {
                    timers.add(LeafTimer.createDefault(context));
                }
                timers.get(0).setActive(active);
            } else {
                if (!alarms.containsKey(alarmPos))
                    alarms.put(alarmPos, LeafAlarm.createDefault(context, alarmPos));
                alarms.get(alarmPos).setActive(active);
            }
            persistAll();
            // The analytics event is recorded after persistence has been started, and it flags
            // whether the timer row was toggled.
            logAlarmSetEvent(alarmPos == AlarmsScreen.TIMER ? true : false);
        }

        void setTimeOffset(int alarmPos, int timeOffset) {
            if (alarmPos == TIMER) {
                // The timer setter is named for seconds, while alarms use setTimeOffset. The same
                // int from the dialog goes to either one.
                timers.get(0).setTimeOffsetInSecs(timeOffset);
            } else {
                alarms.get(alarmPos).setTimeOffset(timeOffset);
            }
            persistAll();
        }

        void loadTimeOffset(int alarmPos) {
            Integer timeOffset;
            if (alarmPos == TIMER) {
                timeOffset = timers.get(0).getTimeOffsetInSecs();
            } else {
                timeOffset = alarms.get(alarmPos).getTimeOffset();
            }
            // The dialog starts from the currently cached value for that row.
            this.getView().showTimeDialog(alarmPos, timeOffset);
        }

        @Override
        protected void onDestroy() {
            // Stops both repository queries. The subscription field is set only in onLoad.
            subscription.unsubscribe();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            subscription = subscribeToAlarmsAndTimers();
            // The tutorial-card flag is written on every load, not just the first one.
            UserMetadataUtils.saveMetadata(context, "alarmTutorialCardSeen", Boolean.TRUE);
        }

        public void onUpPressed() {
            // Up navigation pops the screen through Flow instead of starting a new screen.
            Flow.get(this.context).goBack();
        }
    }
}
