/*
 * Describes the screen for choosing the week days on which one leaf alarm fires, and holds its
 * presenter and module. The screen value carries the leaf and alarm ids, and component() builds a
 * module tied to this screen whose provideMvp passes those ids to a new presenter linked with an
 * inflated WeekDaysView. The presenter loads the alarm on an I/O thread in onLoad and shows its
 * days on the main thread. On each toggle from the view it updates the alarm's day set, saves it
 * and hands it to the leaf sync task.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

import android.content.Context;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.leaf.sync.LeafSyncTask;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;
import connection.LeafCommandSink;

import rx.Observable;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import functions.EmptyAction;
@AutoValue
public abstract class WeekDaysScreen implements Serializable {

    public static WeekDaysScreen create(long leafId, long alarmId) {
        return new AutoValue_WeekDaysScreen(leafId, alarmId);
    }

    public abstract long leafId();

    public abstract long alarmId();

    /**
     * A new module is made per call; because WeekDaysModule is an inner class, it reads leafId()
     * and alarmId() of this screen instance.
     */
    public WeekDaysComponent component(ScreenComponentFactory factory) {
        return factory.createWeekDaysComponent(new WeekDaysModule());
    }

    public interface WeekDaysComponent {

        Link<WeekDaysPresenter, WeekDaysView> mvp();

    }

    public static class WeekDaysPresenter extends BasePresenter<WeekDaysView> {

        private Context context;
        private LeafAlarmRepository repository;
        private LeafService leafService;
        /**
         * Taken from the leaf service once in the constructor and used by syncAlarm to send the
         * alarm.
         */
        private LeafSyncTask syncer;
        private Subscription subscription;
        /**
         * Null until the load in subscribeAlarm succeeds; onDayToggled does nothing while it is
         * null.
         */
        private LeafAlarm alarm;
        private long alarmId;
        private long leafId;

        public WeekDaysPresenter(long leafId, long alarmId, Context context, LeafAlarmRepository repository, LeafService leafService) {
            this.leafId = leafId;
            this.alarmId = alarmId;
            this.context = context;
            this.repository = repository;
            this.syncer = leafService.getLeafSyncTask();
            this.leafService = leafService;
        }

        /**
         * Runs after the view has already changed the check state of day, so the presenter reads
         * that state back instead of receiving it; unchecking Tuesday while Monday stays checked
         * takes the removeDay path.
         */
        public void onDayToggled(int day) {
            WeekDaysView view = getView();
            if (alarm == null) {
                return;
            }

            if (view.anyDayChecked()) {
                if (view.isDayChecked(day)) {
                    addDay(day);
                } else {
                    removeDay(day);
                }
            } else {
                // the last checked day cannot be unchecked
                view.setDayChecked(day, true);
            }
        }

        private void addDay(int day) {
            // The day set is changed and then written back through setAlarmOnDays before saving,
            // so the saved alarm carries the new day.
            Set<Integer> days = alarm.getWeekDays();
            days.add(day);
            alarm.setAlarmOnDays(days);

            saveAlarm();
        }

        private void removeDay(int day) {
            Set<Integer> days = alarm.getWeekDays();
            days.remove(day);
            alarm.setAlarmOnDays(days);

            saveAlarm();
        }

        @Override
        protected void onDestroy() {
            // Unsubscribing stops a pending load from reaching the view after destroy.
            subscription.unsubscribe();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            subscription = subscribeAlarm();
        }

        private Subscription subscribeAlarm() {
            // A missing id yields null, which applyAlarm turns into an error that onLoadError
            // logs. The query is live: first() takes the stored alarm.
            return repository.get(LeafAlarmRepository.withIdOrDefault(alarmId, null))
                    .first()
                    .subscribeOn(Schedulers.io())
                    .map(this::applyAlarm)
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showWeekDays, WeekDaysPresenter::onLoadError);

        }

        private void showWeekDays(Set weekDays) {
            getView().setCheckedWeekDays(weekDays);
        }

        /**
         * Runs on the I/O thread inside map; it stores the loaded alarm for later toggles and
         * returns its day set for showWeekDays.
         */
        private Set applyAlarm(LeafAlarm alarm) {
            if (alarm != null) {
                this.alarm = alarm;
                return this.alarm.getWeekDays();
            } else {
                throw Exceptions.propagate(new NullPointerException("LeafAlarm is null"));
            }
        }

        private static void onLoadError(Throwable error) {
            Logger2.error(error, "Error loading Leaf alarms");
        }

        private static void onSaveError(Throwable error) {
            Logger2.error(error, "Error inserting or updating Leaf alarm");
        }

        /**
         * Wraps the single current alarm in a list because sendAlarms takes a list.
         */
        private Observable<LeafCommandSink> syncAlarm(LeafCommandSink sink) {
            List<LeafAlarm> alarms = new ArrayList<>();
            alarms.add(alarm);
            return syncer.sendAlarms(sink, alarms);
        }

        private void saveAlarm() {
            // Saving runs on an I/O thread with its result ignored and failures only logged; the
            // next line does not wait for it to finish.
            repository.insertOrUpdate(alarm, leafId).subscribeOn(Schedulers.io()).subscribe(EmptyAction::call, WeekDaysPresenter::onSaveError);
            // The lambda calls syncAlarm with whatever sink the leaf service passes to it.
            leafService.observeFwDownload(leafId, (s) -> syncAlarm(s));
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

    }

    public class WeekDaysModule {

        public Link<WeekDaysPresenter, WeekDaysView> provideMvp(
                WeekDaysPresenterFactory presenterFactory,
                WeekDaysView view
        ) {
            return Link.create(
                    presenterFactory.newPresenter(leafId(), alarmId()),
                    view
            );
        }

        public WeekDaysView provideView(Context context) {
            //noinspection InflateParams
            return (WeekDaysView) View.inflate(context, R.layout.view_week_days, null);
        }

    }

}
