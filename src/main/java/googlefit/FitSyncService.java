/*
 * Decides whether a user's step data should be pushed to Google Fit and reports the outcome as a
 * code and message. sync decodes the payload, reads the newest user config, then syncIfEnabled
 * checks the Google Fit flag and the presence of step segments before insertSegments builds a
 * device-tagged data source and writes through FitStepWriter. Skipped syncs are returned as values
 * with their own codes rather than as errors, and the Fit Status is mapped to 200 or 402.
 */
package googlefit;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.util.JsonMapper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.auto.value.AutoValue;

import java.util.Map;

import rx.Observable;
import rx.Single;

public class FitSyncService {

    private final Context context;
    private final UserConfigRepository userConfigRepository;

    public FitSyncService(Context context, UserConfigRepository userConfigRepository) {
        this.context = context;
        this.userConfigRepository = userConfigRepository;
    }

    /**
     * Raw step-count-delta source named for this app and tied to the given device, so inserted
     * points are attributed to it.
     */
    static DataSource buildDataSource(Context context, Device session) {
        return new DataSource.Builder()
                .setAppPackageName(context)
                .setStreamName("LEAF by Northwind")
                .setDevice(session)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_RAW)
                .build();
    }

    /**
     * The session id becomes the device's unique identifier; the other arguments are fixed for
     * every device.
     */
    static Device buildSession(String sessionId) {
        return new Device("Northwind",
                "LEAF",
                sessionId,
                100);
    }

    private boolean isGoogleFitEnabled(UserConfig config) {
        Map<String, Object> metadata = config.getMetadata();
        // A missing key means disabled; the stored value is cast straight to Boolean and unboxed,
        // so it must be a non-null Boolean when present.
        return metadata.containsKey("googleFitEnabled") && ((Boolean) metadata.get("googleFitEnabled"));
    }

    private boolean hasStepSegments(UserData.Payload payload) {
        // Null payload, null segment list and empty list all count as nothing to insert.
        return payload != null && payload.getStepSegments() != null && !payload.getStepSegments().isEmpty();
    }

    /**
     * The config check runs first, so a disabled user gets 400 even when data exists, and 401 only
     * when enabled but empty.
     */
    private Observable<InsertStatus> syncIfEnabled(UserData.Payload payload, Leaf leaf, UserConfig config) {
        if (!isGoogleFitEnabled(config)) {
            return Observable.just(InsertStatus.create(400, "Google fit not enabled"));
        }

        if (!hasStepSegments(payload)) {
            return Observable.just(InsertStatus.create(401, "No data to insert in Google fit"));
        }
        return insertSegments(leaf, payload)
                .toObservable();
    }

    /**
     * Any status code other than 0 or -1 becomes 402 carrying the Status text as the message.
     */
    private static InsertStatus toInsertStatus(Status status) {
        //this code corresponds to success
        if (status.getStatusCode() == 0 || status.getStatusCode() == -1) {
            return InsertStatus.create(200, "Ok");
        }
        return InsertStatus.create(402, status.toString());
    }

    private Single<InsertStatus> insertSegments(Leaf leaf, UserData.Payload payload) {

        // The leaf's Bluetooth address is used as the device id, so each physical leaf gets its
        // own Fit device.
        Device session = buildSession(leaf.getBtDeviceAddress());
        DataSource dataSource = buildDataSource(context, session);

        ActivityScopeHelper.FitPreferenceStore fitPref = new ActivityScopeHelper.FitPreferenceStore(context);
        // retry(3) resubscribes up to three more times after an error, redoing the insert each
        // time; first takes the first Status, and first errors if none is emitted.
        return new FitStepWriter(
                    fitPref
                )
                .writeSteps(payload.getStepSegments(), dataSource)
                .retry(3L)
                .first()
                .map(FitSyncService::toInsertStatus)
                .toSingle();
    }

    public Single<InsertStatus> sync(Leaf leaf, UserData data) {
        // The raw data is converted before the config is read, so a failed conversion throws here
        // rather than inside the returned Single.
        UserData.Payload payload = JsonMapper.convert(data.getData(), UserData.Payload.class);
        // Only the first emission of the newest config is used; the single result comes from
        // syncIfEnabled.
        return userConfigRepository.get(UserConfigRepository.newest())
                .first()
                .flatMap((config) -> syncIfEnabled(payload, leaf, config))
                .toSingle();
    }

    @AutoValue
    public static abstract class InsertStatus {
        public static InsertStatus create(int code, String msg) {
            return new InsertStatusValue(code, msg);
        }
        public abstract int getCode();
        public abstract String getMessage();
    }

}
