/*
 * Screen key and presenter for choosing on which week days an alarm repeats. component() hands the
 * ScreenComponentFactory a ScreenModule bound to this key, and that module builds the Presenter
 * from the key's ids and links it to the inflated view. On load the presenter reads the alarm once
 * and checks its days in the view; each toggle then edits the alarm's day set and saves the whole
 * alarm back.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Identity;
import com.fenrolor.cacao.time.model.TimeAlarm;
import com.fenrolor.cacao.time.model.TimeAlarmIdentity;
import com.fenrolor.cacao.time.model.TimeRepository;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Set;

@AutoValue
public abstract class TimeWeekDaysScreen implements Serializable {

    /**
     * Sole factory; instances are the AutoValue subclass holding the two ids.
     */
    public static TimeWeekDaysScreen create(long timeId, long alarmId) {
        return new AutoValue_TimeWeekDaysScreen(timeId, alarmId);
    }

    public abstract long timeId();

    public abstract long alarmId();

    public TimeWeekDaysScreen.MvpComponent component(ScreenComponentFactory serviceComponentFactory) {
        return serviceComponentFactory.createTimeWeekDaysComponent(new TimeWeekDaysScreen.ScreenModule());
    }

    public interface MvpComponent {
        Link<Presenter, TimeWeekDaysView> mvp();

    }

    // Supplies the screen's view and its presenter binding.
    public class ScreenModule {
        public TimeWeekDaysView inflateView(Context context) {
            return (TimeWeekDaysView) View.inflate(context, R.layout.view_time_week_days, null);
        }

        /**
         * ScreenModule is an inner class, so timeId() and alarmId() here read the enclosing screen
         * key that created it in component().
         */
        public Link<Presenter, TimeWeekDaysView> createMvp(PresenterFactory presenterFactory, TimeWeekDaysView view) {
            return Link.create(presenterFactory.createPresenter(timeId(), alarmId()), view);
        }
    }

    public static class Presenter extends BasePresenter<TimeWeekDaysView> {


        private Context context;
        private TimeRepository timeRepository;

        private long timeId;
        private long alarmId;
        /**
         * Alarm as last loaded; null until handleAlarm runs, and the add and remove steps edit and
         * save it, so they need the load to have finished.
         */
        private TimeAlarm alarm;

        private Subscription subscription;

        public Presenter(long timeId, long alarmId, Context context, TimeRepository timeRepository) {
            this.timeId = timeId;
            this.alarmId = alarmId;
            this.context = context;
            this.timeRepository = timeRepository;
        }

        private static void onLoadError(Throwable e) {
            Logger2.error(e, "Error loading Time alarms");
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            subscription = loadAlarm();
        }

        /**
         * first() takes only the first emitted alarm and errors if the source completes empty; map
         * runs on the io thread, so handleAlarm stores the alarm there, while showWeekDays runs on
         * the main thread. Any failure, including a null alarm, ends in onLoadError.
         */
        private Subscription loadAlarm() {
            // Loads under the same time id key that saveAlarm writes to, with the alarm id as a
            // string.
            return timeRepository
                    .observeAlarm(String.valueOf(timeId), String.valueOf(alarmId))
                    .first()
                    .subscribeOn(Schedulers.io())
                    .map((TimeAlarm alarm) -> handleAlarm(alarm))
                    .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Set<Integer> alarms) -> showWeekDays(alarms),
                            (Throwable e) -> onLoadError(e));
        }

        private void showWeekDays(Set<Integer> weekDays) {
            getView().setCheckedWeekDays(weekDays);
        }


        private Set<Integer> handleAlarm(TimeAlarm alarm) {
            if (alarm != null) {
                this.alarm = alarm;
                return this.alarm.getWeekDays();
            } else {
                // Exceptions.propagate wraps the NullPointerException in a RuntimeException so it
                // leaves map and reaches the subscriber's error handler.
                throw Exceptions.propagate(new NullPointerException("TimeAlarm is null"));
            }
        }

        @Override
        protected void onDestroy() {
            // Cancels the load so no result is delivered to the view after destruction.
            subscription.unsubscribe();
            super.onDestroy();
        }

        /**
         * Runs after a day item changed, so the view already shows the new state. Example: if
         * Monday was the only checked day and is unchecked, anyDayChecked is false, Monday is
         * checked again and nothing is saved; if Tuesday is newly checked,
         * addWeekDay(Calendar.TUESDAY) runs.
         */
        public void onWeekDayToggled(int calendarDay) {
            TimeWeekDaysView view = getView();

            // At least one day must stay selected.
            if (!view.anyDayChecked()) {
                view.setDayChecked(calendarDay, true);
                return;
            }

            if (view.isDayChecked(calendarDay)) {
                addWeekDay(calendarDay);
            } else {
                removeWeekDay(calendarDay);
            }
        }

        private void removeWeekDay(int calendarDay) {
            // Edits the set from getWeekDays in place, then passes it through
            // calculateAndSetAlarmOnDays before saving.
            Set<Integer> weekDays = alarm.getWeekDays();
            weekDays.remove(calendarDay);
            alarm.calculateAndSetAlarmOnDays(weekDays);
            saveAlarm();
        }

        private void addWeekDay(int calendarDay) {
            Set<Integer> weekDays = alarm.getWeekDays();
            weekDays.add(calendarDay);
            alarm.calculateAndSetAlarmOnDays(weekDays);
            saveAlarm();
        }

        private void saveAlarm() {
            // Wraps the alarm id as a reference with a string id and a null uri for
            // TimeAlarmIdentity.
            Identity.Reference alarmReference = new Identity.Reference() {
                @Override
                public String id() {
                    return String.valueOf(alarmId);
                }

                @Override
                public Uri uri() {
                    return null;
                }
            };
            TimeAlarmIdentity timeAlarmIdentity = new TimeAlarmIdentity(alarmReference, alarm);
            timeRepository.saveAlarm(String.valueOf(timeId), timeAlarmIdentity);
        }
    }
}
