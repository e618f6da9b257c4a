/*
 * Reads the custom hydration reminders from the reminders repository and registers each one again
 * with ReminderScheduler as background work. enqueue hands an Intent to JobIntentService under
 * jobId, and onHandleWork then runs one RxJava chain. That chain takes the first reminder list,
 * splits it into single reminders, unwraps and schedules each one, then gathers them so a single
 * success or error log ends the run. The nested function objects are the steps of that chain, in
 * order.
 */
package com.fenrolor.cacao.util.alarm

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.ReminderDeprecated
import com.fenrolor.cacao.data.model.ReminderIdentityDeprecated

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

import reminders.ReminderScheduler

import timber.log.Timber

/**
 * Job service that reschedules alarms after a device reboot.
 *
 * When a device was rebooted, all of its alarms are lost, so we have to reschedule them.
 * This service reads the custom hydration reminders and schedules each of them again.
 */
class ScheduleAlarmsService : JobIntentService() {

    companion object {
        val jobId: Int = 1 // This id should be unique in the application.

        fun enqueue(context: Context, work: Intent) {
            enqueueWork(context, ScheduleAlarmsService::class.java, jobId, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        // Waits at most 20 seconds for the list; a timeout, or a source that completes without a
        // list, ends in ErrorLogAction instead.
        CacaoApplication.component.remindersRepository()
            .getDeprecatedReminders(DbReferences.Reminders.Category.hydration, DbReferences.Reminders.Type.custom)
            .timeout(20, TimeUnit.SECONDS)
            .first()
            .concatMap(ReminderIdentityListMapper)
            .map(ReminderUnwrapper)
            .doOnNext(ReminderSchedulerAction(this))
            .toList()
            .subscribe(SuccessLogAction, ErrorLogAction)
    }

    /**
     * concatMap keeps list order, and an empty list emits nothing, so toList still passes an empty
     * list to SuccessLogAction.
     */
    private object ReminderIdentityListMapper : Func1<List<ReminderIdentityDeprecated>, Observable<ReminderIdentityDeprecated>> {
        override fun call(list: List<ReminderIdentityDeprecated>): Observable<ReminderIdentityDeprecated> = Observable.from(list)
    }

    private object ReminderUnwrapper : Func1<ReminderIdentityDeprecated, ReminderDeprecated> {
        override fun call(deprecated: ReminderIdentityDeprecated): ReminderDeprecated {
            // A null value throws here, which ends the stream in ErrorLogAction and leaves any
            // later reminders unscheduled.
            return deprecated.value!!
        }
    }

    private class ReminderSchedulerAction(private val context: Context) : Action1<ReminderDeprecated> {
        override fun call(deprecated: ReminderDeprecated) {
            // A new scheduler is built for each reminder, with the service as its Context.
            val scheduler = ReminderScheduler(context)
            scheduler.schedule(deprecated)
        }
    }

    private object SuccessLogAction : Action1<List<ReminderDeprecated>> {
        /**
         * Runs once, after every reminder has been scheduled; the list itself is not read.
         */
        override fun call(list: List<ReminderDeprecated>) {
            Timber.d("Alarms scheduled after reboot")
        }
    }

    private object ErrorLogAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            Timber.e(throwable, "Failed scheduling alarms on boot")
        }
    }
}
