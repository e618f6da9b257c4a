// Stand-in for play-services-fitness (com.google.android.gms:play-services-fitness, not served
// here): the entry points the app calls, over an in-memory history per Google account. Data is
// written through HistoryApi with a connected GoogleApiClient for the signed-in account and read
// back through HistoryClient; without a signed-in account nothing is connected.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Fitness {
    public static final HistoryApi HistoryApi = new HistoryApi() {
        @Override
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            String account = connectedAccount(client);
            if (account != null) history(account).insert(dataSet);
            return done(account != null);
        }

        @Override
        public PendingResult<Status> deleteData(GoogleApiClient client, DataDeleteRequest request) {
            String account = connectedAccount(client);
            if (account != null) history(account).delete(request);
            return done(account != null);
        }
    };

    /**
     * Only the session is stored here; Google Fit also inserts the data sets the request carries.
     */
    public static final SessionsApi SessionsApi = (client, request) -> {
        String account = connectedAccount(client);
        if (account != null) history(account).sessions.add(request.getSession());
        return done(account != null);
    };

    private static final Map<String, History> HISTORIES = new HashMap<>();

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context, account);
    }

    /** The id of the account signed in through Google Sign-In, or null. */
    static String signedInAccount(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account == null ? null : account.getId() != null ? account.getId() : account.getEmail();
    }

    private static String connectedAccount(GoogleApiClient client) {
        return client.isConnected() ? signedInAccount(client.getContext()) : null;
    }

    static synchronized History history(String account) {
        History history = HISTORIES.get(account);
        if (history == null) {
            history = new History();
            HISTORIES.put(account, history);
        }
        return history;
    }

    private static PendingResult<Status> done(boolean connected) {
        Status status = connected ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.API_NOT_CONNECTED);
        return new PendingResult<Status>() {
            @Override
            public Status await() {
                return status;
            }

            @Override
            public Status await(long time, TimeUnit unit) {
                return status;
            }

            // Cancelling does nothing here and isCanceled stays false, unlike Google Play
            // services.
            @Override
            public void cancel() {
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void setResultCallback(ResultCallback<? super Status> callback) {
                // The callback runs at once, inside this call. Google Play services posts it
                // through a handler, so it runs after the call returns.
                callback.onResult(status);
            }

            @Override
            public void setResultCallback(ResultCallback<? super Status> callback, long time, TimeUnit unit) {
                callback.onResult(status);
            }
        };
    }

    /** One account's stored data points and sessions. */
    static final class History {
        private final List<DataPoint> points = new ArrayList<>();
        final List<Session> sessions = new ArrayList<>();

        synchronized void insert(DataSet dataSet) {
            points.addAll(dataSet.getDataPoints());
        }

        synchronized void delete(DataDeleteRequest request) {
            // Every point that overlaps the range is removed, whatever its data type. Google Fit
            // deletes only the types the request names, unless the request asks for all data.
            points.removeIf(p -> overlaps(p, request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS)));
            sessions.removeAll(request.getSessions());
        }

        private static boolean overlaps(DataPoint point, long start, long end) {
            return point.getEndTime(TimeUnit.MILLISECONDS) >= start && point.getStartTime(TimeUnit.MILLISECONDS) < end;
        }

        /** Plain reads give one data set per source; aggregated reads one bucket per time slice. */
        synchronized DataReadResponse read(DataReadRequest request) {
            long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
            Map<DataSource, DataSet> sets = new LinkedHashMap<>();
            for (DataPoint point : points) {
                if (request.getDataTypes().contains(point.getDataType()) && overlaps(point, start, end)) {
                    sets.computeIfAbsent(point.getDataSource(), DataSet::create).add(point);
                }
            }
            List<Bucket> buckets = new ArrayList<>();
            long size = request.getBucketDuration(TimeUnit.MILLISECONDS);
            for (long from = start; size > 0 && !request.getAggregatedDataTypes().isEmpty() && from < end; from += size) {
                long to = Math.min(from + size, end);
                List<DataSet> bucketSets = new ArrayList<>();
                for (DataType input : request.getAggregatedDataTypes()) {
                    DataSet sum = sum(input, from, to);
                    if (!sum.isEmpty()) bucketSets.add(sum);
                }
                if (!bucketSets.isEmpty()) buckets.add(new Bucket(from, to, bucketSets));
            }
            return new DataReadResponse(new ArrayList<>(sets.values()), buckets);
        }

        /** The input type's points whose start falls in [from, to), summed field by field. */
        private DataSet sum(DataType input, long from, long to) {
            // Every aggregate here is a sum. Google Fit summarises some types otherwise, for
            // example heart rate as average, max and min.
            DataSource source = new DataSource.Builder().setDataType(DataType.getAggregateType(input))
                    .setType(DataSource.TYPE_DERIVED).setAppPackageName("com.google.android.gms")
                    .setStreamName("aggregated").build();
            DataSet set = DataSet.create(source);
            int ints = 0;
            float floats = 0;
            boolean any = false;
            for (DataPoint point : points) {
                long t = point.getStartTime(TimeUnit.MILLISECONDS);
                if (point.getDataType() != input || t < from || t >= to) continue;
                any = true;
                for (Field field : input.getFields()) {
                    if (field.getFormat() == Field.FORMAT_INT32) ints += point.getValue(field).asInt();
                    if (field.getFormat() == Field.FORMAT_FLOAT) floats += point.getValue(field).asFloat();
                }
            }
            if (!any) return set;
            DataPoint.Builder builder = DataPoint.builder(source).setTimeInterval(from, to, TimeUnit.MILLISECONDS);
            for (Field field : input.getFields()) {
                if (field.getFormat() == Field.FORMAT_INT32) builder.setField(field, ints);
                if (field.getFormat() == Field.FORMAT_FLOAT) builder.setField(field, floats);
            }
            set.add(builder.build());
            return set;
        }
    }
}
