/*
 * Writes step segments into Google Fit history as a single insert per API client. writeSteps waits
 * for the client from the preference store, then builds a deferred Observable that converts every
 * segment to a data point, bundles them into one data set and emits the resulting Status. No work
 * happens until something subscribes, and each new subscription redoes the whole insert.
 */
package googlefit;

import com.fenrolor.cacao.model.StepSegment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class FitStepWriter {

    private ActivityScopeHelper.FitPreferenceStore fitClient;

    public FitStepWriter(ActivityScopeHelper.FitPreferenceStore fitClient) {
        this.fitClient = fitClient;
    }

    /**
     * Runs on the subscribing thread and blocks there, because the insert is awaited synchronously
     * before onNext and onCompleted are sent.
     */
    private static void writeSegments(List<StepSegment> segments,
                                      DataSource dataSource,
                                      GoogleApiClient client,
                                      rx.Subscriber<? super Status> subscriber) {
        List<DataPoint> dataPoints = new ArrayList<>();
        for (StepSegment step : segments) {
            long startTimeMs = step.getStart().getMillis();
            long endTimeMs = step.getEnd().getMillis();

            // One data point per segment; the step value is narrowed with intValue, so fractions
            // are dropped.
            dataPoints.add(DataPoint.builder(dataSource)
                    .setTimeInterval(startTimeMs, endTimeMs, TimeUnit.MILLISECONDS)
                    .setField(Field.FIELD_STEPS, step.getValue().intValue())
                    .build());
        }

        // All points go into one DataSet so the segments are sent in a single insertData call.
        DataSet dataSet = DataSet.builder(dataSource)
                .addAll(dataPoints)
                .build();

        // Waits at most ten seconds for the insert result, then passes that Status on as the
        // single emitted item.
        subscriber.onNext(
                Fitness.HistoryApi.insertData(client, dataSet)
                        .await(10L, TimeUnit.SECONDS));
        subscriber.onCompleted();
    }

    private static Observable<Status> writeSegmentsObservable(List<StepSegment> segments,
                                                       DataSource dataSource,
                                                       GoogleApiClient client) {

        // Deferred wrapper, so callers that retry or resubscribe trigger a fresh build and insert
        // each time.
        return Observable.create(subscriber ->
                writeSegments(segments,
                        dataSource,
                        client,
                        subscriber));
    }

    public Observable<Status> writeSteps(List<StepSegment> segments,
                                  DataSource dataSource) {
        // Each client emitted by the store starts one write; the Status items from those writes
        // are merged into the returned stream.
        return fitClient.getApiClient().flatMap(client -> writeSegmentsObservable(segments, dataSource, client));
    }

}
