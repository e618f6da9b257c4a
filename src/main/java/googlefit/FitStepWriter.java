package googlefit;

import com.fenrolor.cacao.model.StepSegment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.e_2;

import googleapi.ActivityScopeHelper;

public class FitStepWriter {

    private ActivityScopeHelper.FitPreferenceStore fitClient;

    public FitStepWriter(ActivityScopeHelper.FitPreferenceStore fitClient) {
        this.fitClient = fitClient;
    }

    /**
     * All segments go into one data set and one insert call. Values are truncated by intValue, and
     * a null start or end throws. An empty list still produces an insert.
     */
    private static void writeSegments(List<StepSegment> segments,
                                      a9.a_2 dataSource,
                                      com.google.android.gms.common.api.d client,
                                      rx.l_2<? super Status> subscriber) {
        List<DataPoint> dataPoints = new ArrayList<>();
        for (StepSegment step : segments) {
            long startTimeMs = step.getStart().getMillis();
            long endTimeMs = step.getEnd().getMillis();

            dataPoints.add(DataPoint.U(dataSource)
                    .d(startTimeMs, endTimeMs, TimeUnit.MILLISECONDS)
                    .c(a9.c_2.i, step.getValue().intValue())
                    .a());
        }

        DataSet dataSet = DataSet.W(dataSource)
                .a(dataPoints)
                .b();

        // The call blocks for at most 10 seconds. The resulting status is emitted whether or not
        // it succeeded, and FitSyncService decides the outcome.
        subscriber.onNext(
                z8.c_2.h.c(client, dataSet)
                        .c(10L, TimeUnit.SECONDS));
        subscriber.onCompleted();
    }

    private static e_2<Status> writeSegmentsObservable(List<StepSegment> segments,
                                                       a9.a_2 dataSource,
                                                       com.google.android.gms.common.api.d client) {

        return e_2.y(subscriber ->
                writeSegments(segments,
                        dataSource,
                        client,
                        subscriber));
    }

    public e_2<Status> writeSteps(List<StepSegment> segments,
                                  a9.a_2 dataSource) {
        // The write starts only after the API client has been emitted.
        return fitClient.getApiClient().X(client -> writeSegmentsObservable(segments, dataSource, client));
    }

}
