// Stand-in for play-services-fitness (not served here): the GoogleApiClient form of the history
// API, as the app calls it (Fitness.HistoryApi).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataDeleteRequest;

public interface HistoryApi {
    PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet);

    PendingResult<Status> deleteData(GoogleApiClient client, DataDeleteRequest request);
}
