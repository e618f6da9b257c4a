/*
 * Reads the user's Google Fit step history for a time range and turns it into StepSegment objects.
 * getStepSegments waits for an API client from the preference store, then a deferred Observable
 * issues a history read that aggregates the estimated-steps source into one-minute buckets. The
 * asynchronous success listener flattens the buckets into data sets and emits them; toSegments
 * maps every data point to a segment. An empty result and a failed read both complete the stream
 * without emitting, so getStepSegments then emits nothing.
 */
package googlefit;

import android.content.Context;

import com.fenrolor.cacao.model.StepSegment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;

public class StepHistoryReader {

    /**
     * Aggregation input: the derived step-delta stream that Google Play services publishes under
     * this stream name.
     */
    private static final DataSource STEP_SOURCE = new DataSource.Builder()
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build();

    private ActivityScopeHelper.FitPreferenceStore fitClient;
    private Context context;

    public StepHistoryReader(Context context, ActivityScopeHelper.FitPreferenceStore fitClient) {
        this.fitClient = fitClient;
        this.context = context;
    }

    /**
     * Options for the Google account used to read the step history.
     */
    private FitnessOptions buildRecordingRequest() {
        // Only step-count delta is requested, and addDataType without an access argument asks for
        // read access.
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .build();
    }

    /**
     * Bucketed responses are flattened first; plain data sets are used only when there are no
     * buckets.
     */
    private static void emitDataSets(rx.Subscriber<? super List<DataSet>> subscriber,
                                     DataReadResponse dataReadResult) {
        List<DataSet> dataSets = new ArrayList<>();
        if (!dataReadResult.getBuckets().isEmpty()) {
            for (Bucket bucket : dataReadResult.getBuckets()) {
                // With time bucketing each bucket holds the data sets for one minute, and all are
                // concatenated in bucket order.
                dataSets.addAll(bucket.getDataSets());
            }
        } else if (!dataReadResult.getDataSets().isEmpty()) {
            dataSets = dataReadResult.getDataSets();
        }

        // Nothing is emitted for an empty result, so the mapping step in getStepSegments never
        // runs for it.
        if (!dataSets.isEmpty()) {
            subscriber.onNext(dataSets);
        }

        subscriber.onCompleted();
    }

    /**
     * The exception is not forwarded; the stream completes as if the range had no steps.
     */
    private static void emitError(rx.Subscriber<? super List<DataSet>> subscriber,
                                  Exception e) {
        subscriber.onCompleted();
    }

    /**
     * The read is asynchronous; one of the two listeners later completes the subscriber on the
     * Task's callback.
     */
    private void readStepsInto(DateTime startTime,
                               DateTime endTime,
                               rx.Subscriber<? super List<DataSet>> subscriber) {
        DataReadRequest readRequest = buildReadRequest(startTime, endTime);

        // The account is resolved from the fitness options, so the history client reads with that
        // account's step permission.
        Fitness.getHistoryClient(context,
                GoogleSignIn.getAccountForExtension(context, buildRecordingRequest()))
                .readData(readRequest)
                .addOnSuccessListener((result) -> emitDataSets(subscriber, result))
                .addOnFailureListener((error) -> emitError(subscriber, error));
    }

    private Observable<List<DataSet>> readSteps(DateTime startTime,
                                         DateTime endTime,
                                         GoogleApiClient client) {
        // The read starts only on subscription, and each subscription issues a new request.
        return Observable.create((subscriber -> readStepsInto(startTime, endTime, subscriber)));
    }

    private static List<StepSegment> toSegments(List<DataSet> dataSets) {
        List<StepSegment> stepSegments = new ArrayList<>();
        for (DataSet ds : dataSets) {
            for (DataPoint point : ds.getDataPoints()) {
                StepSegment step = new StepSegment();
                // Millisecond times become Joda DateTime values in the default time zone.
                step.setStart(new DateTime(point.getStartTime(TimeUnit.MILLISECONDS)));
                step.setEnd(new DateTime(point.getEndTime(TimeUnit.MILLISECONDS)));
                // Each point carries its steps as an int in the steps field.
                step.setValue(point.getValue(Field.FIELD_STEPS).asInt());
                stepSegments.add(step);
            }
        }
        return stepSegments;
    }

    private DataReadRequest buildReadRequest(DateTime startTime,
                                 DateTime endTime) {
        // Aggregating with one-minute buckets splits the range per minute, e.g. 10:00 to 10:05
        // gives up to five buckets, and server queries allow history not stored on the device.
        return new DataReadRequest.Builder()
                .aggregate(STEP_SOURCE)
                .bucketByTime(1, TimeUnit.MINUTES)
                .setTimeRange(startTime.getMillis(), endTime.getMillis(), TimeUnit.MILLISECONDS)
                .enableServerQueries()
                .build();
    }

    public Observable<List<StepSegment>> getStepSegments(DateTime startTime, DateTime endTime) {
        // Each emitted client triggers one read, and every emitted list of data sets is mapped to
        // segments.
        return fitClient.getApiClient().flatMap(client -> readSteps(startTime, endTime, client)).map(StepHistoryReader::toSegments);
    }

}
