package app.fitness;

import a9.a_2;
import a9.b_2;
import a9.c_2;

import android.content.Context;

import com.fenrolor.cacao.model.GoogleFitDataPoint;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import googlefit.ActivityScopeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;

import z8.d;

/**
 * Reads Google Fit data points for a time window and maps them to GoogleFitDataPoint. DataType.j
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
     * Name and AppPackageName are only added when non-null. Device is added whenever a device
     * exists, even if it ends up as an empty string.
     */
    private Map<String, Object> buildDataSource(a_2 source) {
        Map<String, Object> dataSourceProp = new HashMap<>();

        String name = source.Y();
        if (name != null) {
            dataSourceProp.put("Name", name);
        }

        String appPackageName = source.U();
        if (appPackageName != null) {
            dataSourceProp.put("AppPackageName", appPackageName);
        }

        b_2 device = source.W();

        if (device != null) {
            StringBuilder deviceName = new StringBuilder();

            if (device.U() != null) {
                deviceName.append(device.U());
            }

            if (device.V() != null) {
                // The space goes only between two present parts. For example, parts "A" and "B"
                // give "A B", and "A" with null gives "A".
                if (deviceName.length() > 0) {
                    deviceName.append(' ');
                }
                deviceName.append(device.V());
            }

            dataSourceProp.put("Device", deviceName.toString());
        }

        return dataSourceProp;
    }

    private Map<String, Object> buildFields(DataPoint dataPoint) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("activity", dataPoint.c0(c_2.e).U());
        return fields;
    }

    private d buildRequest() {
        return d.b()
                .a(DataType.j)
                .c();
    }

    // Bucketed results take precedence over plain data sets; nothing is emitted when both are empty.
    private static void emitDataSets(rx.l_2 subscriber, c9.a_2 result) {
        List<DataSet> resultDataSets = new ArrayList<>();
        if (!result.c().isEmpty()) {
            for (Bucket bucket : result.c()) {
                resultDataSets.addAll(bucket.V());
            }
        } else if (!result.d().isEmpty()) {
            resultDataSets = result.d();
        }

        if (!resultDataSets.isEmpty()) {
            subscriber.onNext(resultDataSets);
        }

        subscriber.onCompleted();
    }

    // A failed read completes the stream without emitting.
    private static void emitError(rx.l_2 subscriber, Exception e) {
        subscriber.onCompleted();
    }

    private void readData(DateTime from, DateTime to, rx.l_2 subscriber) {
        b9.b_2 readRequest = buildReadRequest(from, to);
        // Both result callbacks end by completing the subscriber, so the stream terminates once
        // the read reports back.
        z8.c_2.a(context, com.google.android.gms.auth.api.signin.a_2.a(context, buildRequest()))
                .s(readRequest)
                .h(result -> emitDataSets(subscriber, result))
                .f(e -> emitError(subscriber, e));
    }

    private Observable<List<DataSet>> readObservable(final DateTime from, final DateTime to, com.google.android.gms.common.api.d client) {
        return Observable.y(subscriber -> {
            readData(from, to, subscriber);
        });
    }

    /**
     * Flattens every data set in order. An empty input gives an empty list.
     */
    private List<GoogleFitDataPoint> toDataPoints(List<DataSet> dataSets) {
        List<GoogleFitDataPoint> dataPoints = new ArrayList<>();
        for (DataSet dataSet : dataSets) {
            for (DataPoint dataPoint : dataSet.Y()) {
                GoogleFitDataPoint point = toGoogleFitDataPoint(dataPoint);
                dataPoints.add(point);
            }
        }
        return dataPoints;
    }

    private GoogleFitDataPoint toGoogleFitDataPoint(DataPoint dp) {
        // Here now only supplies the zone and chronology for withMillis, so start and end share
        // it. The instants come from the point's millisecond values.
        DateTime now = new DateTime();

        return GoogleFitDataPoint.builder()
                .setType(dp.X().W())
                .setStartTime(now.withMillis(dp.a0(TimeUnit.MILLISECONDS)))
                .setEndTime(now.withMillis(dp.Y(TimeUnit.MILLISECONDS)))
                .setDataSource(buildDataSource(dp.Z()))
                .setFields(buildFields(dp))
                .build();
    }

    /**
     * The window runs from from to to in epoch milliseconds.
     */
    private b9.b_2 buildReadRequest(DateTime from, DateTime to) {
        return new b9.b_2.a_2()
                .f(DataType.j)
                .g(from.getMillis(), to.getMillis(), TimeUnit.MILLISECONDS)
                .e()
                .d();
    }

    /**
     * One read runs per client emitted by observeClient. An empty window and a failed read both
     * end with completion and no list, so the mapping step does not run for them.
     */
    public Observable<List<GoogleFitDataPoint>> readDataPoints(DateTime from, DateTime to) {
        return clientProvider.observeClient()
                .X(client -> readObservable(from, to, client))
                .o0(list -> toDataPoints(list));
    }
}
