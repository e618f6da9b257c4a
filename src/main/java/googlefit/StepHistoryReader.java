package googlefit;

import android.content.Context;

import b9.b_2;

import com.fenrolor.cacao.model.StepSegment;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.e_2;

import googleapi.ActivityScopeHelper;

import z8.c_2;

public class StepHistoryReader {

    /**
     * Steps are read from the "estimated_steps" stream of the com.google.android.gms package
     * rather than from one app's raw data.
     */
    private static final a9.a_2 STEP_SOURCE = new a9.a_2.a_3()
            .d(DataType.f)
            .g(1)
            .f("estimated_steps")
            .c("com.google.android.gms")
            .a();

    private ActivityScopeHelper.FitPreferenceStore fitClient;
    private Context context;

    public StepHistoryReader(Context context, ActivityScopeHelper.FitPreferenceStore fitClient) {
        this.fitClient = fitClient;
        this.context = context;
    }

    /**
     * Options for the Google account used to read the step history.
     */
    private z8.d buildRecordingRequest() {
        return z8.d.b()
                .a(DataType.f)
                .c();
    }

    /**
     * Bucketed results take precedence. Plain data sets are used only when there are no buckets.
     * An empty result emits nothing and just completes.
     */
    private static void emitDataSets(rx.l_2<? super List<DataSet>> subscriber,
                                     c9.a_2 dataReadResult) {
        List<DataSet> dataSets = new ArrayList<>();
        if (!dataReadResult.c().isEmpty()) {
            for (Bucket bucket : dataReadResult.c()) {
                dataSets.addAll(bucket.V());
            }
        } else if (!dataReadResult.d().isEmpty()) {
            dataSets = dataReadResult.d();
        }

        if (!dataSets.isEmpty()) {
            subscriber.onNext(dataSets);
        }

        subscriber.onCompleted();
    }

    /**
     * The error is dropped and the stream completes, so subscribers cannot tell a failed read from
     * a read with no data.
     */
    private static void emitError(rx.l_2<? super List<DataSet>> subscriber,
                                  Exception e) {
        subscriber.onCompleted();
    }

    private void readStepsInto(DateTime startTime,
                               DateTime endTime,
                               rx.l_2<? super List<DataSet>> subscriber) {
        b_2 readRequest = buildReadRequest(startTime, endTime);

        c_2.a(context,
                com.google.android.gms.auth.api.signin.a_2.a(context, buildRecordingRequest()))
                .s(readRequest)
                .h((result) -> emitDataSets(subscriber, result))
                .f((error) -> emitError(subscriber, error));
    }

    private e_2<List<DataSet>> readSteps(DateTime startTime,
                                         DateTime endTime,
                                         com.google.android.gms.common.api.d client) {
        return e_2.y((subscriber -> readStepsInto(startTime, endTime, subscriber)));
    }

    /**
     * Each data point becomes one segment, in iteration order. Times are taken in epoch
     * milliseconds.
     */
    private static List<StepSegment> toSegments(List<DataSet> dataSets) {
        List<StepSegment> stepSegments = new ArrayList<>();
        for (DataSet ds : dataSets) {
            for (DataPoint point : ds.Y()) {
                StepSegment step = new StepSegment();
                step.setStart(new DateTime(point.a0(TimeUnit.MILLISECONDS)));
                step.setEnd(new DateTime(point.Y(TimeUnit.MILLISECONDS)));
                step.setValue(point.c0(a9.c_2.i).W());
                stepSegments.add(step);
            }
        }
        return stepSegments;
    }

    /**
     * The window runs from startTime to endTime in milliseconds. The one-minute setting sets the
     * granularity of the returned data.
     */
    private b_2 buildReadRequest(DateTime startTime,
                                 DateTime endTime) {
        return new b_2.a_2()
                .a(STEP_SOURCE)
                .b(DataType.T)
                .c(1, TimeUnit.MINUTES)
                .g(startTime.getMillis(), endTime.getMillis(), TimeUnit.MILLISECONDS)
                .e()
                .d();
    }

    /**
     * If the read yields nothing or fails, no list is emitted, not even an empty one.
     */
    public e_2<List<StepSegment>> getStepSegments(DateTime startTime, DateTime endTime) {
        return fitClient.getApiClient().X(client -> readSteps(startTime, endTime, client)).o0(StepHistoryReader::toSegments);
    }

}
