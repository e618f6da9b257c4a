// Stand-in for firebase-jobdispatcher 0.8.5 (com.firebase:firebase-jobdispatcher, not served
// here): the base of a service that runs scheduled jobs. No driver (Google Play services) is
// here to bind to it, so nothing schedules jobs through it.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** True when work goes on in the background and jobFinished will be called. */
    public abstract boolean onStartJob(JobParameters job);

    /** True when the job should be tried again later. */
    public abstract boolean onStopJob(JobParameters job);

    /** Reports that the job is done; with no driver there is nobody to reschedule it. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
