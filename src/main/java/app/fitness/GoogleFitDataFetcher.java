/*
 * readDataPoints waits for a client from the injected store, then issues one history read for each
 * client it emits. The read goes through the account that GoogleSignIn returns for
 * activity-segment access. The resulting data sets are flattened into points whose start and end
 * times become DateTimes and whose source and activity value become string-keyed maps. A failed
 * read ends the stream with a plain completion rather than an error.
 */
package app.fitness;

import android.content.Context;

import com.fenrolor.cacao.model.GoogleFitDataPoint;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import googlefit.ActivityScopeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Reads Google Fit data points for a time window and maps them to GoogleFitDataPoint. DataType.TYPE_ACTIVITY_SEGMENT
 * is used both in the sign-in options and in the read request.
 */
public class GoogleFitDataFetcher {
    private ActivityScopeHelper.FitPreferenceStore clientProvider;
    private Context context;

    public GoogleFitDataFetcher(Context context, ActivityScopeHelper.FitPreferenceStore clientProvider) {
        this.clientProvider = clientProvider;
        this.context = context;
    }

    /**
     * Each of Name, AppPackageName and Device is added only when the source has that value. Device
     * joins manufacturer and model with a space, so manufacturer "maker" and model "m2" give
     * "maker m2". A device with neither value still gets an empty string.
     */
    private Map<String, Object> buildDataSource(DataSource source) {
        Map<String, Object> dataSourceProp = new HashMap<>();

        String name = source.getStreamName();
        if (name != null) {
            dataSourceProp.put("Name", name);
        }

        String appPackageName = source.getAppPackageName();
        if (appPackageName != null) {
            dataSourceProp.put("AppPackageName", appPackageName);
        }

        Device device = source.getDevice();

        if (device != null) {
            StringBuilder deviceName = new StringBuilder();

            if (device.getManufacturer() != null) {
                deviceName.append(device.getManufacturer());
            }

            if (device.getModel() != null) {
                // The space goes in only between two parts, so a model without a manufacturer
                // appears with no leading space.
                if (deviceName.length() > 0) {
                    deviceName.append(' ');
                }
                deviceName.append(device.getModel());
            }

            dataSourceProp.put("Device", deviceName.toString());
        }

        return dataSourceProp;
    }

    private Map<String, Object> buildFields(DataPoint dataPoint) {
        Map<String, Object> fields = new HashMap<>();
        // asActivity reads the activity field back as its string name, and that string is stored
        // under the key activity.
        fields.put("activity", dataPoint.getValue(Field.FIELD_ACTIVITY).asActivity());
        return fields;
    }

    private FitnessOptions buildRequest() {
        // Only activity segments are listed, the same type buildReadRequest asks for.
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT)
                .build();
    }

    // Bucketed results take precedence over plain data sets; nothing is emitted when both are empty.
    private static void emitDataSets(rx.Subscriber subscriber, DataReadResponse result) {
        List<DataSet> resultDataSets = new ArrayList<>();
        if (!result.getBuckets().isEmpty()) {
            for (Bucket bucket : result.getBuckets()) {
                resultDataSets.addAll(bucket.getDataSets());
            }
        } else if (!result.getDataSets().isEmpty()) {
            // The response's own list is taken as is rather than copied here.
            resultDataSets = result.getDataSets();
        }

        if (!resultDataSets.isEmpty()) {
            subscriber.onNext(resultDataSets);
        }

        subscriber.onCompleted();
    }

    // A failed read completes the stream without emitting.
    private static void emitError(rx.Subscriber subscriber, Exception e) {
        // The exception is not passed on; downstream sees the same completion it would see for a
        // range with no data.
        subscriber.onCompleted();
    }

    private void readData(DateTime from, DateTime to, rx.Subscriber subscriber) {
        DataReadRequest readRequest = buildReadRequest(from, to);
        // The account comes from GoogleSignIn with the options from buildRequest. The success and
        // failure listeners are the only two outcomes, and each one finishes the subscriber.
        Fitness.getHistoryClient(context, GoogleSignIn.getAccountForExtension(context, buildRequest()))
                .readData(readRequest)
                .addOnSuccessListener(result -> emitDataSets(subscriber, result))
                .addOnFailureListener(e -> emitError(subscriber, e));
    }

    private Observable<List<DataSet>> readObservable(final DateTime from, final DateTime to, GoogleApiClient client) {
        // Each subscriber triggers its own read when it subscribes.
        return Observable.create(subscriber -> {
            readData(from, to, subscriber);
        });
    }

    private List<GoogleFitDataPoint> toDataPoints(List<DataSet> dataSets) {
        List<GoogleFitDataPoint> dataPoints = new ArrayList<>();
        for (DataSet dataSet : dataSets) {
            for (DataPoint dataPoint : dataSet.getDataPoints()) {
                GoogleFitDataPoint point = toGoogleFitDataPoint(dataPoint);
                dataPoints.add(point);
            }
        }
        return dataPoints;
    }

    private GoogleFitDataPoint toGoogleFitDataPoint(DataPoint dp) {
        // now only supplies a DateTime in the default zone. withMillis replaces its instant, so
        // start and end keep the data point's exact milliseconds.
        DateTime now = new DateTime();

        return GoogleFitDataPoint.builder()
                .setType(dp.getDataType().getName())
                .setStartTime(now.withMillis(dp.getStartTime(TimeUnit.MILLISECONDS)))
                .setEndTime(now.withMillis(dp.getEndTime(TimeUnit.MILLISECONDS)))
                .setDataSource(buildDataSource(dp.getDataSource()))
                .setFields(buildFields(dp))
                .build();
    }

    private DataReadRequest buildReadRequest(DateTime from, DateTime to) {
        return new DataReadRequest.Builder()
                .read(DataType.TYPE_ACTIVITY_SEGMENT)
                .setTimeRange(from.getMillis(), to.getMillis(), TimeUnit.MILLISECONDS)
                .enableServerQueries()
                .build();
    }

    public Observable<List<GoogleFitDataPoint>> readDataPoints(DateTime from, DateTime to) {
        // toDataPoints runs once for each emitted list. A read that returns no data sets emits
        // nothing, so the caller sees the stream complete without a value.
        return clientProvider.observeClient()
                .flatMap(client -> readObservable(from, to, client))
                .map(list -> toDataPoints(list));
    }
}
